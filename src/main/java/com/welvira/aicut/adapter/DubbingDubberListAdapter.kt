/*
 * Shows DubbingDubberListState entries in item_dubbing_dubber_list rows, matching rows by id and
 * rebinding when the states are unequal. Two separate callbacks are exposed: the row click from
 * setOnItemClickListener goes to setOnItem, and the handler registered with setOnItemClidListener
 * goes to setOnChild. Both are lateinit and must be set before their first use.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.DubbingDubberListState
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemDubbingDubberListBinding

class DubbingDubberListAdapter(context: Context) :
    SimpleDataBindingAdapter<DubbingDubberListState, ItemDubbingDubberListBinding>(
        context, R.layout.item_dubbing_dubber_list, object :
            DiffUtil.ItemCallback<DubbingDubberListState>() {
            override fun areItemsTheSame(
                oldItem: DubbingDubberListState,
                newItem: DubbingDubberListState
            ): Boolean = oldItem.id == newItem.id

            /**
             * Any field the state's equals compares, if changed, makes the row count as changed
             * content.
             */
            override fun areContentsTheSame(
                oldItem: DubbingDubberListState,
                newItem: DubbingDubberListState
            ): Boolean = oldItem == newItem

        }
    ) {

    // Receives the row's view, state and adapter position on a row click.
    lateinit var setOnItem: (View, DubbingDubberListState, Int) -> Unit
    // Receives what the base adapter passes to the setOnItemClidListener handler, kept apart from
    // setOnItem so the caller can tell the two sources apart.
    lateinit var setOnChild: (View, DubbingDubberListState, Int) -> Unit

    init {
        setOnItemClickListener { view: View, t: DubbingDubberListState, i: Int ->
            setOnItem(view,t,i)
        }

        setOnItemClidListener { view: View, t: DubbingDubberListState, i: Int ->
            setOnChild(view,t,i)
        }
    }

    override fun onBindItem(
        binding: ItemDubbingDubberListBinding,
        item: DubbingDubberListState,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        // The setter marks the row for rebinding; assigning the binding's public field left a reused
        // row showing its former dubber.
        binding.setDubberListState(item)
    }
}
