package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.R
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemPromptChangeTextBinding

/**
 * Lists TeleprompterState rows with item_prompt_change_text, setting each one as the binding's
 * state variable. Whole-row clicks from the base adapter go to setItemClick.
 */
class DialogPromptRecyerAdapter(context: Context) :
    SimpleDataBindingAdapter<TeleprompterState, ItemPromptChangeTextBinding>(
        context,
        R.layout.item_prompt_change_text,
        object : DiffUtil.ItemCallback<TeleprompterState>() {
            override fun areItemsTheSame(
                oldItem: TeleprompterState,
                newItem: TeleprompterState,
            ): Boolean {
                // Identity is full equality and content is id only, so an edited state is seen as
                // a new item and is removed and inserted rather than updated in place.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: TeleprompterState,
                newItem: TeleprompterState,
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    ) {

    override fun onBindItem(
        binding: ItemPromptChangeTextBinding,
        item: TeleprompterState,
        holder: RecyclerView.ViewHolder?,
        position: Int,
    ) {

        binding.state = item
    }

    lateinit var setItemClick: (view: View, state: TeleprompterState, position: Int) -> Unit

    init {

        // setItemClick is lateinit and invoked directly, so a click before it is assigned throws
        // UninitializedPropertyAccessException.
        setOnItemClickListener { view, t, position ->
            setItemClick.invoke(view, t, position)
        }

    }
}
