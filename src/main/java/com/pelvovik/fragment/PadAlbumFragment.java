/*
 * Runs a tablet album screen whose tab row switches between video, photo and mixed-media pickers,
 * plus a material library reached through setCheck(2), shown in one container through hide/show
 * fragment transactions. Tapping the tab that is already selected opens or closes a drop-down list
 * of media folders for that type. Each type's folder list is built once on a pool thread by
 * scanning the media store bucket by bucket. A main-looper Handler message then sorts the list and
 * hands it to the adapter. mStatue ties tab clicks, the handler and folder picks together, and
 * mScanningTypes keeps a list from being shown while it is still being filled.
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
import com.pelvovik.adapter.DirectoryAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.ui.RecyclerViewCornerRadius;
import com.pelvovik.utils.AlbumThreadPoolUtils;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * pad 端相册页面
 */
public class PadAlbumFragment extends BaseFragment {

    /**
     * Message code for mHandler, sent when a scan finishes or when a list built earlier can be
     * shown at once.
     */
    private static final int SHOW_DIRECTORY = 89;
    /**
     * Videos whose getDuration() is below this value are left out of the folder counts and covers.
     */
    public static final int MIN_GALLERY_VIDEO_DURATION = 1500;
    /**
     * Thumbnail loader shared with DirectoryAdapter; created in initImageFetcher and cleaned up in
     * onDestroy.
     */
    private GalleryImageFetcher mGifVideoThumbnail;
    private LinearLayout mRbVideo;
    private LinearLayout mRbPhoto;
    private LinearLayout mRbAll;
    private TextView tvVideo;
    private TextView tvPhoto;
    private TextView tvAll;
    private ImageView ivVideo;
    private ImageView ivPhoto;
    private ImageView ivAll;
    private UIConfiguration mUIConfig;
    private MaterialLibraryFragment mLibraryFragment;
    /**
     * Child fragment now shown in R.id.fragmentMaterial; changeFragment hides it before showing
     * the next one.
     */
    private Fragment mFragment;

