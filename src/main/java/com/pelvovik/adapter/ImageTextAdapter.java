/*
 * Shows CoverInfo items in a RecyclerView using the item_data layout with its loading indicator
 * hidden. lastCheck holds the checked position. addCoverData and setChecked set it and redraw
 * every row, and a tap on an unchecked row goes through setChecked before the listener hears of
 * it. setLocal and setCircle only take effect at the next bind, so call them before the data is
 * added.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.CoverInfo;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pictures with their names (CoverInfo), one checked; a tap checks it and tells the
 * listener. With setLocal the pictures are drawable ids; with setCircle they are drawn round.
 */
@SuppressLint("NotifyDataSetChanged")
public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.Holder> {
    private final RequestManager mRequestManager;
    private final ArrayList<CoverInfo> mList = new ArrayList<>();
    private boolean mLocal;
    private boolean mCircle;
    /**
     * -1 means no row is checked; a value outside the list also marks no row.
     */
    private int lastCheck = -1;
    private OnItemClickListener<CoverInfo> mOnItemClickListener;

    public ImageTextAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public void setOnItemClickListener(OnItemClickListener<CoverInfo> listener) {
        mOnItemClickListener = listener;
    }

    public void setChecked(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    public void setLocal(boolean local) {
        mLocal = local;
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
    }

    /**
     * A null list clears the rows; checked is kept as given, even when it is out of range.
     */
    public void addCoverData(List<CoverInfo> list, int checked) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public CoverInfo getItem(int position) {
        // Range-checked so that -1 or a stale position yields null instead of throwing.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CoverInfo info = mList.get(position);
        holder.mTvName.setText(info.getName());
        // mCircle only changes the radius passed to GlideUtils.setCover.
        int radius = mCircle ? 100 : 1;
        // A cover is read as a drawable id only in local mode and only when its text is all
        // digits: "123" loads resource 123, while "a.png" goes to the string path. The empty check
        // keeps Integer.parseInt from getting an empty string.
        if (mLocal && !TextUtils.isEmpty(info.getCover()) && TextUtils.isDigitsOnly(info.getCover())) {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, Integer.parseInt(info.getCover()), radius);
        } else {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, info.getCover(), radius);
        }
        holder.mIvIcon.setChecked(position == lastCheck);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so it stays right
            // after rows move.
            int index = holder.getAdapterPosition();
            // A tap on the checked row does nothing, so the listener hears only of changes.
            if (index == lastCheck) {
                return;
            }
            setChecked(index);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, getItem(index));
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ExtRoundRectSimpleDraweeView mIvIcon;
        final TextView mTvName;

        Holder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.ivIcon);
            mTvName = itemView.findViewById(R.id.tvName);
            // The layout's loading indicator is not used by this adapter.
            itemView.findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }
}
