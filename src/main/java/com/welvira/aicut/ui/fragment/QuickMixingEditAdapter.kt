/*
 * Adapts a fixed list of mix videos to a horizontal card strip: each card shows a cover loaded by
 * Glide and the title, and any tap opens MixVideoActivity with an analytics event.
 */
package com.welvira.aicut.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.MixVideoBean
import com.welvira.aicut.databinding.AdapterQuickMixingEditBinding
import com.welvira.aicut.ui.activity.MixVideoActivity
import com.welvira.aicut.utils.RecyclerViewHolder
import com.welvira.aicut.utils.Utils

internal class QuickMixingEditAdapter(private val mixVideoBeanList: List<MixVideoBean>) :
    RecyclerView.Adapter<RecyclerViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // The binding is recreated from the item view on every bind rather than cached in the
        // holder.
        val categoryHolder = AdapterQuickMixingEditBinding.bind(holder.itemView)
        val bean: MixVideoBean = mixVideoBeanList[position]
        // The same placeholder covers both loading and failure, so a broken cover looks like a
        // pending one.
        Glide.with(holder.itemView.context).load(bean.getCover()).placeholder(R.drawable.video_cover_placeholder)
            .error(R.drawable.video_cover_placeholder).into(categoryHolder.thumbnail)
        categoryHolder.label.text = bean.title

        // Every card opens the same screen; the bean itself is not passed on.
        holder.itemView.setOnClickListener { v ->
            Utils.sendTalkingDataEvent("首页_混剪解压_点击")
            v?.context
                ?.let { MixVideoActivity.startActivity(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return RecyclerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_quick_mixing_edit, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mixVideoBeanList.size
    }
}
