/*
 * Shows color ints as item_prompt_select_color rows and passes the clicked color and its position
 * to setColorItemCLick.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemPromptSelectColorBinding

class PromptSelectColorAdapter(context: Context) :
    SimpleDataBindingAdapter<Int, ItemPromptSelectColorBinding>(
        context,
        R.layout.item_prompt_select_color,
        diffCallback = object : DiffUtil.ItemCallback<Int>() {
            /**
             * A color value is its own identity, so repeated values count as one item for the
             * diff.
             */
            override fun areItemsTheSame(
                oldItem: Int,
                newItem: Int
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: Int,
                newItem: Int
            ): Boolean =
                oldItem == newItem
        }
    ) {

    init {
        // The field is read only when a click happens, so it can be assigned after construction.
        setOnItemClickListener { view, item, position ->
            setColorItemCLick(view, item, position)
        }
    }

    // Has to be set before the first row click, because reading the unset lateinit throws.
    lateinit var setColorItemCLick: ((View, Int, Int) -> Unit)

    override fun onBindItem(
        binding: ItemPromptSelectColorBinding,
        item: Int,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        binding.setColor(item)
    }
}
