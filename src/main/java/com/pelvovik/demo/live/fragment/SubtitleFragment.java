/*
 * Shows a subtitle style picker built like the sticker picker: category tabs over a ViewPager2 of
 * pages, filled by a SortModelEx request that onCreateView issues with the arguments onAttach
 * copied out. Unlike the sticker picker, it sends the request without checking the URLs and has no
 * retry handler and no download broadcast; tapping an item reports its style through
 * BubbleListener.onSelect. BubbleListener also hears onSuccess when the shown page's data arrives,
 * and onFailed when loading fails or the result is null. mCurFragmentItem, mISortApis and
 * mPageAdapter are shared by tab clicks, the pager callback and the page listener.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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

public class SubtitleFragment extends BaseFragment {
    /**
     * Argument keys that pair newInstance with onAttach; a key changed on one side leaves the
     * matching field null or 0.
     */
    private static final String PARAM_TYPE_URL = "param_typeUrl";
    private static final String PARAM_SUB_URL = "param_subUrl";
    private static final String MIN_VER = "param_min_ver";

    private String mTypeUrl = null;
    private String mDataUrl = null;
    private int mMinVer;
    private BubbleListener mBubbleListener;

    public interface BubbleListener {
        void onSuccess();

        void onFailed();

        void onSelect(StyleInfo info);
    }

    // 数据
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Index of the visible page. initPager resets it to 0, and tab clicks and onPageSelected
     * update it; onData and onItemClick read it.
     */
    private int mCurFragmentItem;
    //view
    private RecyclerView mRvSort;
    private SortAdapter mSortAdapter;
    private ViewPager2 mVpData;
    private EditDataPageAdapter mPageAdapter;
    private CustomLoadingView mLoadingView;
    private boolean mDefaultDown = false;

    private void selectSortItem(int position, String id) {
        // Only moves the pager when the tab differs. setChecked below still needs the old index,
        // so it is read before the pager moves.
        int oldItem = mCurFragmentItem;
        if (mVpData.getCurrentItem() != position) {
            mVpData.setCurrentItem(position, true);
        }
        if (mPageAdapter != null) {
            mPageAdapter.setChecked(oldItem, position);
            mPageAdapter.scrollToPosition(position, 0);
        }
        mCurFragmentItem = position;
    }

    private void init() {
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // 分类
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener((position, id) -> selectSortItem(position, id));

        // The URLs go to the model unchecked; any failure arrives through onFailed, which shows
        // the error and tells BubbleListener.
        SortModelEx mSubtitleModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "sub_title", new SortModel.SortCallBack() {
            @Override
            public void onFailed(String error) {
                mLoadingView.loadError(error);
                if (mBubbleListener != null)
                    mBubbleListener.onFailed();
            }

            @Override
            public void onSort(ArrayList<ISortApi> iSortApi) {
                // Only a null result counts as failure. An empty list still clears the old
                // categories and builds a pager with no pages, with the tab strip hidden.
                if (iSortApi != null) {
                    mISortApis.clear();
                    if (iSortApi.size() > 0) {
                        mISortApis.addAll(iSortApi);
                    }
                    mSortAdapter.addAll(mISortApis, 0);
                    // 显示子界面
                    initPager(mISortApis);
                } else {
                    mLoadingView.loadError();
                    if (mBubbleListener != null)
                        mBubbleListener.onFailed();
                }
            }
        });

        mSubtitleModel.getApiSort(mMinVer);
    }

    private void initPager(ArrayList<ISortApi> mISortApis) {
        // Reset before the isAdded check so that page 0 is current for the new adapter; a detached
        // fragment stops here before any view is touched.
        mCurFragmentItem = 0;
        if (!isAdded()) {
            return;
        }
        if (mISortApis == null) return;
        mRvSort.setVisibility(mISortApis.size() <= 1 ? View.GONE : View.VISIBLE);
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        if (getActivity() != null) {
            mPageAdapter = new EditDataPageAdapter(this, mISortApis, mDataUrl, "sub_title", false, 4, new DataSelectionFragment.OnSelectionListener() {
                @Override
                public void onData(int position, ArrayList objects) {
                    // Only the visible page reports success: it resets that page's selection to
                    // "0", tells BubbleListener and hides the loading view. Pages preloaded off
                    // screen do nothing here.
                    if (position == mCurFragmentItem) {
                        mPageAdapter.setPosition(mCurFragmentItem, "0");// 单选
                        if (mBubbleListener != null)
                            mBubbleListener.onSuccess();
                        mLoadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onItemClick(int position, Object object, ISortApi sortApi) {
                    // 默认下载  不响应
                    if (mDefaultDown && position == 0 && mSortAdapter.get(0).getId().equals(sortApi.getId())) {
                        mDefaultDown = false;
                        return;
                    }
                    // 单选
                    mPageAdapter.setPosition(sortApi.getId(), position);
                    StyleInfo styleInfo = (StyleInfo) mPageAdapter.getObject(mCurFragmentItem, position);
                    if (mBubbleListener != null)
                        mBubbleListener.onSelect(styleInfo);
                    mPageAdapter.setPosition(mCurFragmentItem, "0");// 单选
                }
            });
            mVpData.setAdapter(mPageAdapter);
            mVpData.setCurrentItem(mCurFragmentItem, false);
            // Keeps every category page alive off screen; for example, 6 categories give a limit
            // of 6. An empty list uses OFFSCREEN_PAGE_LIMIT_DEFAULT because ViewPager2 rejects a
            // limit of 0.
            mVpData.setOffscreenPageLimit(mISortApis.isEmpty() ? ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT : mISortApis.size());
            mVpData.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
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
                    // Keeps the index, the tab highlight and the tab scroll in step when the user
                    // swipes instead of tapping a tab.
                    mCurFragmentItem = position;
                    mSortAdapter.setCurrent(mISortApis.get(position).getId());
                    mRvSort.scrollToPosition(position);
                }
            });
        }
    }

    private void initView() {
        mRvSort = (RecyclerView) $(R.id.rv_sort);
        mVpData = (ViewPager2) $(R.id.vp_data);

        mLoadingView = (CustomLoadingView) $(R.id.loading);
        Context context = getContext();
        if (context != null) {
            // Gives the loading view the fragment background and hides its cancel button, so this
            // picker has no cancel path; both steps are skipped when there is no context.
            mLoadingView.setBackground(ContextCompat.getColor(context, R.color.fragment_bg));
            mLoadingView.setHideCancel(true);
        }
    }

    public static SubtitleFragment newInstance(String typeUrl, String subUrl, int minVer) {
        SubtitleFragment fragment = new SubtitleFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE_URL, typeUrl);
        args.putString(PARAM_SUB_URL, subUrl);
        args.putInt(MIN_VER, minVer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTypeUrl = bundle.getString(PARAM_TYPE_URL);
            mDataUrl = bundle.getString(PARAM_SUB_URL);
            mMinVer = bundle.getInt(MIN_VER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_live_room_subtitle, container, false);
        initView();
        init();

        return mRoot;
    }

    public void setListener(BubbleListener mListener) {
        mBubbleListener = mListener;
    }

    @Override
    public int onBackPressed() {
        // Returns -1 and, unlike StickerFragment, leaves isRunning unchanged.
        return -1;
    }
}
