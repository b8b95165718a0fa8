/*
 * Holds one page of template results for a category, with its page position and a refresh flag.
 */
package com.welvira.aicut.base

import com.pelvovik.model.template.TemplateShowInfo

import java.util.ArrayList

data class SearchBookIteamState(
    val list: ArrayList<TemplateShowInfo>,
    val category: String,
    val cyrrentPage: Int,
    val lastPage: Int,
    val isRefresh:Boolean,
)
