/*
 * Holds one list picture: the file url and thumbnail are fixed at construction, while the resource
 * id and local path are filled in later through setters. A picture of the app's own carries a
 * drawable instead and has no thumbnail.
 */
package com.pelvovik.model;

/** A picture of a list: where it is (url or file) and its thumbnail; its resource id when online. */
public class ImageBean {
    private final String mUrl;
    private final String mThumb;
    private String mResourceId;
    private String mLocalPath;

    /**
     * Stays 0 unless the drawable constructor set it.
     */
    private int mDrawable;

    public ImageBean(String url, String thumb) {
        mUrl = url;
        mThumb = thumb;
    }

    /** A picture of the app's own: its drawable. */
    public ImageBean(String url, int drawable) {
        // The cast picks the String constructor, so the thumbnail is null for a drawable picture.
        this(url, (String) null);
        mDrawable = drawable;
    }

    public int getDrawable() {
        return mDrawable;
    }

    public String getFileUrl() {
        return mUrl;
    }

    public String getThumb() {
        return mThumb;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }
}
