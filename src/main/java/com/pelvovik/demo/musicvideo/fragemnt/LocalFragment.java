/*
 * Shows the device's songs, sorted by name, in a vertical list and returns the tapped song to the
 * music-video editor. When the view is built, initView loads the songs through AudioUtils with a
 * FileSortHelper, and initList then wires a MusicListAdapter and its click handler to the
 * RecyclerView. The song list is loaded synchronously inside onCreateView, so it is ready before
 * the view is returned.
 */
package com.pelvovik.demo.musicvideo.fragemnt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity;
import com.pelvovik.demo.musicvideo.adapter.MusicListAdapter;
import com.pelvovik.demo.musicvideo.mode.Audio;
import com.pelvovik.demo.musicvideo.utils.AudioUtils;
import com.pelvovik.demo.musicvideo.utils.FileSortHelper;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.SoundInfo;

import java.util.ArrayList;

/**
 * 本地音乐
 */
public class LocalFragment extends BaseFragment {

    private FileSortHelper fileSortHelper;
    private RecyclerView mData;

    /**
     * Holds the songs shown by the adapter; initDate replaces this reference with the list
     * AudioUtils returns.
     */
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    private MusicListAdapter mMusicListAdapter;


    public LocalFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * A fresh FileSortHelper is built on each call, so the sort order passed in is the only one
     * applied to this load.
     */
    private void initDate(FileSortHelper.SortMethod sort) {

        mAudioList.clear();
        fileSortHelper = new FileSortHelper();
        fileSortHelper.setSortMethog(sort);
        mAudioList = AudioUtils.getAllSongs(mContext, fileSortHelper);
        initList();
    }

    private void initList() {
        // With no songs, nothing is attached: the RecyclerView gets no layout manager, no adapter
        // and no click handler.
        if (mAudioList.size() == 0)
            return;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mData.setLayoutManager(mLayoutManager);
        mMusicListAdapter = new MusicListAdapter(mContext, false);
        // The adapter is given the same list object as mAudioList.
        mMusicListAdapter.andMusicList(mAudioList);
        mMusicListAdapter.setType(2);
        mData.setAdapter(mMusicListAdapter);
        // A tap hands the chosen song, as the SoundInfo onMusic takes, to EditMusicVideoActivity and
        // closes the host activity, so mContext must be an Activity here or the cast fails.
        mMusicListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                //返回操作
                SoundInfo sound = new SoundInfo(((Audio) item).getUrl(), ((Audio) item).getTilte());
                // The clip spans the whole song, from 0 to its duration, which is cast to int.
                sound.setLineTime(0, (int) ((Audio) item).getDurations());
                EditMusicVideoActivity.onMusic(mContext, sound);
                ((Activity) mContext).finish();
            }
        });

    }


    private void initView() {
        mData = $(R.id.rv_data);
        // Sorting by name is the only order this fragment requests.
        initDate(FileSortHelper.SortMethod.name);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout must be stored in mRoot before initView runs, because the $ lookup there
        // reads from it.
        mRoot = inflater.inflate(R.layout.fragment_local, container, false);
        initView();
        return mRoot;
    }


    public static LocalFragment newInstance() {
        LocalFragment fragment = new LocalFragment();
        return fragment;
    }

}
