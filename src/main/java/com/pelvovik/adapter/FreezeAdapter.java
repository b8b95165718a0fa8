/*
 * Shows effect items in a RecyclerView and keeps one selected row in lastCheck. A click reports
 * the item at once, downloads and unzips its file first, or, for "定格" items, saves the current
 * player frame to a jpg before registering it. Downloads run through DownLoadUtils, keyed by row
 * position in mDownloading. Their callbacks move lastCheck and update the single mDownloadProgress
 * that all rows share. registerFilter hands the item to EffectManager, may persist it through
 * EffectData, clears the progress and calls mCallback.onItemClick, so setCallback must run before
 * any click.
 */
package com.pelvovik.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.EffectData;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.ui.loading.LoadingView;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import com.bumptech.glide.RequestManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FreezeAdapter extends BaseRVAdapter<FreezeAdapter.EffectsHolder> {
    private final ArrayList<EffectFilterInfo> mEffectList = new ArrayList<>();
    private final RequestManager mRequestManager;
    private final Context mContext;
    private OnCallBack mCallback;
    /**
     * Running downloads keyed by list position, created on the first download. An entry blocks a
     * second download of the same row until a finish, fail or cancel callback removes it.
     */
    private SparseArray<DownLoadUtils> mDownloading = null;
    /**
     * One progress value for the whole list, read only for the row at lastCheck. Values strictly
     * between 0 and 100 show that row's loading view, so 100 (idle or done) and 0 (failed) hide
     * it.
     */
    private int mDownloadProgress = 100;
    private final int mColorNormal, mColorSelected;
    /**
     * Handles no messages and only runs posted registration runnables, on the looper of the thread
     * that builds the adapter.
     */
    private final Handler mHandler = new Handler(msg -> {

        return false;
    });

    public FreezeAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        Resources resources = context.getResources();
        // Caption text colours for unselected and selected rows.
        mColorNormal = resources.getColor(R.color.transparent_white);
        mColorSelected = resources.getColor(R.color.main_orange);
        mRequestManager = requestManager;
    }

    /**
     * Replaces the list, and null or empty data leaves it empty. select becomes lastCheck, and
     * progress goes back to 100 so no loading view is left showing.
     */
    public void addAll(ArrayList<EffectFilterInfo> datas, int select) {
        mEffectList.clear();
        if (datas != null && datas.size() > 0) {
            mEffectList.addAll(datas);
        }
        lastCheck = select;
        mDownloadProgress = 100;
        notifyDataSetChanged();
    }

    public EffectFilterInfo getItem(int position) {
        // Negative or too-large positions yield null rather than an IndexOutOfBoundsException.
        if (position >= 0 && position <= getItemCount() - 1)
            return mEffectList.get(position);
        return null;
    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    /**
     * Linear scan that returns the first row whose getCoreFilterId equals filterId, or -1 when
     * none does.
     */
    public int getPosition(int filterId) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (getItem(i).getCoreFilterId() == filterId) {
                return i;
            }
        }
        return -1;
    }

    public void setCallback(OnCallBack callback) {
        this.mCallback = callback;
    }

    /**
     * Rebinds everything only when the selection actually moves.
     */
    public void setCheckItem(int position) {
        if (position != lastCheck) {
            lastCheck = position;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public EffectsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EffectsHolder holder = new EffectsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_freeze, parent, false));
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A click on the row that is already selected does nothing unless
                // enableRepeatClick is set.
                if (lastCheck != this.position || enableRepeatClick) {
                    int lc = lastCheck;
                    lastCheck = this.position;
                    // The "check" payload makes the payload bind refresh only the stroke, caption
                    // colour and loading view of the old and new rows.
                    notifyItemChanged(lc, "check");
                    notifyItemChanged(this.position, "check");
                    EffectFilterInfo info = getItem(this.position);
                    // There are three outcomes. If a local file exists it is used, after a
                    // snapshot for "定格" items. If there is no local file and no remote file, the
                    // row is reported with a null path. Otherwise a download starts, and
                    // registration happens in its Finished callback.
                    if (FileUtils.isExist(info.getLocalPath())) {
                        if (TextUtils.equals("定格", info.getType())) {
                            // The snapshot runs on a worker thread, and its path comes back
                            // through postRegisterClickedFilter.
                            createThumb(path -> postRegisterClickedFilter(info, path));
                        } else {
                            mCallback.onItemClick(this.position, null);
                        }
                    } else if (TextUtils.isEmpty(info.getFile())) {
                        mCallback.onItemClick(this.position, null);
                    } else {
                        down(v.getContext(), this.position, info);
                    }
                }
            }

            private void postRegisterClickedFilter(EffectFilterInfo info, String path) {
                // This requires mContext to be an Activity. Nothing is posted once that activity
                // is destroyed.
                if (!((Activity) mContext).isDestroyed()) {
                    mHandler.post(() -> registerClickedFilter(info, path));
                }
            }

            private void registerClickedFilter(EffectFilterInfo info, String path) {
                // position is read from the listener when the posted runnable runs. write is false
                // because the file was already on disk.
                registerFilter(info, position, path, false);
            }
        };
        holder.mImageView.setOnClickListener(listener);
        holder.mImageView.setTag(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(EffectsHolder holder, int position) {
        // Each holder keeps the one listener created in onCreateViewHolder as its tag. Binding
        // only updates that listener's position.
        BaseItemClickListener listener = (BaseItemClickListener) holder.mImageView.getTag();
        listener.setPosition(position);
        EffectFilterInfo info = mEffectList.get(position);
        holder.mText.setText(info.getName());
        // Items without a type have their cover parsed as an int and passed to the int overload.
        // Typed items pass the cover string as it is.
        if (TextUtils.isEmpty(info.getType())) {
            GlideUtils.setCover(mRequestManager, holder.mImageView, Integer.parseInt(info.getCover()));
        } else {
            GlideUtils.setCover(mRequestManager, holder.mImageView, info.getCover());
        }
        holder.mImageView.setStrokeColor(AppCompatResources.getColorStateList(mContext, lastCheck == position ? R.color.main_orange : R.color.transparent));
        if (lastCheck == position) {
            holder.mText.setTextColor(mColorSelected);
        } else {
            holder.mText.setTextColor(mColorNormal);
        }
        updateCheckProgress(holder, position);
    }

    /**
     * Shared by full binds and by "check" or position-payload binds.
     */
    private void updateCheckProgress(EffectsHolder holder, int position) {
        holder.mImageView.setStrokeColor(AppCompatResources.getColorStateList(mContext, lastCheck == position ? R.color.main_orange : R.color.transparent));
        if (position == lastCheck) {
            if (mDownloadProgress < 100 && mDownloadProgress > 0) {
                holder.mLoadingView.setVisibility(View.VISIBLE);
            } else {
                holder.mLoadingView.setVisibility(View.GONE);
            }
            holder.mText.setTextColor(mColorSelected);
        } else {
            holder.mLoadingView.setVisibility(View.GONE);
            holder.mText.setTextColor(mColorNormal);
        }
    }

    /**
     * The row position doubles as the download id, and every callback casts id back to int to find
     * the row.
     */
    private void down(Context context, int position, EffectFilterInfo info) {
        if (mDownloading == null) {
            mDownloading = new SparseArray<>();
        }
        if (mDownloading.get(position) == null) {
            // The destination is the effects directory plus the MD5 of the URL, so the same URL
            // always maps to the same file.
            final DownLoadUtils downLoadUtils = new DownLoadUtils(context, position, info.getFile(), getDstPath(info.getFile()));
            downLoadUtils.DownFile(new IDownListener() {
                @Override
                public void Canceled(long id) {
                    Log.e(TAG, "Canceled: xxx" + id);
                    // setDownFailed selects this row, sets progress to 0 and shows a toast before
                    // the slot is freed.
                    setDownFailed((int) id);
                    if (mDownloading != null) {
                        mDownloading.remove((int) id);
                    }
                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void Finished(long id, String path) {
                    // The slot is freed before the destroyed check, so a later click can start the
                    // download again.
                    if (mDownloading != null)
                        mDownloading.remove((int) id);
                    if (!((Activity) mContext).isDestroyed()) {
                        try {
                            // The zip is unpacked into a folder named after the hash of the
                            // downloaded path, and then the zip is deleted. An IOException is only
                            // printed, so success is not called and progress is not reset.
                            String uncompressPah = PathUtils.getFilePath(PathUtils.getRdEffects(), String.valueOf(path.hashCode()));
                            uncompressPah = FileUtils.unzip(path, uncompressPah);
                            FileUtils.deleteAll(path);
                            success(id, uncompressPah);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                private void success(long id, String locPath) {
                    int pos = (int) id;
                    // Null when the list has been replaced and no longer reaches this position. In
                    // that case nothing is registered.
                    EffectFilterInfo filterInfo = getItem(pos);
                    if (filterInfo != null) {
                        filterInfo.setLocalPath(locPath);
                        if (TextUtils.equals(filterInfo.getType(), "定格")) {
                            createThumb(savePath -> postRegisterDownloadedFilter(filterInfo, pos, savePath));
                        } else {
                            // write is true, so a freshly downloaded item is persisted through
                            // EffectData.replace.
                            registerFilter(filterInfo, pos, null, true);
                        }
                    }
                }

                private void postRegisterDownloadedFilter(EffectFilterInfo info, int position, String path) {
                    if (!((Activity) mContext).isDestroyed()) {
                        mHandler.post(() -> registerDownloadedFilter(info, position, path));
                    }
                }

                private void registerDownloadedFilter(EffectFilterInfo info, int position, String path) {
                    registerFilter(info, position, path, true);
                }

                @Override
                public void onFailed(long id, int result) {
                    int pos = (int) id;
                    setDownFailed(pos);
                    // A result of -1 shows the network toast here as well as the one setDownFailed
                    // already shows.
                    if (result == -1) {
                        Utils.autoToastNormal(context, R.string.please_check_network);
                    }
                    if (mDownloading != null) {
                        mDownloading.remove(pos);
                    }
                }

                @Override
                public void onProgress(long id, int progress) {
                    // Every progress tick also moves the selection to the downloading row.
                    setDownProgress((int) id, progress);
                }
            });
            mDownloading.put(position, downLoadUtils);
        } else {
            Log.e(TAG, "download " + info.getFile() + "  is mDownloading");
        }
    }

    /**
     * Order of steps: EffectManager init and add, then set the freeze path (null for items other
     * than "定格"), then optional persistence, then the whole list goes to EffectManager. After
     * that, progress is reset with a full refresh, and finally the callback receives the path.
     */
    private void registerFilter(EffectFilterInfo info, int position, String path, boolean write) {
        EffectManager.getInstance().init(info);
        EffectManager.getInstance().add(info.getFile(), info.getCoreFilterId());
        info.setFreeZePath(path);
        if (write) {
            EffectData.getInstance().replace(info);
        }
        EffectManager.getInstance().setFilterList(mEffectList);
        setDownEnd(position);
        mCallback.onItemClick(position, path);
    }

    private void createThumb(IThumbCallBack callBack) {
        // Runs on a ThreadPoolUtils worker, so callBack.onSuccess runs off the main thread. Both
        // callers therefore post back through mHandler.
        ThreadPoolUtils.executeEx(() -> captureThumb(callBack));
    }

    /**
     * Snapshots the current player frame to a temp jpg and reports its path (null if the snapshot failed).
     */
    private void captureThumb(IThumbCallBack callBack) {
        BaseVirtual virtualVideo = mCallback.getThumbVirtualVideo();

        float currentTime = mCallback.getPlayer().getCurrentPosition();
        float ratio = 1.0f;
        // If reading the player's size throws, ratio stays at 1.0.
        try {
            ratio = (float) mCallback.getPlayer().getVideoWidth()
                    / (float) (mCallback.getPlayer().getVideoHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shorter bitmap side equals the export minimum side. With a minimum of 720, a
        // 1080x1920 portrait video gives ratio 0.5625, so side stays 720 and the height is
        // (int)(720/0.5625) = 1280. A 1920x1080 video widens side to about 1280 and keeps the
        // height near 720.
        int side = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
        if (ratio > 1) {
            side *= ratio;
        }
        Bitmap bitmap = Bitmap
                .createBitmap(side, (int) (side / ratio), Bitmap.Config.ARGB_8888);
        boolean snapshot = virtualVideo.getSnapshot(mContext, currentTime, bitmap, false);
        String tempDing = null;
        if (snapshot) {
            // A copy made with this translate-only matrix is saved when it can be allocated. On
            // OutOfMemoryError the original snapshot is saved instead.
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.postTranslate(bitmap.getWidth(), 0);
            Bitmap createBitmap = null;
            try {
                createBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            tempDing = PathUtils.getTempFileNameForSdcard("temp_ding_ge", "jpg");
            if (createBitmap != null) {
                BitmapUtils.saveBitmapToFile(createBitmap, tempDing);
            } else {
                BitmapUtils.saveBitmapToFile(bitmap, tempDing);
            }
        }
        // The snapshot bitmap is recycled after saving. tempDing stays null when getSnapshot
        // returned false.
        bitmap.recycle();
        callBack.onSuccess(tempDing);
    }

    private String getDstPath(String url) {
        return PathUtils.getRdEffects() + "/" + MD5.getMD5(url);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectsHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, control goes to super for the full bind path. Only the first payload is
        // read: "check" comes from clicks, and the position string comes from setDownProgress. Any
        // other string changes nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            String payload = (String) payloads.get(0);
            if ("check".equals(payload)) {
                updateCheckProgress(holder, position);
            } else if (String.valueOf(position).equals(payload)) {
                updateCheckProgress(holder, position);
            }
        }
    }

    private void setDownProgress(int position, int progress) {
        lastCheck = position;
        mDownloadProgress = progress;
        // Uses the row's own position as the payload, so the payload bind refreshes just this row.
        notifyItemRangeChanged(position, 1, "" + position);
    }

    private void setDownFailed(int position) {
        lastCheck = position;
        mDownloadProgress = 0;
        // A full refresh, so the highlight on the previously selected row is also cleared.
        notifyDataSetChanged();
        Utils.autoToastNormal(mContext, R.string.please_check_network);
    }

    private void setDownEnd(int position) {
        lastCheck = position;
        mDownloadProgress = 100;
        // Progress 100 hides the loading view on the newly registered row.
        notifyDataSetChanged();
    }

    public static class EffectsHolder extends RecyclerView.ViewHolder {
        public LoadingView mLoadingView;
        public ShapeableImageView mImageView;
        public TextView mText;

        public EffectsHolder(View view) {
            super(view);
            mText = Utils.$(view, R.id.tvItemCaption);
            mImageView = Utils.$(view, R.id.ivItemImage);
            mLoadingView = view.findViewById(R.id.loading);
        }
    }

    /**
     * thumb is null when the snapshot failed.
     */
    public interface IThumbCallBack {
        void onSuccess(String thumb);
    }

    /**
     * Host hooks. captureThumb calls getPlayer and getThumbVirtualVideo on a worker thread, and
     * onItemClick receives the row and a thumb path or null.
     */
    public interface OnCallBack {
        void onItemClick(int position, String path);

        VirtualVideoView getPlayer();

        VirtualVideo getThumbVirtualVideo();
    }
}
