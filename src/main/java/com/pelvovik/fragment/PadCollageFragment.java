/*
 * Hosts a media picker with three tabs, video (status 0), photo (1) and all media (3), each backed
 * by its own child selection fragment swapped into the fragment_materials container; status 2
 * instead shows the material library fragment. mStatue holds the current tab and decides which
 * directory list, tab title and child fragment the other methods use. Tapping the active tab again
 * toggles an animated directory drop-down. Its lists are built from gallery buckets on a pool
 * thread, cached in three lists and pushed to the adapter on the main thread through mHandler.
 * Choosing a row either reloads all media in the child fragment (row 0) or narrows it to that
 * bucket id.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.activity.SelectMediaActivity.DirectoryInfo;
import com.pelvovik.adapter.DirectoryAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class PadCollageFragment extends BaseFragment {
    /**
     * Gallery videos whose getDuration is below this are left out of both the video and all-media
     * directory counts, so a folder holding only such clips gets no row.
     */
    public static final int MIN_GALLERY_VIDEO_DURATION = 1500;
    /**
     * The what code that tells mHandler to fill the adapter from the list matching mStatue.
     */
    private static final int SHOW_DIRECTORY = 0x59;
    /**
     * Orders directories by item count, largest first, parsing the count from its string form; a
     * non-numeric size would throw NumberFormatException. Collections.sort is stable and the
     * aggregate row at index 0 holds the sum of all buckets, so it stays first even on a tie:
     * buckets of 3 and 5 give [all 8, 3, 5], sorted to [all 8, 5, 3].
     */
    private static final Comparator<SelectMediaActivity.DirectoryInfo> imageComparator = (DirectoryInfo o1, DirectoryInfo o2) -> {
        int i = Integer.parseInt(o1.getSize()), j = Integer.parseInt(o2.getSize());
        return i > j ? -1 : (i == j ? 0 : 1);

    };
    /**
     * Per-tab directory caches, replaced on the main thread by the get*DirectoryInfo handoffs;
     * index 0 holds the aggregate row with id "0", which onDirectorySelected treats as showing
     * everything.
     */
    private final ArrayList<SelectMediaActivity.DirectoryInfo> mVideoDirectoryInfos = new ArrayList<>();
    private final ArrayList<SelectMediaActivity.DirectoryInfo> mPhotoDirectoryInfos = new ArrayList<>();
    private final ArrayList<SelectMediaActivity.DirectoryInfo> mAllDirectoryInfos = new ArrayList<>();
    /**
     * The child fragment currently shown in the container, hidden by changeFragment before the
     * next one is shown.
     */
    private Fragment mFragment;
    /**
     * Current tab: 0 video, 1 photo, 3 all media, 2 material library; any other value selects
     * nothing.
     */
    private int mStatue = 0;
    private OnClick mOnClick;
    private UIConfiguration mUIConfig;
    private PhotoSelectFragment mPhotoFragment;
    private VideoSelectFragment mVideoFragment;
    private VideoPhotoSelectFragment mVideoPhotoSelectFragment;
    private MaterialLibraryFragment mLibraryFragment;
    /**
     * Runs on the main looper because the directory lists are queried on a pool thread by
     * getDirectoryInfoList, while the lists and the adapter must be touched on the UI thread.
     * mStatue is read when the message is handled, so the list shown follows the tab current at
     * that moment.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_DIRECTORY) {
                if (mStatue == 0) {
                    Collections.sort(mVideoDirectoryInfos, imageComparator);
                    mDirectoryAdapter.addAll(mVideoDirectoryInfos, mContext.getString(R.string.select_media_title_video));
                } else if (mStatue == 1) {
                    Collections.sort(mPhotoDirectoryInfos, imageComparator);
                    mDirectoryAdapter.addAll(mPhotoDirectoryInfos, mContext.getString(R.string.select_media_title_photo));
                } else if (mStatue == 3) {
                    Collections.sort(mAllDirectoryInfos, imageComparator);
                    mDirectoryAdapter.addAll(mAllDirectoryInfos, mContext.getString(R.string.select_media_title_all));
                }
            }
        }
    };
    private GalleryImageFetcher mGifVideoThumbnail;
    private RelativeLayout mRlDirectory;
    private DirectoryAdapter mDirectoryAdapter;
    private RecyclerView mRvDirectory;
    private LinearLayout mRbVideo, mRbPhoto, mRbAll;
    private TextView tvVideo, tvPhoto, tvAll;
    private ImageView ivAll, ivVideo, ivPhoto;
    private int mReplaceMinTime;

    /**
     * Reached through status 2: installs a listener on the library fragment and swaps it into the
     * container.
     */
    private void addMaterial() {
        mLibraryFragment.setLibraryListener(url -> {

        });
        changeFragment(mLibraryFragment);
    }

    /**
     * Runs off the main thread. It builds the list for the given status and hands it to the UI
     * thread, then posts SHOW_DIRECTORY so the adapter is filled on the UI thread. Any pending
     * message is removed first, so only one refresh is queued.
     */
    private void loadDirectoryInfo(int status) {
        // Status 2 has no directory list, so only the message is sent and handleMessage ignores it
        // as well.
        if (status == 0) {
            getVideoDirectoryInfo();
        } else if (status == 1) {
            getPhotoDirectoryInfo();
        } else if (status == 3) {
            getAllDirectoryInfo();
        }
        if (mHandler != null) {
            // The list handoff was posted to the main looper earlier from this same thread, so it
            // runs before this message and the handler sorts the freshly filled list.
            mHandler.removeMessages(SHOW_DIRECTORY);
            mHandler.sendEmptyMessage(SHOW_DIRECTORY);
        }
    }

    /**
     * Shows one child at a time in R.id.fragment_materials, each step committed as its own
     * transaction with commitAllowingStateLoss so a switch after the host state is saved does not
     * throw. A null target leaves the current child visible.
     */
    private void changeFragment(Fragment fragment) {
        if (fragment == null)
            return;
        FragmentManager fm = getFragmentManager();
        if (mFragment != null) {
            fm.beginTransaction().hide(mFragment).commitAllowingStateLoss();
        }
        // A fragment not yet added is removed, then added and shown; an already added one is only
        // shown again, keeping its state and loaded media.
        if (!fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fm.beginTransaction().add(R.id.fragment_materials, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        mFragment = fragment;
    }

    /**
     * A tap on the directory overlay closes it with the slide-out animation.
     */
    private void onDirectoryDismiss(View v) {
        directoryUI(false);
    }

    /**
     * Opening marks the active tab with the down arrow via popUp before showing the overlay and
     * sliding the list in. Closing leaves the overlay visible until the slide-out ends, then hides
     * it and restores the up arrow through setSelectStatus, using mStatue as it is at that moment.
     */
    private void directoryUI(boolean b) {
        if (b) {
            popUp(mStatue);
            mRlDirectory.setVisibility(View.VISIBLE);
            Animation in = AnimationUtils.loadAnimation(mContext, R.anim.top_in);
            mRvDirectory.startAnimation(in);
        } else {
            Animation out = AnimationUtils.loadAnimation(mContext, R.anim.top_out);
            out.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRlDirectory.setVisibility(View.GONE);
                    setSelectStatus(mStatue);
                }
            });
            mRvDirectory.startAnimation(out);
        }
    }

    /**
     * Closes the list, then applies the choice to the current tab's child fragment and shows the
     * row name on that tab. Position must index the same list the adapter was filled from, which
     * holds because handleMessage sorts that list in place before passing it; row 0 reloads all
     * media rather than filtering by id "0".
     */
    private void onDirectorySelected(int position, String name) {
        directoryUI(false);
        if (mStatue == 0) {
            if (position == 0) {
                mVideoFragment.loadMedias();
            } else {
                mVideoFragment.setDirectory(mVideoDirectoryInfos.get(position).getId());
            }
            tvVideo.setText(name);
        } else if (mStatue == 1) {
            if (position == 0) {
                mPhotoFragment.loadMedias();
            } else {
                mPhotoFragment.setDirectory(mPhotoDirectoryInfos.get(position).getId());
            }
            tvPhoto.setText(name);
        } else if (mStatue == 3) {
            if (position == 0) {
                mVideoPhotoSelectFragment.loadMedias();
            } else {
                mVideoPhotoSelectFragment.setDirectory(mAllDirectoryInfos.get(position).getId());
            }
            tvAll.setText(name);
        }
    }

    /**
     * Runs on the pool thread and builds the all-media list: one row per bucket with at least one
     * kept item, giving its count and its last kept item as cover, preceded by a camera-roll row
     * holding the total and the first kept item found. Only the finished list is handed to the
     * main thread, so the cached list is never seen half built.
     */
    private void getAllDirectoryInfo() {
        if (mAllDirectoryInfos == null)
            return;
        ArrayList<DirectoryInfo> infos = new ArrayList<>();
        ImageManager.ImageListParam param = ImageManager.allMedia(true, true);
        IImageList imagelist = ImageManager.makeImageList(mContext.getContentResolver(), param);

        int totalCount = 0;
        IImage firstImage = null;
        for (Map.Entry<String, String> entry : imagelist.getBucketIds().entrySet()) {
            String id = entry.getKey();
            if (null == id)
                continue;
            // Reuses the same query parameters narrowed to this bucket; the outer list was already
            // built before this change.
            param.mBucketId = id;
            IImageList imagelist1 = ImageManager.makeImageList(mContext.getContentResolver(), param);
            // A bucket whose query yields no list gets no row.
            if (null == imagelist1)
                continue;
            int count = imagelist1.getCount();
            int bucketTotalCount = 0;
            IImage image = null;
            for (int i = 0; i < count; i++) {
                IImage item = imagelist1.getImageAt(i);
                if (!item.isValid()) {
                    continue;
                }
                // Images pass once valid; only video items face the duration and extension checks.
                if (item instanceof IVideo) {
                    if (((IVideo) item).getDuration() < MIN_GALLERY_VIDEO_DURATION
                            || item.getDataPath().endsWith(".wmv")) {//skip videos shorter than the minimum duration and .wmv files
                        continue;
                    }
                }
                bucketTotalCount++;
                if (null == firstImage) {
                    firstImage = item;
                }
                // Each kept item overwrites the previous one, so a bucket's cover is its final
                // kept entry in list order.
                image = item;
            }
            // Empty buckets add no row and nothing to the total, so each bucket row shows a count
            // above zero.
            if (bucketTotalCount > 0) {
                totalCount += bucketTotalCount;
                infos.add(new DirectoryInfo(id, entry.getValue(), String.valueOf(bucketTotalCount), image));
            }
            imagelist1.close();
        }
        // Inserted at index 0 after the loop so its count is the sum: buckets of 4 and 2 kept
        // items give a row of 6. With no kept items it still appears, with count 0 and a null
        // cover.
        infos.add(0, new DirectoryInfo("0", mContext.getString(R.string.camera_roll), String.valueOf(totalCount), firstImage));
        // The swap into the shared list happens on the main looper, where handleMessage and
        // onDirectorySelected read it.
        mHandler.post(() -> {
            mAllDirectoryInfos.clear();
            mAllDirectoryInfos.addAll(infos);
        });

        imagelist.close();

    }

    /**
     * Only starts the query; the result reaches the adapter later through mHandler.
     */
    private void getDirectoryInfoList(int status) {
        ThreadPoolUtils.executeEx(() -> loadDirectoryInfo(status));

    }

    /**
     * Photo-only form of the bucket scan, titled as all photos, keeping each valid item with no
     * duration or extension filter.
     */
    private void getPhotoDirectoryInfo() {
        if (mPhotoDirectoryInfos == null)
            return;
        ArrayList<DirectoryInfo> infos = new ArrayList<>();
        ImageManager.ImageListParam param = ImageManager.allPhotos(true, true);
        IImageList imagelist = ImageManager.makeImageList(mContext.getContentResolver(), param);

        int totalCount = 0;
        IImage firstImage = null;
        for (Map.Entry<String, String> entry : imagelist.getBucketIds().entrySet()) {
            String id = entry.getKey();
            if (null == id)
                continue;
            // Each bucket gets a fresh single-argument photo query instead of narrowing the outer
            // parameters.
            ImageManager.ImageListParam param1 = ImageManager.allPhotos(true);
            param1.mBucketId = id;
            IImageList imagelist1 = ImageManager.makeImageList(mContext.getContentResolver(), param1);
            if (null == imagelist1)
                continue;

            int count = imagelist1.getCount();
            int bucketTotalCount = 0;
            IImage image = null;
            for (int i = 0; i < count; i++) {
                IImage item = imagelist1.getImageAt(i);
                if (!item.isValid()) {
                    continue;
                }
                bucketTotalCount++;
                if (null == firstImage) {
                    firstImage = item;
                }
                image = item;
            }
            if (bucketTotalCount > 0) {
                totalCount += bucketTotalCount;
                infos.add(new DirectoryInfo(id, entry.getValue(), String.valueOf(bucketTotalCount), image));
            }
            imagelist1.close();
        }
        infos.add(0, new DirectoryInfo("0", mContext.getString(R.string.allphoto), String.valueOf(totalCount), firstImage));
        mHandler.post(() -> {
            mPhotoDirectoryInfos.clear();
            mPhotoDirectoryInfos.addAll(infos);
        });

        imagelist.close();

    }

    /**
     * Video-only form of the bucket scan; an item is kept only if non-null, valid, with a positive
     * id, at least MIN_GALLERY_VIDEO_DURATION long, not .wmv, and with a data path that exists as
     * a file.
     */
    private void getVideoDirectoryInfo() {
        if (mVideoDirectoryInfos == null)
            return;
        ArrayList<DirectoryInfo> infos = new ArrayList<>();
        ImageManager.ImageListParam param = ImageManager.allVideos(true, true);
        IImageList imagelist = ImageManager.makeImageList(mContext.getContentResolver(), param);

        int totalCount = 0;
        IVideo firstImage = null;
        for (Map.Entry<String, String> entry : imagelist.getBucketIds().entrySet()) {
            String id = entry.getKey();
            if (null == id)
                continue;
            param.mBucketId = id;
            IImageList imagelist1 = ImageManager.makeImageList(mContext.getContentResolver(), param);
            if (null == imagelist1)
                continue;
            int count = imagelist1.getCount();
            int bucketTotalCount = 0;
            IVideo image = null;
            for (int i = 0; i < count; i++) {
                // The cast assumes the video query returns only IVideo items; anything else would
                // throw ClassCastException.
                IVideo item = (IVideo) imagelist1.getImageAt(i);
                if (item == null || !item.isValid()
                        || item.getId() <= 0
                        || item.getDuration() < MIN_GALLERY_VIDEO_DURATION
                        || item.getDataPath().endsWith(".wmv") || !FileUtils.isExist(item.getDataPath())) {
                    continue;
                }

                bucketTotalCount++;
                if (null == firstImage) {
                    firstImage = item;
                }
                image = item;
            }
            if (bucketTotalCount > 0) {
                totalCount += bucketTotalCount;
                infos.add(new DirectoryInfo(id, entry.getValue(), String.valueOf(bucketTotalCount), image));
            }
            imagelist1.close();
        }
        infos.add(0, new DirectoryInfo("0", mContext.getString(R.string.allvideo), String.valueOf(totalCount), firstImage));
        mHandler.post(() -> {
            mVideoDirectoryInfos.clear();
            mVideoDirectoryInfos.addAll(infos);
        });
        imagelist.close();

    }

    /**
     * Tapping the tab already active toggles its directory list; tapping another tab switches to
     * it. The photo and all-media tabs follow the same rule.
     */
    private void onVideoTabClick(View v) {
        if (mStatue == 0) {
            onDirectoryList();
        } else setCheck(0);
    }

    /**
     * The overlay starts hidden, the list uses a wrap-content vertical layout manager, and the
     * adapter shares mGifVideoThumbnail, so initImageFetcher must run first.
     */
    private void initDirectory() {
        mRvDirectory = $(R.id.rv_directory);
        mRlDirectory = $(R.id.rl_directory);
        mRlDirectory.setVisibility(View.GONE);
        mRlDirectory.setOnClickListener(v -> onDirectoryDismiss(v));

        mRvDirectory.setLayoutManager(new WrapContentLinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        mDirectoryAdapter = new DirectoryAdapter(mGifVideoThumbnail);
        mRvDirectory.setAdapter(mDirectoryAdapter);

        mDirectoryAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, name) -> onDirectorySelected(position, name));
    }

    /**
     * Thumbnail fetcher for directory covers, sized to the grid item dimensions, cached under
     * video_thumbnails with a 0.1 memory cache share and ve_default shown while loading.
     */
    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
                mContext, "video_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f);
        mGifVideoThumbnail = new GalleryImageFetcher(mContext,
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        mGifVideoThumbnail.setLoadingImage(R.drawable.ve_default);
        mGifVideoThumbnail.addImageCache(mContext, cacheParams);
    }

    /**
     * Child fragments are created once and asked to load their media before being added, then the
     * all-media tab is selected as the default. setCheck(3) reads mRlDirectory, so initDirectory
     * has to have run.
     */
    private void initView() {
        mUIConfig = SdkEntry.getSdkService().getUIConfig();
        mRbVideo = $(R.id.rb_video);
        mRbPhoto = $(R.id.rb_photo);
        mRbAll = $(R.id.rb_all);
        tvVideo = $(R.id.tv_video);
        tvPhoto = $(R.id.tv_photo);
        tvAll = $(R.id.tv_all);
        ivAll = $(R.id.iv_all);
        ivVideo = $(R.id.iv_video);
        ivPhoto = $(R.id.iv_photo);
        if (mVideoPhotoSelectFragment == null) {
            mVideoPhotoSelectFragment = new VideoPhotoSelectFragment();
            mVideoPhotoSelectFragment.loadMedias();
        }
        if (mVideoFragment == null) {
            mVideoFragment = new VideoSelectFragment();
            mVideoFragment.loadMedias();
        }
        if (mPhotoFragment == null) {
            mPhotoFragment = new PhotoSelectFragment();
            mPhotoFragment.loadMedias();
        }
        if (mLibraryFragment == null) {
            mLibraryFragment = MaterialLibraryFragment.newInstance(mUIConfig.getEffectUrl(), mUIConfig.mResTypeUrl);
        }
        setCheck(3);

        mRbVideo.setOnClickListener(v -> onVideoTabClick(v));
        mRbPhoto.setOnClickListener(v -> onPhotoTabClick(v));
        mRbAll.setOnClickListener(v -> onAllTabClick(v));
        $(R.id.cancel).setOnClickListener(v -> onCancelClick(v));
    }

    private void onPhotoTabClick(View v) {
        if (mStatue == 1) {
            onDirectoryList();
        } else setCheck(1);
    }

    private void onAllTabClick(View v) {
        if (mStatue == 3) {
            onDirectoryList();
        } else setCheck(3);
    }

    private void onCancelClick(View v) {
        onBackPressed();
    }

    public static PadCollageFragment newInstance() {
        PadCollageFragment fragment = new PadCollageFragment();
        return fragment;
    }

    /**
     * Closes the drop-down if open; otherwise opens it for the current tab.
     */
    private void onDirectoryList() {
        if (mRlDirectory.getVisibility() == View.VISIBLE) {
            directoryUI(false);
        } else {
            showDirectoryInfo(mStatue);
        }
    }

    /**
     * Same reset as setSelectStatus but marks the active tab with the down arrow while the list is
     * open; a status other than 0, 1 or 3 leaves all tabs unselected.
     */
    private void popUp(int statue) {
        tvAll.setSelected(false);
        tvVideo.setSelected(false);
        tvPhoto.setSelected(false);
        ivAll.setBackgroundResource(R.drawable.pad_select_up_n);
        ivVideo.setBackgroundResource(R.drawable.pad_select_up_n);
        ivPhoto.setBackgroundResource(R.drawable.pad_select_up_n);

        if (statue == 0) {
            tvVideo.setSelected(true);
            ivVideo.setBackgroundResource(R.drawable.pad_select_down_p);
        } else if (statue == 1) {
            tvPhoto.setSelected(true);
            ivPhoto.setBackgroundResource(R.drawable.pad_select_down_p);
        } else if (statue == 3) {
            tvAll.setSelected(true);
            ivAll.setBackgroundResource(R.drawable.pad_select_down_p);
        }
    }

    /**
     * Central tab switch: records the status, redraws the tab markers, closes an open drop-down,
     * resets the child's adapter and shows it. The tab views and mRlDirectory must exist, so it
     * can only run after onViewCreated.
     */
    private void setCheck(int checkIndex) {
        mStatue = checkIndex;
        setSelectStatus(mStatue);
        if (mRlDirectory.getVisibility() == View.VISIBLE)
            directoryUI(false);
        switch (checkIndex) {
            case 0:
                if (mVideoFragment != null) {
                    mVideoFragment.resetAdapter();
                }
                changeFragment(mVideoFragment);
                break;
            case 1:
                if (mPhotoFragment != null) {
                    mPhotoFragment.resetAdapter();
                }
                changeFragment(mPhotoFragment);
                break;
            case 2:
                addMaterial();
                break;
            case 3:
                if (mAllDirectoryInfos != null) {
                    mVideoPhotoSelectFragment.resetAdapter();
                }
                changeFragment(mVideoPhotoSelectFragment);
                break;
        }
    }

    /**
     * Up-arrow form of the tab markers, used while the list is closed.
     */
    private void setSelectStatus(int checkIndex) {
        tvAll.setSelected(false);
        tvVideo.setSelected(false);
        tvPhoto.setSelected(false);
        ivAll.setBackgroundResource(R.drawable.pad_select_up_n);
        ivVideo.setBackgroundResource(R.drawable.pad_select_up_n);
        ivPhoto.setBackgroundResource(R.drawable.pad_select_up_n);

        if (checkIndex == 0) {
            tvVideo.setSelected(true);
            ivVideo.setBackgroundResource(R.drawable.pad_select_up_p);
        } else if (checkIndex == 1) {
            tvPhoto.setSelected(true);
            ivPhoto.setBackgroundResource(R.drawable.pad_select_up_p);
        } else if (checkIndex == 3) {
            tvAll.setSelected(true);
            ivAll.setBackgroundResource(R.drawable.pad_select_up_p);
        }
    }


    /**
     * Opens the list at once, then fills it: an empty cache starts a background load whose message
     * arrives later, while a filled one is shown by an immediate message. Each load adds the
     * aggregate row, so a cache is queried once and reused on later openings.
     */
    private void showDirectoryInfo(int status) {
        if (mHandler == null)
            return;
        directoryUI(true);
        mHandler.removeMessages(SHOW_DIRECTORY);
        mStatue = status;
        if (status == 0 && mVideoDirectoryInfos.size() <= 0) {
            getDirectoryInfoList(status);
        } else if (status == 1 && mPhotoDirectoryInfos.size() <= 0) {
            getDirectoryInfoList(status);
        } else if (status == 3 && mAllDirectoryInfos.size() <= 0) {
            getDirectoryInfoList(status);
        } else
            mHandler.sendEmptyMessage(SHOW_DIRECTORY);
    }

    /**
     * Forwards the back action to the OnClick listener, if set, and returns -1 either way.
     */
    @Override
    public int onBackPressed() {
        if (mOnClick != null)
            mOnClick.onBack();
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_pad_collage, container, false);
        return mRoot;
    }

    /**
     * Order matters: the fetcher first, then the drop-down whose adapter uses it, then the tabs
     * and children whose default selection touches both.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImageFetcher();
        initDirectory();
        initView();
    }

    /**
     * Shows all three tabs and selects all media; like setVideo, it needs the view to be created.
     */
    public void selectAll() {
        setCheck(3);
        mRbVideo.setVisibility(View.VISIBLE);
        mRbPhoto.setVisibility(View.VISIBLE);
        mRbAll.setVisibility(View.VISIBLE);
    }

    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }

    public void setReplaceMinTime(int replaceMinTime) {
        mReplaceMinTime = replaceMinTime;
    }

    /**
     * true leaves only the video tab and false only the photo tab, each selected before the others
     * are hidden.
     */
    public void setVideo(boolean onlyVideo) {
        if (onlyVideo) {
            setCheck(0);
            mRbPhoto.setVisibility(View.GONE);
            mRbAll.setVisibility(View.GONE);
        } else {
            setCheck(1);
            mRbAll.setVisibility(View.GONE);
            mRbVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for leaving the picker, fired through onBackPressed, which the cancel button also
     * calls.
     */
    public interface OnClick {
        void onBack();
    }
}
