/*
 * A generic list of text rows built on BaseRVAdapter's lastCheck and click listener. Each item is
 * shown through getText, which subclasses can override to show something other than
 * String.valueOf. A tap marks the row through the base class and then passes the tapped item
 * itself to the listener.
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

import java.util.ArrayList;
import java.util.List;

/** A row of names (each item shown by its text), one checked; a tap checks it and tells the listener the item. */
@SuppressLint("NotifyDataSetChanged")
public class TextListAdapter<T> extends BaseRVAdapter<TextListAdapter.Holder> {
    protected final ArrayList<T> mList = new ArrayList<>();

    /**
     * A null list leaves the adapter empty; checked is stored as given, so -1 or a value past the
     * end simply marks no row.
     */
    public void addAll(List<T> list, int checked) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        lastCheck = checked;
        notifyDataSetChanged();
    }

    /** The text the item at that place shows. */
    protected String getText(T item, int position) {
        // By default this is String.valueOf, so a null item shows as the text "null"; position
        // lets an override vary the text by row.
        return String.valueOf(item);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.mTvName.setText(getText(mList.get(position), position));
        holder.mTvName.setSelected(position == lastCheck);
        holder.itemView.setOnClickListener(v -> {
            // Read the index at tap time rather than using the bound position, which can be stale
            // after the list changes.
            int index = holder.getAdapterPosition();
            setChecked(index);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, mList.get(index));
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        Holder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
