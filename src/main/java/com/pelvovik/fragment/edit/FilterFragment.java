/*
 * Runs a filter picker for video editing. A horizontal category strip (SortAdapter) stays in step
 * with a ViewPager2 that holds one resource page per category (EditDataPageAdapter), alongside a
 * strength slider and a strip toggle. SortModelEx loads the categories from the type and data URLs
 * passed to newInstance, and on success initPager builds the pages and restores the stored
 * selection. A pick flows through switchFilter, applyFilter and initFilterUI, and the resulting
 * VisualFilterConfig is stored by edit mode: on the current scene's IMediaParamImp (mode 1), on
 * the picture-in-picture media's IMediaParamImp (mode 5), or on a FilterInfo registered with the
 * param handler (mode 7). On phones the strip starts with a "none" item, so strip position equals
 * page index plus one.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.OnMultiClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WebFilterInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频编辑 滤镜UI
 */
public class FilterFragment extends BaseFragment {

    /**
     * Category strip; on phones position 0 is the "none" item, on pads position 0 is the first
     * loaded category.
     */
    private RecyclerView mRvSortFilter;
    private ViewPager2 mViewPager;

    /**
     * Strength slider; progress divided by max is written as the config's default value, so with a
     * max of 100 a progress of 50 gives 0.5.
     */
    private ExtSeekBar2 mStrengthBar;

    private TextView mBtnApplyAll;
    /**
     * Toggles the strip flag of a Pixelate config; initFilterUI shows it only when it builds a
     * Pixelate.
     */
    private TextView mBtnStrip;

    /**
     * Host activity, set by casting the Context in onAttach; it supplies scenes, playhead,
     * duration, undo steps and change notices.
     */
    private VideoHandlerListener mListener;
    private SortAdapter mSortAdapter;
    private CustomLoadingView mLoadingView;

    private EditDataPageAdapter mPageAdapter;

    /**
     * Bundle keys written by newInstance and read back in onAttach.
     */
    private static final String TYPE_URL = "type_url";
    private static final String DATA_URL = "data_url";
    private static final String MIN_VER = "param_min_ver";
    private static final String FILTERANDTONING = "filter_toning";

    /**
     * Id of the "none" strip item, also stored as type id and lookup id to mean no filter.
     */
    private static final String NONE_ID = "0";
    private TextView tv_adjust, tv_filter;

    /**
     * Effect-layer filter edited in mode 7; while null, the first apply creates and registers a
     * new one in the private setFilterInfo.
     */
    private FilterInfo mFilterInfo;
    /**
     * Filter saved when the contrast button is pressed so it can be reapplied on release.
     */
    private WebFilterInfo mDiffFilterInfo;
    private String mDataUrl, mTypeUrl;
    private int mMinVer;
    /**
     * Read from arguments in onAttach; nothing in the shown code reads it afterwards.
     */
    private boolean mIsFilterAndToning = false;

    /**
     * Category loader; it stays null when a URL is missing, reload uses it, and onDestroy recycles
     * it.
     */
    private SortModelEx mFilterModel;

    /**
     * Items shown in the strip, led by the "none" item on phones.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();

    /**
     * Loaded categories only, one per pager page, so a page index is also an index into this list.
     */
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();

    /**
     * Index of the current pager page.
     */
    private int mCurFragmentItem = 0;
    /**
     * 选中的滤镜类ID
     */
    private String mCheckID;
    /**
     * 当前的滤镜类ID
     */
    private String mCurrentID;
    /**
     * 选中的滤镜列表下标ID
     */
    private int mCheckPosition = -1;
    /**
     * Set once an undo step has been saved; refreshOnShow clears it, so each showing saves at most
     * one step from slider, switch or apply-all.
     */
    private boolean mIsChange = false;
    /**
     * True when mode 7 opened with no existing FilterInfo; onBackPressed then deletes a filter
     * left at "none". isRevise makes updateFilter run only on the first change to an existing
     * filter.
     */
    private boolean mIsAdd = true;
    private boolean isRevise = false;//表示是否有修改
    private Scene mScene;
    /**
     * Params held in the VideoOb tag of the scene's first media or of the PIP media. Writes
     * through this reference change the stored params the tag holds.
     */
    private IMediaParamImp mMediaParamImp;
    private MediaObject mPIPObject;

    /**
     * Receives the adjust-button tap together with the current FilterInfo.
     */
    private OnClickFASwitch mOnClickFASwitch;

    /**
     * Callback for switching between the filter and adjust panels.
     */
    public interface OnClickFASwitch {
        void onFilter(FilterInfo filterInfo);

        void onAdjust(FilterInfo filterInfo);
    }

