/*
 * Sticker picker for the video editor. It loads sticker categories from the URLs passed to
 * newInstance and shows them as a horizontal tab strip above a ViewPager2 of sticker pages. Tabs
 * and pages stay in step through selectCategory and the page-change callback, which both update
 * mCurFragmentItem and mCurrentID. A click on a sticker, or a finished-download broadcast, runs
 * onStyleItem and then startEdit. startEdit creates a new StickerInfo or revises the one being
 * edited, then sizes and exports it once its style is downloaded. onBackPressed ends the session,
 * removes a new sticker that was never applied, and resets the flags that onEditSticker and
 * onHiddenChanged use to restore the selection.
 */
package com.pelvovik.fragment.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.StickerUtils;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.utils.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Works against the hosting context, which onAttach casts to VideoHandlerListener, so the host
 * owns the editor video, timeline and sticker list.
 */
public class StickerFragment extends BaseFragment {
    private static final String TYPE_URL = "param_type_url";
    private static final String DATA_URL = "param_data_url";
    private static final String MIN_VER = "param_min_ver";
    private RecyclerView mRvStickerSort;
    private SortModelEx mStickerModel;
    /**
     * Categories from the latest onSort; an index here is the same index in the tab strip and in
     * the pager.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private SortAdapter mSortAdapter;
    private EditDataPageAdapter mPageAdapter;
    private ViewPager2 mViewPager;
    private CustomLoadingView mLoadingView;
    /**
     * Category id the tab strip highlights when categories arrive; it is set by a sticker click or
     * by restoring an edited sticker.
     */
    private String mCheckID;
    private VideoHandlerListener mListener;
    private StickerInfo mCurrentInfo;
    private EditDragHandler mDragHandler;
    private String mTypeUrl;
    private String mDataUrl;
    private int mMinVer;
    /**
     * Index of the shown category page; every path that moves the pager also updates this so that
     * onData can tell which page's data matters.
     */
    private int mCurFragmentItem = 0;
    private String mCurrentID;
    /**
     * Items per row handed to EditDataPageAdapter; onCreateView sets it to 5 on pad and 4
     * otherwise, before init runs.
     */
    private int count = 4;
    /**
     * True while an existing sticker is edited (set by onEditSticker); startEdit clears it when it
     * creates a new sticker, which also selects the default size path.
     */
    private boolean mEdit = false;
    /**
     * Set only after a downloaded style with a config.json has been applied; onBackPressed deletes
     * a new sticker when this is still false.
     */
    private boolean mIsAddSuccess = false;
    /**
     * While true, startEdit never creates a new sticker; set by onEditSticker and cleared by
     * onBackPressed.
     */
    private boolean mIsEdit = false;
    private boolean isPad = false;
    /*当前item选中位置*/
    private int mCheckPosition;
    private boolean isRevise = false;
    /**
     * Keeps restoreSelect from running again while the panel stays shown; onBackPressed clears it.
     */
    private boolean isRestoreSelect = false;

    /**
     * Tab-click handler. The old index is kept so the page adapter can move its checked mark from
     * the old page to the new one.
     */
    private void selectCategory(int position, String id) {
        mCurrentID = id;
        int oldItem = mCurFragmentItem;
        if(mViewPager.getCurrentItem() != position){
            mViewPager.setCurrentItem(position, true);
        }
        if (mPageAdapter != null) {
            mPageAdapter.setChecked(oldItem, position);
            mPageAdapter.scrollToPosition(position, 0);
        }
        mCurFragmentItem = position;
    }

    /**
     * Exports only when the style for the sticker's style and resource ids reports as downloaded;
     * otherwise it just logs.
     */
    private void addSticker() {
        if (mCurrentInfo != null) {
            int styleId = mCurrentInfo.getStyleId();
            StyleInfo styleInfo = StickerUtils.getInstance().getStyleInfo(styleId, mCurrentInfo.getResourceId());
            if (styleInfo != null && styleInfo.isdownloaded) {
                bindLiteList(mCurrentInfo);
            } else
                Log.e(TAG, "onSaveListener : error");
        }
    }

