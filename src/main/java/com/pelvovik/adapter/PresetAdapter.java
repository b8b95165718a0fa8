/*
 * Shows PresetStyle icons in a RecyclerView and marks one as checked using the inherited lastCheck
 * index. Each row gets a single BaseItemClickListener when it is created, stored as the view's
 * tag. onBindViewHolder updates that listener's position. On click the listener sets lastCheck,
 * passes the PresetStyle to the item listener and redraws. addAll and setLastCheck set the
 * selection from outside, by index or by style id.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 数据列表
 */
public class PresetAdapter extends BaseRVAdapter<PresetAdapter.PresetHolder> {

    public static class PresetHolder extends RecyclerView.ViewHolder {

        public ExtRoundRectSimpleDraweeView
                mImage;

        public PresetHolder(View itemView) {
            super(itemView);
            mImage = (ExtRoundRectSimpleDraweeView) Utils.$(itemView, R.id.sdv_src);
        }
    }

    private final ArrayList<PresetStyle>
            mArrStyleInfo;
    private RequestManager
            mRequestManager;

    public PresetAdapter(RequestManager glideRequest) {
        mArrStyleInfo = new ArrayList<>();
        mRequestManager = glideRequest;
    }

    /**
     * reset is stored as lastCheck without a range check. An index outside the new list simply
     * leaves no row checked, because binding compares positions for equality.
     */
    public void addAll(ArrayList<PresetStyle> styles, int reset) {
        mArrStyleInfo.clear();
        if (styles != null && styles.size() > 0) {
            mArrStyleInfo.addAll(styles);
        }
        lastCheck = reset;
        notifyDataSetChanged();
    }

    /**
     * Range-checked lookup that returns null for negative or too-large positions instead of
     * throwing.
     */
    public PresetStyle getItem(int position) {
        if (position < 0 || position >= mArrStyleInfo.size()) {
            return null;
        }
        return mArrStyleInfo.get(position);
    }

    @Override
    public int getItemCount() {
        return mArrStyleInfo.size();
    }

    /**
     * Selects the index of the first style whose id matches. For example, ids [3, 7, 9] with id 7
     * give lastCheck 1. With no match, lastCheck stays -1 and no refresh is requested.
     */
    public void setLastCheck(int id) {
        lastCheck = -1;
        for (int i = 0; i < mArrStyleInfo.size(); i++) {
            if (mArrStyleInfo.get(i).getId() == id) {
                lastCheck = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(PresetHolder holder, int position) {
        // The tag is set in onCreateViewHolder, so every holder carries its listener. Updating the
        // listener's position makes a recycled row report its current index.
        BaseItemClickListener clickListener = (BaseItemClickListener) holder.itemView.getTag();
        clickListener.setPosition(position);
        PresetStyle presetStyle = getItem(position);
        if (presetStyle != null) {
            GlideUtils.setCover(mRequestManager, holder.mImage, presetStyle.getIcon(), 1);
        }
        holder.mImage.setChecked(lastCheck == position);
    }

    @NonNull
    @Override
    public PresetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset, parent, false);

        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mOnItemClickListener != null) {
                    // The selection only changes when an item listener is registered. The full
                    // refresh then clears the old check and draws the new one.
                    lastCheck = position;
                    mOnItemClickListener.onItemClick(position, getItem(position));
                    notifyDataSetChanged();
                }
            }
        };
        itemView.setOnClickListener(clickListener);
        itemView.setTag(clickListener);

        return new PresetHolder(itemView);
    }
}
