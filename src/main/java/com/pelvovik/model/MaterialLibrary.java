/*
 * Adds to the shared API item fields whether the resource is a video and how long it runs; both
 * are fixed at construction. SortModelEx builds it from the material library's JSON.
 */
package com.pelvovik.model;

/** A clip or picture of the online material library: the resource and its kind and length. */
public class MaterialLibrary extends IApiInfo {
    private final boolean mIsVideo;
    /** Milliseconds (0 for a picture). */
    private final int mDuration;

    public MaterialLibrary(String resourceId, String category, String name, String cover, String file, boolean isVideo, int duration) {
        super(resourceId, category, name, cover, file);
        mIsVideo = isVideo;
        mDuration = duration;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    public int getDuration() {
        return mDuration;
    }
}
