/*
 * Describes one voice record: its task id, dubber settings, text, creation time, embedded dubber,
 * four FormatTask outputs and a player flag.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties, so FormatTask must be a type
 * it can write; player is the only var, and since it takes part in equals and hashCode, changing
 * it changes equality.
 */
@Parcelize
data class QueryPhshVoiceDataState(
    val taskId: String,
    val dubberId: Int,
    val musicId: Int?,
    val emotionId: Int?,
    val rate: Int,
    val pitch: Int,
    val volume: Int,
    val bgmVolume: Int,
    val effect: String?,
    val text: String,
    val createTime: String,
    val dubber: QueryPhshDubber,
    val mp3Task: FormatTask,
    val wavTask: FormatTask,
    val mp4Task: FormatTask,
    val pcmTask: FormatTask,
    var player: Boolean
) : Parcelable
