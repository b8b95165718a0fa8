/*
 * Holds one parcelable entry with text, audio, duration and nested dubber and music state; only
 * play is mutable, so it can be toggled in place.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassificationIdList(
    val id: Int,
    val title: String,
    val weight: Int,
    val available: Boolean,
    val text: String,
    val duration: Int,
    val audio: String,
    val dubber: ClassInnerDubberState,
    val music: ClassInnerMusicState,
    var play :Boolean
) :Parcelable
