package com.welvira.aicut.ui.fragment

// Maps an item index to the key of the item at that index.
class VideoScaleKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException if index is outside items; the index must come from the
     * same list.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
