/*
 * Lets the user pick a transition between scenes, set its duration, and apply it to one scene or
 * to all of them. onCreateView builds the views and the category strip, then starts loading
 * categories; when they arrive, initViewPage creates one pager page per category. The strip's
 * first entry stands for "none", so a category's strip index is its page index plus one. Every
 * choice (strip tap, page item tap, random, releasing the duration bar, apply all) ends in
 * switchTransition, which stamps the current duration on the chosen Transition and hands a list to
 * the host listener. The host passes the duration limit and the scene's current transition through
 * setMax, and restoreSelected then re-highlights that transition.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.TransitionTagInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 转场
 */
public class TransitionFragment extends BaseFragment {
    /**
     * Host activity, assigned in onAttach by casting the context, so a host that does not
     * implement VideoHandlerListener fails there with ClassCastException.
     */
    private VideoHandlerListener mListener;


    private RecyclerView mRvSort;
    private TextView mTvDuration;
    private ViewPager2 mViewPager;
    private ExtTextView mBtnRandom;

    private SeekBar mSbDuration;
    private LinearLayout mLlTime;

    private CustomLoadingView mLoadingView;

    /**
     * Category address, data address and minimum version, read from the arguments bundle in
     * onAttach; if either address is empty, init shows an error and never loads.
     */
    private String mDataUrl;
    private String mTypeUrl;
    private int mMinVer;
    private static final String DATA_URL = "data_url";
    private static final String TYPE_URL = "type_url";
    private static final String MIN_VER = "param_min_ver";

    /**
     * Horizontal category strip; its entry 0 is the "none" item, so category pages are shifted by
     * one.
     */
    private SortAdapter mSortAdapter;
    private boolean mIsRandom = false;
    /**
     * Sort id and item index of the last concrete selection in the pager; getTransition uses them
     * to look up the TransitionInfo.
     */
    private String mCheckID;
    private int mCheckPosition;
    /**
     * Sort id of the category currently shown, which may differ from mCheckID while the user
     * browses other pages.
     */
    private String mCurrentID;
    private EditDataPageAdapter mPageAdapter;
    /**
     * Categories with the "none" entry at index 0, fed to the strip adapter.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();

    /**
     * The same categories without the "none" entry, so indices match pager pages: strip entry 3 is
     * page 2 here.
     */
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();
    private SortModelEx mTransitionModelEx;
    /**
     * Index of the pager page in use, kept in step with the pager by selectSortItem,
     * onPageSelected and restoreSelected.
     */
    private int mCurFragmentItem = 0;

    /**
     * 时长 默认1秒
     */
    private float mDuration = 1f;
    /**
     * 最小值 0.1秒
     */
    private final float MIN = 0.1f;
    /**
     * 最小值到最大时长的幅度
     */
    private float mDurationScope = 1.9f;

    /**
     * Two fixed decimals for the duration label, so 1 shows as 1.00 and 1.05 as 1.05.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");
    private Transition mTransition;
    /**
     * Set after the first applied change while visible, so only one save step is recorded per
     * showing; onHiddenChanged resets it when the fragment is shown again.
     */
    private boolean mIsChange = false;

    /**
     * Set in onCreateView and passed to EditDataPageAdapter; count is 5 on the tablet layout and 4
     * otherwise, and orientation is false in both cases.
     */
    private boolean isPad = false;
    private boolean orientation = true;
    private int count = 1;

    public TransitionFragment() {

    }

