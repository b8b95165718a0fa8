/*
 * Hands a batch edit submission's parameter map straight to submitNewBatchVideoTask.
 */
package com.welvira.aicut.ui.fragment

import com.welvira.aicut.viewmodel.VideoViewModel

suspend fun VideoViewModel.submitBatchEditTask(params: HashMap<String, Any>) {
    submitNewBatchVideoTask(params)
}
