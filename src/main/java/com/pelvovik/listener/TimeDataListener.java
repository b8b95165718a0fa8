/*
 * Generic over the kind of timeline data T: gives items the playhead in ms, the VirtualVideo and
 * its view, and adds or deletes data by position.
 */
package com.pelvovik.listener;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

/** What a timeline item asks of the editor: the play position, the video, and adding or deleting its kind of data. */
public interface TimeDataListener<T> {
    int getCurrentPosition();

    void onDelete(int position);

    void onAdd(T obj, boolean isSave);

    VirtualVideo getVideo();

    VirtualVideoView getVideoView();
}
