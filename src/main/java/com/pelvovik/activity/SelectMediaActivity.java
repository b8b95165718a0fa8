/*
 * Lists the device's pictures and/or videos grouped by folder and returns the chosen file paths to
 * the calling activity. A static launcher packs the kind, the limit and the minimum length into
 * the intent. onCreate reads them and sets up a horizontal folder strip and a four-column grid.
 * Once checkPermission succeeds, onPermissionsSuccess builds the folder list and shows the first
 * folder. Folder taps call showDirectory, item taps call onMediaClick to update mChecked, and
 * onResult ends the activity with those paths; mChecked survives folder switches, so picks from
 * several folders add up.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * 相册: picks pictures and/or videos of the device's gallery, folder by folder, and hands their
 * paths back under "album_result". addMedia picks up to a number of one kind; replaceMedia picks one
 * (a video must last at least as long as the part it replaces); addCollage picks one of either kind.
 * With one to pick, a tap hands it back; otherwise taps check items and "done" hands them back.
 */
public class SelectMediaActivity extends BaseActivity {
    public static final String ALBUM_RESULT = "album_result";
    /** Kinds of media: both, videos, pictures. */
    public static final int TYPE_ALL = 0, TYPE_VIDEO = 1, TYPE_IMAGE = 2;
    private static final String EXTRA_TYPE = "media_type";
    private static final String EXTRA_LIMIT = "media_limit";
    /**
     * Sent as seconds in a float; onCreate turns it into milliseconds.
     */
    private static final String EXTRA_MIN_DURATION = "min_duration";

    private int mType;
    private int mLimit;
    /**
     * Videos shorter than this many milliseconds are left out of the grid.
     */
    private long mMinDurationMs;
    /**
     * Index 0 is always the all-items entry with id "0"; the rest are one per bucket, in the order
     * getBucketIds returns them.
     */
    private final ArrayList<DirectoryInfo> mDirectories = new ArrayList<>();
    /**
     * Items of the shown folder after filtering; MediaAdapter binds from this list by position.
     */
    private final ArrayList<IImage> mMedia = new ArrayList<>();
    /**
     * Checked file paths in the order they were tapped; that order gives the numbers on the tiles
     * and the order of the result.
     */
    private final ArrayList<String> mChecked = new ArrayList<>();
    private DirectoryAdapter mDirectoryAdapter;
    private MediaAdapter mMediaAdapter;
    private TextView mTvNum;

    /**
     * @param hideCamera kept for the callers; this album has no camera entry
     * @param type       TYPE_ALL, TYPE_VIDEO or TYPE_IMAGE
     * @param limit      how many may be picked
     */
    public static void addMedia(Context context, boolean hideCamera, int type, int limit, int requestCode) {
        // hideCamera is not passed on; start turns a limit of 0 or less into 1, which makes the
        // first tap return at once.
        start(context, type, limit, 0, requestCode);
    }

    /**
     * Picks one item to replace a part lasting duration seconds.
     */
    public static void replaceMedia(Context context, int type, boolean hideCamera, float duration, int requestCode) {
        // duration is in seconds, e.g. 2.5 keeps only videos of at least 2500 ms; the limit of 1
        // makes the first tap return.
        start(context, type, 1, duration, requestCode);
    }

    public static void replaceMedia(Context context, int type, boolean hideCamera, int requestCode) {
        start(context, type, 1, 0, requestCode);
    }

    /** Picks one picture or video to lay over the video. */
    public static void addCollage(Context context, int requestCode) {
        start(context, TYPE_ALL, 1, 0, requestCode);
    }

