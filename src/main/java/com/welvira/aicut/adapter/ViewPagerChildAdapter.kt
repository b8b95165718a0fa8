package com.welvira.aicut.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * The pages under a MagicIndicator: the pager's own child at a page's position (the panels a layout
 * puts inside it), else an empty page, for a screen that shows its content outside the pager.
 * destroyPages: a page's view leaves the pager when the page goes out of reach; else it stays, and
 * the page keeps it.
 */
class ViewPagerChildAdapter(private val pageCount: Int, private val destroyPages: Boolean) : PagerAdapter() {
    private val pages = HashMap<Int, View>()
    /** The pager's own children, taken before any page's view leaves it (which moves the rest up). */
    private var panels: List<View>? = null

    override fun getCount(): Int = pageCount

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val panels = panels ?: List(container.childCount, container::getChildAt).also { this.panels = it }
        return pages.getOrPut(position) { panels.getOrNull(position) ?: View(container.context) }
            .also { if (it.parent == null) container.addView(it) }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (destroyPages) container.removeView(pages.remove(position))
    }
}
