/*
 * Shows music categories as text rows and highlights the selected one (lastCheck). Only a tap on a
 * different row is reported to the item click listener. addIdList replaces the categories and
 * resets the selection to the first row.
 */
package com.pelvovik.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.IMusicApi;

import java.util.ArrayList;

public class SoundSortAdapter extends BaseRVAdapter<SoundSortAdapter.SoundSortHolder> {
    private final ArrayList<IMusicApi> mSortIdList = new ArrayList<>();

    public static class SoundSortHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;

        public SoundSortHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public void addIdList(ArrayList<IMusicApi> list) {
        mSortIdList.clear();
        // The first category is selected on reload. An empty list clears the rows on screen too.
        lastCheck = 0;
        if (list != null && list.size() > 0) {
            mSortIdList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A tap on the already selected row, or a tap with no listener set, does nothing. The listener
     * gets only the position and a null item.
     */
    private void onSortClick(int position, View view) {
        if (position != lastCheck && mOnItemClickListener != null) {
            lastCheck = position;
            mOnItemClickListener.onItemClick(position, null);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mSortIdList.size();
    }

    /**
     * Moves the highlight without calling the listener.
     */
    public void setCheck(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SoundSortHolder holder, int position) {
        holder.mTvName.setText(mSortIdList.get(position).getMenu());
        // The selected row uses the highlight color and every other row uses white, so rebinding
        // after a selection change recolors both the old and the new row.
        if (position == lastCheck) {
            holder.mTvName.setTextColor(Color.parseColor("#ffd500"));
        } else {
            holder.mTvName.setTextColor(Color.WHITE);
        }
        holder.mTvName.setOnClickListener(view -> {
            onSortClick(position, view);
        });
    }

    @NonNull
    @Override
    public SoundSortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound_sort_layout, parent, false);
        return new SoundSortHolder(view);

    }

}
