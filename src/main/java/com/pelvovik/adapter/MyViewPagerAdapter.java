/*
 * Feeds a fixed list of pre-built page views to a ViewPager. Each page is added to the container
 * when it is instantiated, and that same View is returned as its key. isViewFromObject can
 * therefore match keys by identity, and destroyItem can cast the key back to a View to remove it.
 */
package com.pelvovik.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Viewpager 适配器
 */
public class MyViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public MyViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position.
        return mViewList != null ? mViewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view,
                                    @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

}
