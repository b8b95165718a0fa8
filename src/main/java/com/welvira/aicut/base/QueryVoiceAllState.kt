/*
 * Holds one page of voice records with its category, current and last page numbers and a refresh
 * flag.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryVoiceAllState(
    val list: ArrayList<QueryPhshVoiceDataState>,
    val category: Int,
    val cyrrentPage: Int,
    val lastPage: Int,
    val isRefresh: Boolean
): Parcelable
