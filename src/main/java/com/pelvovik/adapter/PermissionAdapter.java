/*
 * Lists PermissionInfo entries in a RecyclerView, each row showing a name, a description text and
 * an icon. The icon is loaded through Glide with the supplied RequestManager. addPermissionList
 * replaces the whole list and refreshes every row. This adapter has no selection or click
 * handling.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.PermissionInfo;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;

public class PermissionAdapter extends BaseRVAdapter<PermissionAdapter.ViewHolder> {

    private final RequestManager
            mRequestManager;
    private final ArrayList<PermissionInfo> mPermissionList;

    public PermissionAdapter(RequestManager requestManager) {
        mPermissionList = new ArrayList<>();
        mRequestManager = requestManager;
    }

    /**
     * The list is cleared first, so passing null or an empty list empties the view.
     */
    public void addPermissionList(ArrayList<PermissionInfo> list) {
        mPermissionList.clear();
        if (list != null && list.size() > 0) {
            mPermissionList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPermissionList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PermissionInfo item = mPermissionList.get(position);
        holder.tvName.setText(item.getName());
        holder.tvMemo.setText(item.getMemo());
        // The icon request goes through the shared RequestManager, so Glide ties it to that
        // manager's lifecycle.
        GlideUtils.setCover(mRequestManager, holder.ivIcon, item.getIcon());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_permission, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 图标
         */
        public ImageView
                ivIcon;

        public TextView
                tvName,
        /**
         * 介绍
         */
        tvMemo;

        /**
         * The three child views are looked up once per inflated row, so every later bind reuses
         * them.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvMemo = itemView.findViewById(R.id.tvMemo);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
