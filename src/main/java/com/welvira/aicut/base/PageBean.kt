/*
 * Paging counters plus one payload of caller-chosen type T.
 */
package com.welvira.aicut.base

data class PageBean<T>(
    val pageIdx: Int,
    val pageCount: Int,
    val pageSize: Int,
    val dataSum: Int,
    val dataCount: Int,
    val data: T,
)
