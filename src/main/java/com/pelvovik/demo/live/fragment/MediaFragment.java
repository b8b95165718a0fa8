/*
 * Lets the user pick background media for the live room, either from online categories or from the
 * local album. initView binds the views and gets the LiveRoomViewModel, and init then sets up the
 * category tabs and the strip of added media. Categories load through SortModelEx. Both success
 * and failure put an "all" entry with id "0" first and call initPager, which builds one
 * MediaItemFragment page per category and keeps tab and page in step. Every pick, from a page or
 * the album, goes through onSelected. Deleting or moving items in the strip copies the whole strip
 * list back into the view model.
 */
package com.pelvovik.demo.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.demo.live.MediaInfo;
import com.pelvovik.demo.live.adapter.DataPageAdapter;
import com.pelvovik.demo.live.adapter.LiveBackgroundAdapter;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.RecycItemTouchHelperCallback;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MediaFragment extends BaseFragment {

    private LiveRoomViewModel mViewModel;

    private OnRecorderFragmentListener mListener;
    private String mTypeUrl;
    private String mDataUrl;
    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    private static final String TYPE_URL = "type_url";

    private static final String DATA_URL = "data_url";
    /**
     * 默认选中第一个
     */
    private int mCurFragmentItem = 0;

    private SortAdapter mSortAdapter;
    /**
     * Shared by the tab adapter, the page adapter and the page callback, so page positions index
     * straight into it; once either load callback has run, index 0 is the "all" entry.
     */
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();
    private RecyclerView mRvSortMedia;

    private DataPageAdapter mPageAdapter;
    private ViewPager2 mViewPager;
    private SortModelEx mMediaModel;


    private LiveBackgroundAdapter mMediaListAdapter;

    /**
     * The panel has two states: picker (rlMedia and ivLocalAdd visible) and added list (llAdded
     * visible); onAddMediaClick, onSelected and onBackPressed switch between them.
     */
    private RelativeLayout mRlMedia;
    private TextView mIvLocalAdd;
    private RecyclerView mRvAddedMedia;
    private LinearLayout mLlAdded;

    private CustomLoadingView mLoadingView;

    /**
     * Moves the checked tab from the previous page to the new one. The previous index is kept in
     * last first, because setCurrentItem fires onPageSelected, which already sets mCurFragmentItem.
     */
    private void selectPage(int id, String item) {
        int last = mCurFragmentItem;
        if (mViewPager.getCurrentItem() != id) {
            mViewPager.setCurrentItem(id, true);
        }
        // mPageAdapter stays null until initPager runs, so tab clicks made before the categories
        // arrive skip the checked-state update.
        if (mPageAdapter != null) {
            mPageAdapter.setChecked(last, id);
            mPageAdapter.scrollToPosition(id, 0);
        }
        mCurFragmentItem = id;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onAddCollageClick(View view) {
        // The album result comes back through onActivityResult under this request code.
        SelectMediaActivity.addCollage(getContext(), CODE_FOR_ADD_MEDIA);
    }

    private void onAddMediaClick(View view) {
        mRlMedia.setVisibility(View.VISIBLE);
        mIvLocalAdd.setVisibility(View.VISIBLE);
        mLlAdded.setVisibility(View.GONE);
    }

    private void init() {
        initSort();
        initAdded();
    }

    private void initAdded() {
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvAddedMedia.setLayoutManager(layoutManager);
        mMediaListAdapter = new LiveBackgroundAdapter(Glide.with(this));
        mRvAddedMedia.setAdapter(mMediaListAdapter);
        mMediaListAdapter.setMediaMinNum(1);
        ItemTouchHelper.Callback callback = new RecycItemTouchHelperCallback(mMediaListAdapter, false, false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRvAddedMedia);
        mMediaListAdapter.setOnItemClickListener(new LiveBackgroundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onDelete(int position) {
                // After a delete or a move, the view model gets the strip's whole current list
                // rather than a single change.
                mViewModel.setMediaList(mMediaListAdapter.getMediaList());
            }

            @Override
            public void onMove() {
                mViewModel.setMediaList(mMediaListAdapter.getMediaList());
            }
        });
        // Rebuilds the strip from scenes already stored in LiveRoomData. Only the first media of
        // each scene is taken and cast to MediaObject, so every scene must hold at least one
        // media.
        ArrayList<Scene> array = mViewModel.getLiveRoomData().getSceneList();
        if (array.size() > 0) {
            ArrayList<MediaObject> mediaObjectList = new ArrayList<>();
            for (Scene scene : array) {
                mediaObjectList.add((MediaObject) scene.getAllMedia().get(0));
            }
            mMediaListAdapter.addAll(mediaObjectList);
        }
    }

    private void initPager() {
        // initPager runs again whenever the categories are fetched again (for example from
        // reloadLoading), so the old page adapter is recycled before a new one is made.
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        mSortAdapter.addAll(mISortApiList, 1);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Pages are built only while attached to an activity; otherwise only the tabs are
            // refreshed.
            mPageAdapter = new DataPageAdapter(activity, mISortApiList, mDataUrl, new MediaItemFragment.OnSelectionListener() {
                @Override
                public void onItemClick(int position, Object data, ISortApi sortApi) {
                    // Only MediaInfo items whose local file exists are accepted; any other click
                    // is ignored.
                    if (data instanceof MediaInfo) {
                        MediaInfo mediaInfo = (MediaInfo) data;
                        String path = mediaInfo.getLocalPath();
                        if (FileUtils.isExist(path)) {
                            onSelected(mediaInfo.getLocalPath());
                        }
                    }
                }

                @Override
                public void onSuccess(String msg) {
                    // Pages report an empty message on success, which hides the loading view. A
                    // non-empty message shows it as an error, and whichever page reports last
                    // decides the state.
                    if (TextUtils.isEmpty(msg)) {
                        mLoadingView.setVisibility(View.GONE);
                    } else {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.loadError(msg, false);
                    }
                }
            });
            mViewPager.setAdapter(mPageAdapter);
            // Keeps the previously selected page across a rebuild, with no animation.
            mViewPager.setCurrentItem(mCurFragmentItem, false);
            // Uses a limit equal to the number of categories, so every page, once created, stays
            // alive while the user pages between them.
            mViewPager.setOffscreenPageLimit(mISortApiList.size());
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(final int position) {
                    mCurFragmentItem = position;
                    mSortAdapter.setCurrent(mISortApiList.get(position).getId());
                    //因为插入一个全部 所以跟显示的个数会不一致 所以需要跳到当前个数去
                    if (position <= 1) {
                        mRvSortMedia.scrollToPosition(position);
                    } else {
                        // For example, page 3 scrolls the tabs to index 4, while pages 0 and 1 use
                        // their own index.
                        mRvSortMedia.scrollToPosition(position + 1);
                    }
                    // Moves the previous page to its last item and the next page to its first
                    // item; on the first page this passes -1, and on the last page it passes the
                    // list size.
                    mPageAdapter.scrollToPositionLast(position - 1);
                    mPageAdapter.scrollToPositionBegin(position + 1);
                }
            });
        }
    }

    private void initSort() {
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSortMedia.setLayoutManager(layoutManager);
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSortMedia.setAdapter(mSortAdapter);
        mSortAdapter.addAll(mISortApiList, 1);
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (id, item) ->
                selectPage(id, item));
        // Both URLs are required. If either is missing, an error is shown and no model is created,
        // so reloadLoading returns false.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
        } else {
            mMediaModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "scale", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String message) {
                    // The failure message is ignored, and the pager is still built with only the
                    // "all" category.
                    mISortApiList.clear();
                    ISortApi api = new ISortApi("0", "全部");
                    mISortApiList.add(api);
                    initPager();
                }

                @Override
                public void onSort(ArrayList<ISortApi> datas) {
                    mISortApiList.clear();
                    ISortApi api = new ISortApi("0", "全部");
                    mISortApiList.add(api);
                    if (datas != null && datas.size() > 0) {
                        mISortApiList.addAll(datas);
                    }
                    if (mISortApiList.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }
                }
            });
            mMediaModel.getApiSort();
        }
    }

    public static MediaFragment newInstance(String typeUrl, String dataUrl) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If the MediaObject constructor rejects the path, nothing is added, the view model is
     * untouched and the picker stays open.
     */
    private void onSelected(String fileName) {
        try {
            MediaObject mediaObject = new MediaObject(fileName);
            mMediaListAdapter.add(mediaObject);
            mViewModel.addMedia(mediaObject);
            mRlMedia.setVisibility(View.GONE);
            mIvLocalAdd.setVisibility(View.GONE);
            mLlAdded.setVisibility(View.VISIBLE);
        } catch (InvalidArgumentException e) {
            Log.e(TAG, "onActivityResult: " + e);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_media;
    }

    @Override
    public void initView(View view) {
        $(R.id.iv_sure).setOnClickListener(this::onBackClick);
        // Uses the activity as the owner so the LiveRoomViewModel is shared with the host
        // activity; the fragment is used only when it is detached.
        ViewModelStoreOwner viewModelStoreOwner = getActivity();
        if (viewModelStoreOwner == null)
            viewModelStoreOwner = this;
        mViewModel = new ViewModelProvider(viewModelStoreOwner,
                new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);
        // Calls the private no-argument initView to bind the views, which init and the click
        // handlers need first.
        initView();
        init();
    }

    public static final int CODE_FOR_ADD_MEDIA = 0x258;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_FOR_ADD_MEDIA) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the first returned path is used, even if the album returned several.
                ArrayList<String> arrayList = data.getStringArrayListExtra("album_result");
                if (arrayList != null && arrayList.size() > 0) {
                    String filepath = arrayList.get(0);
                    onSelected(filepath);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnRecorderFragmentListener, or this cast throws
        // ClassCastException.
        mListener = (OnRecorderFragmentListener) context;
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
        }
    }

    @Override
    public int onBackPressed() {
        // In picker state, back returns to the added list and does not leave; otherwise it calls
        // onSure. It returns 0 in both cases.
        if (mIvLocalAdd.getVisibility() == View.VISIBLE) {
            mRlMedia.setVisibility(View.GONE);
            mIvLocalAdd.setVisibility(View.GONE);
            mLlAdded.setVisibility(View.VISIBLE);
            return 0;
        }
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }

    private void initView() {
        mIvLocalAdd = (TextView) $(R.id.ivLocalAdd);
        mRvAddedMedia = (RecyclerView) $(R.id.rvAddedMedia);

        mRlMedia = (RelativeLayout) $(R.id.rlMedia);
        mIvLocalAdd.setOnClickListener(this::onAddCollageClick);
        mLlAdded = (LinearLayout) $(R.id.llAdded);
        $(R.id.addMedia).setOnClickListener(this::onAddMediaClick);
        mRvSortMedia = (RecyclerView) $(R.id.mediaSort);
        mViewPager = (ViewPager2) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setHideCancel(true);
        // Cancel acts like back. Reload asks for the categories again, and it returns false when
        // no model exists because a URL was missing.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mMediaModel != null) {
                    mMediaModel.getApiSort();
                    return true;
                }
                return false;
            }
        });
    }
}
