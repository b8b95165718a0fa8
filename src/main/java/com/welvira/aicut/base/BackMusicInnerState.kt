/*
 * Parcelable id-and-title pair; @Parcelize generates the code that writes it to and reads it from
 * a Parcel.
 */
package com.welvira.aicut.base

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BackMusicInnerState(val id:Int,val title:String) :Parcelable