    private RecyclerView mRvDirectory;
    private DirectoryAdapter mDirectoryAdapter;
    /**
     * Folder lists, one per tab type. Index 0 is an aggregate entry with id "0" and the total
     * count, and the other entries are single buckets. onDirectorySelected looks entries up by
     * adapter position, so it relies on the adapter keeping this order.
     */
    private final ArrayList<SelectMediaActivity.DirectoryInfo> mVideoDirectoryInfos = new ArrayList<>();
    private final ArrayList<SelectMediaActivity.DirectoryInfo> mPhotoDirectoryInfos = new ArrayList<>();
    private final ArrayList<SelectMediaActivity.DirectoryInfo> mAllDirectoryInfos = new ArrayList<>();
    /**
     * Types whose directory list is being filled on a pool thread.
     */
    private final Set<Integer> mScanningTypes = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Also rewritten by showDirectoryInfo; the handler reads it so a finished scan only shows a
     * list when it matches the tab selected now.
     */
    private int mStatue = 0; // 0 视频 1 照片 2 素材 3全部
    private VideoSelectFragment mVideoFragments;
    private PhotoSelectFragment mPhotoFragments;
    private VideoPhotoSelectFragment mVideoPhotoSelectFragments;
    private RelativeLayout mRlDirectory;
    /**
     * Runs on the main looper, so the adapter is only updated on the UI thread even though the
     * message can come from the pool thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // If the current tab's scan is still running, the message is dropped; that scan sends
            // a new one when it ends. Type 2 has no branch, so nothing is shown for it.
            if (msg.what == SHOW_DIRECTORY && !mScanningTypes.contains(mStatue)) {
                if (mStatue == 0) {
                    // Sorting puts the largest folders first. The aggregate stays at index 0
                    // because its total is at least every bucket count and the sort is stable on
                    // ties.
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

    public static PadAlbumFragment newInstance() {
        return new PadAlbumFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_pad_album, container, false);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGifVideoThumbnail != null) {
            mGifVideoThumbnail.cleanUpCache();
            mGifVideoThumbnail = null;
        }
        // Pending messages are removed and mHandler is nulled. showDirectoryInfo returns early on
        // null, and loadDirectoryInfos checks its local copy, so a scan that ends after this posts
        // nothing.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mAllDirectoryInfos != null) mAllDirectoryInfos.clear();
        if (mVideoDirectoryInfos != null) mVideoDirectoryInfos.clear();
        if (mPhotoDirectoryInfos != null) mPhotoDirectoryInfos.clear();
        // Releases the album pool that onViewCreated initialises.
        AlbumThreadPoolUtils.getInstance().recycler();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AlbumThreadPoolUtils.getInstance().init();
        // Must run before initDirectory, which passes mGifVideoThumbnail to the adapter, and
        // initDirectory must run before initView, whose setCheck reads mRlDirectory.
        initImageFetcher();
        initDirectory();
        initView();
    }


    private void initDirectory() {
        mRvDirectory = $(R.id.rv_directory);
        mRlDirectory = $(R.id.rl_directory);
        // The panel's visibility is the open/closed state tested by onDirectoryList and setCheck.
        mRlDirectory.setVisibility(View.GONE);
        // A tap on the panel area outside the list closes it.
        mRlDirectory.setOnClickListener(this::onDirectoryMaskClick);
        mRvDirectory.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mDirectoryAdapter = new DirectoryAdapter(mGifVideoThumbnail);
        mRvDirectory.setAdapter(mDirectoryAdapter);
        RecyclerViewCornerRadius mItemDeco =  new RecyclerViewCornerRadius(mRvDirectory);
        // The radii are passed as 0, 0, 15dp, 15dp, so only two of the four corners are rounded.
        mItemDeco.setCornerRadius(0,0,CoreUtils.dip2px(mContext, 15),CoreUtils.dip2px(mContext, 15));
        mRvDirectory.addItemDecoration(mItemDeco);
        // The listener gets the adapter position and the item text, which become the index into
        // the current list and the new tab label.
        mDirectoryAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, item) ->  onDirectorySelected(position, item));
    }

    private void initImageFetcher() {
        // Cache named "video_thumbnails" with a memory cache size fraction of 0.1.
        final ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, "video_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f);
        // Thumbnails are sized to the video grid item width and height dimensions.
        mGifVideoThumbnail = new GalleryImageFetcher(mContext,
                getResources()
                        .getDimensionPixelSize(R.dimen.video_list_grid_item_width), getResources()
                .getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        mGifVideoThumbnail.setLoadingImage(R.drawable.ve_default);
        mGifVideoThumbnail.addImageCache(mContext, cacheParams);
    }

    private void initView() {
        mUIConfig = SdkEntry.getSdkService().getUIConfig();
        mRbVideo = $(R.id.rb_video);
        mRbPhoto = $(R.id.rb_photo);
        mRbAll = $(R.id.rb_all);
        tvVideo = $(R.id.tv_video);
        tvPhoto = $(R.id.tv_photo);
        tvAll = $(R.id.tv_all);
        ivVideo = $(R.id.iv_video);
        ivPhoto = $(R.id.iv_photo);
        ivAll = $(R.id.iv_all);
        // Each picker is built once and has loadMedias called as soon as it is created, so it
        // starts loading before it is first shown. The null checks keep existing instances.
        if (mVideoPhotoSelectFragments == null) {
            mVideoPhotoSelectFragments = new VideoPhotoSelectFragment();
            mVideoPhotoSelectFragments.loadMedias();//加载数据
        }
        if (mVideoFragments == null) {
            mVideoFragments = new VideoSelectFragment();
            mVideoFragments.loadMedias();
        }
        if (mPhotoFragments == null) {
            mPhotoFragments = new PhotoSelectFragment();
            mPhotoFragments.loadMedias();
        }
        if (mLibraryFragment == null){
            // Built with the effect URL and resource-type URL from the SDK UI configuration; only
            // setCheck(2) shows it.
            mLibraryFragment = MaterialLibraryFragment.newInstance(mUIConfig.getEffectUrl(),mUIConfig.mResTypeUrl);
        }
        // The screen opens on the mixed "all" tab.
        setCheck(3);
        mRbVideo.setOnClickListener(this::onVideoTabClick);
        mRbPhoto.setOnClickListener(this::onPhotoTabClick);
        mRbAll.setOnClickListener(this::onAllTabClick);
    }

    /**
     * A click on the tab that is already selected opens or closes its folder list; a click on
     * another tab switches to that tab.
     */
    private void onVideoTabClick(View v) {
        if (mStatue == 0) {
            onDirectoryList();
        } else {
            setCheck(0);
        }
    }

