/*
 * Parcelable page snapshot; @Parcelize writes the list element by element, so BackMusicState must
 * be a type Parcelize can write.
 */
package com.welvira.aicut.base

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BackMusicPagerState(
    val list: ArrayList<BackMusicState>,
    val category:Int,
    val cyrrentPage: Int,
    val lastPage: Int,
    val isRefresh:Boolean
):Parcelable
