/*
 * Describes one music track from JSON; the cover and download links are read only through getters
 * that upgrade http to https.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class MusicBean(

    // 配乐编号
    val id: Int,

    // 配乐名字
    val title: String,

    // 封面
    private val cover: String,

    // 下载链接
    private val url: String,

    // 音频时长
    val duration: Int,

    ) {

    // 转换成https
    fun getCover(): String = cover.replaceFirst("http://", "https://")

    fun getUrl(): String = url.replaceFirst("http://", "https://")
}
