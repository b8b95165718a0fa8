/*
 * Lists plain strings with the item_copy layout, binding each string as the row content. DiffUtil
 * compares strings by value for both identity and content, so two equal strings count as the same
 * item. One child-click listener from the base adapter forwards to setonItemClid.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemCopyBinding

class CopyAdapter(context: Context) :
    SimpleDataBindingAdapter<String, ItemCopyBinding>(
        context,
        R.layout.item_copy,
        object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(
                oldItem: String,
                newItem: String,
            ): Boolean {
                // Because identity is the text itself, a changed string shows up as a removal plus
                // an insertion rather than an in-place change.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: String,
                newItem: String,
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    lateinit var setonItemClid: (view: View, string: String, position: Int) -> Unit

    override fun onBindItem(
        binding: ItemCopyBinding,
        item: String,
        holder: RecyclerView.ViewHolder?,
        position: Int,
    ) {

        binding.setContent(item)

    }

    init {
        setOnItemClidListener { view, t, position ->
            setonItemClid?.invoke(view, t, position)
        }

    }
}
