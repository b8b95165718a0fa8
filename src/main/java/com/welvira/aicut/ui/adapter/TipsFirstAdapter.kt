package com.welvira.aicut.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.TipsBean
import com.welvira.aicut.databinding.ItemTipsBinding

/**
 * Rows of the guide loading screen's tips list: avatar, name and the three figures of a [TipsBean].
 */
class TipsFirstAdapter(
    private val context: Context,
    private val dataList: List<TipsBean>
) : RecyclerView.Adapter<TipsFirstAdapter.TipsViewHolder>() {

    class TipsViewHolder(val binding: ItemTipsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tips, parent, false)
        return TipsViewHolder(ItemTipsBinding.bind(view))
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: TipsViewHolder, position: Int) {
        val bean = dataList[position]
        holder.binding.apply {
            Glide.with(context).load(bean.avatar).into(icon)
            titleText.text = bean.name
            subtitleText.text = bean.descA
            descText.text = bean.descB
            actionText.text = bean.descC
        }
    }
}
