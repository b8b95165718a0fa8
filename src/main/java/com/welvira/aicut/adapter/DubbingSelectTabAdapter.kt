/*
 * Builds the tab strip for a MagicIndicator CommonNavigator from a list of DubbingListState, with
 * one tab per entry showing its title. Each tab is a badge wrapper around a colour-transition
 * title. A tap on a tab sends the tab's index and entry to clickItem, which the owner must assign
 * before any tab is tapped. The indicator under the selected tab is a rounded line of fixed width.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.graphics.Color
import com.welvira.aicut.base.DubbingListState
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class DubbingSelectTabAdapter(val list: ArrayList<DubbingListState>) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {


        val badgePagerTitleView = BadgePagerTitleView(context)
        val simplePagerTitleView = ColorTransitionPagerTitleView(context)
        simplePagerTitleView.setText(list[index].title)
        simplePagerTitleView.normalColor = Color.parseColor("#999999")
        simplePagerTitleView.selectedColor = Color.parseColor("#333333")
        // The text size comes from converting 5 dp to pixels for the current screen density.
        simplePagerTitleView.textSize = UIUtil.dip2px(context, 5.0).toFloat()
        simplePagerTitleView.setOnClickListener {
            clickItem(index, list[index])
        }
        badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
        return badgePagerTitleView


    }



    override fun getIndicator(context: Context?): LinePagerIndicator {
        val linePagerIndicator = LinePagerIndicator(context)
        // MODE_EXACTLY makes the line use the width set below, 22 dp, rather than the width of the
        // tab.
        linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
        linePagerIndicator.lineHeight=UIUtil.dip2px(context, 5.0).toFloat()

        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 22.0).toFloat())
        linePagerIndicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()

        linePagerIndicator.setColors(Color.parseColor("#0085FF"))
        return linePagerIndicator
    }

    /**
     * Every tab returns the same weight, so when weights are used all tabs get an equal share of
     * the width.
     */
    override fun getTitleWeight(context: Context?, index: Int): Float {
        return 2f
    }

    lateinit var clickItem: (position: Int, DubbingListState) -> Unit

}
