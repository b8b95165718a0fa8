/*
 * Builds the frame-editing screen: it inflates its layout and keeps the host activity as its
 * VideoHandlerListener. Nothing else is set up here.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.VideoHandlerListener;

/**
 * 边框
 */
public class FrameFragment extends BaseFragment {
    private VideoHandlerListener mListener;

    public static FrameFragment newInstance() {
        FrameFragment fragment = new FrameFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement VideoHandlerListener, or this cast throws ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_frame, container, false);
        return mRoot;
    }
}
