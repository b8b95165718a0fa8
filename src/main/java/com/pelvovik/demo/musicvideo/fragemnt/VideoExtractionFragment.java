/*
 * Builds a screen holding a RecyclerView laid out as a vertical grid of four columns. The grid is
 * set up in onCreateView, and no adapter is attached in this class.
 */
package com.pelvovik.demo.musicvideo.fragemnt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;

/**
 * 视频抽取
 */
public class VideoExtractionFragment extends BaseFragment {

    private RecyclerView mVideosSelector;
    public VideoExtractionFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_video_extraction, container, false);
        // initView reads from mRoot, so it runs only after the layout has been inflated into it.
        initView();
        return mRoot;
    }

    private void initView() {
        mVideosSelector = $(R.id.rvVideosSelector);
        // Four items per row, scrolling vertically, not reversed.
        mVideosSelector.setLayoutManager(new GridLayoutManager(getActivity(),4, RecyclerView.VERTICAL,false));
    }


    public static VideoExtractionFragment newInstance() {
        VideoExtractionFragment fragment = new VideoExtractionFragment();
        return fragment;
    }
}
