/*
 * Shows one row per draft in an upload list and lets the user act on it. Each row shows a cover,
 * name, size in MB, a prompt (update time, a fixed text or an error) and a status icon chosen from
 * the row's statue code. For statue 3 and 0 the icon is clickable. A click on statue 3 re-queues
 * the row as 4. A click on statue 0 removes the row and tells the listener. The backing list is
 * shared with callers through getInfoList, who change entries in place and then refresh.
 */
package com.pelvovik.demo.draft;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.glide.GlideUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UploadAdapter extends BaseRVAdapter<UploadAdapter.UploadHolder> {
    /**
     * Used for every Glide load except the fallback icon for unknown statue codes, which uses
     * Glide.with(mContext).
     */
    private RequestManager mRequestManager;
    /**
     * Backing list, returned live by getInfoList; addAllData replaces its contents rather than
     * swapping the reference.
     */
    private final ArrayList<DraftUpload> mInfoList = new ArrayList<>();

    private final Context mContext;

    private OnUploadListener mListener;

    public UploadAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    /**
     * Clears first, so a null or empty argument empties the list; always redraws every row.
     */
    public void addAllData(List<DraftUpload> draftBackups) {
        mInfoList.clear();
        if (draftBackups != null && draftBackups.size() > 0) {
            mInfoList.addAll(draftBackups);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the list itself, not a copy; in-place changes show only after a notify call.
     */
    public ArrayList<DraftUpload> getInfoList() {
        return mInfoList;
    }

    /**
     * Out-of-range indexes give null instead of throwing, e.g. getItem(0) on an empty list.
     */
    public DraftUpload getItem(int index) {
        return index >= 0 && index < mInfoList.size() ? mInfoList.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    public void setListener(OnUploadListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull UploadHolder holder, int position) {
        DraftUpload draftUpload = mInfoList.get(position);
        ShortVideoInfoImp info = draftUpload.getInfo();
        GlideUtils.setCover(mRequestManager, holder.ivThumb, info.getCover());
        holder.tvName.setText(info.getName());

        // Bytes to whole MB, truncated: 3,500,000 bytes gives 3.34, shown as 3; anything under
        // 1,048,576 bytes gives 0 and hides the label while INVISIBLE keeps its space.
        int value = (int) (info.getDraftSize() / 1024.0f / 1024.0f);
        if (value > 0) {
            String size = mContext.getString(R.string.vemultitrack_draft_size, value);
            holder.tvSize.setText(size);
            holder.tvSize.setVisibility(View.VISIBLE);
        } else {
            holder.tvSize.setVisibility(View.INVISIBLE);
        }
        int statue = draftUpload.getStatue();
        if (statue == 5) {
            holder.tvPrompt.setText(mContext.getString(R.string.vemultitrack_unmodifieds));
        } else {
            holder.tvPrompt.setText(getUpdateTime(info.getUpdateTime()));
        }

        // Holders are recycled, so any listener left from a previous statue 3 or 0 row must be
        // cleared first.
        holder.ivStatue.setOnClickListener(null);
        if (statue == 1) {
            GlideUtils.setCoverGif(mRequestManager, holder.ivStatue, R.drawable.animated, 0);
        } else if (statue == 2 || statue == 5) {
            GlideUtils.setCover(mRequestManager, holder.ivStatue, R.drawable.ic_draft_success, 0);
        } else if (statue == 4) {
            GlideUtils.setCover(mRequestManager, holder.ivStatue, R.drawable.ic_draft_again, 0);
        } else if (statue == 3) {
            if (draftUpload.getMsg() != null)
                holder.tvPrompt.setText(String.format(Locale.CHINA, "error:%s", draftUpload.getMsg()));
            GlideUtils.setCover(mRequestManager, holder.ivStatue, R.drawable.ic_draft_fail, 0);
            // Click listeners are only set for statue 3 and 0; rows of any other statue are
            // bound with no listener.
            holder.ivStatue.setOnClickListener(view -> retryUpload(draftUpload, view));
        } else if (statue == 0) {
            GlideUtils.setCover(mRequestManager, holder.ivStatue, R.drawable.ic_draft_cancel, 0);
            // Reads the holder's current position at click time, so the row shown is the one
            // removed.
            holder.ivStatue.setOnClickListener(view -> {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    removeItem(current, view);
                }
            });
        } else {
            // Any other statue code loads resource 0 through a context-bound request manager.
            GlideUtils.setCover(Glide.with(mContext), holder.ivStatue, 0, 0);
        }
    }


    /**
     * Only re-queues the row as 4; the fragment's nextUpload is what later picks statue 4 rows up.
     */
    private void retryUpload(DraftUpload draftUpload, View view) {
        draftUpload.setStatue(4);
        notifyDataSetChanged();
    }

    /**
     * Removes by the position passed in, then lets the listener recount before all rows redraw.
     */
    private void removeItem(int position, View view) {
        mInfoList.remove(position);
        if (mListener != null) {
            mListener.onRefresh();
        }
        notifyDataSetChanged();
    }


    /**
     * Older than five hours, or a zero time, gives an absolute date. Otherwise whole minutes
     * decide: 150 minutes gives hours 2 (hour text); 45 minutes gives hours 0 and seconds 45 (the
     * variable holds minutes % 60); under a minute, or a future time whose minutes are negative,
     * gives the "now" text.
     */
    private String getUpdateTime(long time) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - time;
        if (interval > DateUtils.HOUR_IN_MILLIS * 5 || time == 0) {
            return mContext.getString(R.string.vemultitrack_update_time, DateTimeUtils.getDate(time));
        } else {
            long minutes = interval / 1000 / 60;
            int seconds = (int) (minutes % 60);
            int hours = (int) (minutes / 60);
            if (hours > 0) {
                return mContext.getString(R.string.vemultitrack_update_time_hour, hours);
            } else if (seconds >= 1) {
                return mContext.getString(R.string.vemultitrack_update_time_seconds, seconds);
            } else {
                return mContext.getString(R.string.vemultitrack_update_time_now);
            }
        }
    }

    @NonNull
    @Override
    public UploadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_backup, parent, false);
        return new UploadHolder(view);
    }

    /**
     * Looks each child view up once at creation so binding does not search the layout again.
     */
    public static class UploadHolder extends RecyclerView.ViewHolder {
        /**
         * 封面
         */
        public ImageView ivThumb;
        /**
         * 名字
         */
        public TextView tvName;
        /**
         * 大小
         */
        public TextView tvSize;
        /**
         * 备份状态
         */
        public ImageView ivStatue;

        /**
         * 状态提示
         */
        public TextView tvPrompt;

        public UploadHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            ivStatue = itemView.findViewById(R.id.iv_statue);
            tvPrompt = itemView.findViewById(R.id.tv_prompt);
        }

    }

    /**
     * Called by removeItem after a row is dropped.
     */
    public interface OnUploadListener {
        void onRefresh();
    }
}
