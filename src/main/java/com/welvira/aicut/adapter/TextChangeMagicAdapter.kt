/*
 * Supplies MagicIndicator with one tab title per string in the list, plus a rounded blue underline
 * indicator. Each title is a colour-changing text view wrapped in a badge container, and a tap on
 * it reports that tab's index to clickItem.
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

class TextChangeMagicAdapter(val list: ArrayList<String>) :
    CommonNavigatorAdapter() {

    /**
     * The count comes from the list each time, so titles added later appear once the navigator
     * asks again.
     */
    override fun getCount(): Int {
        return list.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val badge_pager_title_view = BadgePagerTitleView(context)
        val clipper_pager_title_view = ColorTransitionPagerTitleView(context)
        clipper_pager_title_view.text = list[index]
        clipper_pager_title_view.normalColor = Color.parseColor("#999999")
        clipper_pager_title_view.selectedColor = Color.parseColor("#333333")
        clipper_pager_title_view.textSize = UIUtil.dip2px(
            context, 5.0
        ).toFloat()
        // The index is captured per title, so tapping the third title calls clickItem(2).
        // clickItem must be assigned first, or the tap throws.
        clipper_pager_title_view.setOnClickListener {
            clickItem(index)
        }
        badge_pager_title_view.innerPagerTitleView = clipper_pager_title_view
        return badge_pager_title_view

    }

    /**
     * Every title gets the same weight, so none takes more room than another.
     */
    override fun getTitleWeight(context: Context?, index: Int): Float {
        return 2F
    }

    override fun getIndicator(context: Context?): LinePagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        // Sizes are given in dp and converted to pixels for the current screen.
        indicator.lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
        indicator.lineWidth = UIUtil.dip2px(context, 22.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
        indicator.setColors(Color.parseColor("#0085FF"))
        return indicator
    }

    lateinit var clickItem: ((position: Int) -> Unit)
}
