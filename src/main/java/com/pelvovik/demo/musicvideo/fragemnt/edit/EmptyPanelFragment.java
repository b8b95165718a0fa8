/*
 * Base for the music video's placeholder panels. A subclass passes only a title string resource;
 * this class inflates the shared panel layout, shows the title and wires the tick to the host. The
 * host activity must implement VideoHandlerListener, because onAttach casts the context to it.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.VideoHandlerListener;

/** A panel of the music video that its host gives nothing to edit: its title, and its tick closes it. */
abstract class EmptyPanelFragment extends BaseFragment {
    private final int mTitle;
    private VideoHandlerListener mListener;

    EmptyPanelFragment(int title) {
        mTitle = title;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_music_video_panel, container, false);
        ((TextView) $(R.id.tvTitle)).setText(mTitle);
        // onSure(false) is the only call this panel makes on its host.
        $(R.id.ivSure).setOnClickListener(v -> mListener.onSure(false));
        return mRoot;
    }
}
