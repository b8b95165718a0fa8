/*
 * Emits one lazy-row cell per duration string, flags the cell equal to the view model's selected
 * duration, and stores a clicked cell's string as the new selection.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.lazy.LazyListScope
import com.welvira.aicut.viewmodel.VideoViewModel

internal class DurationItemsBuilder(
    private val durationList: List<String>,
    private val viewModel: VideoViewModel
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        val durationList: List<String> = durationList
        lazyRow.items(
            count = durationList.size,
            key = null,
            contentType = { null }
        ) { i ->
            val duration = durationList[i]
            // Matching is plain string equality, so duplicate strings in the list would all be
            // flagged together.
            val isSelected = viewModel.selectedDuration.value == duration
            FiveColumnLazyRow(
                label = duration,
                isSelected = isSelected,
                isWideLayout = false,
                onClick = {
                    viewModel.selectedDuration.value = duration
                }
            )
        }
    }
}
