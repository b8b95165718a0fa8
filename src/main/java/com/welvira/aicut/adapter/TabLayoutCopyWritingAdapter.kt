/*
 * Supplies tab titles and an underline indicator for a CommonNavigator, with one tab per
 * CopyWritingClassState in list, each showing its title. Tapping a tab passes both the state and
 * its index to clickItem.
 */
package com.welvira.aicut.adapter

import android.content.Context
import android.graphics.Color
import com.welvira.aicut.base.CopyWritingClassState
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class TabLayoutCopyWritingAdapter(
    val list:ArrayList<CopyWritingClassState>
):CommonNavigatorAdapter(){

    override fun getCount(): Int {
        return list.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)

        val simplePagerTitleView = ColorTransitionPagerTitleView(context)
        simplePagerTitleView.text = list[index].title
        simplePagerTitleView.normalColor = Color.parseColor("#999999")
        simplePagerTitleView.selectedColor = Color.parseColor("#333333")
        // 5 dp is converted to pixels by density, for example 15 on a density-3 screen, and passed
        // on as the text size.
        simplePagerTitleView.textSize = UIUtil.dip2px(context, 5.0).toFloat()
        // The state is read from list at tap time, not when the view is built, so it reflects
        // whatever the list holds at that index at that moment.
        simplePagerTitleView.setOnClickListener {
            clickItem(list[index],index)
        }
        badgePagerTitleView.innerPagerTitleView = simplePagerTitleView

        return badgePagerTitleView
    }

    /**
     * Must be assigned before the first tap, because the unset lateinit throws when read.
     */
    lateinit var clickItem: ((CopyWritingClassState,Int)->Unit)

    override fun getIndicator(context: Context?): LinePagerIndicator {
        val indicator = LinePagerIndicator(context)
        // The line has a fixed width of 22 dp, a height of 5 dp and 3 dp rounded corners, rather
        // than matching the title width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
        indicator.lineWidth = UIUtil.dip2px(context, 22.0).toFloat()

        indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
        indicator.setColors(Color.parseColor("#0085FF"))
        return indicator
    }

    override fun getTitleWeight(context: Context?, index: Int): Float {
        return 2f
    }
}
