/*
 * Shows a list of Audio rows and keeps one row checked through BaseRVAdapter's lastCheck and
 * setChecked. A tap checks its row and then passes the row's position and Audio to the base's
 * click listener. andMusicList replaces the whole list and redraws it. The check flag given to the
 * constructor decides whether a second tap on the checked row is passed on.
 */
package com.pelvovik.demo.musicvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.demo.musicvideo.mode.Audio;

import java.util.ArrayList;
import java.util.List;

/** Songs by title, artist and length; a tap hands the song (an Audio) to the listener. */
public class MusicListAdapter extends BaseRVAdapter<MusicListAdapter.MusicHolder> {
    private final Context mContext;
    private final ArrayList<Audio> mList = new ArrayList<>();
    private int mType;

    /** @param check whether the tapped song stays checked */
    public MusicListAdapter(Context context, boolean check) {
        mContext = context;
        // When check is true, enableRepeatClick is false, and a tap on the row that is already
        // checked is ignored; when check is false, every tap goes through.
        enableRepeatClick = !check;
    }

    public void andMusicList(List<Audio> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /** The list's kind as its page names it (kept; every kind shows alike). */
    public void setType(int type) {
        mType = type;
    }

    @NonNull
    @Override
    public MusicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_music_video_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicHolder holder, int position) {
        Audio audio = mList.get(position);
        holder.mTvTitle.setText(audio.getTilte());
        holder.mTvArtist.setText(audio.getArtist());
        holder.mTvDuration.setText(audio.getDuration());
        // The selected state is worked out again from lastCheck on every bind, so a reused view
        // never keeps another row's selection.
        holder.itemView.setSelected(position == lastCheck);
        holder.itemView.setOnClickListener(v -> {
            // position is the bound value captured by the lambda; with repeat clicks off, tapping
            // the checked row again does nothing.
            if (position == lastCheck && !enableRepeatClick) {
                return;
            }
            setChecked(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, audio);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MusicHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle, mTvArtist, mTvDuration;

        MusicHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvArtist = view.findViewById(R.id.tv_artist);
            mTvDuration = view.findViewById(R.id.tv_duration);
        }
    }
}
