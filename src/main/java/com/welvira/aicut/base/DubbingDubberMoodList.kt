/*
 * Describes one mood option; isUse is mutable and counts toward equality.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DubbingDubberMoodList(
    val id: Int,
    val title: String,
    val available: Boolean,
    val cover: String,
    var isUse:Boolean
) : Parcelable
