/*
 * A parcelable record of one music item, where only cover may be null.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassInnerMusicState(val id:Int,val title:String,val cover:String?,val url:String,val duration:Int):
    Parcelable
