package com.welvira.aicut.base

/**
 * @description : 下载量的接口
 *
 */
data class DownLoadCountBeean (
    val count:Int
)
