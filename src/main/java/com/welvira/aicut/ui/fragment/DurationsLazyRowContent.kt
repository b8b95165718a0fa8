/*
 * Fills a lazy row with one DurationsItemContent per duration string, in list order, each sharing
 * the same view model; an empty list yields no items.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import com.welvira.aicut.viewmodel.VideoViewModel

class DurationsLazyRowContent(
    private val durations: List<String>,
    private val viewModel: VideoViewModel,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        val list = durations
        lazyRow.items(list) {
            DurationsItemContent(item = it, viewModel = viewModel)
        }
    }
}
