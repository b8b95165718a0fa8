/*
 * Describes one video item from JSON and exposes its cover link switched to https.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class MixVideoBean(

    // 编号
    val id: Int,

    // 视频标题
    val title: String,

    // 封面
    private val cover: String,

    // 视频下载链接
    val video: String,

    ) {

    internal fun getCover(): String = cover.replaceFirst("http://", "https://")
}
