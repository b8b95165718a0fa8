/*
 * Groups dubbing request settings (ids, text, rate, pitch and volumes) as one immutable value,
 * unlike its neighbours not Parcelable.
 */
package com.welvira.aicut.base

data class CreateDubbingData(
    val dubberId: Int,
    val musicId: Int,
    val bgmVolume: Int,
    val text: String,
    val rate: Int,
    val pitch: Int,
    val volume:Int,
    val emotionId:Int
)
