/*
 * Shows search strings as item_flow_search_text rows through data binding and forwards each row
 * click, with its string and position, to setItemClick.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemFlowSearchTextBinding

class SearchFlowAdapter(context: Context) :
    SimpleDataBindingAdapter<String, ItemFlowSearchTextBinding>(
        context,
        R.layout.item_flow_search_text,
        diffCallback = object : DiffUtil.ItemCallback<String>() {
            /**
             * Strings match by value, so repeated entries count as one item, and edited text shows
             * up as a removal plus an insertion.
             */
            override fun areItemsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: String,
                newItem: String
            ): Boolean =
                oldItem == newItem


        }
    ) {


    init {
        setOnItemClickListener { view, item, position ->
            setItemClick(view, item, position)
        }
    }

    // Assign this before rows can be clicked, because the init listener invokes it without a null
    // check.
    lateinit var setItemClick: ((View, String, Int) -> Unit)

    override fun onBindItem(
        binding: ItemFlowSearchTextBinding,
        item: String,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        binding.setContent(item)
    }
}
