/*
 * Holds one batch video task record, where videos is a single string rather than a list.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class NewBatchVideos(
    val taskNo: String,
    val tag: String,
    val createTime: String,
    val videos: String,
    val status: Int,
)
