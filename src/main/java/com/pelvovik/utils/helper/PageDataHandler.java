/*
 * Drives page-by-page loading for a RecyclerView. A scroll listener records the last visible
 * position, and when scrolling stops near the end of the adapter while more pages remain, it
 * advances the page and asks the Callback to query it. isDataLoading blocks further requests until
 * onRequstCompleted is called, so callers must call it after every request or no later page is
 * requested. setPage updates the current and last page, and getLoading turns them into the footer
 * state.
 */
package com.pelvovik.utils.helper;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelvovik.adapter.BasePageAdapter;

public class PageDataHandler {
    public static final int PAGE_ONE = 1;
    private int mCurrentPage = PAGE_ONE;
    private int mLastPage = PAGE_ONE;
    private Callback mCallback;
    private BasePageAdapter mBasePageAdapter;
    private boolean isDataLoading = false;

    public interface Callback {
        void queryData(int currentPage);
    }

    public void addOnScrollListener(RecyclerView recyclerView) {
        if (null != recyclerView) {
            recyclerView.addOnScrollListener(mOnScrollListener);
        }
    }

    public void removeOnScrollListener(RecyclerView recyclerView) {
        if (null != recyclerView) {
            recyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }

    public PageDataHandler(BasePageAdapter basePageAdapter, Callback callback) {
        mBasePageAdapter = basePageAdapter;
        mCallback = callback;
    }

    public BasePageAdapter.FootLoading getLoading() {
        // For current page 2 and last page 5 this gives LOADING; once the current page reaches 5
        // it gives LOADING_NO.
        return mLastPage > mCurrentPage ? BasePageAdapter.FootLoading.LOADING : BasePageAdapter.FootLoading.LOADING_NO;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getLastPage() {
        return mLastPage;
    }

    /**
     * IntRange is only a lint hint; values below PAGE_ONE are stored unchecked.
     */
    public void setPage(@IntRange(from = PAGE_ONE) int currentPage, @IntRange(from = PAGE_ONE) int lastPage) {
        mCurrentPage = currentPage;
        mLastPage = lastPage;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        public int lastVisibleItem;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // For 20 adapter items, a last visible position of 18 gives 18 + 2 >= 20 and triggers,
            // so the next page is requested while the second-to-last item is showing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 2 >= mBasePageAdapter.getItemCount()
                    && mLastPage > mCurrentPage
                    && !isDataLoading) {
                // The page is advanced before the query, so a failed request leaves mCurrentPage
                // already increased.
                mCurrentPage++;
                isDataLoading = true;
                mCallback.queryData(mCurrentPage);
            }
        }

        // Allocated once with the span count of the first staggered layout seen, then refilled on
        // each scroll.
        private int[] lastPositions;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager;
            RecyclerView.LayoutManager mManager = recyclerView.getLayoutManager();
            // Any other layout manager leaves lastVisibleItem at its previous value.
            if (mManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) mManager;
                //获取最后一个可见的ItemPosition
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            } else if (mManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mManager;
                if (lastPositions == null) {
                    lastPositions = new int[layoutManager.getSpanCount()];
                }
                layoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItem = findMax(lastPositions);
            }
        }
    };

    /**
     * Expects at least one element; for positions 7, 9 and 8 it returns 9, the furthest item shown
     * in any span.
     */
    private int findMax(int[] lastPositions) {
        int lastItem = lastPositions[0];
        for (int value : lastPositions) {
            if (value > lastItem) {
                lastItem = value;
            }
        }
        return lastItem;
    }

    public void onRequstCompleted() {
        isDataLoading = false;
    }
}
