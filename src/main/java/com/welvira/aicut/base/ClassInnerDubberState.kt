/*
 * A parcelable record of a dubber's id, nickname, intro text and avatar string.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassInnerDubberState(val id:Int,val nickname:String,val intro:String,val avatar:String):
    Parcelable
