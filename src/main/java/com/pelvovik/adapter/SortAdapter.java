/*
 * Holds a list of ISortApi categories and draws each one as a text row; when the first entry is
 * the "none" entry, it is drawn as an icon instead. mChecked records the marked position. addAll,
 * setChecked, setCurrent and taps all change it, and each change rebinds every row. A tap marks
 * the row first and then reports the position and id to the listener. The id reported can be
 * rewritten to "0", but the id that getCurrent returns is never rewritten.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The category strip above a page of resources: one name per category, the checked one marked;
 * a tap checks it and tells the listener its position and category id.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortHolder> {
    private final ArrayList<ISortApi> mList = new ArrayList<>();
    /**
     * Position of the marked row; -1 when setCurrent finds no match, and any value addAll is given
     * is stored unchecked.
     */
    private int mChecked = 0;
    private boolean mIdZero = true;
    /** Whether the first category is the "none" entry, drawn by its icon, and whether it shows picked. */
    private boolean mNone;
    private boolean mSelectNone;
    /** Whether the checked category is marked with a point. */
    private boolean mPoint;
    private OnItemClickListener<String> mListener;

    /**
     * @param requestManager the screen's Glide; the categories here show their names only
     */
    public SortAdapter(RequestManager requestManager) {
    }

    /**
     * @param idZero whether a category with an empty id (the server's "all") reports its id as "0"
     */
    public void setIdZero(boolean idZero) {
        mIdZero = idZero;
    }

    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        mListener = listener;
    }

    public void addAll(List<ISortApi> list, int checked) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mChecked = checked;
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        mChecked = position;
        notifyDataSetChanged();
    }

    public void setLastCheck(int position) {
        setChecked(position);
    }

    public int getChecked() {
        return mChecked;
    }

    /** Checks the category of that id (none checked when no category has it). */
    public void setCurrent(String id) {
        // Start from "none marked", so a null id or an id no category has leaves -1 and getCurrent
        // then returns null.
        mChecked = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (id != null && id.equals(mList.get(i).getId())) {
                mChecked = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /** The checked category's id; null when none is checked. */
    public String getCurrent() {
        // The range check covers -1 and a mark left past the end after the list shrank.
        return mChecked >= 0 && mChecked < mList.size() ? mList.get(mChecked).getId() : null;
    }

    public ISortApi get(int position) {
        return mList.get(position);
    }

    public void setNone(boolean none) {
        mNone = none;
        notifyDataSetChanged();
    }

    public void setSelectNone(boolean selectNone) {
        mSelectNone = selectNone;
        notifyDataSetChanged();
    }

    public void setPoint() {
        mPoint = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        ISortApi sort = mList.get(position);
        boolean none = mNone && position == 0;
        // The "none" entry shows no text. With mPoint set, the marked row gets a bullet prefix: if
        // row 2 is "Travel" and mChecked is 2, it shows "• Travel".
        holder.mTvName.setText(none ? null : mPoint && position == mChecked ? "\u2022 " + sort.getName() : sort.getName());
        // For the "none" entry the icon strings hold a drawable resource id as decimal text, so
        // they are parsed as an int. The picked or plain icon follows mSelectNone, and 0 clears
        // the left drawable on every other row.
        holder.mTvName.setCompoundDrawablesWithIntrinsicBounds(none ? Integer.parseInt(mSelectNone ? sort.getIconChecked() : sort.getIconNormal()) : 0, 0, 0, 0);
        // The "none" entry's selected state follows mSelectNone, not mChecked, so it can look
        // picked while another row is marked.
        holder.mTvName.setSelected(none ? mSelectNone : position == mChecked);
        holder.itemView.setOnClickListener(v -> {
            // Read the position at tap time, because the position captured at bind time goes stale
            // after inserts or moves.
            int index = holder.getAdapterPosition();
            setChecked(index);
            if (mListener != null) {
                String id = mList.get(index).getId();
                // With mIdZero on, a null or empty id is sent as "0": the "all" category with id
                // "" reaches the listener as "0".
                mListener.onItemClick(index, mIdZero && (id == null || id.isEmpty()) ? "0" : id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        SortHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
