package com.welvira.aicut.ui.activity

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.paging.compose.LazyPagingItems
import com.welvira.aicut.data.remote.bean.Creator
import com.welvira.aicut.ui.fragment.ContentCard

/**
 * Emits one [ContentCard] per loaded [creatorList] item. Items that have not loaded yet (null
 * placeholders between pages) get no card.
 */
internal class CreatorGridItems(
    private val creatorList: LazyPagingItems<Creator>,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        // The count includes unloaded slots, so the grid keeps its full size while absent items
        // render nothing.
        lazyVerticalGrid.items(creatorList.itemCount) { index ->
            creatorList[index]?.let { creator ->
                ContentCard(creator)
            }
        }
    }
}