    private void onPhotoTabClick(View v) {
        if (mStatue == 1) {
            onDirectoryList();
        } else {
            setCheck(1);
        }
    }

    private void onAllTabClick(View v) {
        if (mStatue == 3) {
            onDirectoryList();
        } else {
            setCheck(3);
        }
    }

    /**
     * The panel's visibility decides whether this call closes the list or opens it for the current
     * type.
     */
    private void onDirectoryList() {
        if (mRlDirectory.getVisibility() == View.VISIBLE) {
            directoryUI(false);
        } else {
            showDirectoryInfo(mStatue);
        }
    }

    private void onDirectoryMaskClick(View view) {
        directoryUI(false);
    }


    /**
     * mStatue is set first because setSelectStatus and the closing animation read it. An open
     * folder list is closed so it does not keep showing the previous type's folders. Each picker's
     * adapter is reset before it is shown again.
     */
    private void setCheck(int check) {
        this.mStatue = check;
        setSelectStatus(mStatue);
        if (mRlDirectory.getVisibility() == View.VISIBLE) {
            directoryUI(false);
        }
        switch (check) {
            case 0:
                if (mVideoFragments != null){
                    mVideoFragments.resetAdapter();
                }
                changeFragment(mVideoFragments);
                break;
            case 1:
                if (mPhotoFragments != null){
                    mPhotoFragments.resetAdapter();
                }
                changeFragment(mPhotoFragments);
                break;
            case 2:
                addMaterial();
                break;
            case 3:
                if (mVideoPhotoSelectFragments != null){
                    mVideoPhotoSelectFragments.resetAdapter();
                }
                changeFragment(mVideoPhotoSelectFragments);
                break;
        }

    }

    /**
     * The library listener is an empty lambda, so picks in the library have no effect here.
     */
    private void addMaterial() {
        mLibraryFragment.setLibraryListener(s -> {
        });
        changeFragment(mLibraryFragment);
    }

