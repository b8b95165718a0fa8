/*
 * Pager adapter that creates one BoomBookItemFragment per ISortApi id, in list order, during
 * construction. getItemCount and createFragment use only that fixed list.
 */
package com.welvira.aicut.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvovik.model.ISortApi
import com.welvira.aicut.ui.fragment.BoomBookItemFragment

class BoomItemViewPagerAdapter(fm:FragmentActivity,val list:ArrayList<ISortApi>  ) : FragmentStateAdapter(fm) {
    private val fragmentList = ArrayList<Fragment>()

    init {
        for (item in list) {
            val id = item.id
            // The fragment receives only the id, not the whole ISortApi entry.
            val itemFragment = BoomBookItemFragment.BoomBookItemFragmentInstance(id)
            fragmentList.add(itemFragment)
        }
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // The same prebuilt fragment is returned for a given position on every call.
        return fragmentList[position]
    }
}
