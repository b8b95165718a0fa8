/*
 * Carries one page of items, its category and paging positions.
 */
package com.welvira.aicut.base

data class BasePageUseBean<T,A>(
    val list: ArrayList<T>,
    val category: A,
    val cyrrentPage: Int,
    val lastPage: Int,
    val isRefresh: Boolean
)
