/*
 * Content-type lambda for lazy lists that reads the item at each index and always returns null.
 */
package com.welvira.aicut.ui.activity

class AIWriteTextItemContentType<T>(private val items : List<T>) : (Int) -> Any? {
  override operator fun invoke(index : Int): Any? {
    items.get(index)
    return null
  }
}
