package com.pelvovik.model;

/** A picture of a list: where it is (url or file) and its thumbnail; its resource id when online. */
public class ImageBean {
    private final String mUrl;
    private final String mThumb;
    private String mResourceId;
    private String mLocalPath;

    public ImageBean(String url, String thumb) {
        mUrl = url;
        mThumb = thumb;
    }

    public String getUrl() {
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
