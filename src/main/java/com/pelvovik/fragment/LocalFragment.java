/*
 * Builds one mixed list in initView: songs from the media store first, newest first, then the
 * device's videos from ImageManager. The adapter tells the two apart by instanceof and shows the
 * song's title or the video's file name. A tap goes through onItem to onMusic or onVideo. The list
 * is read once, so files added later appear only when the view is built again.
 */
package com.pelvovik.fragment;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.AudioMusicInfo;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;

import java.util.ArrayList;

/**
 * The device's music (and its videos, whose sound can be used): a tap on a song hands it on whole
 * (onMusic), a tap on a video hands on its file (onVideo).
 */
public class LocalFragment extends BaseFragment {
    /**
     * Holds AudioMusicInfo and IVideo items only; the adapter and onItem cast anything that is not
     * a song to IVideo.
     */
    private final ArrayList<Object> mItems = new ArrayList<>();
    private OnLocalListener mListener;

    public interface OnLocalListener {
        void onMusic(AudioMusicInfo audioMusicInfo);

        void onVideo(String path);
    }

    public static LocalFragment newInstance() {
        return new LocalFragment();
    }

    public void setListener(OnLocalListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local;
    }

    @Override
    public void initView(View view) {
        // The cursor indices below (0 path, 1 title, 2 duration) follow this array's order.
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        // try-with-resources closes the cursor even if reading fails; a null cursor simply adds no
        // songs.
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Media store durations are in milliseconds; the song goes in with start 0 and its
                // full length.
                int duration = cursor.getInt(2);
                mItems.add(new AudioMusicInfo(cursor.getString(0), cursor.getString(1), 0, duration, duration));
            }
        }
        IImageList videos = ImageManager.makeImageList(mContext.getContentResolver(), ImageManager.allVideos(true, true));
        for (int i = 0; i < videos.getCount(); i++) {
            mItems.add(videos.getImageAt(i));
        }
        // Closed once the items are copied out; the IVideo objects stay in mItems.
        videos.close();
        $(R.id.tv_empty).setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView rv = $(R.id.rv_data);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Object item = mItems.get(position);
                TextView name = holder.itemView.findViewById(R.id.tv_name);
                if (item instanceof AudioMusicInfo) {
                    name.setText(((AudioMusicInfo) item).getName());
                } else {
                    String path = ((IVideo) item).getDataPath();
                    // Shows the file name after the last '/'; a path without one is shown whole,
                    // since lastIndexOf returns -1.
                    name.setText(getString(R.string.local_video, path.substring(path.lastIndexOf('/') + 1)));
                }
                // The click captures this item, so a reused holder hands on the item it now shows.
                holder.itemView.setOnClickListener(v -> onItem(item));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        });
    }

    private void onItem(Object item) {
        if (mListener == null) {
            return;
        }
        if (item instanceof AudioMusicInfo) {
            mListener.onMusic((AudioMusicInfo) item);
        } else {
            mListener.onVideo(((IVideo) item).getDataPath());
        }
    }
}
