/*
 * Feeds a RecyclerView with a header row followed by TemplateShowInfo rows, using the data-binding
 * base adapter that supports a header. Each item row binds its TemplateShowInfo into the layout.
 * Clicks on item rows and on the header go to two lambdas that the owner assigns.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.model.template.TemplateShowInfo
import com.welvira.aicut.R
import com.welvira.aicut.base.SimpleHeaderDataBindingAdapter
import com.welvira.aicut.databinding.ItemBoomBookItemBinding
import com.welvira.aicut.databinding.ItemHeaderHomeBinding

class HomeHeaderBoomBookItemAdapter(context: Context) :
    SimpleHeaderDataBindingAdapter<TemplateShowInfo, ItemBoomBookItemBinding, ItemHeaderHomeBinding>(
        context,
        R.layout.item_boom_book_item,
        R.layout.item_header_home,
        object : DiffUtil.ItemCallback<TemplateShowInfo>() {
            override fun areItemsTheSame(
                oldItem: TemplateShowInfo,
                newItem: TemplateShowInfo
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: TemplateShowInfo,
                newItem: TemplateShowInfo
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    ){
    override fun onBindItem(
        binding: ItemBoomBookItemBinding,
        item: TemplateShowInfo,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        binding.templateInfo=item
    }

    // Left empty because no data is bound into the header layout.
    override fun onBindHeaderItem() {

    }
    // Both lambdas are lateinit and are invoked from the listeners in init. They must be set
    // before the first item click or header click, or Kotlin throws
    // UninitializedPropertyAccessException.
    lateinit var setOnItemClick: (view: View, item: TemplateShowInfo, position: Int) -> Unit

    lateinit var setOnHeaderItemClick :()->Unit
    init {

        setOnItemClickListener {view, item, position ->
            setOnItemClick(view,item,position)

        }

        setOnItemHeaderClickListener{
            setOnHeaderItemClick()
        }
    }
}
