/*
 * Builds the bottom navigation for a MagicIndicator CommonNavigator with four fixed tabs, each
 * made from an inflated icon-and-title view. The navigator's callbacks drive how each tab looks.
 * Selection swaps in the selected icon and turns the title blue, deselection restores both, and
 * scroll progress scales the icon. A tap reports the tab index to an optional listener held in
 * clickitem, and no indicator line is drawn.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.welvira.aicut.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MainButtomAdapter : CommonNavigatorAdapter() {
    // Each tab: normal icon, selected icon, title
    val list = arrayListOf(
        Triple(R.drawable.tab_home, R.drawable.tab_home_selected, "首页"),
        Triple(R.drawable.tab_book, R.drawable.tab_book_selected, "爆款书单"),


        Triple(R.drawable.tab_tool, R.drawable.tab_tool_selected, "工具"),

        Triple(R.drawable.tab_my, R.drawable.tab_my_selected, "我的")
    )

    override fun getCount(): Int {
        return list.size
    }

    override fun getTitleView(context: Context?, index: Int): CommonPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)
        // The layout is inflated with no parent, so the root's layout params are ignored; the view
        // is attached through setContentView.
        val inflater = LayoutInflater.from(context).inflate(R.layout.buttom_tab, null)
        val ivTab = inflater.findViewById<ImageView>(R.id.ivTab)!!
        val tvName = inflater.findViewById<TextView>(R.id.tvName)!!
        ivTab.setImageResource(list[index].first)
        tvName.text = list[index].third
        commonPagerTitleView.setContentView(inflater)

        commonPagerTitleView.setOnPagerTitleChangeListener(object :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onDeselected(index: Int, totalCount: Int) {
                ivTab.setImageResource(list[index].first)
                tvName.setTextColor(Color.parseColor("#FF333333"))
            }

            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
                // The scale grows linearly from 0.8 as enterPercent rises; for example, 0.5 gives
                // 0.8 + 0.25, about 1.05, and 1.0 gives about 1.3.
                val f = (0.8f + enterPercent * 0.49999994f)
                ivTab.scaleX = (f)
                ivTab.scaleY = (f)

            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
                // The scale shrinks linearly from 1.4 as leavePercent rises; 0.5 gives about 1.15
                // and 1.0 gives about 0.9.
                val f = (1.4f - leavePercent * 0.49999994f)
                ivTab.scaleX = (f)
                ivTab.scaleY = (f)
            }

            override fun onSelected(
                index: Int,
                totalCount: Int,
            ) {
                ivTab.setImageResource(list[index].second)
                tvName.setTextColor(Color.parseColor("#FF0085FF"))
            }

        })
        commonPagerTitleView.setOnClickListener {
            // The call is null-checked, so a tap does nothing when no listener has been set.
            clickitem?.invoke(index)
        }

        return commonPagerTitleView
    }

    /**
     * Returning null means the navigator draws no indicator under the tabs.
     */
    override fun getIndicator(context: Context?): IPagerIndicator? {
        return null
    }


    private var clickitem: ((Int) -> Unit)? = null

    fun getClickitem(): ((Int) -> Unit)? {
        return clickitem
    }

    fun setClickitem(clickitem: ((Int) -> Unit)?) {
        this.clickitem = clickitem
    }
}
