/*
 * Key lambda for lazy lists that passes each index and its item to the supplied key function.
 */
package com.welvira.aicut.ui.activity

class AIWriteTextItemKey<T>(private val key : (Int, T) -> Any, private val items : List<T>) : (Int) -> Any {
  override operator fun invoke(index : Int): Any {
    return key.invoke(index, items.get(index))
  }
}
