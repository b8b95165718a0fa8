/*
 * An immutable pair of a recorded voice-over file and its start on the timeline in milliseconds,
 * both fixed when it is built.
 */
package com.pelvovik.model;

/** A voice-over recorded onto the video: the file and where it starts on the timeline (milliseconds). */
public class AudioInfo {
    private final String mPath;
    private final int mStart;

    public AudioInfo(String path, int start) {
        mPath = path;
        mStart = start;
    }

    public String getPath() {
        return mPath;
    }

    public int getStart() {
        return mStart;
    }
}
