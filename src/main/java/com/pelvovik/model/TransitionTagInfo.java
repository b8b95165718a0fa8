/*
 * A mutable holder of three strings (category, resource id and package path), all null until set;
 * nothing here checks them or links them together.
 */
package com.pelvovik.model;

/** What a transition keeps of where it was picked: its category (sortId), resource and package path. */
public class TransitionTagInfo {
    private String mSortId;
    private String mResourceId;
    private String mPath;

    public String getSortId() {
        return mSortId;
    }

    public void setSortId(String sortId) {
        mSortId = sortId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