    /**
     * A null fragment returns without touching mFragment. Otherwise the current fragment is
     * hidden. A fragment not yet added is added to R.id.fragmentMaterial, and one already added is
     * just shown. Every commit allows state loss, so a switch after the state is saved does not
     * throw. If the same fragment is passed again, it is hidden and then shown, and ends up
     * visible.
     */
    private void changeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        if (mFragment != null) {
            manager.beginTransaction().hide(mFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            manager.beginTransaction().add(R.id.fragmentMaterial, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        mFragment = fragment;
    }

    /**
     * Clears all three tabs, then marks the chosen one with the "down" arrow. Type 2 leaves every
     * tab unmarked.
     */
    private void setSelectStatus(int check) {
        tvAll.setSelected(false);
        tvVideo.setSelected(false);
        tvPhoto.setSelected(false);
        ivAll.setBackgroundResource(R.drawable.pad_select_down_n);
        ivVideo.setBackgroundResource(R.drawable.pad_select_down_n);
        ivPhoto.setBackgroundResource(R.drawable.pad_select_down_n);
        if (check == 0) {
            tvVideo.setSelected(true);
            ivVideo.setBackgroundResource(R.drawable.pad_select_down_p);
        } else if (check == 1) {
            tvPhoto.setSelected(true);
            ivPhoto.setBackgroundResource(R.drawable.pad_select_down_p);
        } else if (check == 3) {
            tvAll.setSelected(true);
            ivAll.setBackgroundResource(R.drawable.pad_select_down_p);
        }
    }

    /**
     * Orders folders by count, largest first, parsing the count string. For example, counts "3",
     * "8" and "5" sort to 8, 5, 3.
     */
    private static final Comparator<SelectMediaActivity.DirectoryInfo> imageComparator = (o1, o2) -> {
        int count1 = Integer.parseInt(o1.getSize());
        int count2 = Integer.parseInt(o2.getSize());
        return count1 > count2 ? -1 : (count1 == count2 ? 0 : 1);
    };

    /**
     * True shows the panel with the "up" arrow and slides the list in. False plays top_out and
     * only hides the panel and restores the "down" arrow when the animation ends. The panel
     * therefore still reads as VISIBLE while it is closing.
     */
    private void directoryUI(boolean isWholeOrDetail) {
        if (isWholeOrDetail) {//显示隐藏状态
            popUp(mStatue);//改变tab状态
            mRlDirectory.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.top_in);
            mRvDirectory.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.top_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRlDirectory.setVisibility(View.GONE);
                    setSelectStatus(mStatue);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRvDirectory.startAnimation(animation);
        }
    }

    /**
     * Same as setSelectStatus, but the selected tab gets the "up" arrow while its folder list is
     * open.
     */
    private void popUp(int check) {
        tvAll.setSelected(false);
        tvVideo.setSelected(false);
        tvPhoto.setSelected(false);
        ivAll.setBackgroundResource(R.drawable.pad_select_down_n);
        ivVideo.setBackgroundResource(R.drawable.pad_select_down_n);
        ivPhoto.setBackgroundResource(R.drawable.pad_select_down_n);
        if (check == 0) {
            tvVideo.setSelected(true);
            ivVideo.setBackgroundResource(R.drawable.pad_select_up_p);
        } else if (check == 1) {
            tvPhoto.setSelected(true);
            ivPhoto.setBackgroundResource(R.drawable.pad_select_up_p);
        } else if (check == 3) {
            tvAll.setSelected(true);
            ivAll.setBackgroundResource(R.drawable.pad_select_up_p);
        }
    }

    /**
     * Opens the panel first, then drops any queued show message so a stale one cannot fill the
     * list. A type that is still being scanned returns here, and its scan shows the list when it
     * ends. An empty list starts a scan. A list built earlier is shown through the handler. A
     * finished scan leaves at least the aggregate entry, so each type is scanned once until
     * onDestroy clears the lists.
     */
    private void showDirectoryInfo(int type) {
        if (mHandler == null) return;
        directoryUI(true);
        mHandler.removeMessages(SHOW_DIRECTORY);
        mStatue = type;
        if (mScanningTypes.contains(type)) {
            return;
        }
        if (mStatue == 0 && mVideoDirectoryInfos.size() <= 0) {
            getDirectoryInfoList(type);
        } else if (mStatue == 1 && mPhotoDirectoryInfos.size() <= 0) {
            getDirectoryInfoList(type);
        } else if (mStatue == 3 && mAllDirectoryInfos.size() <= 0) {
            getDirectoryInfoList(type);
        } else {
            mHandler.sendEmptyMessage(SHOW_DIRECTORY);
        }
    }

    private void getDirectoryInfoList(int type) {
        // The type is marked before the task is submitted, so a second open before the task starts
        // does not submit another scan.
        mScanningTypes.add(type);
        ThreadPoolUtils.executeEx(() -> loadDirectoryInfos(type));
    }

    private void loadDirectoryInfos(int type) {
        if (type == 0) {
            getVideoDirectoryInfo();
        } else if (type == 1) {
            getPhotoDirectoryInfo();
        } else if (type == 3) {
            getAllDirectoryInfo();
        }
        // Must be removed before the message is sent, or the handler would still see the type as
        // scanning and skip it. Earlier queued messages are removed so the list is filled once.
        mScanningTypes.remove(type);
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeMessages(SHOW_DIRECTORY);
            handler.sendEmptyMessage(SHOW_DIRECTORY);
        }
    }


