package com.welvira.aicut.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welvira.aicut.base.CopyWritingClassState
import com.welvira.aicut.ui.fragment.CopyWritingItemFragment

/**
 * Backs a ViewPager2 with one CopyWritingItemFragment per CopyWritingClassState, each built from
 * that state's id.
 */
class CopyItemViewPagerAdapter(
    fm: FragmentActivity,
    val list: ArrayList<CopyWritingClassState>,
) : FragmentStateAdapter(fm) {
    private val fragmentList = ArrayList<Fragment>()

    init {

        // Fragments are created once here, in list order; later changes to list do not alter the
        // page count or pages.
        list.forEach {
            fragmentList.add(CopyWritingItemFragment.CopyWritingItemFragmentInstance(it.id))
        }

    }
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

}
