/*
 * Shows ClassificationIdList items in a RecyclerView through the shared data-binding base adapter,
 * which binds each row's item into the layout. The base adapter's item and child click events go
 * to two lambdas that the owner assigns. DiffUtil matches rows by id and refreshes a row when the
 * whole item differs by equality.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.ClassificationIdList
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemDubbingSelectItemBinding

class DubbingSelectItemAdapter(context: Context) :
    SimpleDataBindingAdapter<ClassificationIdList, ItemDubbingSelectItemBinding>(
        context,
        R.layout.item_dubbing_select_item,
        object : DiffUtil.ItemCallback<ClassificationIdList>() {
            override fun areItemsTheSame(
                oldItem: ClassificationIdList,
                newItem: ClassificationIdList
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ClassificationIdList,
                newItem: ClassificationIdList
            ): Boolean {
                return oldItem == newItem
            }

        }
    ) {
    override fun onBindItem(
        binding: ItemDubbingSelectItemBinding,
        item: ClassificationIdList,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        binding.setClassificationIds(item)

    }

    // Both lambdas are lateinit and are called from the listeners set in init. The owner must
    // assign each one before the first click of its kind, or Kotlin throws
    // UninitializedPropertyAccessException.
    lateinit var setOnItem: (view: View, item: ClassificationIdList, position: Int) -> Unit
    lateinit var setOnItemChild: (view: View, item: ClassificationIdList, position: Int) -> Unit

    init {
        setOnItemClickListener { view, item, position ->
            setOnItem(view, item, position)
        }

        setOnItemClidListener { view, item, position ->
            setOnItemChild(view, item, position)
        }
    }

}