    /**
     * Needs the preview container to be laid out. The ratio uses a float divisor, so 1080 by 1920
     * gives 0.5625 rather than integer 0; an unmeasured height of 0 gives NaN or Infinity.
     */
    private void bindLiteList(StickerInfo spaceInfo) {
        if (spaceInfo == null)
            return;
        FrameLayout container = mListener.getContainer();
        int width = container.getWidth();
        int height = container.getHeight();
        spaceInfo.setPreviewAsp(width / (height + 0f));
        spaceInfo.setParent(width, height);
        VirtualVideo editorVideo = mListener.getEditorVideo();
        // Calls removeListLiteObject on the editor video before exporting the sticker again.
        spaceInfo.removeListLiteObject(editorVideo);
        new StickerExportHandler(mContext, spaceInfo, width, height).export(editorVideo);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Clamps vSize to 16..35 and maps it linearly onto 0.2..2.8. For example, 20 gives 4 * 2.6 /
     * 19 + 0.2 ≈ 0.747, and 35 or more gives 2.8.
     */
    private float getCustomSize(int vSize) {
        float percent = Math.min(35, Math.max(16, vSize)) - 16;
        return 0.2f + percent * 2.6f / 19f;
    }

    /**
     * Registered in init and unregistered in onDestroy. It acts only while isRunning, re-running
     * onStyleItem for the item whose download finished; a missing extra yields position -1.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (isRunning && TextUtils.equals("Sticker_download_success", action)) {
                mCheckPosition = intent.getIntExtra("downloaded_item_position", -1);
                onStyleItem();
            }
        }
    };

    private void init() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Sticker_download_success");
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
        mRvStickerSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvStickerSort.setAdapter(mSortAdapter);
        mSortAdapter.setPoint();
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, id) -> selectCategory(position, id));

        // Both URLs are required; without them the error is shown with reload turned off, and
        // reloadLoading has no model to retry.
        if (!TextUtils.isEmpty(mTypeUrl) && !TextUtils.isEmpty(mDataUrl)) {
            mStickerModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "stickers", new SortModel.SortCallBack() {
                @Override
                public void onSort(ArrayList<ISortApi> arrayList) {
                    mISortApis.clear();
                    mISortApis.addAll(arrayList);
                    // Tabs are filled before the empty check, so an empty result still clears the
                    // strip and then shows the data_null error through onFailed.
                    mSortAdapter.addAll(mISortApis, 0);
                    mSortAdapter.setCurrent(mCheckID);
                    if (mISortApis.size() <= 0)
                        onFailed(getString(R.string.data_null));
                    else
                        initPager();
                }

                @Override
                public void onFailed(String error) {
                    // The loading view stays visible with the error; its reloadLoading callback
                    // retries getApiSort with the same mMinVer.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.loadError(error);
                }
            });
            mStickerModel.getApiSort(mMinVer);
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        }
    }

    /**
     * Runs on every successful onSort and rebuilds the pager, recycling the previous adapter
     * first. The tab strip shows only when there are at least two categories.
     */
    private void initPager() {
        mRvStickerSort.setVisibility(mISortApis.size() > 1 ? View.VISIBLE : View.GONE);
        if (mPageAdapter != null)
            mPageAdapter.recycler();
        // When a sticker is being edited, the pager opens on its category; getChecked can be
        // negative when the category is absent, hence the clamp to 0.
        if (mCurrentInfo != null) {
            mSortAdapter.setCurrent(mCurrentInfo.getCategory());
            mCurFragmentItem = mSortAdapter.getChecked();
        }
        if (mCurFragmentItem < 0)
            mCurFragmentItem = 0;

        mPageAdapter = new EditDataPageAdapter(this, mISortApis, mDataUrl, "stickers", false, count, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int position, ArrayList arrayList) {
                android.util.Log.e(TAG, "current===>: " + position + "=mCurFragmentItem==>" + mCurFragmentItem);
                if (position == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mISortApis.get(position).getId();
                    if(mCurrentInfo != null && mCurrentInfo.getCategory().equals(mCurrentID)){
                        mCheckID = mCurrentInfo.getCategory();
                        mSortAdapter.setCurrent(mCurrentInfo.getCategory());
                        if (mSortAdapter.getChecked() >= 0) {
                            mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                            mCurFragmentItem = mSortAdapter.getChecked();
                            mRvStickerSort.scrollToPosition(mCurFragmentItem);
                        }
                        mViewPager.setCurrentItem(mCurFragmentItem, false);
                        mPageAdapter.setPosition(mCurFragmentItem,mCurrentInfo.getResourceId());
                        mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem,mCurrentInfo.getResourceId()) ;
                    }
                }
            }

            @Override
            public void onItemClick(int position, Object path, ISortApi baseAPI) {
                // isCanAdd is checked at the playhead for a new sticker, or at the start of the
                // sticker being edited.
                int time = mCurrentInfo == null ? mListener.getCurrentPosition() : (int) mCurrentInfo.getStart();
                if (mListener.isCanAdd(time)) {
                    mCurrentID = baseAPI.getId();
                    mCheckID = mCurrentID;
                    mCheckPosition = position;
                    // mCurrentID and mCheckPosition must be set before onStyleItem, which reads
                    // both to look up the style.
                    mPageAdapter.setPosition(mCurrentID, mCheckPosition);
                    onStyleItem();
                }
            }
        });
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // Swipes drive the tab strip, the mirror of selectCategory, so mCurFragmentItem and
        // mCurrentID follow the visible page.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                mCurrentID = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvStickerSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        mRvStickerSort = (RecyclerView) $(R.id.sticker_sort);
        mViewPager = (ViewPager2) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Returns false when init never built a model because a URL was missing.
                if (mStickerModel != null) {
                    mStickerModel.getApiSort(mMinVer);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The arguments are read back in onAttach.
     */
    public static StickerFragment newInstance(String url, String dataUrl, int minver) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, url);
        args.putString(DATA_URL, dataUrl);
        args.putInt(MIN_VER, minver);
        fragment.setArguments(args);
        return fragment;
    }

    private void onStyleItem() {
        mSortAdapter.setCurrent(mCurrentID);
        // The item is read on its category's page: a download may end after a swipe to another.
        StyleInfo info = (StyleInfo) mPageAdapter.getObject(mSortAdapter.getChecked(), mCheckPosition);
        // Playback is paused before the sticker is created so the timeline range starts at a still
        // playhead; the drag handler is then told the current position.
        mListener.onVideoPause();
        startEdit(info);
        if (mDragHandler != null)
            mDragHandler.onGetPosition(mListener.getCurrentPosition());
    }

    /**
     * With an edited sticker, selects its category, page and item. Otherwise it resets to the
     * first category with no item checked (-1) and scrolls to the top; setChecked there still
     * receives the previous mCurFragmentItem as the old index.
     */
    private void restoreSelect() {
        if (mCurrentInfo != null) {
            mCheckID = mCurrentInfo.getCategory();
            mSortAdapter.setCurrent(mCurrentInfo.getCategory());
            if (mSortAdapter.getChecked() >= 0) {
                mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                mCurFragmentItem = mSortAdapter.getChecked();
                mRvStickerSort.scrollToPosition(mCurFragmentItem);
            }
            mViewPager.setCurrentItem(mCurFragmentItem, false);
            mPageAdapter.setPosition(mCurFragmentItem,mCurrentInfo.getResourceId());
            mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem,mCurrentInfo.getResourceId()) ;
        } else {
            mSortAdapter.setLastCheck(0);
            mRvStickerSort.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);
            mCurFragmentItem = 0;
        }
    }

    /**
     * A null style, such as an empty slot from getObject, does nothing.
     */
    private void startEdit(StyleInfo info) {
        if (info == null)
            return;
        // A new sticker is made when none is current, or on pad even when one is, unless an edit
        // session holds mIsEdit.
        if ((mCurrentInfo == null || isPad) && !mIsEdit) {
            mEdit = false;
            mCurrentInfo = new StickerInfo();
            int currentPosition = mListener.getCurrentPosition();
            // The range starts 50 before the playhead (not below 0) and spans up to 3000, cut at
            // the duration minus the theme tail. For example, playhead 1000, duration 2000 and
            // tail 0 give 950..2000; a span under 100 abandons the add.
            int start = currentPosition - 50;
            if (start < 0)
                start = 0;
            int end = Math.min(start + 3000, mListener.getDuration() - mListener.getParamHandler().getThemeLast());
            if (end - start < 100) {
                onToast(getString(R.string.add_failed));
                mCurrentInfo = null;
                return;
            }
            // When bound, the listener's index times replace the computed range.
            if (mListener.isBind()) {
                int[] indexTime = mListener.getIndexTime();
                mCurrentInfo.setTimelineRange(indexTime[0], indexTime[1]);
            } else {
                mCurrentInfo.setTimelineRange(start, end);
            }
            mCurrentInfo.setId(Utils.getRandomId());

            mListener.getParamHandler().addSticker(mCurrentInfo, !mEdit);
            if (isPad) {
                mListener.onEditSelectData(mCurrentInfo.getId());
            }
            mListener.updateName(mCurrentInfo.getId(), info.icon);
        } else {
            // isRevise is set here and cleared by onBackPressed, so updateSticker is called at
            // most once per editing session.
            if (mEdit && !isRevise) {
                isRevise = true;
                mListener.getParamHandler().updateSticker(mCurrentInfo);
            }
            mListener.updateName(mCurrentInfo.getId(), info.icon);
        }
        // A style that is not yet downloaded starts its download via onDown; the success broadcast
        // later re-enters through onStyleItem.
        if (info.isdownloaded) {
            // Without config.json the method returns before mIsAddSuccess is set, so onBackPressed
            // deletes a sticker created in this call.
            if (!FileUtils.isExist(new File(info.mlocalpath, "config.json"))) {
                onToast(getString(R.string.error_format));
                return;
            }
            mIsAddSuccess = true;
            mCurrentInfo.setStyleId(info.pid);
            mCurrentInfo.setCategory(info.category,info.icon);
            mCurrentInfo.setResourceId(info.resourceId);
            // Reshapes the current rect to the style's aspect, keeping its centre and longer side.
            // For example, a 100x80 rect and a 200x100 style give ratio 2, so the rect becomes
            // 100x50 around the same centre.
            if (info.srcWidth > 0 && info.srcHeight > 0) {
                RectF src = mCurrentInfo.getRectOriginal();
                if (src != null && !src.isEmpty()) {
                    double aspectRatio = info.srcWidth / info.srcHeight; // 宽高比
                    float operatorSize = Math.max(src.width(), src.height());
                    PointF operatorCenter = new PointF(src.centerX(), src.centerY());
                    float newHeight;
                    float newWidth;
                    if (aspectRatio > 1d) {
                        // 高度比较短
                        newHeight = (float) (operatorSize / aspectRatio);
                        newWidth = operatorSize;
                    } else {
                        newHeight = operatorSize;
                        newWidth = (float) (operatorSize * aspectRatio);
                    }
                    float left = operatorCenter.x - newWidth / 2;
                    float top = operatorCenter.y - newHeight / 2;
                    float right = operatorCenter.x + newWidth / 2;
                    float bottom = operatorCenter.y + newHeight / 2;
                    src.set(left, top, right, bottom);
                }
            }
            // 处理大小
            if (!mEdit) {
                if (info.isSetSizeW())
                    mCurrentInfo.setDisf(info.disf);
                else
                    mCurrentInfo.setDisf(getCustomSize(20));
            }
            addSticker();
            // On pad the host was already told through onEditSelectData when the sticker was
            // created.
            if (!isPad) {
                mListener.onSelectData(mCurrentInfo.getId());
            }
        } else {
            mPageAdapter.onDown(mSortAdapter.getChecked(), mCheckPosition);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
            mMinVer = getArguments().getInt(MIN_VER);
        }
    }

    @Override
    public int onBackPressed() {
        isRestoreSelect = false;
        if (!mEdit && !mIsAddSuccess && mCurrentInfo != null) {
            if (mListener.getParamHandler().deleteSticker(mCurrentInfo))
                mListener.getParamHandler().onDeleteStep();
        }
        mListener.onSure(false);
        if (mCurrentInfo != null && !isPad) {
            mListener.onSelectData(mCurrentInfo.getId());
        }
        mCurrentInfo = null;
        isRunning = false;
        mIsEdit = false;
        isRevise = false;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // count must be chosen before init, because initPager passes it to the page adapter.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            count = 5;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_sticker, container, false);
        } else {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_sticker, container, false);
        }
        $(R.id.btnSure).setOnClickListener(v -> onBackClick(v));
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_sticker);
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        if (mStickerModel != null)
            mStickerModel.recycle();
    }

    /**
     * 编辑指定贴纸
     *
     * @param info 贴纸信息
     */
    public void onEditSticker(StickerInfo info) {
        // On pad, a non-null sticker restores the selection at once, at most once per session; on
        // other layouts onHiddenChanged restores it when the panel is shown.
        mCurrentInfo = info;
        mEdit = true;
        mIsEdit = true;
        if (isPad && info != null && !isRestoreSelect) {
            mIsAddSuccess = false;
            isRestoreSelect = true;
            restoreSelect();
            isRunning = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mPageAdapter != null && !isRestoreSelect) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    isRestoreSelect = true;
                    mIsAddSuccess = false;
                    restoreSelect();
                    isRunning = true;
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Optional; onStyleItem skips the position update when none is set.
     */
    public void setDragHandler(EditDragHandler dragHandler) {
        mDragHandler = dragHandler;
    }
}
