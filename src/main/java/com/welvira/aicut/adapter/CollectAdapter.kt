/*
 * Shows a list of QueryPhshVoiceDataState rows through the shared data-binding base adapter, with
 * DiffUtil matching rows by taskId and comparing content by full equality. Two click listeners
 * registered on the base adapter in init forward to the lateinit function fields, which are read
 * only when a click happens.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.QueryPhshVoiceDataState
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemCollectBinding

class CollectAdapter(context: Context) :
    SimpleDataBindingAdapter<QueryPhshVoiceDataState, ItemCollectBinding>(
        context,
        R.layout.item_collect,
        object : DiffUtil.ItemCallback<QueryPhshVoiceDataState>() {
            override fun areItemsTheSame(
                oldItem: QueryPhshVoiceDataState,
                newItem: QueryPhshVoiceDataState
            ): Boolean {
                // Rows with the same taskId count as one item, so an updated row keeps its place
                // and is rebound only when areContentsTheSame sees a change.
                return oldItem.taskId == newItem.taskId
            }

            override fun areContentsTheSame(
                oldItem: QueryPhshVoiceDataState,
                newItem: QueryPhshVoiceDataState
            ): Boolean {
                return oldItem == newItem
            }

        }
    ) {
    // Read when the child-click listener fires, not at construction, so it must be assigned before
    // the first click or Kotlin throws UninitializedPropertyAccessException.
    lateinit var setItenChilc: (view: View, QueryPhshVoiceDataState, position: Int) -> Unit
    lateinit var setItem: (view: View, QueryPhshVoiceDataState, position: Int) -> Unit
    override fun onBindItem(
        binding: ItemCollectBinding,
        item: QueryPhshVoiceDataState,
        holder: RecyclerView.ViewHolder?,
        position: Int,
    ) {
        binding.setQueryVoiceData(item)
    }

    init {
        setOnItemClidListener { view, t, position ->
            setItenChilc?.invoke(view, t, position)
        }
        setOnItemClickListener { view, t, position ->
            setItem?.invoke(view, t, position)

        }
    }
}
