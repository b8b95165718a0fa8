/*
 * Bundles one page of dubber entries with its category, page numbers and a refresh flag.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the nested lists too, so every element type must be Parcelable.
 */
@Parcelize
data class DubbingDubberPagerState(
    val list: ArrayList<DubbingDubberListState>,
    val category: Int,
    val cyrrentPage: Int,
    val lastPage: Int,
    val isRefresh: Boolean,
) : Parcelable
