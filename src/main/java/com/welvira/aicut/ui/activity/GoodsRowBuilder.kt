/*
 * Fills a lazy list with one GoodsCard for each goods entry, sized so three cards fit across the
 * screen. A card is shown as selected when its index equals goodsIndex, and tapping it writes that
 * index back.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.welvira.aicut.data.remote.bean.GoodsBean

private class GoodsRowBuilder(
  val goodsList: List<GoodsBean>,
  val goodsIndex: MutableIntState
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // Iterating over a copy keeps indices stable even if goodsList changes while the items are
    // built.
    val listGoods = goodsList.toList()
    scope.items(count = listGoods.size) { index ->
      val item = listGoods[index]
      // The screen width minus 54dp is split three ways. For example, a 360dp screen gives (360 -
      // 54) / 3 = 102dp for each card.
      val size = (LocalConfiguration.current.let { it.screenWidthDp - 54 }).dp / 3
      val modi = Modifier.width(size)
      val isSelected = goodsIndex.intValue == index
      // Keyed on index, so each position reuses one SelectGoodsAction across recompositions.
      val onClick = remember(index) {
        SelectGoodsAction(index, goodsIndex)
      }
      GoodsCard(
        modifier = modi,
        bean = item,
        isSelect = isSelected,
        onClick = onClick
      )
    }
  }
}
