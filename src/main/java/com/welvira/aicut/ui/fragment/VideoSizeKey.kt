package com.welvira.aicut.ui.fragment

// Maps an item index to the key of the item at that index.
class VideoSizeKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    /**
     * Same as VideoScaleKey: the index must be valid for items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
