/*
 * Shows a list of colour resource ids as swatches in a RecyclerView and reports a tapped swatch to
 * a registered callback. Each row's image view takes its background from the id resolved through
 * the view's context. A click passes the raw id stored in the list, not the resolved colour value,
 * to ItemClickColor.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;

import java.util.ArrayList;

/**
 * 颜色选择
 */

public class ToastColorAdapter extends RecyclerView.Adapter<ToastColorAdapter.ViewHolder> {
    private ArrayList<Integer> colorList = new ArrayList<>();

    /**
     * The caller's list is kept without copying, so later changes to it need a notify call on this
     * adapter to show up.
     */
    public ToastColorAdapter(ArrayList<Integer> colorList) {
        this.colorList = colorList;
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    public ItemClickColor itemClickColor;

    public void setItemClickColor(ItemClickColor itemClickColor) {
        this.itemClickColor = itemClickColor;
    }

    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xtoast_color, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, final int position) {
        // Entries must be colour resource ids; Context.getColor throws Resources.NotFoundException
        // for a plain ARGB value.
        holder.imageView.setBackgroundColor(holder.imageView.getContext().getColor(colorList.get(position)));
        // The position is captured at bind time, and the click reads whatever entry sits at that
        // index when it fires.
        holder.itemView.setOnClickListener(v -> dispatchColorClick(position, v));
    }

    private void dispatchColorClick(final int position, View v) {
        // With no callback registered the click is ignored.
        if (itemClickColor != null)
            itemClickColor.callBack(colorList.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_xtoast_color_img);
        }
    }

    public interface ItemClickColor {
        void callBack(int color);
    }
}
