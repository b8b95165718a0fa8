package com.pelvovik.listener;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.pelvovik.handler.edit.EditDataHandler;

import java.util.List;

/** What an editor screen gives the parts that work on its preview. */
public interface VideoListener {
    EditDataHandler getParamHandler();

    FrameLayout getContainer();

    VirtualVideo getEditorVideo();

    VirtualVideoView getEditor();

    List<Scene> getSceneList();

    boolean isPlaying();

    /** Milliseconds. */
    int getCurrentPosition();

    /** Milliseconds. */
    int getDuration();

    void onSeekTo(int time, boolean isDrag);

    void onVideoPause();

    /** Rebuilds the preview. */
    void onRefresh(boolean isReset);

    void onSelectData(int id);

    void setAsp(float asp);
}
