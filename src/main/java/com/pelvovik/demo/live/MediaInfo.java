/*
 * Holds one background-library clip's fixed description, set once in the constructor, plus a local
 * path that starts null and is filled in later through setLocalPath. MediaDataAdapter reads every
 * field through the getters and writes the path back once the file is fetched.
 */
package com.pelvovik.demo.live;

/** A clip of the co-shoot's background library: id, name, picture, file to download, length (ms), and the file once downloaded. */
public class MediaInfo {
    private final String mId;
    private final String mName;
    private final String mCover;
    private final String mUrl;
    private final int mDuration;
    /**
     * Null until setLocalPath is called; the only field that can change after construction.
     */
    private String mLocalPath;

    public MediaInfo(String id, String name, String cover, String url, int duration) {
        mId = id;
        mName = name;
        mCover = cover;
        mUrl = url;
        mDuration = duration;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getCover() {
        return mCover;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }
}
