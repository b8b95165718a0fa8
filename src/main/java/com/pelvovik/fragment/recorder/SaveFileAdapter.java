/*
 * Shows saved files as thumbnail tiles, each with a delete icon, and reports taps and deletes to
 * an OnSaveListener. addAll replaces the whole list and redraws it. Each item view keeps one
 * BaseItemClickListener as its tag; the listener is created with the holder and given the bound
 * position at every bind, so clicks report the item currently shown.
 */
package com.pelvovik.fragment.recorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveFileAdapter extends BaseRVAdapter<SaveFileAdapter.MediaCheckedHolder> {
    private final ArrayList<String> mSaveFileList = new ArrayList<>();
    private RequestManager mRequestManager;
    private OnSaveListener mSaveListener;
    public SaveFileAdapter(RequestManager requestManager) {
        this.mRequestManager = requestManager;
    }
    public void addAll(List<String> list) {
        // A null or empty list leaves the adapter empty.
        mSaveFileList.clear();
        if (list != null && list.size() > 0) {
            mSaveFileList.addAll(list);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mSaveFileList.size();
    }
    public void setSaveListener(OnSaveListener listener) {
        this.mSaveListener = listener;
    }
    @Override
    public void onBindViewHolder(MediaCheckedHolder holder, final int position) {
        ((BaseItemClickListener)(holder.itemView.getTag())).setPosition(position);

        String media = mSaveFileList.get(position);
        // The cover is drawn with GlideUtils at 150 by 150, with ve_default passed as the default
        // image.
        setCover(holder.mIvCover, media);

        // The lambda captures the position at bind time and is replaced on every bind.
        holder.mIvDelete.setOnClickListener(v -> onDeleteClicked(position,v));
    }

    private void setCover(ImageView img, String media) {
        GlideUtils.setCover(mRequestManager,img,media,true,150,150,10,R.drawable.ve_default);
    }

    private void onDeleteClicked(int pos, View view) {
        // Without a listener, delete taps are ignored; the adapter itself never removes the item.
        if (mSaveListener != null) {
            mSaveListener.onDelete(pos);
        }
    }

    @NonNull
    @Override
    public MediaCheckedHolder onCreateViewHolder(@NonNull ViewGroup parent, int arg1) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recorder_save, parent, false);
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View view) {
                // A tap on the position held in lastCheck is ignored, and position 0 is never
                // stored. So after lastCheck becomes 3, a second tap on 3 is ignored, while every
                // tap on 0 redraws the list and reports the click.
                if (lastCheck != position) {
                    if (position != 0) {
                        lastCheck = position;
                    }
                    notifyDataSetChanged();
                    if (mSaveListener != null) {
                        mSaveListener.onClickItem(position);
                    }
                }
            }
        };
        view.setOnClickListener(clickListener);
        // The tag lets onBindViewHolder find this listener and update its position.
        view.setTag(clickListener);
        return new MediaCheckedHolder(view);
    }

    public interface OnSaveListener{
        void onDelete(int pos);
        void onClickItem(int pos);
    }

    /**
     * Holds the cover and delete views found once per inflated item.
     */
    public static class MediaCheckedHolder extends RecyclerView.ViewHolder {
        public ImageView mIvCover;
        public ImageView mIvDelete;
        public MediaCheckedHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
