package com.welvira.aicut.ui.fragment

// Maps an item index to the key of the item at that index.
class DurationKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    /**
     * The index must fall within items, otherwise this throws before the key function runs.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
