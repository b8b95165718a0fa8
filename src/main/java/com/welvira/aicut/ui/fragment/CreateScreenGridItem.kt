package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.welvira.aicut.data.remote.bean.Creator

// Grid item content of CreateScreen: shows the creator at the given index once it has been loaded.
internal fun CreateScreenGridItem(
    creatorList: LazyPagingItems<Creator>
): @Composable LazyGridItemScope.(index: Int) -> Unit = { index ->
    val creator = creatorList[index]
    if (creator != null) {
        // Null means the page for this index is still a placeholder, so nothing is drawn until it
        // loads.
        ContentCard(creator)
    }
}
