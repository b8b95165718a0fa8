/*
 * Lets the user pick a book-style image from a remote catalogue and hand it to the host editor.
 * The type and data URLs read in onAttach let init ask SortModelEx for the category list. onSort
 * fills the horizontal tab list and, through initPager, an EditDataPageAdapter with one ViewPager2
 * page per category. Tab clicks and page swipes keep the tab list, the pager, mCurFragmentItem and
 * mCurrentID in step. A picked item either passes its existing local file to the
 * VideoHandlerListener and closes, or triggers the page adapter's onDown for that item. The album
 * picker path returns through onActivityResult instead.
 */
package com.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.ImageBean;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.alvaza.base.lib.utils.FileUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BooksStyleFragment extends BaseFragment {

    private static final String DATA_URL = "data_url";
    /**
     * Request code matched in onActivityResult to recognise the album picker's result.
     */
    private static final int CODE_FOR_BOOKS = 200;
    /**
     * newInstance never stores this key, so onAttach reads Bundle.getInt's default of 0 for
     * fragments made there.
     */
    private static final String MIN_VER = "param_min_ver";
    private static final String TYPE_URL = "type_url";
    private RecyclerView mRvSort;
    private String mTypeUrl;
    private String mDataUrl;
    /**
     * Passed to every getApiSort call, both the first load and retries from the loading view.
     */
    private int mMinVer;
    /**
     * Categories from the last onSort, shared by the tab adapter and the page adapter, so page
     * index i always matches mSortList.get(i).
     */
    private final ArrayList<ISortApi> mSortList = new ArrayList<>();
    private SortAdapter mSortAdapter;
    /**
     * 加载
     */
    private CustomLoadingView mLoadingView;
    private SortModelEx mModel;
    private ViewPager2 mViewPager;
    private EditDataPageAdapter mPageAdapter;
    /**
     * Index of the page treated as active; reset to 0 whenever a new page adapter is built.
     */
    private int mCurFragmentItem = 0;
    /**
     * Id of the active category, pushed to the tab adapter through setCurrent so the matching tab
     * is highlighted.
     */
    private String mCurrentID;
    /**
     * 点击选中ID
     */
    private String mCheckID;
    /**
     * 点击选中坐标
     */
    private int mCheckPosition;


    public BooksStyleFragment() {
        // Required empty public constructor
    }


    /**
     * Views are looked up in initView before init builds adapters on them, and the URL arguments
     * are already set because onAttach runs before this.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_books_style, container, false);
        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));

        ((TextView) $(R.id.tvTitle)).setText(R.string.vemultitrack_books);

        initView();
        init();
        return mRoot;
    }

    /**
     * 确定点击
     */
    private void onSureClick(View view) {
        onBackPressed();
    }


    private void initView() {
        mRvSort = $(R.id.rv_sort);
        mViewPager = $(R.id.viewpager);
        mLoadingView = $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                // Cancelling from the loading view leaves the panel the same way the confirm
                // button does.
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Returns true only when a model exists to retry with; with empty URLs mModel
                // stays null, so reload reports false.
                boolean res = false;
                if (mModel != null) {
                    res = true;
                    mModel.getApiSort(mMinVer);
                }
                return res;
            }
        });
        // The empty-state image opens the album picker instead of the catalogue.
        $(R.id.ivNone).setOnClickListener(v -> onAddMediaClick(v));
    }

    public static BooksStyleFragment newInstance(String typeUrl, String dataUrl) {
        BooksStyleFragment fragment = new BooksStyleFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, object) -> selectSortItem(position, object));
        mSortAdapter.addAll(mSortList, 1);


        // Without both URLs no model is created, so the error view is the only content and reload
        // cannot succeed.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            mModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "books_style", new SortModel.SortCallBack() {
                @Override
                public void onSort(ArrayList<ISortApi> list) {
                    // Each result replaces the list rather than appending, so a reload does not
                    // duplicate categories, and the tab adapter is refreshed even when the result
                    // is empty.
                    mSortList.clear();
                    if (list != null && list.size() > 0) {
                        mSortList.addAll(list);
                    }
                    mSortAdapter.addAll(mSortList, 1);
                    // An empty result goes through onFailed so the loading view shows the
                    // data_null message.
                    if (mSortList.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }

                }

                @Override
                public void onFailed(String message) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(message);
                }
            });

            mModel.getApiSort(mMinVer);
        }

    }



    private void selectSortItem(int position, String id) {
        // Tab positions run one ahead of page indices: tapping tab 3 selects page 2. The old index
        // is captured before mCurFragmentItem changes so setChecked receives both the previous and
        // the new page.
        int pos = position - 1;
        int oldItem = mCurFragmentItem;
        mCurrentID = id;
        if (mViewPager.getCurrentItem() != pos) {
            mViewPager.setCurrentItem(pos, true);
        }
        if (null != mPageAdapter) {
            mPageAdapter.setChecked(oldItem, pos);
            mPageAdapter.scrollToPosition(pos, 0);
        }
        mCurFragmentItem = pos;
    }

    private void initPager() {
        // The previous page adapter is recycled before it is replaced on a reload.
        if (null != mPageAdapter)
            mPageAdapter.recycler();
        mCurFragmentItem = 0;
        mPageAdapter = new EditDataPageAdapter(this, mSortList, mDataUrl, "books_style", false, 5, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int pos, ArrayList list) {
                // The loading view is hidden only when the active page delivers its data; data for
                // other pages leaves it showing.
                if (pos == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mSortList.get(pos).getId();
                }
            }

            @Override
            public void onItemClick(int position, Object object, ISortApi sort) {
                // Records the category id and item position before onSelectedMedia reads them.
                mPageAdapter.setPosition(sort.getId(), position);
                mCurrentID = sort.getId();
                mCheckID = mCurrentID;
                mCheckPosition = position;
                onSelectedMedia();
            }
        });
        // Needs mListener, which is set in onAttach, so initPager can only run after the fragment
        // is attached.
        mPageAdapter.setVideo(mListener.getEditor(), mListener.getEditorVideo());
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // The offscreen limit equals the category count, so every page is kept alive once created;
        // six categories keep all six pages.
        mViewPager.setOffscreenPageLimit(mSortList.size());

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                mCurrentID = mSortList.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                // Pages 0 and 1 scroll the tab list to index 0 and 1. Later pages scroll to their
                // own tab under the one-slot offset, so page 4 scrolls to tab 5.
                if (position <= 1) {
                    mRvSort.scrollToPosition(position);
                } else {
                    mRvSort.scrollToPosition(position + 1);
                }
            }
        });
    }

    /**
     * 选中路径
     */
    private void onSelectedMedia() {
        mSortAdapter.setCurrent(mCurrentID);
        // The cast means the page data at this position must be an ImageBean.
        ImageBean imageBean = (ImageBean) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        // When the file already exists, the path goes straight to the listener and the panel
        // closes. Otherwise onDown is called for the same page and item, and no path is passed
        // yet.
        if (FileUtils.isExist(imageBean.getLocalPath())) {
            mListener.addMedia(imageBean.getLocalPath());
            mListener.onSure(false);
        } else {
            mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
        }
    }

    private void onAddMediaClick(View view) {
        if (mPageAdapter != null) {
            // Position -1 clears the item selection in the current category before the picker
            // opens.
            mPageAdapter.setPosition(mCurrentID, -1);
        }
        SelectMediaActivity.addMedia(getContext(), true, 2, 1, CODE_FOR_BOOKS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
        if (null != getArguments()) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
            mMinVer = getArguments().getInt(MIN_VER);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mPageAdapter != null)
            mViewPager.post(() -> {
                selectNone();
            });
    }

    private VideoHandlerListener mListener;

    @Override
    public int onBackPressed() {
        // Back and confirm both report onSure(false) to the host; -1 is the value returned to the
        // caller.
        mListener.onSure(false);
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model exists only when both URLs were present, hence the null check.
        if (mModel != null)
            mModel.recycle();
    }

    /**
     * 默认选中第一个
     */
    private void selectNone() {
        if (null == mSortAdapter)
            return;
        // Tab index 1 corresponds to page 0 under the same one-slot offset used in selectSortItem.
        mSortAdapter.setLastCheck(1);
        mRvSort.scrollToPosition(0);
        mViewPager.setCurrentItem(0, true);
        // mCurFragmentItem still holds the previous page here; it is reset to 0 only at the end.
        mPageAdapter.setChecked(mCurFragmentItem, 0);
        mCurrentID = mSortAdapter.getCurrent();
        // Position -1 clears any picked item in the first category.
        mPageAdapter.setPosition(mCurrentID, -1);
        mPageAdapter.scrollToPosition(0, 0);
        mCurFragmentItem = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_FOR_BOOKS && resultCode == Activity.RESULT_OK && data != null) {
            // Only the first returned path is used; a missing or empty list changes nothing.
            ArrayList<String> mediaList = data.getStringArrayListExtra("album_result");
            if (mediaList != null && mediaList.size() > 0) {
                mListener.addMedia(mediaList.get(0));
                mListener.onSure(false);
            }
        }
    }
}
