/*
 * A ViewPager that neither intercepts nor consumes touch events, so swipes never reach its paging
 * and pass on to other views.
 */
package com.welvira.aicut.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager that the finger does not swipe: only setCurrentItem (the main screen's tabs) turns its pages. */
class NoScrollViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
