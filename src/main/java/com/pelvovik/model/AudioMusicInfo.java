/*
 * Holds a chosen music track's path, display name and the start and end of the stretch that plays.
 * All four are fixed at construction, and the getters return them unchanged.
 */
package com.pelvovik.model;

/**
 * A music picked for the video: its file, name and the part of it that plays (milliseconds).
 */
public class AudioMusicInfo {
    private final String mPath;
    private final String mName;
    /**
     * Start and end are stored as given, with no check that start comes before end.
     */
    private final int mStart;
    private final int mEnd;

    /**
     * @param duration the whole file's length (ms); start and end say what plays
     */
    public AudioMusicInfo(String path, String name, int start, int end, int duration) {
        mPath = path;
        mName = name;
        mStart = start;
        mEnd = end;
    }

    public String getPath() {
        return mPath;
    }

    public String getName() {
        return mName;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }
}