    /**
     * Position 0 is the aggregate entry and reloads all media of the type. Any other position
     * filters the picker by the bucket id stored at that index in the current type's list. The tab
     * label then shows the chosen folder's name.
     */
    private void onDirectorySelected(int position, String item) {
        directoryUI(false);
        if (mStatue == 0) {
            if (position == 0) {
                mVideoFragments.loadMedias();
            } else {
                mVideoFragments.setDirectory(mVideoDirectoryInfos.get(position).getId());
            }
            tvVideo.setText(item);
        } else if (mStatue == 1) {
            if (position == 0) {
                mPhotoFragments.loadMedias();
            } else {
                mPhotoFragments.setDirectory(mPhotoDirectoryInfos.get(position).getId());
            }
            tvPhoto.setText(item);

        } else if (mStatue == 3) {
            if (position == 0) {
                mVideoPhotoSelectFragments.loadMedias();
            } else {
                mVideoPhotoSelectFragments.setDirectory(mAllDirectoryInfos.get(position).getId());
            }
            tvAll.setText(item);
        }
    }

    /**
     * Queries all videos to get the bucket map of id to display name, then queries each bucket
     * again by setting mBucketId on the same param. A video counts when its id is above 0, its
     * duration passes MIN_GALLERY_VIDEO_DURATION, its path does not end in ".wmv" and its file
     * exists. videoEnd is the last accepted video in a bucket and becomes that folder's cover. For
     * example, buckets with 3 and 2 accepted videos give entries of 3 and 2, plus an aggregate of
     * 5 at index 0.
     */
    private void getVideoDirectoryInfo() {
        if (mVideoDirectoryInfos == null) return;
        mVideoDirectoryInfos.clear();

        ImageManager.ImageListParam videoParam = ImageManager.allVideos(true, true);
        long total = 0;
        int count = 0;
        // first valid video over all folders, used as cover of the "all" entry
        IVideo videoFirst = null;
        IVideo videoEnd = null;
        IImageList videoAllList = ImageManager.makeImageList(mContext.getContentResolver(), videoParam);
        for (Map.Entry<String, String> entry : videoAllList.getBucketIds().entrySet()) {
            String id = entry.getKey();
            if (id == null) {
                continue;
            }
            videoParam.mBucketId = id;
            IImageList videoList = ImageManager.makeImageList(mContext.getContentResolver(), videoParam);
            if (videoList == null)
                continue;
            count = 0;
            videoEnd = null;
            IImage item;
            int listCount = videoList.getCount();
            for (int i = 0; i < listCount; i++) {
                item = videoList.getImageAt(i);
                if (item != null && item.isValid()) {
                    if (item.getId() > 0 && ((IVideo) item).getDuration() >= MIN_GALLERY_VIDEO_DURATION
                            && !item.getDataPath().endsWith(".wmv")
                            && FileUtils.isExist(item.getDataPath())) {
                        count++;
                        if (videoFirst == null) {
                            videoFirst = (IVideo) item;
                            videoEnd = videoFirst;
                        } else {
                            videoEnd = (IVideo) item;
                        }
                    }
                }
            }
            // Buckets with no accepted video get no entry, although they stay in the bucket map.
            if (count > 0) {
                total += count;
                mVideoDirectoryInfos.add(new SelectMediaActivity.DirectoryInfo(id, entry.getValue(), String.valueOf(count), videoEnd));
            }
            if (videoList != null)
                videoList.close();
        }
        // Inserted even when no bucket qualified, and then it has a total of "0" and a null cover.
        mVideoDirectoryInfos.add(0, new SelectMediaActivity.DirectoryInfo("0", mContext.getString(R.string.allvideo), String.valueOf(total), videoFirst));
        if (videoAllList != null)
            videoAllList.close();
    }

