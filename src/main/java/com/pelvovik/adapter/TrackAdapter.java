/*
 * Lists track names. onCreateViewHolder builds one click listener per holder and stores it as the
 * item view's tag. onBindViewHolder only updates that listener's position, so no listener is
 * allocated per bind. On a click the row is marked checked through setChecked, and the position
 * and name go to mOnItemClickListener if one is set.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;

public class TrackAdapter extends BaseRVAdapter<TrackAdapter.TrackHolder> {

    private final ArrayList<String> mTrackList = new ArrayList<>();

    /**
     * Null or empty input leaves the list empty; in every case the whole list is redrawn.
     */
    public void addStyles(ArrayList<String> mList){
        mTrackList.clear();
        if (mList != null && mList.size() > 0)
            mTrackList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Returns null for an index outside the list, such as -1 or the size.
     */
    public String getItem(int position){
        if(position >= 0 && position < mTrackList.size()){
            return mTrackList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mTrackList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TrackHolder holder, int position) {
        // The cast relies on onCreateViewHolder having stored the listener as the tag.
        BaseItemClickListener listener = (BaseItemClickListener) holder.itemView.getTag();
        listener.setPosition(position);
        holder.mName.setText(mTrackList.get(position));
    }

    @NonNull
    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // position is the value the latest bind wrote into this listener.
                setChecked(position);
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            }
        };
        itemView.setOnClickListener(listener);
        itemView.setTag(listener);
        return new TrackHolder(itemView);
    }

    public static class TrackHolder extends RecyclerView.ViewHolder {

        public ExtTextView mName;
        public TrackHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
        }
    }

}
