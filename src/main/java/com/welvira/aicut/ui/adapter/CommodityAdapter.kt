package com.welvira.aicut.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.ui.activity.MaterialDetailActivity

/**
 * Commodity rows (cover, title, price, commission, sales); a tap opens the commodity's material
 * detail screen.
 */
class CommodityAdapter(private val commodityList: List<Commodity>) :
    RecyclerView.Adapter<CommodityAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = ViewCompat.requireViewById(view, R.id.commodity_cover)
        val title: TextView = ViewCompat.requireViewById(view, R.id.commodity_title)
        val price: TextView = ViewCompat.requireViewById(view, R.id.commodity_price)
        val commission: TextView = ViewCompat.requireViewById(view, R.id.commodity_commission)
        val sales: TextView = ViewCompat.requireViewById(view, R.id.commodity_sales)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_commodity, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val commodity = commodityList[position]
        val context = holder.itemView.context
        Glide.with(context).load(commodity.cover).placeholder(R.drawable.video_cover_placeholder)
            .error(R.drawable.video_cover_placeholder).into(holder.cover)
        holder.title.text = commodity.title
        holder.price.text = context.getString(R.string.commodity_price, commodity.getPrice())
        holder.commission.text = context.getString(R.string.commodity_commission, commodity.getCommissionAmount())
        holder.sales.text = context.getString(R.string.commodity_sales, commodity.salesVolume)
        holder.itemView.setOnClickListener { MaterialDetailActivity.startActivity(it.context, commodity) }
    }

    override fun getItemCount(): Int = commodityList.size
}
