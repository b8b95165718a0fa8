/*
 * Holds a server resource's id, category, name, cover and package address, and records the local
 * path once the package is downloaded. getFile and getUrl both return the same package field.
 * isExistFile checks the stored path on storage.
 */
package com.pelvovik.model;

import android.content.Context;

import java.io.File;

/**
 * A downloadable resource of the resource server: its id (resourceId), category, name, picture
 * (cover), package (file) and, once downloaded, where it lies (localPath).
 */
public class IApiInfo {
    private String mResourceId;
    private String mCategory;
    private String mName;
    private String mCover;
    private String mFile;
    /**
     * This stays null until setLocalPath is called, so isExistFile returns false before a download
     * is recorded.
     */
    private String mLocalPath;

    public IApiInfo(String resourceId, String category, String name, String cover, String file) {
        mResourceId = resourceId;
        mCategory = category;
        mName = name;
        mCover = cover;
        mFile = file;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCover() {
        return mCover;
    }

    public String getFile() {
        return mFile;
    }

    public String getUrl() {
        return mFile;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    /** Whether its package is on storage. */
    public boolean isExistFile(Context context) {
        // A null path short-circuits to false without touching storage. A recorded path whose file
        // has since been deleted also gives false.
        return mLocalPath != null && new File(mLocalPath).exists();
    }
}
