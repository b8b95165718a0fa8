/*
 * Joins the task numbers with commas, for example "a" and "b" become "a,b", and hands that string
 * to the view model's delete call.
 */
package com.welvira.aicut.ui.activity

import com.welvira.aicut.viewmodel.AICreateViewModel

internal suspend fun deleteTaskRecords(viewModel: AICreateViewModel, taskNoList: MutableList<String>) {
    val deleteTaskNoList = taskNoList.joinToString(",")
    viewModel.deleteTaskRecordList(deleteTaskNoList)
}
