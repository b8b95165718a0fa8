/*
 * Shows CopyWritingItemState rows with item_copyitem, passing each state into the binding.
 * Whole-row clicks and child clicks from the base adapter are forwarded to setOnClickItem and
 * setOnClickChildItem. Both are lateinit and read only when a click happens, so they must be
 * assigned before rows can be tapped.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.CopyWritingItemState
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemCopyitemBinding

class CopyItemAdater(context: Context) :
    SimpleDataBindingAdapter<CopyWritingItemState, ItemCopyitemBinding>(
        context,
        R.layout.item_copyitem,
        object : DiffUtil.ItemCallback<CopyWritingItemState>() {
            override fun areItemsTheSame(
                oldItem: CopyWritingItemState,
                newItem: CopyWritingItemState
            ): Boolean {
                // Any difference in the state makes DiffUtil treat the row as a different item,
                // replacing it instead of rebinding it in place; the id check below is consulted
                // only for pairs that already passed this test.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CopyWritingItemState,
                newItem: CopyWritingItemState
            ): Boolean {
                return oldItem.id == newItem.id
            }

        }
    ) {

    lateinit var setOnClickChildItem: (view: View, t: CopyWritingItemState, position: Int) -> Unit
    lateinit var setOnClickItem: (view: View, t: CopyWritingItemState, position: Int) -> Unit
    override fun onBindItem(
        binding: ItemCopyitemBinding,
        item: CopyWritingItemState,
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        binding.setCopyWritingItem(item)

    }

    init {
        setOnItemClickListener { view, t, position ->
            setOnClickItem?.invoke(view, t, position)

        }
        setOnItemClidListener { view, t, position ->
            setOnClickChildItem?.invoke(view, t, position)

        }
    }
}