    /**
     * @param typeUrl  滤镜的分类
     * @param dataUrl  分类下的资源列表
     * @param minVer   最小版本
     * @param isFilter 滤镜和调色标记
     */
    public static FilterFragment newInstance(final String typeUrl,
                                             final String dataUrl, final int minVer, boolean isFilter) {
        // The arguments are not read here; onAttach copies them into fields.
        FilterFragment fragment = new FilterFragment();

        Bundle bundle = new Bundle();
        bundle.putString(TYPE_URL, typeUrl);
        bundle.putString(DATA_URL, dataUrl);
        bundle.putInt(MIN_VER, minVer);
        bundle.putBoolean(FILTERANDTONING, isFilter);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement VideoHandlerListener fails here with ClassCastException.
        mListener = (VideoHandlerListener) context;
        // With no arguments the URL fields stay null, and init then shows the url_null error.
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
            mMinVer = getArguments().getInt(MIN_VER);
            mIsFilterAndToning = getArguments().getBoolean(FILTERANDTONING);
        }
    }

    @Override
    public int onBackPressed() {
        // In mode 7 a newly added filter still at "none" is deleted and its undo step dropped.
        // Otherwise phones ask the host to select the edited filter.
        if (mListener != null) {
            mListener.onSure(false);
            if (mListener.getParamHandler().getEditMode() == 7) {
                if (mFilterInfo != null) {
                    if (mIsAdd && "0".equals(mFilterInfo.getLookupID())) {
                        mListener.getParamHandler().deleteFilterInfo(mFilterInfo);
                        mListener.getParamHandler().onDeleteStep();
                    } else {
                        if (!isPad) {
                            mListener.onSelectData(mFilterInfo.getId());
                        }
                    }
                }
            }
        }

        // Per-session state is cleared so the next showing starts fresh; -1 is returned to the
        // caller.
        mScene = null;
        mFilterInfo = null;
        mDiffFilterInfo = null;
        mPIPObject = null;
        mCheckPosition = -1;
        mMediaParamImp = null;
        isRevise = false;

        return -1;
    }

    private boolean isPad = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // isPad must be set before initView and init, because both branch on it.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_pad_edit_filter, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_filter, container, false);
        }
        // initView must run first: init uses mRvSortFilter, mLoadingView and mBtnApplyAll, which
        // are found there.
        initView();
        init();
        if (!isPad) {
            // Only phones wire the adjust button.
            initFABtn();
        }
        return mRoot;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mFilterModel is null when a URL was missing and no model was created.
        if (mFilterModel != null)
            mFilterModel.recycle();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posted to the pager's queue so restoreSelect runs on a later loop pass, not inside the
        // visibility change.
        if (!hidden && mPageAdapter != null) {
            mViewPager.post(this::refreshOnShow);
        }
    }


    /**
     * Stores the filter without moving the strength bar, unlike setFilterInfo.
     */
    public void setFilterAndToninginfo(FilterInfo filterAndToninginfo) {
        mFilterInfo = filterAndToninginfo;
    }

    public void setOnClickFASwitch(OnClickFASwitch switchFA) {
        mOnClickFASwitch = switchFA;
    }

    /**
     * 选择画中画
     */
    public void setPipObject(MediaObject pipObject) {
        // initPip points mMediaParamImp at the PIP media's params; the bar then shows their saved
        // strength, or 50 when there is no config.
        mPIPObject = pipObject;
        initPip();
        if (mStrengthBar != null && mMediaParamImp != null && mMediaParamImp.getLookupConfig() != null) {
            mStrengthBar.setProgress((int) (mMediaParamImp.getLookupConfig().getDefaultValue() * mStrengthBar.getMax()));
        } else if (mStrengthBar != null) {
            mStrengthBar.setProgress(50);
        }
    }

    @Override
    public void switchScene() {
        // Reloads params for the newly current scene and moves pager and strip to its stored
        // category, or to "none" when its type id is "0" or empty.
        super.switchScene();
        mScene = null;
        if (mListener != null) {
            initScene();
            if (mPageAdapter != null && mMediaParamImp != null && mViewPager != null && mSortAdapter != null) {
                if (!NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                    // setPosition returns the page index for the stored type id and marks the
                    // stored item index.
                    int position = mPageAdapter.setPosition(mMediaParamImp.getTypeId(), mMediaParamImp.getFilterIndex());
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position, true);
                    }
                    mSortAdapter.setSelectNone(false);
                    mPageAdapter.setChecked(mCurFragmentItem, position);
                    mStrengthBar.setVisibility(View.VISIBLE);
                    mStrengthBar.setEnabled(true);
                } else {
                    selectNone();
                }
            }
        }
    }

    /**
     * Public setter; a non-null filter puts its saved strength on the bar, and null resets the bar
     * to 50.
     */
    public void setFilterInfo(FilterInfo filterInfo) {
        mFilterInfo = filterInfo;
        if (filterInfo != null) {
            VisualFilterConfig config = filterInfo.getLookupConfig();
            if (mStrengthBar != null && config != null) {
                mStrengthBar.setProgress((int) (config.getDefaultValue() * mStrengthBar.getMax()));
            }
        } else if (mStrengthBar != null) {
            mStrengthBar.setProgress(50);
        }
    }

    private void init() {
        // WrapContentLinearLayoutManager set horizontal, for the category strip.
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSortFilter.setLayoutManager(linearLayoutManager);
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSortFilter.setAdapter(mSortAdapter);

        mISortApis.clear();
        mISortApiList.clear();
        if (!isPad) {
            // Drawable ids are passed as strings for the none item's two states.
            mISortApis.add(0, new ISortApi(NONE_ID, Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
            mSortAdapter.addAll(mISortApis, 1);
            mSortAdapter.setNone(true);
        } else {
            mSortAdapter.addAll(mISortApis,0);
            mSortAdapter.setNone(false);
        }

        // Strip taps are routed to onSortClick, which syncs the pager.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (pos, id) -> onSortClick(pos, id));


        // With a missing URL no model is created, so reloadLoading later returns false.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            // The callback rebuilds both lists from the result. An empty or null result goes to
            // onFailed with data_null, so initPager runs only when at least one category exists.
            mFilterModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "filter2", new SortModel.SortCallBack() {
                @Override
                public void onSort(ArrayList<ISortApi> result) {
                    mISortApis.clear();
                    mISortApiList.clear();

                    if (result != null && result.size() > 0) {
                        if (!isPad) {
                            mISortApis.add(0, new ISortApi(NONE_ID, Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
                        }
                        mISortApis.addAll(result);
                        // Restores the previously checked category in the strip.
                        mSortAdapter.setCurrent(mCheckID);
                        mISortApiList.addAll(result);
                    }

                    if (!isPad) {
                        mSortAdapter.addAll(mISortApis, 1);
                    } else {
                        mSortAdapter.addAll(mISortApis,0);
                    }
                    if (mISortApiList.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }

                }

                @Override
                public void onFailed(String msg) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(msg);
                }
            });

            // Starts the category request, filtered by the minimum version from the arguments.
            mFilterModel.getApiSort(mMinVer);
        }

        // Apply-all is shown only in mode 1; refreshOnShow repeats this check on each showing.
        if (mListener.getParamHandler().getEditMode() == 1) {
            mBtnApplyAll.setVisibility(View.VISIBLE);
        } else {
            mBtnApplyAll.setVisibility(View.GONE);
        }
    }

    private void initFABtn() {
        tv_adjust = $(R.id.tv_adjust);
        tv_filter = $(R.id.tv_filter);

        // Only the adjust label gets a click handler; tv_filter is looked up but not wired.
        tv_adjust.setOnClickListener(this::onAdjustClick);
    }


    private void initView() {
        // The confirm button behaves exactly like back.
        $(R.id.btnSure).setOnClickListener(this::onConfirmClick);

        TextView titleView = $(R.id.tvTitle);
        titleView.setVisibility(View.GONE);

        mRvSortFilter = $(R.id.filter_sort);

        mViewPager = $(R.id.viewpager);

        mLoadingView = $(R.id.loading);

        mBtnStrip = $(R.id.btnStrip);
        // Flips the Pixelate strip flag and reapplies it: in mode 1 to the current scene's first
        // media plus background blur, in mode 5 to the PIP media. When mMediaParamImp is null, the
        // flip goes to mFilterInfo's config and the effect is re-rendered. mMediaParamImp is
        // checked first, so it wins when both exist.
        mBtnStrip.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mMediaParamImp != null) {
                    VisualFilterConfig config = mMediaParamImp.getLookupConfig();
                    if (config instanceof VisualFilterConfig.Pixelate) {
                        VisualFilterConfig.Pixelate stripPixelate = (VisualFilterConfig.Pixelate) config;
                        stripPixelate.setStrip(!stripPixelate.isStrip());
                        mBtnStrip.setSelected(stripPixelate.isStrip());
                        if (mListener.getParamHandler().getEditMode() == 1) {
                            changeFilter(mScene.getAllMedia().get(0));
                            //背景
                            Utils.backgroundBlur(mScene);
                        } else if (mListener.getParamHandler().getEditMode() == 5) {
                            changeFilter(mPIPObject);
                        }
                    }
                } else if (mFilterInfo != null) {
                    VisualFilterConfig config = mFilterInfo.getLookupConfig();
                    if (config instanceof VisualFilterConfig.Pixelate) {
                        VisualFilterConfig.Pixelate stripPixelate = (VisualFilterConfig.Pixelate) config;
                        stripPixelate.setStrip(!stripPixelate.isStrip());
                        mBtnStrip.setSelected(stripPixelate.isStrip());
                        mListener.onChangeEffectFilter();
                    }
                }
            }
        });

        mStrengthBar = $(R.id.sb_bar);

        // Each mode writes the slider value into a different config holder and re-renders it.
        mStrengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener.getParamHandler().getEditMode() == 1) {
                    //时间线上
                    if (mScene == null) {
                        // The scene is loaded lazily so mMediaParamImp points at its params before
                        // being written.
                        initScene();
                    }

                    if (mMediaParamImp.getLookupConfig() != null) {
                        mMediaParamImp.getLookupConfig().setDefaultValue(progress * 1.0f / seekBar.getMax());
                    }
                    changeFilter(mScene.getAllMedia().get(0));

                    //背景
                    Utils.backgroundBlur(mScene);
                } else if (mListener.getParamHandler().getEditMode() == 7) {
                    //特效上
                    if (mFilterInfo != null) {
                        VisualFilterConfig config = mFilterInfo.getLookupConfig();
                        float value = config.getDefaultValue();
                        // Mode 7 re-renders only on moves of more than 0.1. From a stored 0.50, a
                        // value of 0.55 is skipped and 0.65 applies; onStopTrackingTouch then
                        // writes the final value unconditionally.
                        if (Math.abs(value - progress * 1.0f / seekBar.getMax()) > 0.1) {
                            config.setDefaultValue(progress * 1.0f / seekBar.getMax());
                            mListener.onChangeEffectFilter();
                        }
                    }
                } else if (mListener.getParamHandler().getEditMode() == 5) {
                    //画中画上
                    if (mPIPObject == null) {
                        return;
                    }
                    if (mMediaParamImp.getLookupConfig() != null) {
                        mMediaParamImp.getLookupConfig().setDefaultValue(progress * 1.0f / seekBar.getMax());
                    }
                    changeFilter(mPIPObject);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The first drag of a showing saves one undo step, tagged with the current mode.
                if (!mIsChange) {
                    mIsChange = true;
                    if (mListener.getParamHandler().getEditMode() == 1)
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 1);
                    else if (mListener.getParamHandler().getEditMode() == 5) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 5);
                    } else if (mListener.getParamHandler().getEditMode() == 7 && mFilterInfo != null) {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 7);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener.getParamHandler().getEditMode() == 7) {
                    if (mFilterInfo != null) {
                        VisualFilterConfig config = mFilterInfo.getLookupConfig();
                        config.setDefaultValue(seekBar.getProgress() * 1.0f / seekBar.getMax());
                        mListener.onChangeEffectFilter();
                    }
                }

            }
        });


        // Sets the initial strength from whichever holder exists, preferring mFilterInfo.
        if (mFilterInfo != null) {
            if (mFilterInfo.getLookupConfig() != null)
                mStrengthBar.setProgress((int) (mFilterInfo.getLookupConfig().getDefaultValue() * mStrengthBar.getMax()));
        } else if (mMediaParamImp != null) {
            if (mMediaParamImp.getLookupConfig() != null) {
                mStrengthBar.setProgress((int) (mMediaParamImp.getLookupConfig().getDefaultValue() * mStrengthBar.getMax()));
            }
        }

        // Cancel acts as back; reload re-requests categories only if the model exists.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mFilterModel != null) {
                    mFilterModel.getApiSort(mMinVer);
                    return true;
                }

                return false;
            }
        });

        mBtnApplyAll = $(R.id.btnApplyAll);
        // Shown here, but init hides it outside mode 1.
        mBtnApplyAll.setVisibility(View.VISIBLE);
        mBtnApplyAll.setOnClickListener(this::applyFilterToAll);

        // The reset and contrast buttons are wired only in the pad layout.
        if (isPad) {
            $(R.id.btnRest).setOnClickListener(this::resetFilter);
            $(R.id.btnContrast).setOnTouchListener(this::onContrastTouch);
        }

    }

    /**
     * 清空当前项，回到“无”效果
     */
    public void addItem() {
        // Pad only: it drops the current effect filter, reports a change, and returns the UI to
        // "none". The next apply then creates a fresh FilterInfo.
        if (isPad) {
            if (mFilterInfo != null) {
                mListener.getParamHandler().onChange(true);
                mFilterInfo = null;

            }
            selectNone();
        }
    }

    /**
     * 调节
     */
    private void onAdjustClick(View v) {
        // Hands the current filter to the adjust panel, then forgets it so a later apply here
        // creates a new one.
        if (mOnClickFASwitch != null) {
            mOnClickFASwitch.onAdjust(mFilterInfo);
        }
        mFilterInfo=null;
    }

    /**
     * 确认
     */
    private void onConfirmClick(View v) {
        // Confirm shares onBackPressed's cleanup.
        onBackPressed();
    }

    /**
     * 将当前效果应用于所有视频
     */
    private void applyFilterToAll(View v) {
        // Saves a mode-1 undo step if none was saved in this showing.
        if (!mIsChange) {
            mIsChange = true;
            if (mListener.getParamHandler().getEditMode() == 1) {
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 1);
            }
        }
        List<Scene> scenes = mListener.getSceneList();

        // Each other scene's first media gets a new VideoOb holding a copy of the current params,
        // so later edits here do not reach them. The current scene is skipped by equals.
        for (Scene item : scenes) {
            if (item.equals(mScene)) {
                continue;
            }
            MediaObject mediaObject = item.getAllMedia().get(0);

            VideoOb videoOb = new VideoOb(mediaObject);
            videoOb.setMediaParamImp(mMediaParamImp.copy());
            mediaObject.setTag(videoOb);

            changeFilter(mediaObject);

        }

        onToast(getString(R.string.set_to_all));

    }

    /**
     * Clears the page check, sets the bar to half its max, and deletes any effect filter. Mode 7
     * only rebuilds the UI and re-renders; other modes store "none" through switchFilter(null).
     */
    private void resetFilter(View v) {
        if (mPageAdapter != null)
            mPageAdapter.setPosition(mCurrentID, -1);
        mStrengthBar.setProgress(mStrengthBar.getMax() / 2);
        if (mFilterInfo != null) {
            mListener.getParamHandler().deleteFilterInfo(mFilterInfo);
            mFilterInfo = null;
        }
        mCheckPosition = -1;
        if (mPageAdapter != null)
            mPageAdapter.setChecked(mCurFragmentItem, mCheckPosition);

        if (mListener.getParamHandler().getEditMode() == 7) {
            initFilterUI(null);
            mListener.onChangeEffectFilter();
        } else {
            switchFilter(null);
        }
        mListener.getParamHandler().onChange(true);
    }

    /**
     * While pressed, the checked filter is remembered and "none" is applied so the unfiltered
     * image shows; on release the remembered filter is reapplied.
     */
    private boolean onContrastTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mCheckPosition >= 0)
                    mDiffFilterInfo = (WebFilterInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
                else
                    mDiffFilterInfo = null;

                if (mDiffFilterInfo != null)
                    applyFilter(null);
                else
                    onToast(R.string.toning_diff_msg);
                // Returning true on the press keeps the later events of the gesture coming to this
                // listener.
                return true;

            case MotionEvent.ACTION_UP:
                if (mDiffFilterInfo != null)
                    applyFilter(mDiffFilterInfo);
                return false;
            default:
                return true;
        }
    }

    /**
     * 效果的选择
     */
    private void onSortClick(int position, String currentID) {

        // position为 0，说明点击是的无效果。
        if (position == 0 && !isPad) {
            // The page keeps no checked item when "none" is picked.
            if (mPageAdapter != null)
                mPageAdapter.setPosition(mCurrentID, -1);
            //NONE 效果
            switchFilter(null);
        } else {
            mCurrentID = currentID;
            // Converts a strip position to a page index on phones, so strip 3 becomes page 2.
            if (!isPad)
                position = position - 1;
            int oldItem = mCurFragmentItem;
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, true);
            }
            if (mPageAdapter != null) {
                // The check is moved from the old page before mCurFragmentItem is updated.
                mPageAdapter.setChecked(oldItem, position);
                mPageAdapter.scrollToPosition(position, 0);
            }

            mCurFragmentItem = position;
        }
    }

    private void initPager() {
        // The callback can arrive after the fragment has detached; nothing is built then.
        if (getActivity() == null)
            return;
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }

        mCurFragmentItem = 0;

        if (mListener.getParamHandler().getEditMode() == 7) {
            if (mFilterInfo != null && !NONE_ID.equals(mFilterInfo.getLookupID())) {
                mSortAdapter.setCurrent(mFilterInfo.getCategory());
                // getChecked is a strip position, so 1 is subtracted for the leading "none" item;
                // the result is clamped to 0 below.
                mCurFragmentItem = mSortAdapter.getChecked() - 1;
            }
        } else if (mListener.getParamHandler().getEditMode() == 1) {
            //获取当前场景的参数
            initScene();

            if (!NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                mSortAdapter.setCurrent(mMediaParamImp.getTypeId());
                mCurFragmentItem = mSortAdapter.getChecked() - 1;
            }
        } else if (mListener.getParamHandler().getEditMode() == 5) {
            if (mMediaParamImp != null && !NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                mSortAdapter.setCurrent(mMediaParamImp.getTypeId());
                mCurFragmentItem = mSortAdapter.getChecked() - 1;
            }
        }

        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }

        // Pads pass two extra arguments (false, 5); both branches use the same selection
        // callbacks.
        if (isPad) {
            mPageAdapter = new EditDataPageAdapter(this, mISortApiList, mDataUrl, "filter2", false, 5,
                    new DataSelectionFragment.OnSelectionListener() {
                        @Override
                        public void onData(int pos, ArrayList datas) {
                            // Only the current page's data hides the loading view and restores the
                            // selection, so loads of other pages leave the selection alone.
                            if (pos == mCurFragmentItem) {
                                mLoadingView.setVisibility(View.GONE);
                                mCurrentID = mISortApiList.get(pos).getId();
                                restoreSelect();
                            }
                        }

                        @Override
                        public void onItemClick(int position, Object obj, ISortApi item) {
                            // Ignores taps when the host refuses an addition at the playhead.
                            if (!mListener.isCanAdd(mListener.getCurrentPosition()))
                                return;
                            mPageAdapter.setPosition(item.getId(), position);
                            mCurrentID = item.getId();
                            mCheckID = mCurrentID;
                            mCheckPosition = position;
                            // Stores the tapped category and item index before applying, because
                            // onSelectedImp reads them.
                            onSelectedImp();
                        }
                    });
        } else {
            mPageAdapter = new EditDataPageAdapter(this, mISortApiList, mDataUrl, "filter2",
                    new DataSelectionFragment.OnSelectionListener() {
                @Override
                public void onData(int pos, ArrayList datas) {
                    if (pos == mCurFragmentItem) {
                        mLoadingView.setVisibility(View.GONE);
                        mCurrentID = mISortApiList.get(pos).getId();
                        restoreSelect();
                    }
                }

                @Override
                public void onItemClick(int position, Object obj, ISortApi item) {
                    if (!mListener.isCanAdd(mListener.getCurrentPosition()))
                        return;
                    mPageAdapter.setPosition(item.getId(), position);
                    mCurrentID = item.getId();
                    mCheckID = mCurrentID;
                    mCheckPosition = position;
                    onSelectedImp();
                }
            });
        }
        mViewPager.setAdapter(mPageAdapter);

        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // The offscreen limit equals the page count, so every category page is kept rather than
        // recycled.
        mViewPager.setOffscreenPageLimit(mISortApiList.size());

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
                // Keeps the strip in step with swipes through the pager.
                mCurFragmentItem = position;
                mCurrentID = mISortApiList.get(mCurFragmentItem).getId();

                mSortAdapter.setCurrent(mCurrentID);
                // Strip scrolling: pages 0 and 1 scroll to the same index, while page 3 scrolls
                // the strip to 4.
                if (position <= 1) {
                    mRvSortFilter.scrollToPosition(position);
                } else {
                    mRvSortFilter.scrollToPosition(position + 1);
                }

                // Resets the neighbouring pages: the previous one to its end and the next one to
                // its start.
                mPageAdapter.scrollToPositionLast(position - 1);
                mPageAdapter.scrollToPositionBegin(position + 1);

            }
        });
    }

    private void refreshOnShow() {
        // A new showing may save its own undo step.
        mIsChange = false;
        restoreSelect();

        if (mBtnApplyAll != null) {
            if (mListener.getParamHandler().getEditMode() == 1) {
                mBtnApplyAll.setVisibility(View.VISIBLE);
            } else {
                mBtnApplyAll.setVisibility(View.GONE);
            }
        }
    }

    private void onSelectedImp() {
        mSortAdapter.setCurrent(mCurrentID);

        // Looks up the item at mCheckPosition on the current page.
        final WebFilterInfo filterInfo = (WebFilterInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        if (filterInfo != null) {
            // Returns without action when isRunning is false.
            if (!isRunning)
                return;
            // A resource with no local file but a URL is downloaded first, or a toast asks for a
            // network when none is available. Otherwise the filter applies at once.
            if (!FileUtils.isExist(filterInfo.getLocalPath()) && !TextUtils.isEmpty(filterInfo.getUrl())) {
                if (CoreUtils.checkNetworkInfo(mContext) == 0) {
                    onToast(getString(R.string.please_open_wifi));
                } else {
                    mPageAdapter.onDown(mCurFragmentItem, mCheckPosition);
                }
            } else {
                switchFilter(filterInfo);
            }
        }
    }

    private void restoreSelect() {
        // The strip button starts hidden; initFilterUI shows it again when it builds a Pixelate.
        if (mBtnStrip != null)
            mBtnStrip.setVisibility(View.GONE);
        if (mListener.getParamHandler().getEditMode() == 7) {
            if (mFilterInfo != null) {
                mIsAdd = false;
                if (NONE_ID.equals(mFilterInfo.getLookupID())) {
                    selectNone();
                } else {
                    // Selects the filter's category in the strip, then derives the page index from
                    // the strip position: minus 1 on phones, as is on pads, clamped to 0.
                    mSortAdapter.setCurrent(mFilterInfo.getCategory());
                    mSortAdapter.setSelectNone(false);
                    if (mSortAdapter.getChecked() >= 0) {
                        mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                        if (!isPad)
                            mCurFragmentItem = mSortAdapter.getChecked() - 1;
                        else
                            mCurFragmentItem = mSortAdapter.getChecked();

                        if (mCurFragmentItem < 0) {
                            mCurFragmentItem = 0;
                        }
                        mRvSortFilter.scrollToPosition(mCurFragmentItem);
                    }

                    mViewPager.setCurrentItem(mCurFragmentItem, false);

                    // Marks the filter's resource on its page and reads back its item index into
                    // mCheckPosition.
                    mPageAdapter.setPosition(mCurFragmentItem, mFilterInfo.getResourceId());
                    mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mFilterInfo.getResourceId());
                    mStrengthBar.setVisibility(View.VISIBLE);
                    mStrengthBar.setEnabled(true);
                    if (mFilterInfo.getLookupConfig() instanceof VisualFilterConfig.Pixelate && mBtnStrip != null) {
                        mBtnStrip.setVisibility(View.GONE);
                    }

                }
            } else {
                mIsAdd = true;
                selectNone();
            }

        } else if (mListener.getParamHandler().getEditMode() == 1) {
            // Timeline mode uses the current scene's stored params; an empty or "0" type id
            // restores "none".
            if (mScene == null) {
                initScene();
            }

            if (!NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                mStrengthBar.setVisibility(View.VISIBLE);
                mStrengthBar.setEnabled(true);
                mSortAdapter.setCurrent(mMediaParamImp.getTypeId());
                mSortAdapter.setSelectNone(false);
                if (mSortAdapter.getChecked() >= 0) {
                    mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                    if (isPad) {
                        mCurFragmentItem = mSortAdapter.getChecked();
                    } else {
                        mCurFragmentItem = mSortAdapter.getChecked() - 1;
                    }
                    if (mCurFragmentItem < 0) {
                        mCurFragmentItem = 0;
                    }
                }

                mViewPager.setCurrentItem(mCurFragmentItem, false);

                mPageAdapter.setPosition(mCurFragmentItem, mMediaParamImp.getResourceId());
                mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mMediaParamImp.getResourceId());
                if (mMediaParamImp.getLookupConfig() instanceof VisualFilterConfig.Pixelate && mBtnStrip != null) {
                    mBtnStrip.setVisibility(View.GONE);
                }

            } else {
                selectNone();
            }
        } else if (mListener.getParamHandler().getEditMode() == 5) {
            //画中画
            mStrengthBar.setEnabled(false);
            if (mMediaParamImp == null) {
                mSortAdapter.setSelectNone(true);
            } else {
                if (!NONE_ID.equals(mMediaParamImp.getTypeId()) && !TextUtils.isEmpty(mMediaParamImp.getTypeId())) {
                    mStrengthBar.setVisibility(View.VISIBLE);
                    mStrengthBar.setEnabled(true);
                    mSortAdapter.setCurrent(mMediaParamImp.getTypeId());
                    mSortAdapter.setSelectNone(false);
                    if (mSortAdapter.getChecked() >= 0) {
                        mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                        if (isPad) {
                            mCurFragmentItem = mSortAdapter.getChecked();
                        } else {
                            mCurFragmentItem = mSortAdapter.getChecked() - 1;
                        }
                        if (mCurFragmentItem < 0) {
                            mCurFragmentItem = 0;
                        }
                    }

                    mViewPager.setCurrentItem(mCurFragmentItem, false);
                    mPageAdapter.setPosition(mCurFragmentItem, mMediaParamImp.getResourceId());
                    mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, mMediaParamImp.getResourceId());
                    if (mMediaParamImp.getLookupConfig() instanceof VisualFilterConfig.Pixelate && mBtnStrip != null) {
                        mBtnStrip.setVisibility(View.GONE);
                    }
                } else {
                    selectNone();
                }
            }
        }
    }

    private void selectNone() {
        // Returns early until the views and adapter exist.
        if (mSortAdapter == null || mStrengthBar == null)
            return;
        mStrengthBar.setEnabled(false);
        // Phones flag the "none" item and set last check 1; pads set last check 0.
        if (isPad) {
            mSortAdapter.setLastCheck(0);
        } else {
            mSortAdapter.setSelectNone(true);
            mSortAdapter.setLastCheck(1);
        }
        mRvSortFilter.scrollToPosition(0);

        mViewPager.setCurrentItem(0, true);
        mPageAdapter.setChecked(mCurFragmentItem, 0);

        // Takes the category id from the strip and clears its checked item.
        mCurrentID = mSortAdapter.getCurrent();
        mPageAdapter.setPosition(mCurrentID, -1);

        mPageAdapter.scrollToPosition(0, 0);
        // Page 0 becomes current, matching setCurrentItem(0) above.
        mCurFragmentItem = 0;
    }

    private void initScene() {
        // Makes sure the current scene's first media carries a VideoOb with params, creating and
        // attaching them when missing. Writes to mMediaParamImp then land on that media's tag.
        mScene = mListener.getCurrentScene();
        Object tag = mScene.getAllMedia().get(0).getTag();
        if (tag instanceof VideoOb) {
            VideoOb videoOb = (VideoOb) tag;

            mMediaParamImp = videoOb.getMediaParamImp();
            if (mMediaParamImp == null) {
                mMediaParamImp = new IMediaParamImp();
                videoOb.setMediaParamImp(mMediaParamImp);
            }
        } else {
            mMediaParamImp = new IMediaParamImp();
            VideoOb videoOb = new VideoOb(mScene.getAllMedia().get(0));
            videoOb.setMediaParamImp(mMediaParamImp);
            mScene.getAllMedia().get(0).setTag(videoOb);
        }

        // The bar shows the saved strength, or 50 when there is no config.
        if (mStrengthBar != null && mMediaParamImp.getLookupConfig() != null) {
            mStrengthBar.setProgress((int) (mMediaParamImp.getLookupConfig().getDefaultValue() * mStrengthBar.getMax()));
        } else {
            mStrengthBar.setProgress(50);
        }
    }

    private void initPip() {
        // Does nothing without a PIP media, leaving mMediaParamImp unchanged.
        if (mPIPObject == null) {
            return;
        }
        Object tag = mPIPObject.getTag();
        // Same binding as initScene, applied to the PIP media's tag.
        if (tag instanceof VideoOb) {
            VideoOb videoOb = (VideoOb) tag;

            mMediaParamImp = videoOb.getMediaParamImp();
            if (mMediaParamImp == null) {
                mMediaParamImp = new IMediaParamImp();
                videoOb.setMediaParamImp(mMediaParamImp);
            }
        } else {
            mMediaParamImp = new IMediaParamImp();
            VideoOb videoOb = new VideoOb(mPIPObject);
            videoOb.setMediaParamImp(mMediaParamImp);
            mPIPObject.setTag(videoOb);
        }
    }

    /**
     * 设置滤镜和参数数据
     */
    private void setFilterInfo(VisualFilterConfig config, WebFilterInfo info) {
        // A new filter starts at the playhead and lasts 3000 units, capped at duration minus theme
        // length. Playhead 1000, duration 10000 and theme 2000 give an end of min(4000, 8000) =
        // 4000; playhead 7000 gives min(10000, 8000) = 8000.
        if (mFilterInfo == null) {
            mFilterInfo = new FilterInfo(config, mCheckPosition, mCheckID);
            mFilterInfo.setLineTime(mListener.getCurrentPosition(), Math.min(mListener.getCurrentPosition() + 3000, mListener.getDuration() - mListener.getParamHandler().getThemeLast()));
            if (info != null) {
                mFilterInfo.setName(info.getName());
            }
            mListener.getParamHandler().addFilterInfo(mFilterInfo, true);
            if (isPad) {
                // On pads the host also selects the newly added filter for editing.
                mListener.onEditSelectData(mFilterInfo.getId());
            }
        } else {
            //已存在的滤镜只在首次修改时通知更新
            if (!mIsAdd && !isRevise) {
                isRevise = true;
                // mIsChange is passed negated, so it is true when no undo step has yet been saved
                // in this showing.
                mListener.getParamHandler().updateFilter(mFilterInfo, !mIsChange);
            }
            if (info != null) {
                mFilterInfo.setName(info.getName());
                mListener.updateName(mFilterInfo.getId(), info.getName());
            }
            mFilterInfo.setLookupConfig(config);
        }
        if (info != null) {
            // Records the network category and resource so restoreSelect can find it again.
            mFilterInfo.setNetworkId(info.getCategory(), info.getResourceId());
        }
        // 1)选中了某一滤镜，2）选中了"无"

        if (config.getId() != 0) {//选中某一个滤镜
            mFilterInfo.setLookupID(mCheckID);
            mFilterInfo.setLookupIndex(mCheckPosition);
        } else {//选中那个“无”
            mFilterInfo.setLookupID(NONE_ID);
            mFilterInfo.setLookupIndex(-1);
        }

    }

    /**
     * 切換滤镜
     */
    private void switchFilter(WebFilterInfo filterInfo) {
        // Saves at most one undo step per showing, and only for modes 1 and 5.
        if (!mIsChange) {
            mIsChange = true;
            if (mListener.getParamHandler().getEditMode() == 1)
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 1);
            else if (mListener.getParamHandler().getEditMode() == 5) {
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_filter), 5);
            }
        }
        applyFilter(filterInfo);
    }

    /**
     * 效果应用
     */
    private void applyFilter(WebFilterInfo filterInfo) {
        // A null config means the resource was unusable, so nothing is changed.
        VisualFilterConfig config = initFilterUI(filterInfo);
        if (config == null)
            return;

        if (mListener.getParamHandler().getEditMode() == 1) {//时间线上

            if (mScene == null) {
                initScene();
            }

            mMediaParamImp.setLookupConfig(config);
            // For a real filter it stores the item index and the category and resource ids,
            // falling back to mCheckID when no filter info is given. "None" stores index -1 and
            // type "0".
            if (config.getId() != 0) {
                mMediaParamImp.setFilterIndex(mCheckPosition);
                if (filterInfo != null) {
                    mMediaParamImp.setTypeId(filterInfo.getCategory());
                    mMediaParamImp.setResourceId(filterInfo.getResourceId());
                } else {
                    mMediaParamImp.setTypeId(mCheckID);
                }

            } else {
                mMediaParamImp.setFilterIndex(-1);
                mMediaParamImp.setTypeId(NONE_ID);
            }

            changeFilter(mScene.getAllMedia().get(0));
            //背景模糊显示
            Utils.backgroundBlur(mScene);

        } else if (mListener.getParamHandler().getEditMode() == 7) {

            // Mode 7 stores the config on a FilterInfo and asks the host to re-render effects.
            setFilterInfo(config, filterInfo);
            mListener.onChangeEffectFilter();
        } else if (mListener.getParamHandler().getEditMode() == 5) {
            if (mPIPObject == null) {
                return;
            }
            mMediaParamImp.setLookupConfig(config);
            if (config.getId() != 0) {
                mMediaParamImp.setFilterIndex(mCheckPosition);
                // This first type id is overwritten by one of the two branches below.
                mMediaParamImp.setTypeId(mCheckID);
                if (filterInfo != null) {
                    mMediaParamImp.setTypeId(filterInfo.getCategory());
                    mMediaParamImp.setResourceId(filterInfo.getResourceId());
                } else {
                    mMediaParamImp.setTypeId(mCheckID);
                }
            } else {
                mMediaParamImp.setFilterIndex(-1);
                mMediaParamImp.setTypeId(NONE_ID);
            }

            changeFilter(mPIPObject);
        }


    }

    /**
     * The param-derived filter list is rebuilt, and any SkinBeauty, FaceAdjustment and ChromaKey
     * entries are kept from the media's old list and appended after it. An
     * InvalidArgumentException is printed and not rethrown.
     */
    private void changeFilter(MediaObject mediaObject) {
        if (mediaObject == null)
            return;
        List<VisualFilterConfig> configs = Utils.getFilterList(mMediaParamImp);
        try {
            //保留美颜、脸美型、抠图滤镜
            List<VisualFilterConfig> oldConfigs = mediaObject.getFilterList();
            if (oldConfigs != null)
                for (VisualFilterConfig c : oldConfigs) {
                    if (c instanceof VisualFilterConfig.SkinBeauty || c instanceof VisualFilterConfig.FaceAdjustment
                            || c instanceof VisualFilterConfig.ChromaKey) {
                        configs.add(c);
                    }
                }
            mediaObject.changeFilterList(configs);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    private VisualFilterConfig initFilterUI(WebFilterInfo filterInfo) {
        // The strip button is hidden first and shown again only for Pixelate configs.
        mBtnStrip.setVisibility(View.GONE);
        VisualFilterConfig config;
        if (filterInfo != null) {

            // Ids -1 and 0 mean a downloaded resource file. A URL containing "zip" is unzipped
            // into a folder named by the MD5 of URL plus name.
            if (filterInfo.getId() == -1 || filterInfo.getId() == 0) {
                if (filterInfo.getUrl().contains("zip")) {
                    String path = PathUtils.getRdFilterPath() + MD5.getMD5(filterInfo.getUrl() + filterInfo.getName());
                    try {
                        FileUtils.unzip(filterInfo.getLocalPath(), path);

                        // config.json is read first, then ".json". Only builtIn "MosaicPixel"
                        // yields a Pixelate with the file's strip flag; any other type returns
                        // null, so applyFilter does nothing.
                        String json = PathUtils.readFile(path, "config.json");
                        if (TextUtils.isEmpty(json)) {
                            json = PathUtils.readFile(path, ".json");
                            if (TextUtils.isEmpty(json)) {
                                return null;
                            }
                        }
                        JSONObject object = new JSONObject(json);
                        String type = object.optString("builtIn");
                        if (!"MosaicPixel".equals(type)) {
                            return null;
                        }
                        boolean strip = object.optBoolean("strip");
                        config = new VisualFilterConfig.Pixelate(strip);
                        config.setFilterFilePath(path);
                        mBtnStrip.setVisibility(View.VISIBLE);
                        mBtnStrip.setSelected(strip);
                    } catch (JSONException | IOException e) {
                        // A JSON or IO failure falls back to a plain config built from the
                        // resource's local path.
                        config = new VisualFilterConfig(filterInfo.getLocalPath());
                    }
                } else {
                    config = new VisualFilterConfig(filterInfo.getLocalPath());
                }
            } else if (filterInfo.getId() == 65554) {
                // Id 65554 builds a Pixelate with strip on and selects the strip button.
                config = new VisualFilterConfig.Pixelate(true);
                mBtnStrip.setVisibility(View.VISIBLE);
                mBtnStrip.setSelected(true);
            } else {
                config = new VisualFilterConfig(filterInfo.getId());
            }
            // The new config takes its strength from the bar's current progress.
            config.setDefaultValue(mStrengthBar.getProgress() * 1.0f / mStrengthBar.getMax());

            mStrengthBar.setVisibility(View.VISIBLE);
            mStrengthBar.setEnabled(true);
            mSortAdapter.setSelectNone(false);
        } else {

            // A null filter info produces the "none" config (id 0) and disables the bar.
            config = new VisualFilterConfig(0);
            mStrengthBar.setEnabled(false);
            mSortAdapter.setSelectNone(true);
        }
        return config;
    }


}
