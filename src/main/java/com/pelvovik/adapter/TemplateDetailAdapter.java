/*
 * Shows one template per page with a video player and runs two kinds of download for each item.
 * The first is the template zip, which is unzipped and then handed to the listener. The second is
 * a preview video, saved into the device's shared video collection so it can be shared. Positions
 * being downloaded are kept as string keys in two lists, and each bind reads them to choose
 * between the loading views and the normal controls. Zip progress reaches the screen through
 * partial rebinds with payload 1, while OkHttp callbacks post to the handler before touching the
 * lists. release or closeDown cancels this work when the page goes away.
 */
package com.pelvovik.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.ui.GSYPlayerView;
import com.pelvovik.ui.loading.LoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TemplateDetailAdapter extends BasePageAdapter<TemplateShowInfo> {

    private final Context mContext;

    /**
     * Positions whose template zip is downloading, stored as String.valueOf(position) so that
     * List.remove(Object) removes by value and not by index.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();//正在下载列表

    /**
     * 下载预览视频列表
     */
    private final ArrayList<String> mDownVideoList = new ArrayList<>();//正在下载列表

    /**
     * Bound to the looper of the thread that builds the adapter; OkHttp callbacks post through it,
     * and release sets it to null so late callbacks stop posting.
     */
    private Handler mHandler;

    private OnDetailListener mListener;

    /**
     * One shared percentage for zip downloads: every item in mDownList shows this same value, and
     * only downloads near lastCheck write it.
     */
    private int mProgress;


    private RequestManager mRequestManager;

    /**
     * 下载上限
     */
    private static final int MAX_DOWN = 10;

    public TemplateDetailAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        // The callback handles no messages and returns false; the handler is used only to run
        // posted Runnables on its looper.
        mHandler = new Handler(message -> false);
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //模板item
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_datail, parent, false);
            return new DetailHolder(view);
        }

        //底部刷新
        if (viewType == 1) {
            return createFootHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind, which is passed to the base class.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof DetailHolder) {
                // Payload 1 comes from downFile's onProgress; only the percent text changes, so
                // the player is not set up again the way updateUI would do it.
                int type = (int) payloads.get(0);
                if (type == 1) {
                    String key = String.valueOf(position);
                    if (mDownList.contains(key)) {
                        ((DetailHolder) holder).mTvProgress.setText(mProgress + "%");
                    }
                }
            } else if (holder instanceof FootHolder) {
                FootHolder footHolder = ((FootHolder) holder);
                int type = 0;
                if (payloads.size() > 0) {
                    type = (int) payloads.get(0);
                }

                //刷新底部
                if (type == 3) {
                    // Payload 3 redraws only the footer with the inherited loading state.
                    updateFooter(footHolder, mLoadingStatue);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        //模板item
        if (holder instanceof DetailHolder) {
            updateUI((DetailHolder) holder, position);
        } else if (holder instanceof FootHolder) {
            //底部刷新展示
            updateFooter((FootHolder) holder, mLoadingStatue);
        }
    }

    private void updateUI(DetailHolder holder, int position) {
        TemplateShowInfo info = mList.get(position);
        // Both click listeners capture the position at bind time.
        holder.mNext.setOnClickListener(view -> onNextClick(position, view));
        holder.mName.setText("@ " + info.getName());
        holder.mDescription.setText(info.getDescription());
        String intro = info.getInfo();
        if (TextUtils.isEmpty(intro)) {
            holder.mInfo.setVisibility(View.GONE);
        } else {
            holder.mInfo.setVisibility(View.VISIBLE);
            holder.mInfo.setText(intro);
        }

        // Same key format as the entries of mDownList and mDownVideoList, so contains matches.
        String key = String.valueOf(position);
        //下载状态
        if (mDownList.contains(key)) {
            holder.mRlLoading.setVisibility(View.VISIBLE);
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mLlLoading.setVisibility(View.VISIBLE);
            holder.mTvProgress.setText(mProgress + "%");
        } else {
            holder.mRlLoading.setVisibility(View.GONE);
            holder.mLoadingView.setVisibility(View.GONE);
            holder.mLlLoading.setVisibility(View.GONE);
        }

        //播放器
        holder.mPlayerView.loadCoverImage(info.getCover());
        holder.mPlayerView.setUp(info.getVideo(), true, info.getName());
        holder.mPlayerView.setPlayTag(TAG);
        holder.mPlayerView.setPlayPosition(position);
        holder.mPlayerView.customDetail();


        //预览视频下载

        boolean isDown = mDownVideoList.contains(key);
        holder.mBtnShare.setVisibility(View.GONE);
        // While the preview video for this position is being saved, the share slot shows a loading
        // GIF and gets no new click listener; otherwise it shows the share icon and sends taps to
        // onShareClick.
        if (isDown) {
            GlideUtils.setCoverGif(mRequestManager, holder.mBtnShare, R.drawable.gif_loading, 0);
        } else {
            GlideUtils.setCover(mRequestManager, holder.mBtnShare, R.drawable.ic_share, 0);
            holder.mBtnShare.setOnClickListener(view -> onShareClick(position, view));
        }
    }

    public void closeDown() {
        // With both lists empty, every item renders as idle on its next bind.
        mDownVideoList.clear();
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public void setChecked(int lastCheck) {
        // Records the page on screen; downFile uses it to filter progress reports, and
        // startDownVideo and shareDownloaded use it to decide whether to share.
        this.lastCheck = lastCheck;
    }

    public static class DetailHolder extends ItemHolder {
        public ExtTextView mName;

        public ExtTextView mDescription;

        public ExtTextView mInfo;

        public ExtTextView mNext;

        public GSYPlayerView mPlayerView;

        /**
         * 下载进度
         */
        public RelativeLayout mRlLoading;
        public LoadingView mLoadingView;
        public LinearLayout mLlLoading;
        public TextView mTvProgress;

        public ImageView mBtnShare;

        public DetailHolder(View itemView) {
            super(itemView);
            mName = (ExtTextView) itemView.findViewById(R.id.tv_name);
            mDescription = (ExtTextView) itemView.findViewById(R.id.btn_description);
            mInfo = (ExtTextView) itemView.findViewById(R.id.btn_info);
            mNext = (ExtTextView) itemView.findViewById(R.id.btn_next);
            mPlayerView = (GSYPlayerView) itemView.findViewById(R.id.player);
            mRlLoading = (RelativeLayout) itemView.findViewById(R.id.rl_loading);
            mLoadingView = (LoadingView) itemView.findViewById(R.id.down_loading);
            mLlLoading = (LinearLayout) itemView.findViewById(R.id.ll_loading);
            mTvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            mBtnShare = (ImageView) itemView.findViewById(R.id.btn_share);
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Drops queued posts from downVideo; with the field null, later OkHttp callbacks skip
        // posting because each one checks mHandler first.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        closeDown();
    }

    /**
     * 下载文件
     */
    private void downFile(final int index, String url, String path) {
        // index is given to DownLoadUtils and comes back as position in each callback below.
        new DownLoadUtils(mContext, index, url, path).DownFile(new IDownListener() {
            @Override
            public void onProgress(long position, int progress) {
                // Only downloads at lastCheck or its direct neighbours update the shared progress;
                // with lastCheck 5, positions 4, 5 and 6 report and position 7 does not.
                if (Math.abs(lastCheck - position) < 2) {
                    mProgress = progress;
                    notifyItemChanged((int) position, 1);
                }
            }

            @Override
            public void Finished(long position, String path) {
                downFinished((int) position, path);
            }

            @Override
            public void onFailed(long position, int reason) {
                // Failure and cancel both just clear the position from mDownList and redraw.
                endDown((int) position);
            }

            @Override
            public void Canceled(long position) {
                endDown((int) position);
            }
        });
    }

    /**
     * 下载完成
     */
    private void downFinished(int cur, String path) {
        // The list may have changed since the download started, so an out-of-range position only
        // clears its download state.
        if (cur < 0 || cur >= mList.size()) {
            endDown(cur);
            return;
        }
        TemplateShowInfo info = mList.get(cur);
        final File file = new File(path);
        if (FileUtils.isExist(file)) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                // Shadows the parameter and holds the unzipped folder; it stays null if unzip
                // throws.
                String path;

                @Override
                public void onBackground() {
                    try {
                        // Runs in onBackground on a ThreadPoolUtils worker, unzipping into a
                        // folder derived from info.getFile().
                        path = FileUtils.unzip(file.getPath(), PathUtils.getDownTemplate(info.getFile()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // With no folder, the local path is not set and no preview download starts,
                    // but onEnd still notifies the listener and clears the state.
                    if (!TextUtils.isEmpty(path)) {

                        // The local path lets downPreviewVideo place video.mp4 inside the unzipped
                        // folder.
                        info.setLocalPath(path);
                        TemplateInfo templateInfo = new TemplateInfo();
                        // readInfo parses the unzipped template; its base then takes the video and
                        // cover of the list entry.
                        if (templateInfo.readInfo(path)) {
                            TemplateBase base = templateInfo.getBase();
                            base.mVideo = info.getVideo();
                            base.mCover = info.getCover();
                        }

                        //下载预览视频
                        downPreviewVideo(cur);

                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Uses the same onClickItem call that onNextClick makes for a ready template,
                    // so a finished download opens the item as a tap would.
                    if (mListener != null)
                        //通知下载完成
                        mListener.onClickItem(cur, info);
                    endDown(cur);
                }
            });
        }
    }

    private void endDown(int cur) {
        // Removes by value, then rebinds every item so the loading views of this position hide.
        mDownList.remove(String.valueOf(cur));
        notifyDataSetChanged();
    }

    public void setListener(OnDetailListener listener) {
        mListener = listener;
    }

    /**
     * Host callbacks: onClickItem receives a template that is ready to use, and onShare receives a
     * file path or a content URI string of a video.
     */
    public interface OnDetailListener {
        void onClickItem(int cur, TemplateShowInfo info);

        void onShare(String path);
    }

    private void onNextClick(int position, View view) {
        if (mListener != null) {
            TemplateShowInfo info = getItem(position);
            // Items for which isExists is true go straight to the listener; the rest start the zip
            // download.
            if (info.isExists()) {
                mListener.onClickItem(position, info);
            } else {
                startDown(position);
            }
        }
    }

    public TemplateShowInfo getItem(int position) {
        if (position < 0 || position >= mList.size())
            return null;

        return mList.get(position);
    }


    public void startDown(int position) {
        // Offline only shows a toast; the code below still runs.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        // Duplicates, out-of-range positions and a full mDownList of MAX_DOWN (10) entries are
        // ignored.
        if (!mDownList.contains(String.valueOf(position)) && position >= 0 && position < mList.size()) {
            //超过上限不下载
            if (mDownList.size() >= MAX_DOWN) {
                return;
            }

            TemplateShowInfo info = getItem(position);
            // Non-local items download the zip to a path named by the MD5 of the template name;
            // local items only need the preview video.
            if (null != info && !info.isLocal()) {
                mDownList.add(String.valueOf(position));
                // Resetting the shared value makes the new download start at 0% instead of showing
                // the previous download's value.
                mProgress = 0;
                notifyDataSetChanged();
                String path = PathUtils.getDownloadZip(MD5.getMD5(info.getName()));
                downFile(position, info.getFile(), path);
            } else {
                //下载预览视频
                downPreviewVideo(position);
            }
        }
    }

    /**
     * 下载预览视频
     */
    public void downPreviewVideo(int position) {
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        if (!mDownVideoList.contains(String.valueOf(position)) && position >= 0 && position < mList.size()) {

            TemplateShowInfo info = getItem(position);
            // Needs the local path set by downFinished; the video goes to video.mp4 in the
            // template folder, and an existing file skips the download.
            if (info != null && !TextUtils.isEmpty(info.getLocalPath())) {
                String path = PathUtils.getFilePath(info.getLocalPath(), "video.mp4");
                if (FileUtils.isExist(path)) {
                    return;
                }

                // Every callback is empty, so this download changes no adapter state and causes no
                // redraw.
                new DownLoadUtils(mContext, position, info.getVideo(), path).DownFile(new IDownListener() {
                    @Override
                    public void onProgress(long cur, int progress) {
                    }

                    @Override
                    public void Finished(long cur, String path) {
                    }

                    @Override
                    public void onFailed(long cur, int reason) {
                    }

                    @Override
                    public void Canceled(long cur) {
                    }
                });
            }
        }
    }

    private void onShareClick(int position, View view) {
        if (mListener != null) {
            TemplateShowInfo info = getItem(position);
            // Local items share info.getVideo() directly; the others go through startDownVideo,
            // which saves a copy to the gallery or reuses one already saved.
            if (info.isLocal()) {
                mListener.onShare(info.getVideo());
            } else {
                startDownVideo(position);
            }
        }
    }


    /**
     * 开始下载预览视频
     */
    public void startDownVideo(int position) {

        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }
        // Same guards as startDown, with the cap applied to mDownVideoList.
        if (!mDownVideoList.contains(String.valueOf(position)) && position >= 0 && position < mList.size()) {
            //超过上限不下载
            if (mDownVideoList.size() >= MAX_DOWN) {
                return;
            }

            TemplateShowInfo info = getItem(position);
            if (null != info) {
                if (!info.isLocal()) {

                    Uri destinationUri = null;
                    // The name depends only on the video URL, so repeated requests for one URL
                    // find the same gallery entry through the query below.
                    String displayName = "Template_" + MD5.getMD5(info.getVideo()).hashCode() + ".mp4";
                    String videoPath = Environment.DIRECTORY_DCIM + "/ve";
                    // Looks for a saved video with this display name; the _ID of the first row
                    // becomes its content URI.
                    Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DISPLAY_NAME + " = ?", new String[]{displayName}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                            int id = cursor.getInt(idIndex);
                            destinationUri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
                        }
                        cursor.close();
                    }

                    // With no match, a pending row is inserted under DCIM/ve; IS_PENDING 1 keeps
                    // it hidden until downVideo sets it to 0 after writing. RELATIVE_PATH and
                    // IS_PENDING are MediaStore columns from API 29.
                    if (destinationUri == null) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.TITLE, info.getName());
                        values.put(MediaStore.Video.Media.DESCRIPTION, info.getDescription());
                        values.put(MediaStore.Video.Media.ARTIST, "ve");
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
                        values.put(MediaStore.Video.Media.RELATIVE_PATH, videoPath);
                        values.put(MediaStore.Video.Media.IS_PENDING, 1);
                        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
                        destinationUri = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        // Marking the position before the request starts makes the next bind show
                        // the loading GIF.
                        mDownVideoList.add(String.valueOf(position));
                        notifyDataSetChanged();

                        downVideo(position, info.getVideo(), destinationUri);
                    } else {
                        //已存在
                        if (mListener != null && lastCheck == position) {
                            mListener.onShare(destinationUri.toString());
                        }
                    }

                }
            }
        }
    }

    private void downVideo(final int position, String url, Uri uri) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();//得到Request对象
        Call call = okHttpClient.newCall(request);//得到Call对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                endVideoDown(position);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 with a body is written; anything else just clears the download
                // state.
                if (null != response && null != response.body() && response.code() == 200) {
                    InputStream is = null;
                    OutputStream os = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    try {
                        // Copies the response body into the pending MediaStore entry in 2048-byte
                        // chunks.
                        os = mContext.getContentResolver().openOutputStream(uri);
                        is = response.body().byteStream();
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                        }

                        os.flush();

                        ContentValues values = new ContentValues();
                        // Clearing IS_PENDING after the flush publishes the finished entry.
                        values.put(MediaStore.Video.Media.IS_PENDING, 0);
                        mContext.getContentResolver().update(uri, values, null, null);

                        //通知完成
                        if (mHandler != null) {
                            // The share runs on the handler's thread and is skipped if release has
                            // already cleared the handler.
                            mHandler.post(() -> {
                                shareDownloaded(position, uri);
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Runs whether the copy succeeded or threw, so the loading GIF is always
                        // removed.
                        endVideoDown(position);
                    }

                } else {
                    endVideoDown(position);
                }
            }

            /**
             * 在主线程移除下载状态
             */
            private void endVideoDown(int index) {
                // Posting keeps changes to mDownVideoList, which binds also read, on the handler's
                // thread.
                if (mHandler != null) {
                    mHandler.post(() -> removeDownloading(index));
                }
            }
        });
    }

    private void removeDownloading(int position) {
        // Removes by value, and the rebind brings back the share icon.
        mDownVideoList.remove(String.valueOf(position));
        //更新
        notifyDataSetChanged();
    }

    private void shareDownloaded(int position, Uri uri) {
        // Shares only if the user is still on this page; otherwise the copy stays in the gallery,
        // and a later tap finds it through the display-name query.
        if (mListener != null && lastCheck == position) {
            mListener.onShare(uri.toString());
        }
    }
}
