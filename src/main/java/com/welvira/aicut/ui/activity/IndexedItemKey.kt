/*
 * Turns a key function that takes an index and an item into one that takes only the index. The
 * index must lie within items.
 */
package com.welvira.aicut.ui.activity

import com.welvira.aicut.data.remote.bean.GoodsBean

class IndexedItemKey(
  val key: (index: Int, item: GoodsBean) -> Any,
  val items: List<GoodsBean>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(index, items[index])

}
