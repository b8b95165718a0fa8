/*
 * Binds ClassificationIdList entries to item_dubbing_details_select rows through the binding's
 * classificationIds variable. Rows match by id and count as unchanged only when the whole objects
 * are equal. The handler given to setOnItemClidListener passes its view, item and position
 * straight on to setOnItemChild.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welvira.aicut.R
import com.welvira.aicut.base.ClassificationIdList
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemDubbingDetailsSelectBinding

class DubbingDetailsFootAdapter(context: Context) :
    SimpleDataBindingAdapter<ClassificationIdList, ItemDubbingDetailsSelectBinding>(
        context, R.layout.item_dubbing_details_select, object :
            DiffUtil.ItemCallback<ClassificationIdList>() {
            override fun areItemsTheSame(
                oldItem: ClassificationIdList,
                newItem: ClassificationIdList
            ): Boolean = oldItem.id == newItem.id

            /**
             * Uses ClassificationIdList's own equals, so a change in any field it compares makes
             * the row rebind.
             */
            override fun areContentsTheSame(
                oldItem: ClassificationIdList,
                newItem: ClassificationIdList
            ): Boolean = oldItem == newItem
        }
    ) {
    // Needs a value before the base adapter first calls the registered handler, since reading an
    // unassigned lateinit throws.
    lateinit var setOnItemChild: (View, ClassificationIdList, Int) -> Unit

    init {
        setOnItemClidListener { view: View, classificationIdList: ClassificationIdList, i: Int ->
            setOnItemChild(view, classificationIdList, i)
        }
    }

    override fun onBindItem(
        binding: ItemDubbingDetailsSelectBinding,
        item: ClassificationIdList,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        binding.setClassificationIds(item)
    }
}
