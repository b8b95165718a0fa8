/*
 * Navigator adapter that builds one tab title per ISortApi from its name, plus a blue underline
 * indicator. Tab taps are passed to clickItem with the index and the entry, so clickItem must be
 * assigned before any tab can be tapped. Colors, sizes and weights match the background-music
 * tabs.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.graphics.Color
import com.pelvovik.model.ISortApi
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class BoomBookAdapter(val list:ArrayList<ISortApi>) : CommonNavigatorAdapter(){
    override fun getCount(): Int {
        return list.size
    }

    /**
     * lateinit with no default value. Reading it before assignment throws
     * UninitializedPropertyAccessException, and that happens on the first tab tap.
     */
    lateinit var clickItem:(Int,ISortApi) -> Unit

    override fun getTitleView(context: Context?, i: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        val badgePagerItemView = ColorTransitionPagerTitleView(context).apply {
            text = list[i].name
            normalColor = Color.parseColor("#999999")
            selectedColor = Color.parseColor("#333333")
            // The size comes from dip2px, so it scales with screen density.
            textSize = UIUtil.dip2px(context,5.0).toFloat()
            setOnClickListener {
                // 回调 切换
                clickItem(i,list[i])
            }
        }
        badgePagerTitleView.setInnerPagerTitleView(badgePagerItemView)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context?): LinePagerIndicator {
        return LinePagerIndicator(context).apply {
            mode = LinePagerIndicator.MODE_EXACTLY
            // The indicator is 5dp tall, 22dp wide and 3dp rounded, all converted to pixels.
            lineHeight = UIUtil.dip2px(context,5.0).toFloat()
            lineWidth = UIUtil.dip2px(context,22.0).toFloat()
            roundRadius = UIUtil.dip2px(context,3.0).toFloat()
            setColors(Color.parseColor("#0085FF"))
        }
    }

    override fun getTitleWeight(context: Context?, index: Int): Float {
        // A constant weight of 2 for every index.
        return 2.toFloat()
    }
}
