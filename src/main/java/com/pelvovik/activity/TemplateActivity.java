/*
 * Shows a paged template picker: a horizontal category strip drives a ViewPager2 whose pages are a
 * local-template fragment or a web-template fragment, one per category. onCreate takes the book
 * flag from the intent and the two URLs from the SDK UI configuration. init then either builds a
 * single local page when a URL is empty, or asks SortModel for categories and builds the pages in
 * its callback. mISortList feeds the strip, the page adapter and the loading threshold, so it must
 * be filled before initViewPager runs. Strip taps and swipes both go through setCheck, which keeps
 * the pager, the strip and mCurFragmentItem in step. Back press closes the search overlay first,
 * and OK results from detail or edit screens are passed back to the caller.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.TemplateLocalFragment;
import com.pelvovik.fragment.TemplateWebFragment;
import com.pelvovik.handler.SearchHelper;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TemplateActivity extends BaseActivity {


    /**
     * Any category with this id gets a TemplateLocalFragment instead of a web page; init adds one
     * only when a URL is missing.
     */
    public static final String LOCAL_ID = "-1";
    private static final String EXTRA_BOOK = "book";
    /**
     * Request codes whose RESULT_OK onActivityResult forwards to this activity's caller; CODE_EDIT
     * is also sent by the web page's onEdit.
     */
    public static final int CODE_DETAIL = 200;
    public static final int CODE_EDIT = 201;
    private ViewPager2 mViewPager;
    private RecyclerView mRvSort;
    private SortAdapter mSortAdapter;
    private CustomLoadingView mLoadingView;
    /**
     * Category list read by the page adapter's constructor; its order fixes the page order, so
     * page index equals category index.
     */
    private final ArrayList<ISortApi> mISortList = new ArrayList<>();
    /**
     * Page last passed to setCheck; it is the page paused on the next switch and the one asked to
     * handle back press.
     */
    private int mCurFragmentItem = 0;
    private TemplatePageAdapter mMyPagerAdapter;

    private SortModel mSortModel;
    /**
     * 数据接口
     */
    private String mDataUrl, mTypeUrl;
    private boolean mIsBook;
    /**
     * Path of the copied books.jpg, set only in book mode with both URLs present; onEdit hands it
     * to the media editor.
     */
    private String mDefaultBook;
    /**
     * 是否是高级版code
     */
    private boolean isDeluxe;

    private ViewGroup mMainDataLayout;
    private ViewGroup mSearchDataLayout;
    private SearchHelper mSearchHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        // Defaults to false when the launcher did not set the extra.
        mIsBook = getIntent().getBooleanExtra(EXTRA_BOOK, false);
        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        mDataUrl = uiConfiguration.getEffectUrl();
        mTypeUrl = uiConfiguration.mResTypeUrl;
        isDeluxe = uiConfiguration.isDeluxe();
        // initView must run before init, because init's callbacks and initViewPager use the
        // adapter, loading view and strip it creates; the URLs are read first because SearchHelper
        // receives mDataUrl.
        initView();
        init();
    }

    /**
     * 屏幕尺寸为 large 及以上即视为Pad
     *
     * @param context 上下文
     * @return 是否是pad
     */
    public static boolean isPad(Context context) {
        // Size buckets are ordered, so LARGE and XLARGE pass and NORMAL or SMALL fail; a typical
        // phone returns false.
        return (context.getResources()
                .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * The caller receives the result through setResult in onActivityResult or backEdit, under the
     * given request code.
     */
    public static void newInstance(Activity activity, boolean isBook, int req) {
        Intent intent = new Intent(activity, TemplateActivity.class);
        intent.putExtra(EXTRA_BOOK, isBook);
        activity.startActivityForResult(intent, req);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * The guard avoids a second setCurrentItem when this is reached again from onPageSelected;
     * setChecked must run before mCurFragmentItem is overwritten, since it needs the old index to
     * pause that page.
     */
    private void setCheck(int pos) {
        if (mViewPager.getCurrentItem() != pos)
            mViewPager.setCurrentItem(pos, true);

        if (null != mMyPagerAdapter)
            mMyPagerAdapter.setChecked(mCurFragmentItem, pos);
        mCurFragmentItem = pos;
        mSortAdapter.setChecked(pos);
    }

    private void init() {
        // With either URL empty the screen runs offline: one local category, no request, and
        // initViewPager hides the strip because the list has one entry.
        if (TextUtils.isEmpty(mDataUrl) || TextUtils.isEmpty(mTypeUrl)) {
            mISortList.add(new ISortApi(LOCAL_ID, getString(R.string.local)));
            initViewPager();
            return;
        }

        // Folder name handed to SortModel; book mode uses its own.
        String unzipPath = "templateapi";
        if (mIsBook) {
            unzipPath = "templateapi_books";
            mDefaultBook = PathUtils.getAssetFileNameForSdcard("books", ".jpg");
            // The asset is copied only when the file is missing, so later launches reuse the copy.
            if (!FileUtils.isExist(mDefaultBook))
                CoreUtils.assetRes2File(getAssets(), "books.jpg", mDefaultBook);
        }


        mSortModel = new SortModel(this, mTypeUrl, mDataUrl, unzipPath, new SortModel.SortCallBack() {
            @Override
            public void onFailed(String json) {
                mLoadingView.setVisibility(View.GONE);
                // Failure goes through onSort(null), so the pager is still built with the single
                // online fallback category.
                onSort(null);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sortList) {
                // Cleared so a repeated request through reloadLoading starts from an empty list.
                mISortList.clear();
                boolean isMoreSort = mIsBook;
                // Example: three categories returned give four entries, an "all" entry with empty
                // id at index 0 and then the three; a null or empty result gives one entry with id
                // "0".
                if (null != sortList && sortList.size() > 0) {
                    mISortList.add(new ISortApi("", getString(R.string.select_media_title_all)));
                    mISortList.addAll(sortList);
                } else
                    mISortList.add(new ISortApi("0", getString(R.string.online_template)));

                mSortAdapter.addAll(mISortList, 0);
                initViewPager();
            }
        });
        mSortModel.getApiSort();
    }

    private void initView() {
        mRvSort = $(R.id.rv_sort);
        mViewPager = $(R.id.viewpager);

        mLoadingView = $(R.id.loading);
        $(R.id.btnClose).setOnClickListener(this::onCloseClick);

        this.mMainDataLayout = $(R.id.mainDataLayout);
        this.mSearchDataLayout = $(R.id.searchDataLayout);
        // The search results go into searchDataLayout, which overlays the main layout while
        // visible.
        this.mSearchHelper = new SearchHelper(this, mDataUrl, mIsBook, isDeluxe, new SearchHelper.Callback() {
            @Override
            public int getContainerViewId() {
                return R.id.searchDataLayout;
            }

            @Override
            public void onSearch() {
                if (mMainDataLayout.getVisibility() == View.VISIBLE) {
                    mMainDataLayout.setVisibility(View.GONE);
                }
                // After the first branch the main layout is no longer visible, so the search
                // layout is always shown here.
                if (mMainDataLayout.getVisibility() != View.VISIBLE) {
                    mSearchDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mLoadingView.setHideCancel(true);
        mLoadingView.setBackground(ContextCompat.getColor(this, R.color.fragment_bg));
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                finish();
            }

            // Returns false in offline mode, where no SortModel exists and nothing can be
            // reloaded.
            @Override
            public boolean reloadLoading() {
                if (null != mSortModel) {
                    mSortModel.getApiSort();
                    return true;
                } else
                    return false;
            }
        });


        LinearLayoutManager mLinearLayout = new LinearLayoutManager(this);
        mLinearLayout.setOrientation(RecyclerView.HORIZONTAL);
        mRvSort.setLayoutManager(mLinearLayout);
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setAdapter(mSortAdapter);
        // Horizontal strip of categories; a tap only switches the page through setCheck.
        mSortAdapter.setIdZero(false);

        mSortAdapter.setOnItemClickListener(this::onSortItemClick);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Fewer than two categories means the offline or fallback case, where a strip with one
        // entry is hidden.
        if (mISortList.size() < 2)
            mRvSort.setVisibility(View.GONE);
        mMyPagerAdapter = new TemplatePageAdapter(this);
        mViewPager.setAdapter(mMyPagerAdapter);
        // The limit equals the page count, so the pager keeps every page laid out, not only
        // neighbours of the current one.
        mViewPager.setOffscreenPageLimit(mISortList.size());
        mCurFragmentItem = 0;
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A swipe changes the page too, so the tracked index and paused page follow it here.
                setCheck(position);
                mRvSort.scrollToPosition(position);
            }
        });

        mRvSort.scrollToPosition(0);
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    private void onSortItemClick(int position, String s) {
        setCheck(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the two known codes are forwarded, with their data unchanged; other
        // results leave this screen open.
        if (resultCode == RESULT_OK && (requestCode == CODE_DETAIL || requestCode == CODE_EDIT)) {
            setResult(RESULT_OK, data);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // An open search takes back press first: the helper is reset and the main layout returns.
        if (mSearchDataLayout.getVisibility() == View.VISIBLE) {
            mSearchHelper.reset();
            mSearchDataLayout.setVisibility(View.GONE);
            mMainDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The adapter is null while the category request is pending; -1 from the page means it did
        // not handle back, so the activity closes.
        if (mMyPagerAdapter == null || mMyPagerAdapter.onBackPressed(mCurFragmentItem) == -1) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Orientation is forced on every resume, before super.onResume: landscape on large
        // screens, portrait otherwise.
        if (isPad(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mSortModel is null in offline mode, where no request was made.
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }

    /**
     * Called from the local page's onMake; the caller gets RESULT_OK with make_edit set to true.
     */
    private void backEdit() {
        Intent intent = new Intent();
        intent.putExtra("make_edit", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds every fragment up front in the constructor, so createFragment returns these same
     * instances by index instead of making new ones.
     */
    public class TemplatePageAdapter extends FragmentStateAdapter {
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        /**
         * 已加载完成的页面数
         */
        private int mLoadNum = 0;

        public TemplatePageAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);

            for (ISortApi it : mISortList) {
                if (LOCAL_ID.equals(it.getId())) {
                    TemplateLocalFragment templateLocalFragment = TemplateLocalFragment.newInstance();
                    templateLocalFragment.setListener(new TemplateLocalFragment.AEPageListener() {

                        @Override
                        public void onComplete() {
                            mLoadNum++;
                            // Hides loading once more than two thirds of the pages, or all of
                            // them, have completed: with 4 pages the 3rd completion passes (3 >
                            // 2.67), with 2 pages only the 2nd does, and with 1 page the first.
                            if (mLoadNum > mISortList.size() * 2f / 3f || mLoadNum > mISortList.size() - 1)
                                mLoadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onMake() {
                            backEdit();
                        }

                        @Override
                        public void onDown() {
                            // Jumps to the second page, the first category after the local one.
                            setCheck(1);
                        }
                    });
                    mFragmentList.add(templateLocalFragment);
                } else {
                    // Each web page is created for its own category along with the data URL and
                    // the book and deluxe flags.
                    TemplateWebFragment templateWebFragment = TemplateWebFragment.newInstance(mDataUrl, it, mIsBook, isDeluxe);
                    templateWebFragment.setListener(new TemplateWebFragment.AEPageListener() {

                        @Override
                        public void onComplete() {
                            mLoadNum++;
                            if (mLoadNum > mISortList.size() * 2f / 3f || mLoadNum > mISortList.size() - 1)
                                mLoadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onEdit() {
                            ArrayList<String> fileList = new ArrayList<>();
                            fileList.add(mDefaultBook);
                            // The books flag is set on the shared UI config before the editor
                            // opens; the editor's result comes back as CODE_EDIT.
                            SdkEntry.getSdkService().getUIConfig().setBooks(true);
                            boolean isOK = SdkEntry.editMedia(TemplateActivity.this, fileList, true, CODE_EDIT);
                            if (!isOK) {
                                onToast(getString(R.string.unknown_mistake));
                            }
                        }
                    });
                    mFragmentList.add(templateWebFragment);
                }
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }

        /**
         * @param curItem 当前的Fragment
         * @return onBackPressed事件处理情况
         */
        public int onBackPressed(int curItem) {
            // Out-of-range indexes and other fragment types give -1, which the activity reads as
            // not handled.
            if (curItem >= 0 && curItem < mFragmentList.size()) {
                Fragment fragment = mFragmentList.get(curItem);
                if (fragment instanceof TemplateLocalFragment) {
                    return ((TemplateLocalFragment) fragment).onBackPressed();
                } else if (fragment instanceof TemplateWebFragment) {
                    return ((TemplateWebFragment) fragment).onBackPressed();
                }
            }
            return -1;
        }

        /**
         * @param oldCur 旧的显示位置
         * @param newCur 新的显示位置
         */
        public void setChecked(int oldCur, int newCur) {
            // Both indexes must be in range; the page left is paused and the page shown resumed,
            // and for equal indexes the same page is paused and then resumed.
            if (oldCur >= 0 && oldCur < mFragmentList.size() && newCur >= 0 && newCur < mFragmentList.size()) {
                Fragment frame = mFragmentList.get(oldCur);
                if (null != frame)
                    frame.onPause();
                frame = mFragmentList.get(newCur);
                if (null != frame)
                    frame.onResume();
            }
        }
    }
}
