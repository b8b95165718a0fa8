package com.welvira.aicut.base

/**
 * @description : 删除我收藏的
 *
 */
data class DeleteTeleprompterState (
    val result :String
)
