/*
 * Shows a template's replaceable slots in a RecyclerView and tracks the checked one in lastCheck.
 * A tap reports the slot to the listener first and then calls setChecked, so during the callback
 * getCurrentMedia still returns the slot checked before the tap. replace writes a new media into a
 * slot, makes that media's path its cover and redraws. getGroupMedia collects the slots that share
 * a group number.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * The slots of a template being used, in a row: each its cover and its length (a text: its words);
 * a tap on a slot is reported with its place in the list, and the checked one is marked.
 */
@SuppressLint("NotifyDataSetChanged")
public class ReplaceMediaAdapter extends BaseRVAdapter<ReplaceMediaAdapter.Holder> {
    /** A tap on a slot (its view, its place in the list). */
    public interface OnReplaceListener {
        void onItemClick(View view, int position, ReplaceMedia replaceMedia);
    }

    private final Context mContext;
    private final RequestManager mRequestManager;
    /**
     * replace changes these slot objects in place rather than swapping list entries.
     */
    private final ArrayList<ReplaceMedia> mList = new ArrayList<>();
    private OnReplaceListener mListener;

    public ReplaceMediaAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    public void setListener(OnReplaceListener listener) {
        mListener = listener;
    }

    /** Shows these slots (the screen's own list, so a replacement shows at once), none checked. */
    public void addStyles(ArrayList<ReplaceMedia> list) {
        mList.clear();
        mList.addAll(list);
        // Reset because positions in the new list do not match the old check.
        lastCheck = -1;
        notifyDataSetChanged();
    }

    /** The checked slot; null when none is. */
    public ReplaceMedia getCurrentMedia() {
        // The range check covers both -1 and a stale index beyond the current list.
        return lastCheck >= 0 && lastCheck < mList.size() ? mList.get(lastCheck) : null;
    }

    /** The checked slot now holds this media (its cover follows). */
    public void replace(MediaObject mediaObject) {
        replace(getCurrentMedia(), mediaObject);
    }

    public void replace(ReplaceMedia replaceMedia, MediaObject mediaObject) {
        // Does nothing when either argument is null, so replace() with no checked slot is a no-op.
        if (replaceMedia != null && mediaObject != null) {
            replaceMedia.setMediaObject(mediaObject);
            // The cover becomes the media's path, so the next bind loads the new media as the
            // slot's picture.
            replaceMedia.setCover(mediaObject.getMediaPath());
            // A full refresh, since the slot's place in the list is not looked up.
            notifyDataSetChanged();
        }
    }

    /** The slots replaced together with those of that group. */
    public ArrayList<ReplaceMedia> getGroupMedia(int group) {
        ArrayList<ReplaceMedia> list = new ArrayList<>();
        // Keeps list order; a group no slot has gives an empty list, never null.
        for (ReplaceMedia media : mList) {
            if (media.getGroup() == group) {
                list.add(media);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_replace_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReplaceMedia media = mList.get(position);
        GlideUtils.setCover(mRequestManager, holder.mIcon, media.getCover());
        // Word slots take their text from one of three sources, tried in order: the ext text, then
        // the template text, then the plain input text.
        if (media.getMediaType() == ReplaceType.TypeWord) {
            holder.mName.setText(media.isWordExt() ? media.getWordInfoExt().getText()
                    : media.isWordTemplate() ? media.getWordInfoTemplate().getText() : media.getWordInfo().getInputText());
        } else {
            // Other slots show their duration, converted by Utils.ms2s and put into the
            // replace_duration string.
            holder.mName.setText(mContext.getString(R.string.replace_duration, Utils.ms2s(media.getDuration())));
        }
        // The checked slot is marked through the row view's selected state.
        holder.itemView.setSelected(position == lastCheck);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so the index follows the current list rather than the one at bind
            // time.
            int index = holder.getBindingAdapterPosition();
            if (mListener != null) {
                mListener.onItemClick(v, index, mList.get(index));
            }
            // Called after the listener, so the listener still sees the previous check.
            setChecked(index);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView mIcon;
        final TextView mName;

        Holder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.tv_name);
        }
    }
}
