package com.welvira.aicut.base

import androidx.annotation.DrawableRes

/**
 * @description :
 *        "emotionId": 3,
"emotionTitle": "激动",
"hasAudio": true,
"audioTitle": "音频标题",
"audioText": "音频内容",
"audioUrl": ""
 */
data class DubbingDetailsAudiosState(
    val emotionId:Int,
    val emotionTitle:String,
    val hasAudio:Boolean,
    val audioTitle:String,
    val audioText:String,
    val audioUrl:String?,
    var emotionCover:String,
    var isPlayer:Boolean,
    @DrawableRes val myicon :Int
)
