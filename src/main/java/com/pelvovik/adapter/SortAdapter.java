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
    private int mChecked = 0;
    private boolean mIdZero = true;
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

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        ISortApi sort = mList.get(position);
        holder.mTvName.setText(sort.getName());
        holder.mTvName.setSelected(position == mChecked);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            setChecked(index);
            if (mListener != null) {
                String id = mList.get(index).getId();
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
