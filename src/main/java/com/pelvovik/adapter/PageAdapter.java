/*
 * Shows a list of PageInfo entries as cover-and-name cells in a RecyclerView and highlights the
 * one at the inherited lastCheck index. addDataList replaces the whole list and clears the
 * selection. onBindViewHolder draws each row's border, edit icon and click handler from that
 * index. Clicks go through dispatchItemClick to the inherited listener, together with the result
 * of getCurrentScene().
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.PageInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class PageAdapter extends BaseRVAdapter<PageAdapter.MediaHolder> {

    public static class MediaHolder extends RecyclerView.ViewHolder {
        /**
         * 边框
         */
        public ExtListItemStyle mBorder;
        public ImageView
                mIvIcon, mIvEdit;
        public TextView
                mTvName;

        public MediaHolder(View itemView) {
            super(itemView);
            mBorder = itemView.findViewById(R.id.item_border);
            mIvIcon = itemView.findViewById(R.id.iv_cover);
            mIvEdit = itemView.findViewById(R.id.iv_edit);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Corner radius passed to GlideUtils.setCover for every cover image.
     */
    private static final int
            ROUNDED_CORNER = 10;
    private final ArrayList<PageInfo>
            mPageList;

    /**
     * Cover width and height in pixels: 48 dp converted once with the density of the Context given
     * to the constructor.
     */
    private final int mSize;
    private final RequestManager
            mRequestManager;

    public PageAdapter(Context context, RequestManager requestManager) {
        mPageList = new ArrayList<>();
        mSize = CoreUtils.dip2px(context, 48);
        mRequestManager = requestManager;
    }

    /**
     * The listener receives the clicked index but the PageInfo at lastCheck, which is null when
     * nothing is selected; this method itself leaves lastCheck unchanged.
     */
    private void dispatchItemClick(int index, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(index, getCurrentScene());
        }
    }

    public void addDataList(ArrayList<PageInfo> list) {
        // The selection is reset before the data is swapped, so an old index cannot highlight a
        // row of the new list.
        lastCheck = -1;
        mPageList.clear();
        if (list != null && list.size() > 0) {
            mPageList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for -1 (no selection) or for any index past the end of the list.
     */
    public PageInfo getCurrentScene() {
        if (lastCheck < 0 || lastCheck >= mPageList.size()) {
            return null;
        }
        return mPageList.get(lastCheck);
    }

    @Override
    public int getItemCount() {
        return mPageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        final PageInfo item = mPageList.get(position);
        GlideUtils.setCover(mRequestManager, holder.mIvIcon,
                item.getCover(), false, mSize, mSize, ROUNDED_CORNER);
        holder.mTvName.setText(item.getName());
        // Border selection and edit-icon visibility both follow lastCheck. Both branches set
        // visibility because holders are recycled and may still carry the previous row's state.
        holder.mBorder.setSelected(position == lastCheck);
        if (position == lastCheck) {
            holder.mIvEdit.setVisibility(View.VISIBLE);
        } else {
            holder.mIvEdit.setVisibility(View.GONE);
        }
        // The lambda captures this bind's position, so the reported index is the one from the most
        // recent bind of this holder.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    @NonNull
    @Override
    public PageAdapter.MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scene, parent, false);
        return new PageAdapter.MediaHolder(itemView);
    }
}
