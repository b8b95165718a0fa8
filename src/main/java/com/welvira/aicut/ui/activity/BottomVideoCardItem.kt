/*
 * Renders the lazy-list entry at the given index as a BottomVideoCard showing that VideoBean; an
 * out-of-range index throws.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.welvira.aicut.data.remote.bean.VideoBean

internal class BottomVideoCardItem(
    private val items: List<VideoBean>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val view = items[index]
        BottomVideoCard(view)
    }
}
