/*
 * Shows background media as numbered thumbnails and serves as the RecyclerMoveListener for a drag
 * and swipe helper. onItemMove swaps two entries and onItemRemove drops one, and each tells the
 * OnItemClickListener only after the list has changed. A minimum count set through setMediaMinNum
 * turns swiping off and refuses removals once the list is down to it. addAll replaces the whole
 * list, add appends, and getMediaList hands out a copy.
 */
package com.pelvovik.demo.live.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.RecyclerMoveListener;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The co-shoot's background media in play order: a tap tells the listener, a drag moves a media,
 * a swipe removes it (while more than the minimum are left).
 */
@SuppressLint("NotifyDataSetChanged")
public class LiveBackgroundAdapter extends RecyclerView.Adapter<LiveBackgroundAdapter.Holder> implements RecyclerMoveListener {
    /**
     * onDelete gets the index the media had before it was removed; onMove carries no positions.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDelete(int position);

        void onMove();
    }

    private final RequestManager mRequestManager;
    private final ArrayList<MediaObject> mMediaList = new ArrayList<>();
    /**
     * Defaults to 0, so until setMediaMinNum is called every item can be swiped away.
     */
    private int mMediaMinNum;
    private OnItemClickListener mListener;

    public LiveBackgroundAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public void setMediaMinNum(int minNum) {
        mMediaMinNum = minNum;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void addAll(List<MediaObject> list) {
        mMediaList.clear();
        mMediaList.addAll(list);
        notifyDataSetChanged();
    }

    public void add(MediaObject mediaObject) {
        mMediaList.add(mediaObject);
        // Only the appended row is reported as inserted, so the existing rows keep their views.
        notifyItemInserted(mMediaList.size() - 1);
    }

    /** The media in play order (a copy). */
    public ArrayList<MediaObject> getMediaList() {
        return new ArrayList<>(mMediaList);
    }

    @Override
    public int getItemCount() {
        return mMediaList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GlideUtils.setCover(mRequestManager, holder.mIvIcon, mMediaList.get(position).getMediaPath());
        // Numbering starts at 1: the item at position 0 shows "1".
        holder.mTvName.setText(String.valueOf(position + 1));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Reads the position at click time rather than the bound one, so a row moved by a
                // drag reports where it is now.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // An out-of-range index, such as a move to -1, leaves the list untouched and returns
        // false.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mMediaList.size() || toPosition >= mMediaList.size()) {
            return false;
        }
        // Swapping exchanges only the two entries: with A, B, C, a move from 0 to 2 gives C, B, A.
        Collections.swap(mMediaList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (mListener != null) {
            mListener.onMove();
        }
        return true;
    }

    @Override
    public void onItemRemove(int position) {
        // With a minimum of 2 and two media left, the swipe is refused; notifyDataSetChanged
        // redraws the swiped row back in place, because nothing was removed.
        if (position < 0 || position >= mMediaList.size() || mMediaList.size() <= mMediaMinNum) {
            notifyDataSetChanged();
            return;
        }
        mMediaList.remove(position);
        notifyItemRemoved(position);
        if (mListener != null) {
            mListener.onDelete(position);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // With 3 media and a minimum of 3, swiping is off; it turns back on when a fourth media is
        // added.
        return mMediaList.size() > mMediaMinNum;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder) {
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ExtRoundRectSimpleDraweeView mIvIcon;
        final TextView mTvName;

        Holder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.ivIcon);
            mTvName = itemView.findViewById(R.id.tvName);
            // This adapter never shows the shared item layout's loading view.
            itemView.findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }
}
