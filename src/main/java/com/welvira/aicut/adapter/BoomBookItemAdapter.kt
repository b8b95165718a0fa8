/*
 * Data-binding list adapter for TemplateShowInfo rows. Each item is bound through the templateInfo
 * variable, and row clicks are forwarded to the setOnItemClick lambda.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelvovik.model.template.TemplateShowInfo
import com.welvira.aicut.R
import com.welvira.aicut.base.SimpleDataBindingAdapter
import com.welvira.aicut.databinding.ItemBoomBookItemBinding

class BoomBookItemAdapter(context: Context):SimpleDataBindingAdapter<TemplateShowInfo,ItemBoomBookItemBinding>(context,R.layout.item_boom_book_item,
    object : DiffUtil.ItemCallback<TemplateShowInfo>() {
    /**
     * Two entries count as the same row only when they are equal as whole objects.
     */
    override fun areItemsTheSame(oldItem: TemplateShowInfo, newItem: TemplateShowInfo): Boolean {
        return  oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: TemplateShowInfo, newItem: TemplateShowInfo): Boolean {
        // Contents count as unchanged whenever the ids match, even if other fields differ.
        return oldItem.id ==  newItem.id
    }
}) {

    // Must be assigned before the first click, because the listener in init calls it
    // unconditionally.
    lateinit var setOnItemClick:(View,TemplateShowInfo, Int) -> Unit

    init {
        setOnItemClickListener {view,t,i ->
            setOnItemClick(view,t,i)
        }
    }

    override fun onBindItem(
        binding: ItemBoomBookItemBinding,
        item: TemplateShowInfo,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        binding.templateInfo = item
    }
}
