/*
 * Keeps a MagicIndicator in step with a pager by forwarding each scroll, scroll-state and
 * selection event to the indicator's method of the same name. The ViewPager version also hands the
 * selected index to an optional ViewPagerScrollListener; the ViewPager2 version has no such hook.
 * Each call adds another listener and none is removed, so binding the same pager twice forwards
 * every event twice.
 */
package com.welvira.aicut.utils

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

fun ViewPager.bindMagicIndicator(magicIndicator: MagicIndicator, scrollListener: ViewPagerScrollListener? = null) {
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            magicIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            magicIndicator.onPageSelected(position)
            // Runs after the indicator update, and a null listener is skipped.
            scrollListener?.apply {
                selected(position)
            }
        }
    })
}

fun ViewPager2.bindMagicIndicator(magicIndicator: MagicIndicator) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            magicIndicator.onPageSelected(position)

        }

        override fun onPageScrollStateChanged(state: Int) {
            magicIndicator.onPageScrollStateChanged(state)

        }
    })
}
