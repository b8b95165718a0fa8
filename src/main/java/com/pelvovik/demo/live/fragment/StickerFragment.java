/*
 * Shows a sticker picker: a horizontal strip of category tabs above a ViewPager2 with one page per
 * category, filled by a SortModelEx request once the view is created. onAttach must run first,
 * because it copies the type URL, data URL and minimum version that newInstance stored in the
 * arguments; onCreateView then binds the views, registers the download receiver and requests the
 * categories. The category list, current page index and page adapter are shared by tab clicks, the
 * pager callback and the item handlers, which keep tab and page in step. A tapped sticker reaches
 * OnStickerListener at once if it is already downloaded, or later when a local broadcast reports
 * that its download finished.
 */
package com.pelvovik.demo.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StickerFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onAttach; both sides must use the same
     * constant.
     */
    private static final String TYPE_URL = "param_type_url";
    private static final String DATA_URL = "param_data_url";
    private static final String MIN_VER = "param_min_ver";
    private String mTypeUrl;
    private String mDataUrl;
    private int mMinVer;
    //view
    private RecyclerView mRvStickerSort;
    private ViewPager2 mViewPager;
    private CustomLoadingView mLoadingView;

    //param
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Index of the page the user is on. Tab clicks and onPageSelected set it, and onData compares
     * against it so that only the visible page's data hides the loading view.
     */
    private int mCurFragmentItem = 0;
    // The page whose sticker is downloading: the pager may have moved on when it arrives.
    private int mDownFragmentItem = 0;
    private SortAdapter mSortAdapter;
    private SortModelEx mStickerModel;
    private EditDataPageAdapter mPageAdapter;
    private OnStickerListener mListener;

    // 点击 分类
    private void selectSortItem(int position, String id) {
        int previous = mCurFragmentItem;
        // Animates the pager only when the tapped tab is not already the shown page; the pager's
        // onPageSelected then updates the tab highlight as well.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, true);
        }
        if (mPageAdapter != null) {
            // setChecked needs the previous page index, so it is captured before the pager moves.
            mPageAdapter.setChecked(previous, position);
            mPageAdapter.scrollToPosition(position, 0);
        }
        mCurFragmentItem = position;
    }

    private void init() {
        {
            // Registered before the category request, so a download that finishes while the view
            // exists reaches mReceiver; onDestroy removes the registration.
            IntentFilter filter = new IntentFilter();
            filter.addAction("Sticker_download_success");
            if (getContext() != null) {
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
            }
        }
        initSort();
        // Both URLs are needed to build the model. If either is null or empty, the error is shown
        // with the second argument false and no request is made, and mStickerModel stays null, so
        // reloadLoading then returns false.
        if (!TextUtils.isEmpty(mTypeUrl) && !TextUtils.isEmpty(mDataUrl)) {
            mStickerModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "stickers", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String error) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(error);
                }

                @Override
                public void onSort(ArrayList<ISortApi> iSortApi) {
                    // Replaces the contents rather than the list itself, so indexOf in onItemClick
                    // and get in onPageSelected read the latest categories.
                    mISortApis.clear();
                    mISortApis.addAll(iSortApi);
                    mSortAdapter.addAll(mISortApis, 0);
                    // An empty result goes to onFailed with the data_null message, which shows an
                    // error on the loading view instead of an empty pager.
                    if (mISortApis.size() > 0) {
                        initPager();
                    } else {
                        onFailed(getString(R.string.data_null));
                    }
                }
            });
            mStickerModel.getApiSort(mMinVer);
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        }
    }

    private void initPager() {
        // With zero or one category the tab strip is hidden; for example, a single category leaves
        // only its page visible.
        mRvStickerSort.setVisibility(mISortApis.size() <= 1 ? View.GONE : View.VISIBLE);
        if (mPageAdapter != null) {
            // A reload builds a new adapter, so the old one is released first.
            mPageAdapter.recycler();
        }
        // Clamps the index so that setCurrentItem below never receives a negative page.
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }
        if (getActivity() != null) {
            mPageAdapter = new EditDataPageAdapter(this, mISortApis, mDataUrl, "stickers", false, 5, new DataSelectionFragment.OnSelectionListener() {
                @Override
                public void onData(int position, ArrayList objects) {
                    // Only data for the page being viewed dismisses the loading view; pages loaded
                    // off screen leave it as it is.
                    if (position == mCurFragmentItem)
                        mLoadingView.setVisibility(View.GONE);
                }

                @Override
                public void onItemClick(int position, Object object, ISortApi sortApi) {
                    // The page is found by looking up the callback's category in mISortApis rather
                    // than by using mCurFragmentItem, so the click stays tied to the page it came
                    // from.
                    onStyleItem(mISortApis.indexOf(sortApi), position);
                }
            });
            mViewPager.setAdapter(mPageAdapter);
            mViewPager.setCurrentItem(mCurFragmentItem, false);
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the index, the tab highlight and the tab scroll in step when the user
                    // swipes instead of tapping a tab.
                    mCurFragmentItem = position;
                    mSortAdapter.setCurrent(mISortApis.get(position).getId());
                    mRvStickerSort.scrollToPosition(position);
                }
            });
        }
    }

    private void initSort() {
        mRvStickerSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvStickerSort.setAdapter(mSortAdapter);
        mSortAdapter.setPoint();
        mSortAdapter.setOnItemClickListener((position, id) -> selectSortItem(position, id));
    }

    private void initView() {
        mRvStickerSort = (RecyclerView) $(R.id.sticker_sort);
        mViewPager = (ViewPager2) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                // Retry reruns the category request with the same minimum version. It returns
                // false when there is no model to retry, which happens when init found a URL
                // missing.
                if (mStickerModel != null) {
                    mStickerModel.getApiSort(mMinVer);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onCancel() {
                // Cancel goes through onBackPressed, which clears isRunning so that later download
                // broadcasts are ignored.
                onBackPressed();
            }
        });
    }

    public static StickerFragment newInstance(String typeUrl, String dataUrl, int minVer) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        args.putInt(MIN_VER, minVer);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnStickerListener {
        void selectedSticker(StyleInfo info);
    }

    /**
     * Reads the item from its page. A downloaded sticker goes to the listener and the page
     * selection resets to "0". Otherwise a download starts, and the success broadcast calls back
     * in here with the same page and position.
     */
    private void onStyleItem(int page, int position) {
        StyleInfo info = ((StyleInfo) mPageAdapter.getObject(page, position));
        if (info.isdownloaded) {
            if (mListener != null) mListener.selectedSticker(info);
            mPageAdapter.setPosition(page, "0");// 单选
        } else {
            // Stored for the broadcast, which carries only the item position and not the page.
            mDownFragmentItem = page;
            mPageAdapter.onDown(page, position);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ACTION = intent.getAction();
            // Once onBackPressed has set isRunning to false, a finished download no longer selects
            // its sticker.
            if (!isRunning) return;
            if (TextUtils.equals("Sticker_download_success", ACTION)) {
                // The extra gives the item's position within page mDownFragmentItem and is -1 when
                // absent; onStyleItem then takes the downloaded branch for that item.
                int position = intent.getIntExtra("downloaded_item_position", -1);
                onStyleItem(mDownFragmentItem, position);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
            mMinVer = getArguments().getInt(MIN_VER);
        }
    }

    @Override
    public int onBackPressed() {
        // Stops broadcast handling and reports -1 to the caller.
        isRunning = false;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_live_room_sticker, container, false);
         initView();
        init();
       return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            // Undoes the registration made in init and then releases the model through recycle().
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
        if (mStickerModel != null) {
            mStickerModel.recycle();
        }
    }

    public void setListener(OnStickerListener listener) {
        mListener = listener;
    }
}
