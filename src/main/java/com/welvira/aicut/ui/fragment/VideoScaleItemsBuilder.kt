/*
 * Emits one lazy-row cell per scale string through VideoScaleRow, flags the cell equal to the view
 * model's selected scale, and stores a clicked cell's string as the new selection.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.lazy.LazyListScope
import com.welvira.aicut.viewmodel.VideoViewModel

internal class VideoScaleItemsBuilder(
    private val videoScaleList: List<String>,
    private val viewModel: VideoViewModel
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        val videoScaleList: List<String> = videoScaleList
        // A null key makes Compose key items by position, and an empty list emits no items.
        lazyRow.items(
            count = videoScaleList.size,
            key = null,
            contentType = { null }
        ) { i ->
            val scale = videoScaleList[i]
            val isSelected = viewModel.selectedScale.value == scale
            VideoScaleRow(
                label = scale,
                isSelected = isSelected,
                onClick = {
                    viewModel.selectedScale.value = scale
                }
            )
        }
    }
}
