/*
 * Builds one MediaItemFragment per category in the given list, and every page shares the same data
 * address and selection listener. Each page that createFragment makes is remembered by position,
 * so the host can later scroll that page's list through the scroll methods. A page that has not
 * been created yet is not in the map, so scroll calls for it do nothing. recycler empties the map.
 */
package com.pelvovik.demo.live.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelvovik.demo.live.fragment.MediaItemFragment;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;
import java.util.List;

/** The pages of the co-shoot's background library, one MediaItemFragment per category. */
public class DataPageAdapter extends FragmentStateAdapter {
    /**
     * Holds the adapter's own copy of the categories; a null list leaves it empty, so getItemCount
     * returns 0.
     */
    private final ArrayList<ISortApi> mSortList = new ArrayList<>();
    private final String mDataUrl;
    private final MediaItemFragment.OnSelectionListener mListener;
    /**
     * Filled only by createFragment; a page made again for the same position replaces the old
     * entry.
     */
    private final SparseArray<MediaItemFragment> mPages = new SparseArray<>();

    public DataPageAdapter(FragmentActivity activity, List<ISortApi> sortList, String dataUrl, MediaItemFragment.OnSelectionListener listener) {
        super(activity);
        if (sortList != null) {
            mSortList.addAll(sortList);
        }
        mDataUrl = dataUrl;
        mListener = listener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        MediaItemFragment page = MediaItemFragment.newInstance(mDataUrl, mSortList.get(position));
        page.setListener(mListener);
        mPages.put(position, page);
        return page;
    }

    @Override
    public int getItemCount() {
        return mSortList.size();
    }

    /** Going from page lastPage to currentPage: the new page shows its first clips. */
    public void setChecked(int lastPage, int currentPage) {
        if (lastPage != currentPage) {
            scrollToPosition(currentPage, 0);
        }
    }

    public void scrollToPosition(int page, int position) {
        MediaItemFragment fragment = mPages.get(page);
        if (fragment != null) {
            fragment.scrollToPosition(position);
        }
    }

    public void scrollToPositionBegin(int page) {
        scrollToPosition(page, 0);
    }

    public void scrollToPositionLast(int page) {
        MediaItemFragment fragment = mPages.get(page);
        // Unlike scrollToPosition, this also needs the page's view to exist, so a page whose view
        // is not created yet, or is already destroyed, is skipped.
        if (fragment != null && fragment.getView() != null) {
            fragment.scrollToPositionLast();
        }
    }

    /** Forgets the pages (the screen makes a new adapter). */
    public void recycler() {
        mPages.clear();
    }
}
