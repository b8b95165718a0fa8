/*
 * Shows ColorDragView.COLORS as a row of plain square views, dims all but the checked one, and
 * reports the tapped colour through the shared click listener. Unlike the data grid, a tap always
 * checks and reports, even on the row that is already checked.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.ui.ColorDragView;

/** A row of colour swatches (ColorDragView's colours), the first checked; a tap checks one and tells the listener its colour. */
@SuppressLint("NotifyDataSetChanged")
public class ColorAdapter extends BaseRVAdapter<ColorAdapter.Holder> {

    public ColorAdapter() {
        // The first swatch starts checked.
        lastCheck = 0;
    }

    /** The colour at that place (the first for none). */
    public int getItem(int position) {
        // Out-of-range positions, such as -1, fall back to index 0.
        return ColorDragView.COLORS[position >= 0 && position < ColorDragView.COLORS.length ? position : 0];
    }

    @Override
    public int getItemCount() {
        return ColorDragView.COLORS.length;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // 32 dp in pixels, e.g. 96 px at density 3; the margins below are raw pixels.
        int size = (int) (32 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.itemView.setBackgroundColor(getItem(position));
        // Unchecked swatches are drawn at 60% opacity.
        holder.itemView.setAlpha(position == lastCheck ? 1f : 0.6f);
        holder.itemView.setOnClickListener(v -> {
            // If the view is no longer bound this is -1, so nothing stays checked and the listener
            // gets the first colour.
            int index = holder.getAdapterPosition();
            setChecked(index);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, getItem(index));
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
