/*
 * Describes one dubber with profile text, demo media, numeric rating fields and its mood options,
 * parceled by the Parcelize plugin.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * isUse and isPlayer are var constructor properties, so changing them also changes equals and
 * hashCode results.
 */
@Parcelize
data class DubbingDubberListState(
    val id: Int,
    val nickname: String,
    val intro: String,
    val avatar: String,
    val demoText: String,
    val demoAudio: String,
    val rate: Int,
    val weight: Int,
    val available: Boolean,
    val channel: Int,
    val recommendation: Boolean,
    val emotions: ArrayList<DubbingDubberMoodList>,
    var isUse: Boolean,
    var isPlayer: Boolean
):Parcelable
