package com.welvira.aicut.base

/**
 * @description : 创建配音任务
 *
 */
data class CreateDubbingTaskState (
    val taskId:String
)
