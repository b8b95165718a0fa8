/*
 * Toggles the bean's task number in the shared list. If the number is present it is removed,
 * otherwise it is appended, so repeated clicks alternate selection.
 */
package com.welvira.aicut.ui.activity

import com.welvira.aicut.data.remote.bean.ResultTaskBean

class TaskNoToggle(
    private val taskNoList: MutableList<String>,
    private val resultTaskBean: ResultTaskBean
) : () -> Unit {
    override operator fun invoke() {
        if (taskNoList.contains(resultTaskBean.taskNo)) taskNoList.remove(resultTaskBean.taskNo) else taskNoList.add(
            resultTaskBean.taskNo
        )
    }
}
