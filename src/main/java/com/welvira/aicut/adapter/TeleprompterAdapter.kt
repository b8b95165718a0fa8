/*
 * Shows teleprompter entries in a RecyclerView through a data-bound item layout, handing each
 * entry to the layout's state variable. Row clicks and child-view clicks from the base adapter are
 * forwarded to two callback properties that the owner assigns.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.R
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemTeleprompterAddBinding

/**
 * 提词器内容列表适配器
 */
class TeleprompterAdapter(context: Context) :
    SimpleDataBindingAdapter<TeleprompterState, ItemTeleprompterAddBinding>(context, R.layout.item_teleprompter_add,
        object : DiffUtil.ItemCallback<TeleprompterState>() {
            /**
             * Items match only when the two states are equal as whole objects.
             */
            override fun areItemsTheSame(
                oldItem: TeleprompterState,
                newItem: TeleprompterState
            ): Boolean {
                return oldItem == newItem
            }

            /**
             * Contents match whenever the ids agree, whatever the other fields hold.
             */
            override fun areContentsTheSame(
                oldItem: TeleprompterState,
                newItem: TeleprompterState
            ): Boolean {
                return oldItem.id == newItem.id
            }

        }) {
    // The lambdas read the callback properties at click time, so assigning them after construction
    // works, but a click before assignment throws because they are lateinit.
    init {
        //当一个Item中有多个View时，可以通过setOnItemClidListener设置点击监听，
        setOnItemClickListener { view, state, position ->
            setOnItemClick(view, state, position)
        }
        setOnItemClidListener { view, state, position -> setOnItemChildClick(view, state, position) }
    }
    /**
     * Item点击
     */
    lateinit var setOnItemClick: (view: View, state: TeleprompterState, position: Int) -> Unit
    /**
     * Item子视图点击
     */
    lateinit var setOnItemChildClick: (view: View, item: TeleprompterState, position: Int) -> Unit

    override fun onBindItem(
        binding: ItemTeleprompterAddBinding,
        item: TeleprompterState,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        binding.state = item
    }
}
