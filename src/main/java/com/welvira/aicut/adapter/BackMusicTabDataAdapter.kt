/*
 * Pager adapter that builds one BackMusicItemFragment per class id when it is constructed. Page
 * count and pages come only from that prebuilt list, so later changes to list do not add or remove
 * pages.
 */
package com.welvira.aicut.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welvira.aicut.base.BackMusicClassState
import com.welvira.aicut.ui.fragment.BackMusicItemFragment

class BackMusicTabDataAdapter(fm:FragmentActivity, val list:ArrayList<BackMusicClassState>) : FragmentStateAdapter(fm) {
    private val fragmentList = ArrayList<Fragment>()

    init {
        for (itemList in list){
            val itemFragment = BackMusicItemFragment.newInstance(itemList.id)
            fragmentList.add(itemFragment)
        }
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the prebuilt instance for the position instead of creating a new fragment.
        return fragmentList[position]
    }
}
