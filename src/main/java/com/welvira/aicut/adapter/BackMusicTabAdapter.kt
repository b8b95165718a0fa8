/*
 * Feeds a MagicIndicator navigator from a list of BackMusicClassState. getTitleView builds one
 * badge-wrapped, color-changing title per list entry. getIndicator builds the shared fixed-width
 * underline. Title taps are reported through the clickItem lambda, which the caller must set
 * before any tab is tapped.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.graphics.Color
import com.welvira.aicut.base.BackMusicClassState
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class BackMusicTabAdapter(val list:ArrayList<BackMusicClassState>) : CommonNavigatorAdapter(){
    override fun getCount(): Int {
        return list.size
    }

    /**
     * Receives the tapped index and its list entry, and is read only on a tap. An unassigned value
     * throws at that point.
     */
    lateinit var clickItem:(Int,BackMusicClassState)->Unit

    override fun getTitleView(context: Context?, i: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        val badgePagerItemView = ColorTransitionPagerTitleView(context).apply {
            // Titles come from each entry's title. Unselected tabs use gray #999999 and the
            // selected tab uses #333333.
            text = list[i].title
            normalColor = Color.parseColor("#999999")
            selectedColor = Color.parseColor("#333333")
            textSize = UIUtil.dip2px(context,5.0).toFloat()
            setOnClickListener {
                // list[i] is read when the tap happens, not when the view is built, so it reflects
                // the list at that moment.
                clickItem(i,list[i])
            }
        }
        badgePagerTitleView.setInnerPagerTitleView(badgePagerItemView)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context?): LinePagerIndicator {
        return LinePagerIndicator(context).apply {
            // In MODE_EXACTLY the line uses lineWidth, a fixed 22dp, regardless of title width.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = UIUtil.dip2px(context,5.0).toFloat()
            lineWidth = UIUtil.dip2px(context,22.0).toFloat()
            roundRadius = UIUtil.dip2px(context,3.0).toFloat()
            setColors(Color.parseColor("#0085FF"))
        }
    }

    override fun getTitleWeight(context: Context?, index: Int): Float {
        // Every tab returns the same weight, so any split of width by weight is equal.
        return 2.toFloat()
    }
}