    /**
     * Builds the photo folder list in the same way as the video scan, except that each bucket
     * query uses a fresh allPhotos(true) param and a photo only has to be valid to count.
     */
    private void getPhotoDirectoryInfo() {

        if (mPhotoDirectoryInfos == null) return;
        mPhotoDirectoryInfos.clear();

        ImageManager.ImageListParam allParam = ImageManager.allPhotos(true, true);
        long total = 0;
        int count = 0;
        IImage imageFirst = null;
        IImage imageEnd = null;
        IImageList videoAllList = ImageManager.makeImageList(mContext.getContentResolver(), allParam);
        for (Map.Entry<String, String> entry : videoAllList.getBucketIds().entrySet()) {
            String id = entry.getKey();
            if (id == null) {
                continue;
            }
            ImageManager.ImageListParam videoParam = ImageManager.allPhotos(true);
            videoParam.mBucketId = id;
            IImageList videoList = ImageManager.makeImageList(mContext.getContentResolver(), videoParam);
            if (videoList == null) {
                continue;
            }
            count = 0;
            imageEnd = null;
            int listCount = videoList.getCount();
            for (int i = 0; i < listCount; i++) {
                IImage item = videoList.getImageAt(i);
                if (item.isValid()) {
                    count += 1;
                    if (imageFirst == null) {
                        imageFirst = item;
                        imageEnd = imageFirst;
                    } else {
                        imageEnd = item;
                    }
                }
            }
            if (count > 0) {
                total += count;
                mPhotoDirectoryInfos.add(new SelectMediaActivity.DirectoryInfo(id, entry.getValue(), String.valueOf(count), imageEnd));
            }

            if (videoList != null)
                videoList.close();
        }
        // The aggregate cover is the first valid photo found across all buckets, in the order of
        // the bucket map.
        mPhotoDirectoryInfos.add(0, new SelectMediaActivity.DirectoryInfo("0", mContext.getString(R.string.allphoto), String.valueOf(total), imageFirst));
        if (videoAllList != null)
            videoAllList.close();
    }

    /**
     * Builds the mixed folder list: photos count when valid, and videos count when valid, long
     * enough and not ".wmv". Unlike the video scan, it does not check the id or whether the file
     * exists.
     */
    private void getAllDirectoryInfo() {
        if (mAllDirectoryInfos == null) return;
        mAllDirectoryInfos.clear();

        ImageManager.ImageListParam allParam = ImageManager.allMedia(true, true);
        long total = 0;
        int count = 0;
        IImage imageFirst = null;
        IImage imageEnd = null;
        IImageList videoAllList = ImageManager.makeImageList(mContext.getContentResolver(), allParam);
        for (Map.Entry<String, String> entry : videoAllList.getBucketIds().entrySet()) {
            String id = entry.getKey();
            if (id == null) {
                continue;
            }
            allParam.mBucketId = id;
            IImageList videoList = ImageManager.makeImageList(mContext.getContentResolver(), allParam);
            if (videoList == null) {
                continue;
            }
            count = 0;
            imageEnd = null;
            int listCount = videoList.getCount();
            for (int i = 0; i < listCount; i++) {
                IImage item = videoList.getImageAt(i);
                if (item.isValid()) {
                    // A rejected video jumps to the next item before the cover update, so a short
                    // or ".wmv" clip never becomes a folder or aggregate cover.
                    if (item instanceof IVideo) {
                        if (((IVideo) item).getDuration() >= MIN_GALLERY_VIDEO_DURATION
                                && !item.getDataPath().endsWith(".wmv"))
                            count++;
                        else
                            continue;
                    } else
                        count++;
                    if (imageFirst == null) {
                        imageFirst = item;
                        imageEnd = imageFirst;
                    } else {
                        imageEnd = item;
                    }
                }
            }
            if (count > 0) {
                total += count;
                mAllDirectoryInfos.add(new SelectMediaActivity.DirectoryInfo(id, entry.getValue(), String.valueOf(count), imageEnd));
            }

            if (videoList != null)
                videoList.close();
        }
        // Labelled with the camera roll string; the cover is the first accepted item across all
        // buckets.
        mAllDirectoryInfos.add(0, new SelectMediaActivity.DirectoryInfo("0", mContext.getString(R.string.camera_roll), String.valueOf(total), imageFirst));
        if (videoAllList != null)
            videoAllList.close();
    }
}
