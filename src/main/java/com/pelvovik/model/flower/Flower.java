/*
 * One entry in the flower text style list. Network styles carry id, name, cover and url, and gain
 * a local path once downloaded. The "none" entry carries only an icon resource and has a null id
 * and url.
 */
package com.pelvovik.model.flower;

/**
 * A flower (decorated) text style: its id, name, picture and package, and the package's folder once
 * downloaded. The list's "none" entry has only a drawable for its picture.
 */
public class Flower {
    private String mId;
    private String mName;
    private String mCover;
    private String mUrl;
    private String mLocalPath;
    private int mIconRes;

    /** The "none" entry. */
    public Flower(int iconRes) {
        // Text fields stay null, which is how this entry differs from a network one.
        mIconRes = iconRes;
    }

    /**
     * mIconRes stays 0 here, so the cover url is the only picture for these entries.
     */
    public Flower(String id, String name, String cover, String url) {
        mId = id;
        mName = name;
        mCover = cover;
        mUrl = url;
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

    public int getIconRes() {
        return mIconRes;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    /**
     * Only tests whether a path was set; it does not look at the disk.
     */
    public boolean isDownloaded() {
        return mLocalPath != null;
    }
}
