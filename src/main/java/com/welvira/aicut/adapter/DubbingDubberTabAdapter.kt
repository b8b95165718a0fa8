/*
 * Binds DubbingDubberState tabs to item_dubbing_dubber rows and forwards each row click, with its
 * view, state and position, to clickItem. Diffing matches tabs by id and rebinds when the states
 * are unequal.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.DubbingDubberState
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemDubbingDubberBinding

class DubbingDubberTabAdapter(context: Context) :
    SimpleDataBindingAdapter<DubbingDubberState, ItemDubbingDubberBinding>(
        context, R.layout.item_dubbing_dubber, object :
            DiffUtil.ItemCallback<DubbingDubberState>() {
            override fun areItemsTheSame(
                oldItem: DubbingDubberState,
                newItem: DubbingDubberState
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: DubbingDubberState,
                newItem: DubbingDubberState
            ): Boolean = oldItem == newItem

        }
    ) {




    // Lateinit, so it has to be set before the first tab click or the handler throws.
    lateinit var clickItem: (View, DubbingDubberState, Int) -> Unit

    init {
        setOnItemClickListener { view: View, tab: DubbingDubberState, position: Int ->
            clickItem(view, tab, position)
        }
    }

    override fun onBindItem(
        binding: ItemDubbingDubberBinding,
        item: DubbingDubberState,
        holder: RecyclerView.ViewHolder?,
        position: Int

    ) {
        // The generated setter marks the row for rebinding, so a reused row shows its new tab.
        binding.setDubberState(item)
    }
}
