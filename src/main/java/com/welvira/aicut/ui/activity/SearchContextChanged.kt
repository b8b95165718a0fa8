package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState

/** Mirrors edits in the search field into [searchContext]. */
internal class SearchContextChanged(
    private val searchContext: MutableState<String>,
) : (String) -> Unit {
    /**
     * Every edit replaces the whole value with no trimming or filtering.
     */
    override fun invoke(it: String) {
        searchContext.value = it
    }
}
