/*
 * Shows the categories a template can be published in as selectable text rows. addData marks the
 * first category whenever the list is not empty. A tap moves the mark, rebinds every row and
 * reports the tapped category. getCheckItem returns the marked category for the upload.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;

/** The categories a template can be published in; the first is checked until another is tapped. */
@SuppressLint("NotifyDataSetChanged")
public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.Holder> {
    private final ArrayList<ISortApi> mList = new ArrayList<>();
    /**
     * Stays -1 until addData runs, and also after addData receives an empty list.
     */
    private int lastCheck = -1;
    private OnItemClickListener<ISortApi> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<ISortApi> listener) {
        mOnItemClickListener = listener;
    }

    public void addData(ArrayList<ISortApi> list) {
        mList.clear();
        mList.addAll(list);
        // For example, three categories start with row 0 marked; an empty list starts with none.
        lastCheck = mList.isEmpty() ? -1 : 0;
        notifyDataSetChanged();
    }

    /** The checked category; null when there is none. */
    public ISortApi getCheckItem() {
        // The range check keeps this from throwing when nothing is marked.
        return lastCheck >= 0 && lastCheck < mList.size() ? mList.get(lastCheck) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ISortApi item = mList.get(position);
        holder.mName.setText(item.getName());
        holder.mName.setSelected(position == lastCheck);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            // The mark is set before the listener is called, so getCheckItem already returns the
            // tapped category inside the callback.
            lastCheck = index;
            // Every row is rebound so the previously marked row loses its selected state.
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, mList.get(index));
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mName;

        Holder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
        }
    }
}
