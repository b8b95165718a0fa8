/*
 * Binds MyViewState items to item_my rows through data binding and forwards row clicks to the
 * optional clickItem callback.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.MyViewState
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemMyBinding

class MyAdapter(context: Context) :
    SimpleDataBindingAdapter<MyViewState, ItemMyBinding>(
        context,
        R.layout.item_my,
        diffCallback = object : DiffUtil.ItemCallback<MyViewState>() {
            /**
             * Identity and content both use equality, so any changed field makes DiffUtil treat
             * the row as removed and reinserted rather than updated.
             */
            override fun areItemsTheSame(
                oldItem: MyViewState,
                newItem: MyViewState
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: MyViewState,
                newItem: MyViewState
            ): Boolean = oldItem == newItem
        }
    ) {

    init {
        setOnItemClickListener { v, item, pos ->
            clickItem?.invoke(v, item, pos)
        }
    }

    // While this is null, clicks are ignored, because the init listener calls it through a safe
    // call.
    var clickItem: ((View, MyViewState, Int) -> Unit)? = null

    override fun onBindItem(
        binding: ItemMyBinding,
        item: MyViewState,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        binding.setViewState(item)
    }
}
