/*
 * Receives the selected page index from ViewPager.bindMagicIndicator.
 */
package com.welvira.aicut.utils

interface ViewPagerScrollListener {
    fun selected(position:Int)
}
