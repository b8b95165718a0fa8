/*
 * Describes one video within a batch: Gson fills its status code, error text from JSON key errMsg,
 * size, and cover and video URLs, which callers reach only through the getters below.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
@Keep
data class BatchVideoBean(
    /**
     * 1-可分享/下载
     * 0-创作中
     * 2-创作失败
     */
    val status: Int,
    @SerializedName("errMsg")
    val errorMessage: String,
    /**封面*/
    private val cover: String,
    /**视频链接*/
    private val video: String,
    val width: Int,
    val height: Int,
) {

    internal fun getCover(): String = cover.replaceFirst("http://", "https://")

    internal fun getVideo(): String = video.replaceFirst("http://", "https://")
}