    /**
     * context must be an Activity, or the cast needed to start for a result throws
     * ClassCastException.
     */
    private static void start(Context context, int type, int limit, float minDuration, int requestCode) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Clamps the limit so a 0 or negative count still lets one item be picked.
        intent.putExtra(EXTRA_LIMIT, Math.max(1, limit));
        intent.putExtra(EXTRA_MIN_DURATION, minDuration);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_media);
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ALL);
        mLimit = getIntent().getIntExtra(EXTRA_LIMIT, 1);
        // Float seconds to whole milliseconds, truncated: 1.5 s gives 1500 ms.
        mMinDurationMs = (long) (getIntent().getFloatExtra(EXTRA_MIN_DURATION, 0) * 1000);
        mTvNum = $(R.id.tv_num);
        $(R.id.ivBack).setOnClickListener(v -> finish());
        $(R.id.btn_sure).setOnClickListener(v -> onResult());
        RecyclerView rvDirectory = $(R.id.rv_directory);
        rvDirectory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDirectoryAdapter = new DirectoryAdapter();
        rvDirectory.setAdapter(mDirectoryAdapter);
        RecyclerView rvMedia = $(R.id.rv_media);
        rvMedia.setLayoutManager(new GridLayoutManager(this, 4));
        mMediaAdapter = new MediaAdapter();
        rvMedia.setAdapter(mMediaAdapter);
        // Shows 0/limit before anything loads; the folders are filled only in onPermissionsSuccess
        // after checkPermission.
        showNum();
        checkPermission();
    }

    @Override
    public void onPermissionsSuccess() {
        // param(null) asks for every folder of the chosen kind; this one list supplies both the
        // total count and the bucket ids.
        IImageList all = ImageManager.makeImageList(getContentResolver(), param(null));
        mDirectories.clear();
        // These counts come straight from the lists, before showDirectory drops invalid items and
        // short videos, so a folder can show a larger number than the tiles it holds.
        mDirectories.add(new DirectoryInfo("0", getString(mType == TYPE_VIDEO ? R.string.allvideo
                : mType == TYPE_IMAGE ? R.string.allphoto : R.string.camera_roll), String.valueOf(all.getCount()),
                all.getCount() > 0 ? all.getImageAt(0) : null));
        for (Map.Entry<String, String> bucket : all.getBucketIds().entrySet()) {
            IImageList list = ImageManager.makeImageList(getContentResolver(), param(bucket.getKey()));
            mDirectories.add(new DirectoryInfo(bucket.getKey(), bucket.getValue(), String.valueOf(list.getCount()),
                    list.getCount() > 0 ? list.getImageAt(0) : null));
            // Each bucket's list is closed once its count and first item are read.
            list.close();
        }
        all.close();
        mDirectoryAdapter.notifyDataSetChanged();
        // Starts on the all-items entry.
        showDirectory(0);
    }

    private ImageManager.ImageListParam param(String bucketId) {
        ImageManager.ImageListParam param = mType == TYPE_VIDEO ? ImageManager.allVideos(true, true)
                : mType == TYPE_IMAGE ? ImageManager.allPhotos(true, true) : ImageManager.allMedia(true, true);
        // showDirectory passes null for the all-items entry and a bucket id otherwise.
        param.mBucketId = bucketId;
        return param;
    }

    /** Shows the media of one folder (0: all of them); videos too short to replace with stay out. */
    private void showDirectory(int position) {
        // Marks the folder in the strip; this is DirectoryAdapter's own index, unrelated to the
        // activity's list of checked paths.
        mDirectoryAdapter.mChecked = position;
        mDirectoryAdapter.notifyDataSetChanged();
        DirectoryInfo info = mDirectories.get(position);
        // The id "0" of the first entry maps back to a null bucket.
        IImageList list = ImageManager.makeImageList(getContentResolver(), param("0".equals(info.getId()) ? null : info.getId()));
        mMedia.clear();
        for (int i = 0; i < list.getCount(); i++) {
            IImage image = list.getImageAt(i);
            // Keeps valid items only and drops videos shorter than mMinDurationMs: with 3000 ms a
            // 2.9 s video is hidden and a 3 s one is shown.
            if (image.isValid() && !(image instanceof IVideo && ((IVideo) image).getDuration() < mMinDurationMs)) {
                mMedia.add(image);
            }
        }
        list.close();
        mMediaAdapter.notifyDataSetChanged();
    }

    private void onMediaClick(IImage image) {
        String path = image.getDataPath();
        if (mLimit == 1) {
            // With a limit of one, a tap replaces any earlier pick and returns at once.
            mChecked.clear();
            mChecked.add(path);
            onResult();
            return;
        }
        // Otherwise a tap toggles, and an unchecked path is added only while fewer than mLimit are
        // checked: with limit 3 and three checked, a fourth tap only shows the toast.
        if (mChecked.contains(path)) {
            mChecked.remove(path);
        } else if (mChecked.size() < mLimit) {
            mChecked.add(path);
        } else {
            onToast(getString(R.string.media_limit, mLimit));
        }
        // Rebinds every tile because removing a path renumbers the ones checked after it.
        mMediaAdapter.notifyDataSetChanged();
        showNum();
    }

    private void showNum() {
        // Reads e.g. "2/9" for two picked out of nine.
        mTvNum.setText(String.format(Locale.CHINA, "%d/%d", mChecked.size(), mLimit));
    }

    private void onResult() {
        // The done button does nothing until something is checked.
        if (mChecked.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        // A new list is passed, so later changes to mChecked do not reach the result.
        intent.putStringArrayListExtra(ALBUM_RESULT, new ArrayList<>(mChecked));
        setResult(RESULT_OK, intent);
        finish();
    }

    /** A folder of the gallery: its bucket id ("0": all), name, number of items and first item. */
    public static class DirectoryInfo {
        private final String mId;
        private final String mName;
        /**
         * Kept as text, ready to show in the strip.
         */
        private final String mSize;
        private final IImage mCover;

        public DirectoryInfo(String id, String name, String size, IImage cover) {
            mId = id;
            mName = name;
            mSize = size;
            mCover = cover;
        }

        public String getId() {
            return mId;
        }

        public String getSize() {
            return mSize;
        }
    }

    /**
     * Serves both adapters, so both item layouts must hold iv_cover and tv_name.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvName;

        Holder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    private class DirectoryAdapter extends RecyclerView.Adapter<Holder> {
        /**
         * Position of the folder shown in the grid; set by showDirectory.
         */
        int mChecked;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_directory, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            DirectoryInfo info = mDirectories.get(position);
            holder.mTvName.setText(info.mName + " (" + info.getSize() + ")");
            holder.itemView.setSelected(position == mChecked);
            if (info.mCover != null) {
                Glide.with(SelectMediaActivity.this).load(info.mCover.getDataPath()).into(holder.mIvCover);
            }
            // Reads the holder's position at tap time rather than the position it was bound with.
            holder.itemView.setOnClickListener(v -> showDirectory(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mDirectories.size();
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_media, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            IImage image = mMedia.get(position);
            Glide.with(SelectMediaActivity.this).load(image.getDataPath()).into(holder.mIvCover);
            // Index in mChecked, or -1; a checked tile shows index + 1 before its duration, so the
            // second pick shows 2.
            int checked = mChecked.indexOf(image.getDataPath());
            // The duration is in milliseconds, cast to int for getTime; pictures get no text.
            String text = image instanceof IVideo ? getTime((int) ((IVideo) image).getDuration()) : "";
            holder.mTvName.setText(checked >= 0 ? (checked + 1) + " " + text : text);
            holder.itemView.setSelected(checked >= 0);
            holder.itemView.setOnClickListener(v -> onMediaClick(image));
        }

        @Override
        public int getItemCount() {
            return mMedia.size();
        }
    }
}
