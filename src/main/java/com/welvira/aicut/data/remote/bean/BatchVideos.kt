/*
 * Describes one batch task: its number, title, music, creation time, cover, error text and status,
 * plus its videos as BatchVideoBean items; Gson accepts the title from JSON key title or tags.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class BatchVideos(
    val taskNo: String,
    /**标题*/
    @SerializedName(value = "title", alternate = ["tags"])
    val title: String,
    /**背景音乐*/
    val bgm: String,
    val createTime: String,
    /**封面*/
    val cover: String,
    @SerializedName("errMsg")
    val errorMessage: String,
    /**
     * 1-可分享/下载
     * 0-创作中
     * 2-创作失败
     */
    val status: Int,
    /**视频列表*/
    val subtaskList: List<BatchVideoBean>,
)
