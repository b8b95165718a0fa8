/*
 * Supplies the tab titles and the underline indicator for a CommonNavigator, with one tab per
 * string in list. Each title is a color-changing text view wrapped in a badge view. Tapping a tab
 * calls clickItem with that tab's index.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.graphics.Color
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class TabLayoutAdapter(val list: ArrayList<String>) : CommonNavigatorAdapter() {

    /**
     * Must be assigned before any tab is tapped, since the click listener calls it directly.
     */
    lateinit var clickItem: ((Int) -> Unit)

    override fun getCount(): Int {
        return list.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)

        val simplePagerTitleView = ColorTransitionPagerTitleView(context)
        simplePagerTitleView.text = list[index]
        simplePagerTitleView.normalColor = Color.parseColor("#999999")
        simplePagerTitleView.selectedColor = Color.parseColor("#333333")
        // dip2px converts 5 dp to pixels for the screen density, for example 10 on a density-2
        // screen, and that number becomes the text size.
        simplePagerTitleView.textSize = UIUtil.dip2px(context, 5.0).toFloat()
        simplePagerTitleView.setOnClickListener {
            clickItem(index)
        }
        badgePagerTitleView.innerPagerTitleView = simplePagerTitleView

        return badgePagerTitleView
    }

    override fun getIndicator(context: Context?): LinePagerIndicator {
        val indicator = LinePagerIndicator(context)
        // MODE_EXACTLY draws a line of the fixed lineWidth, 22 dp, instead of following the
        // title's width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
        indicator.lineWidth = UIUtil.dip2px(context, 22.0).toFloat()

        indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
        indicator.setColors(Color.parseColor("#0085FF"))
        return indicator
    }

    /**
     * Every tab returns the same weight, so no tab gets a larger share than another.
     */
    override fun getTitleWeight(context: Context?, index: Int): Float {
        return 2f
    }
}
