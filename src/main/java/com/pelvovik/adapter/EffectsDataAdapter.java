/*
 * Lists downloadable video effects in a RecyclerView, with a phone or pad layout, and tracks which
 * item is selected, which are downloading and which failed. A click on an item whose files exist
 * locally applies it through the OnCallBack host. A click on any other item starts a download: the
 * zip is unzipped, registered with EffectManager and saved to EffectData. Items of the snapshot
 * type first capture the current player frame on a pool thread and hand its path back through
 * mHandler. Downloads are keyed by list position, so the positional lists go stale when addAll
 * replaces the data.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.EffectData;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.IApiInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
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
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import com.bumptech.glide.RequestManager;

import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class EffectsDataAdapter extends BaseRVAdapter<EffectsDataAdapter.EffectsHolder> {

    /**
     * Backing list; positions in it double as download ids and as keys in mDownList and
     * mDownFailList.
     */
    private final ArrayList<EffectFilterInfo> mEffectList = new ArrayList<>();
    /**
     * Host used for the player, the snapshot source and item activation; it is dereferenced
     * without a null check, so it must be set before any click or download.
     */
    private OnCallBack mCallback;
    private final Context mContext;
    private final boolean mIsPad;
    /**
     * Corner radius in pixels for phone items, derived from 4dp.
     */
    private final int ROUNDED_CORNER;
    private final RequestManager mRequestManager;

    private final int mColorNormal;
    private final int mColorSelected;

    public EffectsDataAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mIsPad = SdkEntry.getSdkService().getUIConfig().isPad();
        mRequestManager = requestManager;
        mColorNormal = ContextCompat.getColor(context, R.color.transparent_white);
        mColorSelected = ContextCompat.getColor(context, R.color.main_orange);
        ROUNDED_CORNER = CoreUtils.dip2px(context, 4);
    }

    /**
     * Cap on concurrent downloads; startDown silently ignores requests once mDownList holds this
     * many.
     */
    private static final int MAX_DOWN = 10;

    /**
     * Positions, as strings, whose download is running; onBindViewHolder shows the loading overlay
     * for them.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();
    /**
     * Positions, as strings, whose last download failed; they show the retry icon until a later
     * download finishes.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();

    public interface IThumbCallBack {
        void onSuccess(String path);
    }

    /**
     * Runs on a pool thread via createThumb. The bitmap's short side equals the export minimum
     * side: with 720 and a 1920x1080 video, ratio is about 1.78, so the bitmap is 1280x720, while
     * a 1080x1920 video gives 720x1280. If the player throws, ratio stays 1 and the bitmap is
     * square. The callback is always invoked, with a null path when the snapshot fails.
     */
    private void takeSnapshot(IThumbCallBack callBack) {
        BaseVirtual virtualVideo = mCallback.getThumbVirtualVideo();
        float currentPos = mCallback.getPlayer().getCurrentPosition();

        float ratio = 1.f;
        try {
            ratio = mCallback.getPlayer().getVideoWidth() / (mCallback.getPlayer().getVideoHeight() + 0.f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int maxWidth = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
        if (ratio > 1.f) {
            maxWidth = (int) (maxWidth * ratio);
        }
        Bitmap bitmap = Bitmap.createBitmap(maxWidth, (int) (maxWidth / ratio), Bitmap.Config.ARGB_8888);
        boolean success = virtualVideo.getSnapshot(mContext, currentPos, bitmap, false);
        String path = null;
        if (success) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(bitmap.getWidth(), 0f);

            // If the transformed copy cannot be allocated, the untransformed bitmap is saved
            // instead.
            Bitmap newBitmap = null;
            try {
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            path = PathUtils.getTempFileNameForSdcard("temp_ding_ge", "jpg");
            if (null != newBitmap) {
                BitmapUtils.saveBitmapToFile(newBitmap, path);
            } else {
                BitmapUtils.saveBitmapToFile(bitmap, path);
            }
        }
        // Only the source bitmap is recycled here.
        bitmap.recycle();
        callBack.onSuccess(path);
    }

    private void registerAndSave(EffectFilterInfo info, int position, String path) {
        registerFilter(info, position, path, true);
    }

    /**
     * Generate a thumbnail of the current screen
     *
     * @param callBack completed callback
     */

    private void createThumb(IThumbCallBack callBack) {
        ThreadPoolUtils.executeEx(() -> takeSnapshot(callBack));
    }

    /**
     * The list position is passed as the download id, so every listener callback casts it back to
     * recover the item.
     */
    private void downFile(int position, String url, String path) {
        DownLoadUtils downLoad = new DownLoadUtils(mContext, position, url, path);
        downLoad.setConfig(0, 50, 100);
        downLoad.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {

            }

            @Override
            public void Finished(long id, String path) {
                downFinished((int) id, path);
            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }

            @Override
            public void onFailed(long id, int code) {
                // Marks the item failed so its retry icon shows. If it was the selected item, the
                // selection is cleared so the effect is not applied later.
                String key = String.valueOf(id);
                if (!mDownFailList.contains(key)) {
                    mDownFailList.add(key);
                }
                if (lastCheck == id) {
                    lastCheck = -1;
                }
                endDown((int) id);
            }
        });
    }

    /**
     * After successful download
     */
    private void downFinished(int position, String path) {
        mDownFailList.remove(String.valueOf(position));
        if (position >= 0 && position < mEffectList.size()) {
            EffectFilterInfo info = mEffectList.get(position);
            String unzipPath = PathUtils.getFilePath(PathUtils.getRdEffects(), String.valueOf(path.hashCode()));
            try {
                unzipPath = FileUtils.unzip(path, unzipPath);
            } catch (IOException e) {
                e.printStackTrace();
                unzipPath = null;
            }
            if (null != info && !TextUtils.isEmpty(unzipPath)) {
                // The zip is deleted only after a successful unzip; when it fails the zip stays in
                // place.
                FileUtils.deleteAll(path);
                info.setLocalPath(unzipPath);//Effects save path
                if (TextUtils.equals(info.getType(), "定格")) {
                    // The snapshot is taken off the main thread, and registration is posted back
                    // through mHandler.
                    createThumb(path1 -> registerOnHandler(info, position, path1));
                } else {
                    registerFilter(info, position, null, true);
                }
            }
            // Every path ends the download so the loading overlay clears.
            endDown(position);
        } else {
            endDown(position);
        }
    }

    /**
     * Skips registration if the hosting Activity is already destroyed; mContext must be an
     * Activity for the cast.
     */
    private void registerOnHandler(EffectFilterInfo info, int position, String path) {
        if (!((Activity) mContext).isDestroyed()) {
            mHandler.post(() -> registerAndSave(info, position, path));
        }
    }

    /**
     * Refreshes the whole list, which hides the loading overlay and shows the retry icon when the
     * position was marked failed.
     */
    private void endDown(int position) {
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    /**
     * The callback returns false and only post is used, so posted work runs on the looper of the
     * thread that created the adapter.
     */
    private final Handler mHandler = new Handler(message -> false);

    /**
     * Registers the item with EffectManager and stores the snapshot path, which is null for
     * ordinary items. With isSave, the item is also persisted to EffectData. The host is notified
     * only if this position is still selected, so a download that finishes after the user picked
     * another item does not apply itself.
     */
    private void registerFilter(EffectFilterInfo info, int position, String path, boolean isSave) {
        EffectManager.getInstance().init(info);
        EffectManager.getInstance().add(info.getFile(), info.getCoreFilterId());
        info.setFreeZePath(path);
        if (isSave) {
            EffectData.getInstance().replace(info);
        }
        EffectManager.getInstance().setFilterList(mEffectList);

        if (position == lastCheck) {
            mCallback.onItemClick(position, path);
        }
    }

    /**
     * Set effect data
     *
     * @param datas       List of datasets
     * @param currentItem current selection
     */
    public void addAll(ArrayList<EffectFilterInfo> datas, int currentItem) {
        // Null or empty input leaves the list empty. Download state is not cleared, so old
        // positions in mDownList and mDownFailList carry over to the new items.
        mEffectList.clear();
        if (datas != null && datas.size() > 0) {
            mEffectList.addAll(datas);
        }
        lastCheck = currentItem;
        notifyDataSetChanged();
    }

    /**
     * Cancel all downloads
     */
    public void closeDown() {
        // Clearing mDownList first means any later Canceled callbacks only remove entries that are
        // already gone.
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    public EffectFilterInfo getItem(int position) {
        return (position >= 0 && position <= getItemCount() - 1) ? mEffectList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    /**
     * Linear scan that returns the first item with a matching resource id, or -1 for an empty id
     * or no match.
     */
    public int getPosition(String id) {
        if (TextUtils.isEmpty(id))
            return -1;
        int count = getItemCount();
        int position = -1;
        for (int i = 0; i < count; i++) {
            if (id.equals(getItem(i).getResourceId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    public void setCallback(OnCallBack callBack) {
        this.mCallback = callBack;
    }

    @Override
    public void setChecked(int position) {
        super.setChecked(position);
        // After the base update, starts a download for the selected position if it is in range;
        // startDown itself skips files that already exist.
        if (lastCheck >= 0 && lastCheck < mEffectList.size()) {
            startDown(lastCheck);
        }
    }

    /**
     * Start download
     */
    public void startDown(int position) {
        // Without a network this only shows a toast; the checks below still run and a download may
        // still be attempted.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        if (mDownList.contains(String.valueOf(position))) {
            return;
        }
        if (position < 0 || position >= mEffectList.size()) {
            return;
        }
        if (mDownList.size() >= MAX_DOWN) {
            return;
        }
        IApiInfo data = getItem(position);
        if (data != null && !data.isExistFile(mContext)) {
            mDownList.add(String.valueOf(position));
            notifyDataSetChanged();
            // The zip name is the MD5 of the file URL, so the same URL always maps to the same
            // download path.
            String path = PathUtils.getDownloadZip(MD5.getMD5(data.getFile()));
            downFile(position, data.getFile(), path);
        }
    }

    @Override
    public void onBindViewHolder(EffectsHolder holder, int position) {
        ((BaseItemClickListener) holder.mLlEffect.getTag()).setPosition(position);
        EffectFilterInfo filterInfo = mEffectList.get(position);
        holder.mText.setText(filterInfo.getName());
        if (lastCheck == position) {
            holder.mText.setTextColor(mColorSelected);
        } else {
            holder.mText.setTextColor(mColorNormal);
        }

        if (mIsPad) {
            // For the time-effect type the cover field holds an integer resource id; any other
            // content makes parseInt throw.
            if (mContext.getString(R.string.effcet_time).equals(filterInfo.getType())) {
                GlideUtils.setCover(mRequestManager, holder.mImageView2, Integer.parseInt(filterInfo.getCover()), 5);
            } else if (!TextUtils.isEmpty(filterInfo.getCover()) && filterInfo.getCover().toLowerCase().endsWith("gif")) {
                GlideUtils.setCoverGif(mRequestManager, holder.mImageView2, filterInfo.getCover(), 5);
            } else {
                GlideUtils.setCover(mRequestManager, holder.mImageView2, filterInfo.getCover(), 5);
            }

            holder.mImageView2.setChecked(lastCheck == position);
        } else {
            if (mContext.getString(R.string.effcet_time).equals(filterInfo.getType())) {
                GlideUtils.setCover(mRequestManager, holder.mImageView, Integer.parseInt(filterInfo.getCover()), ROUNDED_CORNER);
            } else if (!TextUtils.isEmpty(filterInfo.getCover()) && filterInfo.getCover().toLowerCase().endsWith("gif")) {
                GlideUtils.setCoverGif(mRequestManager, holder.mImageView, filterInfo.getCover(), ROUNDED_CORNER);
            } else {
                GlideUtils.setCover(mRequestManager, holder.mImageView, filterInfo.getCover(), ROUNDED_CORNER);
            }

            holder.mBorder.setSelected(lastCheck == position);
        }

        String pos = String.valueOf(position);
        // The loading overlay takes precedence, and the retry icon shows only when the item is not
        // downloading and has failed.
        if (mDownList.contains(pos)) {
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);
        } else {
            holder.mLoadingView.setVisibility(View.GONE);
            if (mDownFailList.contains(pos)) {
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            } else {
                holder.mIvFailAgain.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public EffectsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        if (mIsPad) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.pad_item_effect, parent, false);
        } else {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
        }
        EffectsHolder holder = new EffectsHolder(inflate);
        // One listener per holder, kept in the view tag; its position is refreshed by
        // onBindViewHolder.
        BaseItemClickListener itemClickListener = new BaseItemClickListener() {

            // Registers without persisting, for items whose files already exist, using the
            // listener's position at the moment it runs.
            private void registerNoSave(EffectFilterInfo info, String path) {
                registerFilter(info, position, path, false);
            }

            private void registerOnHandlerNoSave(EffectFilterInfo info, String path) {
                if (!((Activity) mContext).isDestroyed()) {
                    mHandler.post(() -> registerNoSave(info, path));
                }
            }

            @Override
            public void onSingleClick(View v) {
                // A repeat click on the selected item is ignored unless enableRepeatClick is set.
                // Otherwise the old and new rows are refreshed with the "check" payload.
                int last = lastCheck;
                if (lastCheck == position && !enableRepeatClick) {
                    return;
                }
                lastCheck = position;
                notifyItemChanged(last, "check");
                notifyItemChanged(position, "check");

                EffectFilterInfo info = getItem(position);
                // If the files exist, snapshot-type items need a fresh frame before registering,
                // and other items are applied directly. Missing files trigger a download, except
                // for the slow and repeat time effects, which are applied by name without any
                // file.
                if (FileUtils.isExist(info.getLocalPath())) {
                    if (TextUtils.equals("定格", info.getType())) {
                        createThumb(path -> registerOnHandlerNoSave(info, path));
                    } else {
                        mCallback.onItemClick(position, null);
                    }
                } else {
                    if (info.getName().equals(mContext.getString(R.string.effect_time_slow)) || info.getName().equals(mContext.getString(R.string.effect_time_repeat))) {
                        mCallback.onItemClick(position, null);
                    } else {
                        startDown(position);
                    }
                }
            }
        };
        holder.mLlEffect.setOnClickListener(itemClickListener);
        holder.mLlEffect.setTag(itemClickListener);
        return holder;
    }

    /**
     * On pad layouts mImageView2 is set and mImageView and mBorder stay null; on phone layouts the
     * reverse holds.
     */
    public class EffectsHolder extends RecyclerView.ViewHolder {
        public LoadingView mLoadingView;
        public ImageView mIvFailAgain;

        public LinearLayout mLlEffect;
        public TextView mText;
        public ImageView mImageView;
        public ExtRoundRectSimpleDraweeView mImageView2;
        public ExtListItemStyle mBorder;

        public EffectsHolder(View itemView) {
            super(itemView);

            mLlEffect = Utils.$(itemView, R.id.ll_effect);
            mText = Utils.$(itemView, R.id.tvItemCaption);
            mLoadingView = itemView.findViewById(R.id.loading);
            mIvFailAgain = itemView.findViewById(R.id.iv_fail_again);
            mLoadingView.setRound(ROUNDED_CORNER);
            // The retry icon is loaded once here, and binding only toggles its visibility.
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);

            if (mIsPad) {
                mImageView2 = itemView.findViewById(R.id.ivItemImage2);
                mImageView2.setCornersRadius(ROUNDED_CORNER);
            } else {
                mImageView = Utils.$(itemView, R.id.icon);
                mBorder = Utils.$(itemView, R.id.ivBorder);
            }
        }
    }

    /**
     * Host contract: getThumbVirtualVideo and getPlayer feed snapshots, and onItemClick receives
     * the position plus a snapshot path or null.
     */
    public interface OnCallBack {
        VirtualVideo getThumbVirtualVideo();

        VirtualVideoView getPlayer();

        void onItemClick(int position, String path);
    }
}
