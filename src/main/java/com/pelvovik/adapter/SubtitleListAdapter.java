/*
 * Shows a list of strings as plain TextViews built in code, with no layout file. The marked row is
 * drawn in an accent color. A tap marks the row through the base class and hands the index and
 * text to its listener. modifyName rewrites the marked entry in place, so the row follows the text
 * as it is edited.
 */
package com.pelvovik.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The texts of a template text box in a row: a tap picks the one to edit. */
public class SubtitleListAdapter extends BaseRVAdapter<SubtitleListAdapter.TextHolder> {
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        TextHolder(TextView itemView) {
            super(itemView);
            mText = itemView;
        }
    }

    private final ArrayList<String> mList = new ArrayList<>();

    public void addAll(ArrayList<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /** Renames the picked text (as it is typed). */
    public void modifyName(String name) {
        // lastCheck is -1 or out of range when no row is marked, and in that case the new name is
        // dropped.
        if (lastCheck >= 0 && lastCheck < mList.size()) {
            mList.set(lastCheck, name);
            // Only the renamed row is rebound, which keeps rebinding cheap when this is called
            // once per typed character.
            notifyItemChanged(lastCheck);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts 8 dp to pixels: at density 2.0 this gives 16 px of padding on each side.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(1);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        holder.mText.setText(mList.get(position));
        // The marked row uses the opaque orange literal and every other row is white; this runs on
        // every bind, so recycled views never keep the wrong color.
        holder.mText.setTextColor(position == lastCheck ? Color.parseColor("#FFFF6A3D") : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            // getBindingAdapterPosition is read at tap time so the index matches the current data.
            int index = holder.getBindingAdapterPosition();
            setChecked(index);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, mList.get(index));
            }
        });
    }
}
