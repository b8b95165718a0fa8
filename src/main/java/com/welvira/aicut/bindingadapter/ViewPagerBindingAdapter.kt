/*
 * Binding adapters that attach the main ViewPager adapter once, link the pager to its page
 * indicator and move to a bound page index.
 */
package com.welvira.aicut.bindingadapter

import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import com.welvira.aicut.R
import com.welvira.aicut.adapter.MainPagerAdapter
import com.welvira.aicut.utils.bindMagicIndicator
import net.lucode.hackware.magicindicator.MagicIndicator

class ViewPagerBindingAdapter {
    companion object {
        @JvmStatic
        @BindingAdapter("mainVPagerAdapter")
        fun mainViewPagerConfig(viewPager: ViewPager, adapter: MainPagerAdapter?) {
            adapter ?: return
            // The adapter and indicator are set up only on the first binding; later adapters are
            // ignored.
            if (viewPager.adapter == null) {
                viewPager.adapter = adapter
                val magicIndicator: MagicIndicator =
                    viewPager.rootView.findViewById<MagicIndicator>(R.id.pagerIndicator)!!
                viewPager.bindMagicIndicator(magicIndicator)
            }
        }

        @JvmStatic
        @BindingAdapter("myCurrentItem")
        fun mainViewPagersetItemViewConfig(viewPager: ViewPager, index: Int) {
            // Index changes that arrive before an adapter is attached are dropped, not applied
            // later.
            if (viewPager.adapter != null)
                viewPager.currentItem = index
        }
    }
}
