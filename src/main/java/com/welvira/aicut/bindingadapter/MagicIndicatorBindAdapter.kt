/*
 * Binding adapters that wire a MagicIndicator tab bar: each builds a new CommonNavigator, gives it
 * a tab adapter and installs it as the indicator's navigator. Two of them also look up a pager by
 * fixed id in the indicator's root view, set its page adapter and then link pager and indicator
 * through bindMagicIndicator. changeT only moves the selected tab, so it relies on a navigator
 * already installed by another adapter. Layouts using the pager adapters must contain a view with
 * id viewPager2 or viewPager.
 */
package com.welvira.aicut.bindingadapter

import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.welvira.aicut.R
import com.welvira.aicut.adapter.BackMusicTabDataAdapter
import com.welvira.aicut.adapter.BoomItemViewPagerAdapter
import com.welvira.aicut.adapter.CopyItemViewPagerAdapter
import com.welvira.aicut.adapter.DebbingSelectTabDataAdapter
import com.welvira.aicut.adapter.ViewPagerChildAdapter
import com.welvira.aicut.ui.BackMusicActivity
import com.welvira.aicut.ui.CopyWritingActivity
import com.welvira.aicut.ui.DubbingSelectActivity
import com.welvira.aicut.ui.fragment.BookFragment
import com.welvira.aicut.utils.ViewPagerScrollListener
import com.welvira.aicut.utils.bindMagicIndicator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

//MagicIndicator
class MagicIndicatorBindAdapter {

    companion object {

        /**导航总集合*/
        @JvmStatic
        @BindingAdapter(
            value = ["bindViewAdapter", "center"],
            requireAll = false
        )
        /**
         * isAdjustMode takes center, which arrives as false when the attribute is absent because
         * requireAll is false; the adapter is set before the navigator is attached to the
         * indicator.
         */
        fun bind(magicIndicator: MagicIndicator, adapter: CommonNavigatorAdapter, center: Boolean) {
            val commonNavigator = CommonNavigator(magicIndicator.context)
            commonNavigator.isAdjustMode = center
            commonNavigator.setScrollPivotX(0.65f)
            commonNavigator.adapter = adapter
            magicIndicator.navigator = commonNavigator
        }

        /** 绑定切换当前Tab*/
        @JvmStatic
        @BindingAdapter("changeT")
        fun changeTitle(magicIndicator: MagicIndicator, i: Int?) {
            // A null or negative index is ignored; otherwise the navigator is told the page is
            // selected and then refreshed. The navigator must already be set by one of the other
            // adapters.
            if (i == null || i < 0) return
            magicIndicator.navigator.onPageSelected(i)
            magicIndicator.navigator.notifyDataSetChanged()
        }

        /** ViewPager2 子页面与导航绑定*/
        @JvmStatic
        @BindingAdapter("childViewPager2Adapter")
        fun <B> childViewPager2AdapterFun(magicIndicator: MagicIndicator, stateState: B?) {
            if (stateState == null) return
            val navigator = CommonNavigator(magicIndicator.context)
            magicIndicator.navigator = navigator
            // Searched from the root view rather than the indicator, so the pager can sit anywhere
            // in the same hierarchy; the !! throws if no view has id viewPager2.
            val pager2: ViewPager2 = magicIndicator.rootView.findViewById(R.id.viewPager2)!!
            // Each supported state type supplies its own tab adapter, activity and list; any other
            // type throws, so a new state class needs its own branch here.
            if (stateState is CopyWritingActivity.CopyItemViewModelState) {
                navigator.adapter = stateState.tabAdapter
                //VP子页面
                pager2.adapter =
                    CopyItemViewPagerAdapter(stateState.activity, stateState.list)
            } else if (stateState is BookFragment.BookItemViewModelState) {
                navigator.adapter = stateState.tabAdapter
                pager2.adapter = BoomItemViewPagerAdapter(stateState.activity, stateState.list)
            } else if (stateState is DubbingSelectActivity.DubbingTabState) {
                navigator.adapter = stateState.tabAdapter
                pager2.adapter = DebbingSelectTabDataAdapter(stateState.activity, stateState.list)
            } else if (stateState is BackMusicActivity.BackTabState) {
                navigator.adapter = stateState.tabAdapter
                pager2.adapter = BackMusicTabDataAdapter(stateState.activity, stateState.list)
            } else {
                throw IllegalArgumentException("新创建的显示实体类需要在此手动添加")
            }
            pager2.bindMagicIndicator(magicIndicator)
        }

        //ViewPagerChild  各种列表展示
        @JvmStatic
        @BindingAdapter(
            value = ["childViewPagerAdapter", "viewPagerScrollListener", "magicMiddle"],
            requireAll = false
        )
        fun packChildViewPager(
            magicIndicator: MagicIndicator,
            adapter: CommonNavigatorAdapter?,
            vsv: ViewPagerScrollListener?,
            magicMiddle: Boolean
        ) {
            if (adapter == null) return
            val commonNavigator = CommonNavigator(magicIndicator.context)
            commonNavigator.setScrollPivotX(0.65f)
            commonNavigator.adapter = adapter
            magicIndicator.navigator = commonNavigator

            //调节间隔
            if (magicMiddle) commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val pager: ViewPager = magicIndicator.rootView.findViewById(R.id.viewPager)!!
            // The page count is taken from adapter.count, so the pager has as many pages as the
            // tab bar has tabs.
            pager.adapter = ViewPagerChildAdapter(adapter.count, false)
            // vsv is null when the viewPagerScrollListener attribute is not bound.
            pager.bindMagicIndicator(magicIndicator, vsv)
        }

    }

}
