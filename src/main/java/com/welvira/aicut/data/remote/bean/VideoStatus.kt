/*
 * Parcelable record of a generation task: number, title, text, status code and cover, video and
 * audio links.
 */
package com.welvira.aicut.data.remote.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * createTime defaults to an empty string, so callers may omit it.
 */
@Keep
@Parcelize
data class VideoStatus(
    val title: String,
    val taskNo: String,
    val text: String,
    /**
    生成情况
     */
    val status: Int,
    val cover: String,
    val video: String,
    val audio: String,
    val commodityId: Int,
    val createTime: String = "",
    ) : Parcelable
