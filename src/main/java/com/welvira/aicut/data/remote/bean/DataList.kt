/*
 * Wraps one page of results of any type with its paging counters.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class DataList<T>(
    val pageIdx: Int,
    val pageCount: Int,
    val pageSize: Int,
    val dataSum: Int,
    val dataCount: Int,
    val data: List<T>
)
