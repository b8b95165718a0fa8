/*
 * Shows a template's replaceable slots as rows, with a title row for each track. Each slot row has
 * its cover, its length in seconds, a limit label and a group label. Limits and groups are written
 * straight into the ReplaceMedia objects of the caller's list. In group mode, ticking a row adds
 * its media to mTicked. groupSure then gives every ticked slot the next group number, and setGroup
 * resets the ticks whenever the mode changes.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The tracks of a template being made: each track's title row, then its slots (cover, length,
 * what may replace it, its group). In group mode slots are ticked and groupSure puts the ticked
 * ones in a new group.
 */
@SuppressLint("NotifyDataSetChanged")
public class TrackInfoAdapter extends RecyclerView.Adapter<TrackInfoAdapter.Holder> {
    /** A slot's limit (what may replace it) or its group label was tapped. */
    public interface TrackInfoListener {
        void onLimit(View view, ReplaceMedia replaceMedia, int position);

        void onGroup(View view, int position);
    }

    private final Context mContext;
    private final boolean mWriteGroup;
    private final RequestManager mRequestManager;
    private final ArrayList<ReplaceMedia> mList = new ArrayList<>();
    /**
     * The media ticked in group mode; it is cleared by setGroup and groupSure, and filled only by
     * the tick boxes.
     */
    private final HashSet<ReplaceMedia> mTicked = new HashSet<>();
    private TrackInfoListener mListener;
    /**
     * Whether group mode is on; while it is, tick boxes show on the rows that can be grouped.
     */
    private boolean mGroup;

    public TrackInfoAdapter(Context context, boolean writeGroup, RequestManager requestManager) {
        mContext = context;
        mWriteGroup = writeGroup;
        mRequestManager = requestManager;
    }

    public void setListener(TrackInfoListener listener) {
        mListener = listener;
    }

    /** Shows these rows (the screen's own list, so its slots take the limits and groups set here). */
    public void addStyles(ArrayList<ReplaceMedia> list) {
        // The ReplaceMedia objects themselves are kept, not copies, so the setLockingType and
        // setGroup calls below change the caller's items.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /** The row of the track with that title; -1 when there is none. */
    public int getPosition(String title) {
        for (int i = 0; i < mList.size(); i++) {
            // Only title rows are matched, so a slot whose name equals the title is skipped; title
            // must not be null.
            if (mList.get(i).getMediaType() == ReplaceType.TypeTitle && title.equals(mList.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    public void setLimitType(LockingType type, int position) {
        mList.get(position).setLockingType(type);
        notifyItemChanged(position);
    }

    /** The slot leaves its group. */
    public void cancelGroup(int position) {
        // Group 0 means no group; its label row hides on rebind, because only groups above 0 are
        // shown.
        mList.get(position).setGroup(0);
        notifyItemChanged(position);
    }

    public boolean isGroup() {
        return mGroup;
    }

    /** Group mode on or off; either way nothing is ticked. */
    public void setGroup(boolean group) {
        mGroup = group;
        mTicked.clear();
        notifyDataSetChanged();
    }

    /** A group can be made of the ticked slots: two or more, all taking the same kind of media. */
    public boolean isGroupReasonable() {
        HashSet<LockingType> types = new HashSet<>();
        for (ReplaceMedia media : mTicked) {
            types.add(media.getLockingType());
        }
        // For example, two ticked slots that are both LockingImage pass; one slot, or an image
        // slot together with a video slot, do not.
        return mTicked.size() >= 2 && types.size() == 1;
    }

    /** Puts the ticked slots in a new group (the next free number); false when none is ticked. */
    public boolean groupSure() {
        if (mTicked.isEmpty()) {
            return false;
        }
        // The new number is one past the highest number in use: with groups 0, 1 and 3 present,
        // the ticked slots get 4. Gaps are not reused.
        int group = 0;
        for (ReplaceMedia media : mList) {
            group = Math.max(group, media.getGroup());
        }
        group++;
        for (ReplaceMedia media : mTicked) {
            media.setGroup(group);
        }
        // The ticks are cleared and every row rebound, so the boxes show unticked and the new
        // group labels appear.
        mTicked.clear();
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_track_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReplaceMedia media = mList.get(position);
        boolean title = media.getMediaType() == ReplaceType.TypeTitle;
        holder.mIcon.setVisibility(title ? View.GONE : View.VISIBLE);
        // Title rows, locked slots and word slots get no limit button, because their media type
        // cannot be restricted here.
        holder.mLimit.setVisibility(title || media.isLocking() || media.getMediaType() == ReplaceType.TypeWord ? View.GONE : View.VISIBLE);
        holder.mGroup.setVisibility(!title && media.getGroup() > 0 ? View.VISIBLE : View.GONE);
        // Tick boxes appear only in group mode, and only on the same rows that can take a limit.
        holder.mTick.setVisibility(mGroup && !title && !media.isLocking() && media.getMediaType() != ReplaceType.TypeWord ? View.VISIBLE : View.GONE);
        if (title) {
            holder.mName.setText(media.getName());
            // Title rows stop here, so the cover, length, limit and listeners below are only set
            // on slot rows.
            return;
        }
        GlideUtils.setCover(mRequestManager, holder.mIcon, media.getCover());
        // The length is in milliseconds and Utils.ms2s converts it to seconds for the
        // replace_duration string.
        holder.mName.setText(mContext.getString(R.string.replace_duration, Utils.ms2s(media.getDuration())));
        // Any locking type other than image or video is shown as "no limit".
        holder.mLimit.setText(media.getLockingType() == LockingType.LockingImage ? R.string.limit_picture
                : media.getLockingType() == LockingType.LockingVideo ? R.string.limit_video : R.string.limit_none);
        holder.mLimit.setOnClickListener(v -> mListener.onLimit(v, media, holder.getBindingAdapterPosition()));
        holder.mGroup.setText(mContext.getString(R.string.group_num, media.getGroup()));
        holder.mGroup.setOnClickListener(v -> mListener.onGroup(v, holder.getBindingAdapterPosition()));
        // Detach the old listener before setting the state: a recycled holder's listener still
        // holds the media from its previous bind and would otherwise add or remove that media in
        // mTicked.
        holder.mTick.setOnCheckedChangeListener(null);
        holder.mTick.setChecked(mTicked.contains(media));
        holder.mTick.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                mTicked.add(media);
            } else {
                mTicked.remove(media);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView mIcon;
        final TextView mName;
        final TextView mLimit;
        final TextView mGroup;
        final CheckBox mTick;

        Holder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.tv_name);
            mLimit = itemView.findViewById(R.id.btn_limit);
            mGroup = itemView.findViewById(R.id.tv_group);
            mTick = itemView.findViewById(R.id.cb_group);
        }
    }
}
