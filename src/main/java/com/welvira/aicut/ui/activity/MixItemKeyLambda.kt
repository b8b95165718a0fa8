package com.welvira.aicut.ui.activity

import com.welvira.aicut.data.remote.bean.MixVideoBean

// Maps a row index to the key computed for the item at that index.
internal class MixItemKeyLambda(
    private val key: (index: Int, item: MixVideoBean) -> Any,
    private val items: List<MixVideoBean>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // Throws if the index is outside the list captured at construction.
        return key(index, items[index])
    }
}
