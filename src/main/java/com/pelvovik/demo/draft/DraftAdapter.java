/*
 * A RecyclerView adapter that lists short-video drafts in one of two modes fixed at construction:
 * local drafts, or cloud backups that must be downloaded before use. Draft rows show a relative
 * update time, size and scene/music counts, and a long press switches them into multi-select.
 * Backup rows show the create time and download state, and a tap starts downloading the backup
 * zip. Row state lives in lists of positions stored as strings (choices, active downloads,
 * failures, upload requests), and every change calls notifyDataSetChanged. Download callbacks
 * receive the row position as their id, which maps results back to these lists.
 */
package com.pelvovik.demo.draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {
    private final Context mContext;
    /**
     * Replaced wholesale by addData; every position-keyed list below indexes into this list.
     */
    private final ArrayList<IShortVideoInfo> mInfoList = new ArrayList<>();
    /**
     * Chooses the binding path in onBindViewHolder; a value other than TYPE_DRAFT or TYPE_BACKUP
     * leaves rows unbound.
     */
    private final int mTypeStatue;
    //可以同时进行下载的总数
    private static final int MAX_DOWN = 10;
    public static final int TYPE_DRAFT = 1;
    public static final int TYPE_BACKUP = 2;
    private OnDraftRecyclerListener mListener;
    /**
     * Positions are kept as decimal strings, so contains and remove compare String values;
     * remove(String) removes by value, not by index. Entries are not remapped when addData
     * replaces the list.
     */
    private final List<String> mChoicePosition = new ArrayList<>();
    /**
     * Rows whose download is in progress; its size is capped at MAX_DOWN by startDown.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();
    /**
     * Rows whose last download failed; an entry stays until a later download of that row finishes.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();
    /**
     * Rows whose download was requested through upload, so downFinished can pass true to
     * onClickEdit.
     */
    private final ArrayList<String> mUploadList = new ArrayList<>();
    private boolean mMultipleChoice = false;
    /**
     * Corner radius of 6dp, converted to pixels once in the constructor.
     */
    private final int ROUNDED_CORNER;
    private RequestManager mRequestManager ;
    public DraftAdapter(Context context, int typeStatue, RequestManager requestManager) {
        mContext = context;
        this.mTypeStatue = typeStatue;
        ROUNDED_CORNER = CoreUtils.dip2px(context, 6);
        this.mRequestManager = requestManager ;
    }

    /**
     * 选中的草稿
     */
    public List<String> getChoicePosition() {
        // Returns the field itself, so callers read and modify the live selection.
        return mChoicePosition;
    }

    /**
     * 初始化选中的草稿
     */
    public void setChoicePosition(ArrayList<String> choicePosition) {
        // Cleared first, so passing null or an empty list deselects every row.
        mChoicePosition.clear();
        if (choicePosition != null && choicePosition.size() > 0) {
            mChoicePosition.addAll(choicePosition);
        }
        notifyDataSetChanged();
    }

    public void addData(List<IShortVideoInfo> draftInfoList) {
        // Replaces the contents rather than appending; null or empty input leaves the adapter
        // empty.
        mInfoList.clear();
        if (draftInfoList != null && draftInfoList.size() > 0) {
            mInfoList.addAll(draftInfoList);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnDraftRecyclerListener listener) {
        mListener = listener;
    }

    public class DraftHolder extends RecyclerView.ViewHolder {
        public ImageView ivThumb;
        public TextView tvName;
        public TextView tvDuration;
        public TextView tvUpdateTime;
        public ImageView ivMore;
        public TextView tvNum;
        public ImageView cbChoice;
        /**
         * 下载
         */
        public ImageView ivDownload;
        /**
         * 备份的云端
         */
        public ImageView ivBackup;
        /**
         * 下载的状态
         */
        public RelativeLayout mLoadingView;
        public ImageView mIvFailAgain;

        public DraftHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivCover);
            tvName = itemView.findViewById(R.id.tvName);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvUpdateTime =  itemView.findViewById(R.id.tvUpdateTime);
            ivMore = itemView.findViewById(R.id.ivMore);
            tvNum = itemView.findViewById(R.id.tvNum);
            cbChoice = itemView.findViewById(R.id.holdChoice);
            ivDownload = itemView.findViewById(R.id.ivDownload);
            ivBackup = itemView.findViewById(R.id.ivBackup);
            mLoadingView = itemView.findViewById(R.id.loading);
             mIvFailAgain =  itemView.findViewById(R.id.ivFailAgain);
            // The retry icon is loaded once when the holder is created, not on every bind.
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);
        }
    }

    @NonNull
    @Override
    public DraftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft_box, parent, false);
        DraftHolder holder = new DraftHolder(view);
        return holder;
    }

    private void onDraftMoreClick(int position, View view) {
        if (mListener != null) {
            mListener.onClickMore(position);
        }
    }

    private void onDraftItemClick(int position, View view) {
        // In multi-select mode a tap toggles the row's selection instead of opening the editor.
        if (mMultipleChoice) {
            onAddMultipleChoice(position);
        } else {
            if (mListener != null) {
                mListener.onClickEdit(position, false);
            }
        }
    }

    /**
     * Always returns true, consuming the long press; multi-select starts only when a listener is
     * set.
     */
    private boolean onDraftItemLongClick(View view) {
        if (mMultipleChoice) {
            return true;
        }
        if (mListener != null) {
            mMultipleChoice = true;
            mListener.onClickMultiple();
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Toggles membership: tapping row 3 adds "3", and tapping it again removes "3"; the listener
     * is told after each change.
     */
    private void onAddMultipleChoice(int position) {
        String index = String.valueOf(position);
        if (mChoicePosition.contains(index)) {
            mChoicePosition.remove(index);
        } else {
            mChoicePosition.add(index);
        }
        if (mListener != null) {
            mListener.onClickChoice();
        }
        notifyDataSetChanged();
    }

    public void setMultipleChoice(boolean multipleChoice) {
        mMultipleChoice = multipleChoice;
        // Entering multi-select starts with no rows selected; leaving it keeps the previous
        // selection.
        if (multipleChoice) {
            mChoicePosition.clear();
        }
        notifyDataSetChanged();
    }

    private String getUpdateTime(long time) {
        long deltaTime = System.currentTimeMillis() - time;
        // Older than five hours (18,000,000 ms), or a zero timestamp, shows an absolute date. A
        // future timestamp gives a negative delta and falls through to "now".
        if (deltaTime > 5 * 60 * 60 * 1000 || time == 0) {
            return mContext.getString(R.string.vemultitrack_update_time, DateTimeUtils.getDate(time));
        } else {
            // Example: a delta of 7,500,000 ms is 7,500 s, which is 125 minutes, giving hour 2 and
            // the hour string. A delta of 90,000 ms gives 1 minute and the minutes string. Under
            // 60 s gives "now".
            long secondTime = deltaTime / 1000;
            long minuteTime = secondTime / 60;
            int minutes = (int) (minuteTime % 60);
            int hour = (int) (minuteTime / 60);
            if (hour > 0) {
                return mContext.getString(R.string.vemultitrack_update_time_hour, hour);
            } else {
                if (minutes >= 1) {
                    return mContext.getString(R.string.vemultitrack_update_time_seconds, minutes);
                } else {
                    return mContext.getString(R.string.vemultitrack_update_time_now);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DraftHolder holder, int position) {
        // Both modes share one view type and layout; the mode decides which views are shown and
        // what they hold.
        if (mTypeStatue == TYPE_DRAFT) {
            onBindDraft(holder, position);
        } else if (mTypeStatue == TYPE_BACKUP) {
            onBindBackup(holder, position);
        }
    }

    private void onDraftThumbClick(int position, View view) {
        if (mMultipleChoice) {
            // Thumbnail taps are ignored during multi-select, so only the row's selection toggle
            // responds.
            return;
        }
        if (mListener != null) {
            mListener.onClickPlay(position);
        }
    }

    private void onBackupItemClick(IShortVideoInfo info, int position, View view) {
        // A row that is not yet downloaded, or is flagged isUpload, starts a download; otherwise
        // it opens the editor. This is the same condition onBindBackup uses to choose the download
        // icon.
        if (info.isUpload() || !info.isBackupDownload()) {
            startDown(position);
        } else if (mListener != null) {
            mListener.onClickEdit(position, false);
        }
    }

    private void onBackupMoreClick(int position, View view) {
        if (mListener != null) {
            mListener.onClickMore(position);
        }
    }

    private void onBindDraft(DraftHolder holder, int position) {
        // Views used only by backup mode are reset here because holders are reused.
        holder.tvNum.setVisibility(View.VISIBLE);
        holder.ivDownload.setVisibility(View.GONE);
        holder.mLoadingView.setVisibility(View.GONE);
        holder.mIvFailAgain.setVisibility(View.GONE);
        IShortVideoInfo info = mInfoList.get(position);
        GlideUtils.setIcon(mRequestManager, holder.ivThumb, info.getCover(), String.valueOf(info.getUpdateTime()));
        holder.tvName.setText(info.getName());
        String updateTime = getUpdateTime(info.getUpdateTime());
        holder.tvUpdateTime.setText(updateTime);
        String duration = mContext.getString(R.string.vemultitrack_duration_text, info.getDuration());
        // Bytes are converted to whole megabytes, truncated: 5,767,168 bytes (5.5 MB) shows 5, and
        // anything under 1 MB omits the size text.
        int draftSize = (int) (info.getDraftSize() / 1024F / 1024F);
        if (draftSize > 0) {
            String size = mContext.getString(R.string.vemultitrack_draft_size, draftSize);
            holder.tvDuration.setText(String.format(Locale.CHINA, "%s  %s", duration, size));
        } else {
            holder.tvDuration.setText(duration);
        }
        holder.tvNum.setText(mContext.getString(R.string.vemultitrack_short_num, info.getSceneNum(), info.getMusicNum()));
        // The lambdas capture the position at bind time, which the notifyDataSetChanged calls keep
        // current.
        holder.ivThumb.setOnClickListener(view -> onDraftThumbClick(position, view));
        holder.ivMore.setOnClickListener(view -> onDraftMoreClick(position, view));
        holder.itemView.setOnClickListener(view -> onDraftItemClick(position, view));
        holder.itemView.setOnLongClickListener(view -> onDraftItemLongClick(view));
        if (mMultipleChoice) {
            holder.cbChoice.setVisibility(View.VISIBLE);
            holder.ivMore.setVisibility(View.GONE);
            if (mChoicePosition.contains(String.valueOf(position))) {
                holder.cbChoice.setImageResource(R.drawable.ic_select_p);
            } else {
                holder.cbChoice.setImageResource(R.drawable.ic_select_n);
            }
        } else {
            holder.cbChoice.setVisibility(View.GONE);
            holder.ivMore.setVisibility(View.VISIBLE);
        }
        // The cloud badge appears only for backed-up drafts; isUpload chooses the upload variant.
        if (info.isBackup()) {
            if (info.isUpload()) {
                holder.ivBackup.setImageResource(R.drawable.ic_draft_backup_upload);
            } else {
                holder.ivBackup.setImageResource(R.drawable.ic_draft_backup_cloud);
            }
            holder.ivBackup.setVisibility(View.VISIBLE);
        } else {
            holder.ivBackup.setVisibility(View.GONE);
        }
    }

    private void onBindBackup(DraftHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the counts' space in the layout.
        holder.tvNum.setVisibility(View.INVISIBLE);
        holder.cbChoice.setVisibility(View.GONE);
        holder.ivBackup.setVisibility(View.GONE);
        holder.ivDownload.setVisibility(View.VISIBLE);
        IShortVideoInfo info = mInfoList.get(position);
        GlideUtils.setIcon(mRequestManager, holder.ivThumb, info.getCover(), String.valueOf(info.getUpdateTime()));
        holder.tvName.setText(info.getName());
        String createTime = mContext.getString(R.string.vemultitrack_create_time, DateTimeUtils.getDate(info.getCreateTime()));
        holder.tvUpdateTime.setText(createTime);
        holder.tvDuration.setText(mContext.getString(R.string.vemultitrack_duration_text, info.getDuration()));
        String key = String.valueOf(position);
        // An active download shows the loading view and hides the download, retry and backup
        // icons.
        if (mDownList.contains(key)) {
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);
            holder.ivDownload.setVisibility(View.GONE);
            holder.ivBackup.setVisibility(View.GONE);
        } else {
            if (!info.isUpload() && info.isBackupDownload()) {
                holder.ivDownload.setImageResource(R.drawable.ic_draft_backup_down_success);
            } else {
                holder.ivDownload.setImageResource(R.drawable.ic_draft_backup_download);
            }
            holder.mLoadingView.setVisibility(View.GONE);
            // The retry icon remains after a failure until a later download of that row finishes.
            if (mDownFailList.contains(key)) {
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            } else {
                holder.mIvFailAgain.setVisibility(View.GONE);
            }
        }
        holder.ivMore.setOnClickListener(view -> onBackupMoreClick(position, view));
        holder.itemView.setOnClickListener(view -> onBackupItemClick(info, position, view));
    }

    /**
     * 关闭下载
     */
    public void closeDown() {
        // Only the in-progress list is cleared here; the fail and upload lists are left to the
        // cancel callbacks, which go through endDown.
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    /**
     * 开始下载
     */
    public void startDown(int position) {
        // Checks run in order: network, duplicate, bounds, capacity, null entry; any failed check
        // returns without changing state.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Toast.makeText(mContext, mContext.getString(R.string.please_check_network), Toast.LENGTH_LONG).show();
            return;
        }
        String key = String.valueOf(position);
        if (mDownList.contains(key)) {
            return;
        }
        if (position < 0 || position >= mInfoList.size()) {
            return;
        }
        //点击过多，退出
        if (mDownList.size() >= MAX_DOWN) {
            return;
        }
        IShortVideoInfo info = mInfoList.get(position);
        if (info == null) {
            return;
        }
        // The key is added before the download begins, so the row shows loading at once and
        // repeated taps are ignored.
        mDownList.add(key);
        notifyDataSetChanged();
        downFile(position, info.getBackupFile(), PathUtils.getDownloadZip(info.getBackupFile()));
    }

    /**
     * 上传
     */
    public void upload(int position) {
        String key = String.valueOf(position);
        // A second call while that row's upload request is pending does nothing.
        if (mUploadList.contains(key)) {
            return;
        }
        // The key is recorded before startDown; if startDown returns early (no network, full
        // queue, bad position) and no download runs for the row, the key is dropped again.
        mUploadList.add(key);
        startDown(position);
        if (!mDownList.contains(key)) {
            mUploadList.remove(key);
        }
    }

    private void downFile(int position, String backupFile, String toBackupFile) {
        // Any earlier file at the target path is deleted first. The position is passed as the
        // download id, so the callbacks can find the row again.
        FileUtils.deleteAll(toBackupFile);
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, position, backupFile, toBackupFile);
        downLoadUtils.setConfig(0, 50, 100);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }

            @Override
            public void Finished(long id, String filePath) {
                downFinished((int) id);
            }

            @Override
            public void onFailed(long id, int failID) {
                // A failure is recorded only once per row; endDown then clears the in-progress
                // state so the retry icon can show.
                String index = String.valueOf(id);
                if (!mDownFailList.contains(index)) {
                    mDownFailList.add(index);
                }
                endDown((int) id);
            }

            @Override
            public void onProgress(long id, int progress) {

            }
        });
    }

    private void downFinished(int position) {
        String key = String.valueOf(position);
        // The upload flag is read before endDown removes the key; the failure record is dropped on
        // success.
        boolean uploadFlag = mUploadList.contains(key);
        mDownFailList.remove(key);
        // If the list has shrunk since the download started, only the state is cleared and the
        // listener is not called.
        if (position >= 0 && position < mInfoList.size()) {
            if (mListener != null) {
                mListener.onClickEdit(position, uploadFlag);
            }
            endDown(position);
        } else {
            endDown(position);
        }
    }

    /**
     * Shared by the cancel, failure and finish paths: the row leaves both the in-progress and
     * upload lists, and every row is rebound.
     */
    private void endDown(int position) {
        String key = String.valueOf(position);
        mDownList.remove(key);
        mUploadList.remove(key);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Callbacks receive adapter positions; onClickEdit's flag is true only when a download
     * requested by upload finishes.
     */
    public interface OnDraftRecyclerListener {
        /**
         * 点击播放
         */
        void onClickPlay(int position);

        /**
         * 选择操作
         */
        void onClickMore(int position);

        /**
         * 选中，去编辑或者去播放
         *
         * @param autoUpLoadFlag:自动编辑
         */
        void onClickEdit(int position, boolean autoUpLoadFlag);

        /**
         * 开始多选
         */
        void onClickMultiple();

        /**
         * 选中状态改变
         */
        void onClickChoice();
    }
}
