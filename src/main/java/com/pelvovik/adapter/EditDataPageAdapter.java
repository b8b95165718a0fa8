/*
 * Feeds a ViewPager2 with one selection page per category in the sort list and keeps handles on
 * the pages it has built, so the owning panel can drive them by page index. createFragment builds
 * each page from the shared settings, gives it the listener and the current player and video, and
 * records it in mPages. Every later call that names a page looks it up there; when the page is
 * absent the call does nothing or returns -1, 0 or null. setVideo both stores the pair for future
 * pages and pushes it to existing ones, so it may be called before or after pages exist.
 */
package com.pelvovik.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a resource panel, one DataSelectionFragment per category, in a ViewPager2; the
 * checked item is kept on one page at a time. Methods that name a page do nothing for a page not
 * made yet.
 */
public class EditDataPageAdapter extends FragmentStateAdapter {
    /**
     * Copied from the constructor argument, so later changes to the caller's list do not alter the
     * page count; a page's position indexes into this list.
     */
    private final ArrayList<ISortApi> mSortList = new ArrayList<>();
    private final String mDataUrl;
    private final String mType;
    private final boolean mIsHorizontal;
    private final int mSpanCount;
    private final DataSelectionFragment.OnSelectionListener mListener;
    /**
     * Pages keyed by adapter position and filled only by createFragment; nothing removes an entry
     * except recycler, and a page re-created at the same position replaces the old entry.
     */
    private final SparseArray<DataSelectionFragment> mPages = new SparseArray<>();
    /**
     * Stored so that pages created after setVideo receive the same player and video; both stay
     * null until setVideo is called.
     */
    private VirtualVideoView mVirtualVideoView;
    private VirtualVideo mVirtualVideo;

    /** Pages of one row running sideways. */
    public EditDataPageAdapter(Fragment fragment, List<ISortApi> sortList, String dataUrl, String type,
            DataSelectionFragment.OnSelectionListener listener) {
        // Defaults to a horizontal grid with a span count of 1.
        this(fragment, sortList, dataUrl, type, true, 1, listener);
    }

    /**
     * @param isHorizontal whether a page's grid runs sideways (spanCount rows) or down (spanCount columns)
     */
    public EditDataPageAdapter(Fragment fragment, List<ISortApi> sortList, String dataUrl, String type, boolean isHorizontal,
            int spanCount, DataSelectionFragment.OnSelectionListener listener) {
        super(fragment);
        // A null list gives an empty adapter with zero pages.
        if (sortList != null) {
            mSortList.addAll(sortList);
        }
        mDataUrl = dataUrl;
        mType = type;
        mIsHorizontal = isHorizontal;
        mSpanCount = spanCount;
        mListener = listener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page gets the category at its own index in the sort list plus that index, so this
        // lookup and getItemCount must stay in step.
        DataSelectionFragment page = DataSelectionFragment.newInstance(mType, mDataUrl, mSortList.get(position), position, mIsHorizontal, mSpanCount);
        page.setListener(mListener);
        // Passes the stored pair, which is null if setVideo has not run yet; setVideo later
        // updates pages already built.
        page.setVideo(mVirtualVideoView, mVirtualVideo);
        mPages.put(position, page);
        return page;
    }

    @Override
    public int getItemCount() {
        return mSortList.size();
    }

    private DataSelectionFragment page(int position) {
        return mPages.get(position);
    }

    /**
     * The category's page checks that item, the others none (position -1: no page checks one).
     *
     * @return the position checked; -1 when no page made so far is the category's
     */
    public int setPosition(String sortId, int position) {
        // |= rather than || so every page is still visited after one reports a match; a
        // short-circuit would leave the remaining pages unupdated. With pages 0 and 2 made and
        // only page 2 matching, both are called, found ends true, and the given position is
        // returned.
        boolean found = false;
        for (int i = 0; i < mPages.size(); i++) {
            found |= mPages.valueAt(i).setCheckItem(sortId, position);
        }
        return found ? position : -1;
    }

    /** The page checks the item of that resource id, the others none. */
    public void setPosition(int page, String resourceId) {
        for (int i = 0; i < mPages.size(); i++) {
            // Matches by key, so when the named page was never created every made page is cleared
            // and none checks the item.
            if (mPages.keyAt(i) == page) {
                mPages.valueAt(i).setCheckItem(resourceId);
            } else {
                mPages.valueAt(i).setCheckItem(null, -1);
            }
        }
    }

    /** Going from page lastPage to page currentPage: the page left shows no checked item. */
    public void setChecked(int lastPage, int currentPage) {
        // Nothing happens when both pages are the same, so staying on a page keeps its check.
        if (lastPage != currentPage && page(lastPage) != null) {
            page(lastPage).setCheckItem(null, -1);
        }
    }

    /** The item at that place of the page (it becomes the page's checked one); null when there is none. */
    public Object getObject(int page, int position) {
        DataSelectionFragment fragment = page(page);
        return fragment == null ? null : fragment.getCurrent(position);
    }

    /**
     * -1 when that page is not made; otherwise the page's own answer for the resource id.
     */
    public int getPosition(int page, String resourceId) {
        DataSelectionFragment fragment = page(page);
        return fragment == null ? -1 : fragment.getPosition(resourceId);
    }

    /** The number of items the page shows. */
    public int getNum(int page) {
        DataSelectionFragment fragment = page(page);
        return fragment == null ? 0 : fragment.getNum();
    }

    /** Downloads that item of the page. */
    public void onDown(int page, int position) {
        DataSelectionFragment fragment = page(page);
        if (fragment != null) {
            fragment.onDown(position);
        }
    }

    public void scrollToPosition(int page, int position) {
        DataSelectionFragment fragment = page(page);
        if (fragment != null) {
            fragment.scrollToPosition(position);
        }
    }

    public void scrollToPositionBegin(int page) {
        scrollToPosition(page, 0);
    }

    public void scrollToPositionLast(int page) {
        DataSelectionFragment fragment = page(page);
        if (fragment != null) {
            fragment.scrollToPositionLast();
        }
    }

    /** The player and the video the pages' effects preview on. */
    public void setVideo(VirtualVideoView virtualVideoView, VirtualVideo virtualVideo) {
        mVirtualVideoView = virtualVideoView;
        mVirtualVideo = virtualVideo;
        // Only pages already made are updated here; later ones get the stored pair in
        // createFragment.
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).setVideo(virtualVideoView, virtualVideo);
        }
    }

    /** Forgets the pages (the panel makes a new adapter). */
    public void recycler() {
        // The fragments themselves are not touched; afterwards every call that names a page does
        // nothing until createFragment runs again.
        mPages.clear();
    }
}
