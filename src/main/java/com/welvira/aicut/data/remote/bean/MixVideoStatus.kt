/*
 * Holds one video generation task's state from JSON, including failure text, output links and
 * frame size.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key errMsg maps onto errorMessage; other fields use their own names.
 */
@Keep
data class MixVideoStatus(

    //视频任务号
    val taskNo: String,

    //视频标题

    val title: String,

    //bgmID

    val bgm: String,

    //生成作品状态
    val status: Int,

    //生成作品失败原因

    @SerializedName("errMsg")
    val errorMessage: String,

    //视频封面

    val cover: String,

    //视频下载地址

    val video: String,

    //视频宽

    val width: Int,

    //视频高

    val height: Int,

    //创建时间

    val createTime: String,

    )
