/*
 * Click handler that marks the goods at index as selected by writing that index into goodsIndex.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableIntState

internal class SelectGoodsAction(val index: Int, val goodsIndex: MutableIntState) : () -> Unit {
  override fun invoke() {
    goodsIndex.intValue = index
  }
}