    /**
     * 选项选择
     *
     * 选择哪一项
     */
    private void selectSortItem(int position, String data) {
        // Strip taps arrive here with strip positions. Position 0 clears any page selection, turns
        // random mode off and applies a "none" transition at once. Any other position only moves
        // the pager to position - 1 and moves the checked mark from the old page to the new one;
        // nothing is applied until an item on that page is tapped.
        if (position == 0) {//选择无
            mSortAdapter.setSelectNone(true);
            if (mPageAdapter != null) {
                mPageAdapter.setPosition(mCurrentID, -1);
            }
            mIsRandom = false;
            mBtnRandom.setSelected(false);
            transitionNone();
            switchTransition(false);
        } else {
            mCurrentID = data;
            int item = position - 1;
            int oldItem = mCurFragmentItem;
            if (mViewPager.getCurrentItem() != item) {
                mViewPager.setCurrentItem(item, true);
            }
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(oldItem, item);
                mPageAdapter.scrollToPosition(item, 0);
            }
            mCurFragmentItem = item;
        }
    }

    /**
     * 随机
     */
    private void onRandomClick(View view) {
        // The flag makes the next switchTransition pick a random entry, and getRandomTransition
        // clears it again, so each click yields one pick. The page highlight is cleared first
        // because the random item may be on another page.
        mIsRandom = true;
        if (mPageAdapter != null) {
            mPageAdapter.setPosition(mCheckID, -1);
        }
        switchTransition(false);
    }

    /**
     * 应用全部
     */
    private void onApplyAllClick(View view) {
        switchTransition(true);
    }

    /**
     * Turns a catalogue entry into a Transition via TransitionManager; an entry flagged as an
     * error yields null and a format-error toast, so callers must handle null.
     */
    private Transition fixTransition(TransitionInfo info) {
        Transition transition = TransitionManager.getInstance().fixTransition(getContext(), info, info.getId());
        if (transition.isIsError()) {//判断是否转场是否异常
            transition = null;
            onToast(getString(R.string.error_format));
        }
        return transition;
    }

    /**
     * 确定
     */
    private void onSureClick(View view) {
        // Confirm takes the same path as back, because switchTransition has already handed the
        // chosen transition to the host.
        onBackPressed();
    }

    /**
     * Picks a random category, then a random item in it, moves the pager and both adapters there
     * and builds it with getTransition. Example: with 4 categories and Math.random() = 0.6, index
     * is 2; if that page holds 10 items and the next draw is 0.35, item 3 is used. Before the
     * pager adapter exists, it returns a "none" transition instead.
     */
    private Transition getRandomTransition() {
        Transition transition = null;
        mIsRandom = false;
        if (mISortApiList == null || mPageAdapter == null) {
            transition = new Transition(TransitionType.TRANSITION_NULL);
            transition.setTitle(getString(R.string.vemultitrack_none));
            TransitionTagInfo tag = new TransitionTagInfo();
            tag.setPath(transition.getTitle());
            transition.setTag(tag);
            return transition;
        }
        int index = (int) (Math.random() * mISortApiList.size());
        mCurrentID = mISortApiList.get(index).getId();
        mCheckID = mCurrentID;

        mCheckPosition = (int) (Math.random() * mPageAdapter.getNum(index));
        if (mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, true);
        }
        if (mPageAdapter != null) {
            mPageAdapter.setChecked(mCurFragmentItem, index);
            mPageAdapter.scrollToPosition(index, 0);
            mPageAdapter.setPosition(mCheckID, mCheckPosition);

        }
        mCurFragmentItem = index;
        mSortAdapter.setCurrent(mCurrentID);

        return getTransition();
    }

    /**
     * Resolves the item at (mCurFragmentItem, mCheckPosition). Entries that have a type, a local
     * file or the built-in flag are built at once. Others need a download: with no network a toast
     * is shown, otherwise the page adapter starts the download. Both cases return null, so the
     * caller keeps the current transition.
     */
    private Transition getTransition() {
        TransitionInfo info = (TransitionInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        Transition transition = null;
        if (info == null) {
            return transition;
        }
        if (null == info.getType()) {
            if (info.isExistFile(getContext()) || info.isBuiltIn()) {
                transition = fixTransition(info);
            } else {
                int net = CoreUtils.checkNetworkInfo(getContext());
                if (net == 0) {
                    onToast(R.string.please_check_network);
                } else {
                    mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
                }
            }
        } else {
            transition = fixTransition(info);
        }
        return transition;
    }

    /**
     * Uses the loading view and strip adapter, so it must run after initView and initRecycler. A
     * one-second "none" transition is the default when the host has not passed one through setMax.
     */
    private void init() {
        mPageName = getString(R.string.transition);
        if (mTransition == null) {
            mTransition = new Transition(TransitionType.TRANSITION_NULL);
            mTransition.setDuration(1f);
        }
        if (TextUtils.isEmpty(mTransition.getTitle())) {
            mTransition.setTitle(getString(R.string.vemultitrack_none));
        }
        // Shows the "none" entry before loading finishes; onSort clears the list first so the
        // entry is not added twice.
        mISortApis.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
        mSortAdapter.addAll(mISortApis, 1);

        mSortAdapter.setNone(true);
        // 默认选中无
        mSortAdapter.setSelectNone(true);
        // Without both addresses no model is created, so reloadLoading later returns false.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
            return;
        }
        mTransitionModelEx = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "transition", new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sortModels) {
                mISortApis.clear();
                mISortApiList.clear();
                mISortApis.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
                if (sortModels != null) {
                    mISortApis.addAll(sortModels);
                    mISortApiList.addAll(sortModels);
                }
                mSortAdapter.addAll(mISortApis, 0);
                mSortAdapter.setCurrent(mCheckID);
                // An empty category list is shown as a load error instead of an empty pager.
                if (mISortApiList.size() <= 0) {
                    onFailed(getString(R.string.data_null));
                } else {
                    initViewPage();
                }
            }

            @Override
            public void onFailed(String msg) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.loadError(msg);
            }
        });

        // Starts the asynchronous load; the result arrives in onSort or onFailed above.
        mTransitionModelEx.getApiSort(mMinVer);
    }

    /**
     * Taps on the strip reach selectSortItem with strip positions, which count the "none" entry.
     */
    private void initRecycler() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvSort.setLayoutManager(linearLayoutManager);
        mSortAdapter = new SortAdapter(Glide.with(this));
        mSortAdapter.setNone(true);
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, data) -> selectSortItem(position, data));
    }

    private void initView() {
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // A retry is only possible once init has created the model; returning false tells
                // the loading view that no reload started.
                if (mTransitionModelEx != null) {
                    mTransitionModelEx.getApiSort(mMinVer);
                    return true;
                } else {
                    return false;
                }
            }
        });
        mRvSort = (RecyclerView) $(R.id.sort_transition);
        mViewPager = (ViewPager2) $(R.id.viewpager);
        mBtnRandom = (ExtTextView) $(R.id.btn_random);
        mTvDuration = (TextView) $(R.id.tvTransitionDuration);

        mBtnRandom.setOnClickListener(v -> onRandomClick(v));
        $(R.id.btnApplyAll).setVisibility(View.VISIBLE);
        $(R.id.btnApplyAll).setOnClickListener(v -> onApplyAllClick(v));


        mSbDuration = (SeekBar) $(R.id.sbTransitionTime);
        mSbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress to seconds as mDurationScope * progress / max + MIN. With
                    // scope 1.9 and a max of 100, progress 50 gives 0.95 + 0.1 = 1.05 s. Only user
                    // drags update the value, so the setProgress calls elsewhere do not feed back.
                    double val = mDurationScope * (progress / (seekBar.getMax() + 0.0f)) + MIN;
                    mTvDuration.setText(getString(R.string.long_s, mDecimalFormat.format(val)));
                    mDuration = (float) val;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new duration is applied when the drag ends, not on every step.
                switchTransition(false);
            }
        });
        mTvDuration.setText(getString(R.string.long_s, mDecimalFormat.format(mDuration)));
        // Inverse of the mapping above, truncated to int: 1 s with scope 1.9 and max 100 gives 100
        // * 0.9 / 1.9 = 47.
        mSbDuration.setProgress((int) (mSbDuration.getMax() * (mDuration - MIN) / (mDurationScope)));
        mLlTime = (LinearLayout) $(R.id.ll_time);
    }

    /**
     * Runs after every successful category load, retries included, so an existing adapter is
     * recycled first. onData hides the loading view and restores the selection only for the page
     * in use; onItemClick records the tapped item and applies it.
     */
    private void initViewPage() {
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        if (mTransition != null) {
            Object tag = mTransition.getTag();
            if (tag instanceof TransitionTagInfo) {
                mCurrentID = ((TransitionTagInfo) tag).getSortId();
                mSortAdapter.setCurrent(mCurrentID);
                // Subtracting one for the "none" entry turns the strip index into the page index.
                mCurFragmentItem = mSortAdapter.getChecked() - 1;
            }
        }
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }
        mPageAdapter = new EditDataPageAdapter(this, mISortApiList, mDataUrl, "transition", orientation, count, new DataSelectionFragment.OnSelectionListener() {

            @Override
            public void onData(int position, ArrayList data) {
                if (position == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mISortApiList.get(position).getId();
                    restoreSelected();
                }
            }

            @Override
            public void onItemClick(int position, Object data, ISortApi sort) {
                mPageAdapter.setPosition(sort.getId(), position);
                mCurrentID = sort.getId();
                mCheckID = mCurrentID;
                mCheckPosition = position;
                onSelectedImp();
            }
        });
        mCurFragmentItem = 0;
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                mCurrentID = mISortApiList.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                // Page p sits at strip index p + 1. Later pages scroll to their own chip, while
                // pages 0 and 1 scroll to index 0 and 1, the chip before them.
                if (position <= 1) {
                    mRvSort.scrollToPosition(position);
                } else {
                    mRvSort.scrollToPosition(position + 1);
                }
            }
        });
    }


    /**
     * onAttach reads these arguments back.
     */
    public static TransitionFragment newInstance(String dataUrl, String typeUrl, int minVer) {
        TransitionFragment fragment = new TransitionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_URL, dataUrl);
        bundle.putString(TYPE_URL, typeUrl);
        bundle.putInt(MIN_VER, minVer);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ignores item taps while isRunning is false. Otherwise it applies the tapped item only when
     * getTransition returns one, so a pending download or a format error leaves the previous
     * transition in place.
     */
    private void onSelectedImp() {
        if (!isRunning) {
            return;
        }
        mSortAdapter.setCurrent(mCurrentID);
        Transition transition = getTransition();
        if (transition != null) {
            mTransition = transition;
            switchTransition(false);
        }
    }

    /**
     * 恢复上次选中状态
     */
    private void restoreSelected() {
        // Highlights the transition from the host: its tag holds a sort id and resource id, which
        // restore the strip entry, the page (strip index minus one) and the item. Without such a
        // tag, the strip's last check is set to 1 and the page highlight cleared. Before the pager
        // exists, it only updates the duration row.
        showTime();
        if (mRvSort == null || mPageAdapter == null) {
            return;
        }
        if (mTransition != null) {
            Object tag = mTransition.getTag();
            if (tag instanceof TransitionTagInfo) {
                TransitionTagInfo info = ((TransitionTagInfo) tag);
                mCurrentID = info.getSortId();
                mCheckID = mCurrentID;
                mSortAdapter.setCurrent(mCurrentID);
                mCurFragmentItem = mSortAdapter.getChecked() - 1;
                mViewPager.setCurrentItem(mCurFragmentItem, true);
                mPageAdapter.setChecked(mCurFragmentItem, mCurFragmentItem);
                mPageAdapter.setPosition(mCurFragmentItem, info.getResourceId());
                return;
            }
        }
        mSortAdapter.setLastCheck(1);
        mPageAdapter.setPosition(mCheckID, -1);
    }

    /**
     * Hides the duration row for "none"; INVISIBLE keeps its space, so the layout does not shift.
     */
    private void showTime() {
        if (mLlTime == null) {
            return;
        }

        if (mTransition == null || mTransition.getType() == TransitionType.TRANSITION_NULL) {
            mLlTime.setVisibility(View.INVISIBLE);
            mSortAdapter.setSelectNone(true);
        } else {
            mLlTime.setVisibility(View.VISIBLE);
            mSortAdapter.setSelectNone(false);
        }
    }

    /**
     * Builds the list for the host: one entry, or with all set, the same Transition object
     * repeated once per scene from getSceneNum. Random mode replaces mTransition with a random
     * pick and stops if that pick is null; otherwise a null mTransition becomes "none". Each entry
     * gets mDuration, and the first change while visible also records a save step before
     * onTransition.
     */
    private void switchTransition(boolean all) {
        ArrayList<Transition> list = new ArrayList<>();
        if (mIsRandom) {
            Transition randomTransition = getRandomTransition();
            if (randomTransition == null) {
                return;
            }
            mTransition = randomTransition;
            if (all) {//全部
                for (int i = 0; i < mListener.getSceneNum(); i++) {
                    list.add(mTransition);
                }
            } else {
                list.add(mTransition);
            }
        } else {//选择转场
            if (mTransition == null) {
                transitionNone();
            }
            if (all) {//全部
                for (int i = 0; i < mListener.getSceneNum(); i++) {
                    list.add(mTransition);
                }
            } else {
                list.add(mTransition);
            }
        }
        if (list.size() <= 0) {
            return;
        }
        for (Transition transition : list) {
            if (transition != null) {
                // Entries for all scenes share one object, so this sets the same duration again on
                // each pass.
                transition.setDuration(mDuration);
            }
        }
        if (!mIsChange) {
            mIsChange = true;
            //添加保存步骤
            mListener.getParamHandler().onSaveMediaStep(getString(R.string.transition));
        }
        showTime();
        mListener.onTransition(list);
    }

    /**
     * A "none" transition whose tag path is its title; showTime hides the duration row for this
     * type.
     */
    private void transitionNone() {
        Transition transition = new Transition(TransitionType.TRANSITION_NULL);
        transition.setTitle(getString(R.string.vemultitrack_none));
        TransitionTagInfo tag = new TransitionTagInfo();
        tag.setPath(transition.getTitle());
        transition.setTag(tag);
        mTransition = transition;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
        // Arguments are read before onCreateView runs, so init already sees the addresses.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataUrl = bundle.getString(DATA_URL);
            mTypeUrl = bundle.getString(TYPE_URL);
            mMinVer = bundle.getInt(MIN_VER);
        }
    }


    /**
     * Drops the selection and tells the host to close with false; the -1 goes back to the caller.
     */
    @Override
    public int onBackPressed() {
        mTransition = null;
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Tablets and phones get different layouts and page column counts.
        this.isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            orientation = false;
            count = 5;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_transition, container, false);
        } else {
            orientation = false;
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_transition, container, false);
        }
        ((TextView) $(R.id.tvTitle)).setText(getText(R.string.transition));
        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));

        // init needs the loading view from initView and the strip adapter from initRecycler, so
        // this order must stay.
        initView();
        initRecycler();
        init();

        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTransitionModelEx != null) {
            // Releases the loading model created in init; it is null when the addresses were
            // missing.
            mTransitionModelEx.recycle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the flag on each showing lets the next change record a new save step.
        if (!hidden) {
            mIsChange = false;
        }
    }

    /**
     * Called by the host with the longest allowed duration and the scene's transition. The range
     * becomes MIN to max, so max 3 gives scope 2.9. Views may not exist yet, hence the null
     * checks.
     */
    public void setMax(float max, Transition transition) {
        mDurationScope = max - MIN;
        mTransition = transition;
        if (mTransition != null) {
            mDuration = mTransition.getDuration();
        }
        // The duration comes from the transition, or stays at its previous value when none is
        // given, and is capped at max, so 3.5 with max 3 becomes 3.
        mDuration = Math.min(mDuration, max);
        if (mTvDuration != null) {
            mTvDuration.setText(getString(R.string.long_s, mDecimalFormat.format(mDuration)));
        }
        if (mSbDuration != null) {
            mSbDuration.setProgress((int) (mSbDuration.getMax() * (mDuration - MIN) / (mDurationScope)));
        }
        restoreSelected();
    }
}
