/*
 * Supplies a fixed list of fragments as ViewPager pages through FragmentStatePagerAdapter,
 * returning the same instance for each position.
 */
package com.welvira.aicut.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MainPagerAdapter(fragment: FragmentManager, val list: ArrayList<Fragment>) :
    FragmentStatePagerAdapter(fragment) {
    override fun getCount(): Int {
        return list.size
    }



    override fun getItem(position: Int): Fragment {
        return list[position]
    }


    // Pages are never destroyed, so their fragments are kept
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }

    /**
     * POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager rebuild
     * its pages from getItem.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
