/*
 * Shows subtitle bubble styles as a horizontal strip of categories above a ViewPager2 of
 * per-category pages, and reports the chosen style through BubbleListener. onCreateView inflates
 * the layout, initView binds the views, and init requests the category list through SortModelEx.
 * onSort then fills the strip and builds the pager in initPager. Category clicks, page swipes and
 * restoreSelection all move the shared mCurFragmentItem, mCurrentID and mCategoryId, which keeps
 * the strip, the pager and the page adapter's checked item on the same index. resetSelect stores a
 * category and resource to restore; if the pager or categories are not ready yet, they are applied
 * later when the current page's data arrives.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;

import java.util.ArrayList;

public class SubtitleBubbleFragment extends BaseFragment
{
    /**
     * Bundle keys written by newInstance and read back in onAttach; both sides must use the same
     * strings.
     */
    private static final String PARAM_TYPE_URL = "param_typeUrl";
    private static final String PARAM_SUB_URL = "param_subUrl";
    private static final String MIN_VER = "param_min_ver";

    private RecyclerView mRvSort;
    private ViewPager2 mVpData;

    private String mTypeUrl = null;
    private String mDataUrl = null;
    /**
     * Passed as the only argument to getApiSort when the categories are requested.
     */
    private int mMinVer;

    //选中类别
    private int mCurFragmentItem;
    //选中的素材
    private String mCurrentID;
    /**
     * Category id to restore; when it is null, restoreSelection falls back to the first category.
     * Each page selection overwrites it.
     */
    private String mCategoryId;
    /**
     * Resource id to mark inside the restored category; when it is null, position 0 of that
     * category is marked instead.
     */
    private String mResourceId;
    private SortAdapter mSortAdapter;
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Set when onData starts downloading the first style of the current page, so that one later
     * onItemClick on page 0 for the first category is swallowed rather than reported to the
     * listener.
     */
    private boolean mDefaultDown = false;

    private SortModelEx mSortModel;
    private EditDataPageAdapter mPageAdapter;
    private CustomLoadingView mLoadingView;
    private boolean    isPad = false;
    /**
     * Columns per page handed to EditDataPageAdapter; onCreateView sets 4 for both layouts.
     */
    private int count = 4;

    private BubbleListener mBubbleListener;

    /**
     * Applies the ids at once through restoreSelection. If the pager or category list does not
     * exist yet, that call returns early and onData applies the stored ids later.
     */
    public void resetSelect(String categoryId,String resourceId) {
        mCategoryId = categoryId;
        mResourceId = resourceId;
        restoreSelection();

    }

    /**
     * 选择类别
     *
     * @param position
     */
    private void selectCategory(int position, String categoryID) {
        mCurrentID = categoryID;
        int oldItem = mCurFragmentItem;
        // When the clicked category is already the current page, the pager is left alone and no
        // page change is triggered.
        if (mVpData.getCurrentItem() != position) {
            mVpData.setCurrentItem(position, true);
        }
        // setCurrentItem has already moved mCurFragmentItem through onPageSelected, so the page
        // kept from before is passed as the old one.
        if (mPageAdapter != null) {
            mPageAdapter.setChecked(oldItem, position);
            // Asks the page adapter to scroll the now-current page to position 0.
            mPageAdapter.scrollToPosition(mCurFragmentItem, 0);
        }
        mCurFragmentItem = position;
    }

    /**
     * 初始化
     */
    private void init() {
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), WrapContentLinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener((position, data) ->{
            selectCategory(position, data);
        });
        // The "sub_title" request reports through SortCallBack; a null list and onFailed both show
        // the loading error and notify the listener.
        mSortModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "sub_title", new SortModel.SortCallBack()
        {
            @Override
            public void onSort(ArrayList<ISortApi> data) {
                if (data != null) {
                    mISortApis.clear();
                    if (data.size() > 0 && mISortApis.size() <= 0) {
                        mISortApis.addAll(data);
                    }
                    // The strip and the pager are fed the same mISortApis list, so a strip index
                    // equals a page index; onPageSelected and onData rely on this.
                    mSortAdapter.addAll(mISortApis, 0);
                    initPager(mISortApis);
                } else {
                    mLoadingView.loadError();
                    if (mBubbleListener != null) {
                        mBubbleListener.onFailed();
                    }

                }
            }

            @Override
            public void onFailed(String msg) {
                mLoadingView.loadError(msg);
                if (mBubbleListener != null) {
                    mBubbleListener.onFailed();
                }
            }
        });
        // Starts the category request; results come back in onSort or onFailed above.
        mSortModel.getApiSort(mMinVer);
    }

    /**
     * 初始化Pager
     *
     * @param data
     */
    private void initPager(ArrayList<ISortApi> data) {

        // Reset before the early return so a detached fragment does not keep a stale page index.
        mCurFragmentItem = 0;
        if (!isAdded() || data == null) {
            return;
        }
        // With one category or none there is nothing to switch between, so the strip is hidden.
        mRvSort.setVisibility(data.size() <= 1 ? View.GONE : View.VISIBLE);
        if (mPageAdapter != null) {
            // When categories reload, the previous page adapter is released before its replacement
            // is built.
            mPageAdapter.recycler();
        }
        mSortAdapter.setCurrent(mCategoryId);
        mCurFragmentItem = mSortAdapter.getChecked();
        // A negative getChecked, such as when mCategoryId is null or matches no category, is
        // clamped so the first page is shown.
        mCurFragmentItem = mCurFragmentItem < 0 ? 0 : mCurFragmentItem;
        mPageAdapter = new EditDataPageAdapter(this, data, mDataUrl, "sub_title", false, count, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int pager, ArrayList list) {
                // With all pages kept alive, every page reports its data; only the current page
                // triggers the default download, the success callback and the restore.
                if (pager == mCurFragmentItem) {


                    // If the style returned by getObject(0, 0) is not downloaded yet, it is
                    // downloaded automatically and mDefaultDown records this.
                    StyleInfo styleInfo = (StyleInfo) mPageAdapter.getObject(0, 0);
                    if (styleInfo != null && !styleInfo.isdownloaded) {
                        mDefaultDown = true;
                        mPageAdapter.onDown(0, 0);

                    }
                    // mISortApis is indexed the same as the pages, so this is the id of the shown
                    // category.
                    mCurrentID = mISortApis.get(pager).getId();
                    if (mBubbleListener != null) {
                        mBubbleListener.onSuccess();
                    }
                    restoreSelection();
                    mLoadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick(int pager, Object object, ISortApi data) {
                // Only one click is swallowed: on page 0 with the first category's id, after which
                // the flag is cleared. A non-matching click leaves the flag set.
                if (mDefaultDown) {
                    if (pager == 0 && mSortAdapter.get(0).getId().equals(data.getId())) {
                        mDefaultDown = false;
                        return;
                    }
                }
                mPageAdapter.setPosition(data.getId(), pager);
                mCurrentID = data.getId();
                StyleInfo styleInfo = (StyleInfo) mPageAdapter.getObject(mCurFragmentItem,pager);
                if (mBubbleListener != null) {
                    mBubbleListener.onSelect(styleInfo);
                }
            }
        });
        mVpData.setAdapter(mPageAdapter);
        // Jumps without animation to the page of the saved category.
        mVpData.setCurrentItem(mCurFragmentItem, false);
        // Every category page is kept alive. The limit is set only when there is at least one
        // category, because ViewPager2 throws IllegalArgumentException for a limit of 0.
        if (data.size() > 0) {
            mVpData.setOffscreenPageLimit(data.size());
        }
        mVpData.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Reached from both swipes and setCurrentItem; it moves the strip highlight to the
                // same index, and mCategoryId follows so that a later restoreSelection keeps this
                // category.
                mCurFragmentItem = position;
                mCurrentID = mISortApis.get(position).getId();
                mCategoryId = mCurrentID;
                mSortAdapter.setCurrent(mCurrentID);
                mRvSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        mRvSort = (RecyclerView) $(R.id.rv_sort);
        mVpData = (ViewPager2) $(R.id.vp_data);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setBackground(ContextCompat.getColor(getContext(), R.color.fragment_bg));
        mLoadingView.setHideCancel(true);
    }

    /**
     * The values travel through the fragment arguments, so onAttach can read them again, including
     * when the system recreates the fragment.
     */
    public static SubtitleBubbleFragment newInstance(String typeUrl, String subUrl, int min_ver) {
        SubtitleBubbleFragment fragment = new SubtitleBubbleFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE_URL, typeUrl);
        args.putString(PARAM_SUB_URL, subUrl);
        args.putInt(MIN_VER, min_ver);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments the URLs stay null and mMinVer stays 0.
        Bundle args = getArguments();
        if (args != null) {
            mTypeUrl = args.getString(PARAM_TYPE_URL);
            mDataUrl = args.getString(PARAM_SUB_URL);
            mMinVer = args.getInt(MIN_VER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The assignment inside the condition both records pad mode and picks the layout; count is
        // 4 either way.
        if (isPad = SdkEntry.getSdkService().getUIConfig().isPad()) {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_bubble, container, false);
        } else {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_bubble, container, false);
        }
        // initView must run first, because init uses mRvSort and mLoadingView.
        initView();
        init();
        return mRoot;
    }


    private void restoreSelection() {

        // Does nothing until both the categories and the page adapter exist.
        if (mPageAdapter == null || mISortApis.isEmpty()) {
            return;
        }
        // With no saved category, the first one is used.
        if (mCategoryId == null) {
            mCategoryId = mSortAdapter.get(0).getId();
        }
        mSortAdapter.setCurrent(mCategoryId);
        // Moves the check mark from the current page to the page of the restored category. For
        // example, with the current page 0 and mCategoryId at strip position 2, this calls
        // setChecked(0, 2) and mCurFragmentItem becomes 2.
        mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
        mCurFragmentItem = mSortAdapter.getChecked();
        mRvSort.scrollToPosition(mCurFragmentItem);
        // Posted to the pager, so the page switch runs on a later pass of the UI thread rather
        // than inside the current callback.
        mVpData.post(()->applyRestoredPosition());
    }

    private void applyRestoredPosition() {
        mVpData.setCurrentItem(mCurFragmentItem, false);
        if (mResourceId == null){
            // Without a resource id, the overload that takes the category id marks position 0;
            // otherwise the overload that takes the page index locates the resource.
            mPageAdapter.setPosition(mCategoryId, 0);
        } else {
            mPageAdapter.setPosition(mCurFragmentItem,mResourceId);

        }
    }


    @Override
    public int onBackPressed() {
        return -1;
    }

    public void setListener(BubbleListener listener) {
        this.mBubbleListener = listener;
    }


    /**
     * onSelect receives the style tapped on a page, onFailed fires when the category list cannot
     * be loaded, and onSuccess fires when the current page's data first arrives.
     */
    public interface BubbleListener {
        void onSelect(StyleInfo styleInfo);

        void onFailed();

        void onSuccess();
    }

}
