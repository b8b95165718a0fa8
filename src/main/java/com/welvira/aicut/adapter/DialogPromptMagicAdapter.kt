package com.welvira.aicut.adapter

import android.content.Context
import android.graphics.Color
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

/**
 * Supplies titles for a MagicIndicator common navigator, one per string in list, and no indicator.
 * Each title is a color-transition text view wrapped in a badge container that reports taps
 * through clickItem, which must be assigned before any title is tapped.
 */
class DialogPromptMagicAdapter(val list: ArrayList<String>) : CommonNavigatorAdapter() {
    lateinit var clickItem: (position: Int) -> Unit
    override fun getCount(): Int {
        return list.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)

        val titleView = ColorTransitionPagerTitleView(context)
        titleView.text = list[index]
        // Both colors are the same white; the normal one carries a lower alpha byte, so unselected
        // titles are translucent and fade to opaque when selected.
        titleView.normalColor = Color.parseColor("#b3FFFFFF")

        titleView.selectedColor = Color.parseColor("#FFFFFFFF")
        titleView.textSize = UIUtil.dip2px(context, 5.0).toFloat()
        titleView.setOnClickListener {
            clickItem(index)
        }
        badgePagerTitleView.innerPagerTitleView = titleView

        return badgePagerTitleView
    }

    override fun getIndicator(context: Context?): Nothing? {
        return null
    }

    override fun getTitleWeight(context: Context?, index: Int): Float {
        // Every index gets the same weight, so no title is given a larger share than another.
        return 2F
    }
}
