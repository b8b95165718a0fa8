/*
 * Base contract of an editor screen: its param handler, play state, position and length in ms,
 * seeking and pausing.
 */
package com.pelvovik.listener;

import com.pelvovik.handler.edit.EditDataHandler;

/** What an editor screen gives the parts that work on its preview. */
public interface VideoListener {
    EditDataHandler getParamHandler();

    boolean isPlaying();

    /** Milliseconds. */
    int getCurrentPosition();

    /** Milliseconds. */
    int getDuration();

    void onSeekTo(int time, boolean isDrag);

    void onVideoPause();
}
