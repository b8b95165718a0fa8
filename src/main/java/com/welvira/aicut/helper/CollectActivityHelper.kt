/*
 * Shared singleton from INSTANCE() holding one task id string: setIndexPlayer overwrites it,
 * getTaskIdData reads it, and clear restores the empty default.
 */
package com.welvira.aicut.helper

class CollectActivityHelper private constructor() {
    private var taskId = ""

    companion object {
        private val collectActivityHelper = CollectActivityHelper()
        fun INSTANCE() = collectActivityHelper
    }

    fun setIndexPlayer(taskId: String) {
        this.taskId = taskId
    }

    fun getTaskIdData(): String {
        return this.taskId
    }

    fun clear(){
        taskId = ""
    }
}
