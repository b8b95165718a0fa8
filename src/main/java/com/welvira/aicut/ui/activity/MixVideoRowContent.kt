/*
 * Fills a lazy row with one MixVideoCard per entry of the snapshot list. The card whose index
 * equals the shared selectedIndex state is marked selected. Clicking a card writes its index into
 * that state.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.welvira.aicut.data.remote.bean.MixVideoBean
import com.welvira.aicut.utils.Utils

internal class MixVideoRowContent(
    private val mixVideoList: SnapshotStateList<MixVideoBean>,
    private val context: Context,
    private val selectedIndex: MutableIntState
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // itemsIndexed supplies each item's position for comparison with selectedIndex. For
        // example, selectedIndex 2 marks only the third card as selected.
        lazyRow.itemsIndexed(mixVideoList) { index, item ->
            val isSelected = selectedIndex.intValue == index
            // The click handler calls Utils.oldTDEvent before storing the new index, so the
            // selection moves to the clicked card.
            MixVideoCard(
                bean = item,
                selected = isSelected,
                onClick = {
                    Utils.oldTDEvent(context, "Extract_Details_Page_Select_Material")
                    selectedIndex.intValue = index
                }
            )
        }
    }
}
