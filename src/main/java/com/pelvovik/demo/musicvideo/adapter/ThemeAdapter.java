/*
 * Shows ThemeInfo covers as square image views built in code: the checked cover is fully opaque
 * and the others are drawn at 60% opacity. A tap calls setChecked and then the base's click
 * listener with the position and the ThemeInfo. andThemeList replaces all the themes.
 */
package com.pelvovik.demo.musicvideo.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.demo.musicvideo.mode.ThemeInfo;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

/** The themes by their covers; a tap checks one and tells the listener. */
public class ThemeAdapter extends BaseRVAdapter<ThemeAdapter.ThemeHolder> {
    private final Context mContext;
    private final RequestManager mRequestManager;
    private final ArrayList<ThemeInfo> mList = new ArrayList<>();

    public ThemeAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    public void andThemeList(List<ThemeInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(mContext);
        // Each cover is 64 dp square, and each side margin is an eighth of that, so there are 8 dp
        // on each side and 16 dp between neighbouring covers.
        int size = CoreUtils.dip2px(mContext, 64);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, 0, size / 8, 0);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThemeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeHolder holder, int position) {
        ThemeInfo info = mList.get(position);
        ImageView cover = (ImageView) holder.itemView;
        // Glide loads the cover into the reused view and replaces any earlier request made for
        // that view.
        mRequestManager.load(info.getmCover()).into(cover);
        cover.setSelected(position == lastCheck);
        // Both the selected state and the alpha are reset on every bind, so a recycled view never
        // keeps another row's look.
        cover.setAlpha(position == lastCheck ? 1f : 0.6f);
        cover.setOnClickListener(v -> {
            // A tap on the cover that is already checked is dropped unless enableRepeatClick is
            // set.
            if (position == lastCheck && !enableRepeatClick) {
                return;
            }
            setChecked(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ThemeHolder extends RecyclerView.ViewHolder {
        ThemeHolder(ImageView view) {
            super(view);
        }
    }
}
