package com.pelvovik.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.listener.OnItemClickListener;

/** A list adapter with one checked row (lastCheck, -1 for none) and an item click listener. */
public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected int lastCheck = -1;
    protected OnItemClickListener mOnItemClickListener;
    /** Whether tapping the row already checked reports the tap again. */
    protected boolean enableRepeatClick = false;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setChecked(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    public int getChecked() {
        return lastCheck;
    }

    public void setEnableRepeatClick(boolean enable) {
        enableRepeatClick = enable;
    }
}
