/*
 * Data-binding list adapter for BackMusicState rows. DiffUtil treats rows with equal ids as the
 * same row and compares their contents with equals. onBindItem passes each item to the row
 * binding, and each row click is forwarded to the setChildItem lambda.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.BackMusicState
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemBackmusicBinding

class BackMusicItemAdapter(context: Context):SimpleDataBindingAdapter<BackMusicState,ItemBackmusicBinding>(context,R.layout.item_backmusic,
    object : DiffUtil.ItemCallback<BackMusicState>() {
    override fun areItemsTheSame(oldItem: BackMusicState, newItem: BackMusicState): Boolean {
        return oldItem.id ==  newItem.id
    }

    override fun areContentsTheSame(oldItem: BackMusicState, newItem: BackMusicState): Boolean {
        return oldItem == newItem
    }
}) {
    // Must be assigned before the first row click, because the init listener calls it and an
    // unassigned lateinit throws.
    lateinit var setChildItem:(View, BackMusicState, Int) -> Unit
    init {
        setOnItemClidListener { view, t, i ->
               setChildItem(view, t, i)
        }
    }

    override fun onBindItem(
        binding: ItemBackmusicBinding,
        item: BackMusicState,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        binding.setBackMusicState(item)
    }
}
