/*
 * Holds one background music track's details, its category, and whether it is collected, in use or
 * playing, so it can be passed between components as a Parcelable.
 */
package com.welvira.aicut.base

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BackMusicState(
    val id: Int,
    val title: String,
    val weight: Int,
    val cover: String,
    val url: String,
    val duration: Int,
    val available: Boolean,
    val hot: Int,
    val classification: BackMusicInnerState,
    val isCollect: Boolean,
    var isUse: Boolean,
    var isPlayer: Boolean,
) : Parcelable
