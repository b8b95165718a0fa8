package com.welvira.aicut.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welvira.aicut.base.DubbingListState
import com.welvira.aicut.ui.fragment.DebbingSelectItemFragment

/**
 * Backs a ViewPager2 with one DebbingSelectItemFragment per DubbingListState, created through
 * newInstance with that state's id.
 */
class DebbingSelectTabDataAdapter(fm: FragmentActivity, val list: ArrayList<DubbingListState>) :
    FragmentStateAdapter(fm) {
    private val fragmentList = ArrayList<Fragment>()

    init {

        list.forEach {
            fragmentList.add(DebbingSelectItemFragment.newInstance(it.id))
        }

    }

    /**
     * Returns the instance built in init for that position, so position must be below the list
     * size at construction.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
