/*
 * Emits one lazy-row cell per size string, flags the cell equal to the view model's selected size,
 * and stores a clicked cell's string as the new selection; unlike the duration row, it passes
 * isWideLayout = true.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.lazy.LazyListScope
import com.welvira.aicut.viewmodel.VideoViewModel

internal class VideoSizeItemsBuilder(
    private val videoSizeList: List<String>,
    private val viewModel: VideoViewModel
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        val videoSizeList: List<String> = videoSizeList
        lazyRow.items(
            count = videoSizeList.size,
            key = null,
            contentType = { null }
        ) { i ->
            val size = videoSizeList[i]
            // Duplicate size strings would both match the selection here.
            val isSelected = viewModel.selectedSize.value == size
            FiveColumnLazyRow(
                label = size,
                isSelected = isSelected,
                isWideLayout = true,
                onClick = {
                    viewModel.selectedSize.value = size
                }
            )
        }
    }
}
