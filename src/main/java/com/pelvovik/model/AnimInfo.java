/*
 * A text-box animation in two forms: a local one with a package path and a fixed length, and a
 * list entry with id, category, name, URL and icon that receives its path once downloaded.
 * setLocalFilePath keeps the downloaded flag in step with the path. toJson and fromJson store the
 * path, length, id, name and icon, but not the category, URL, engine id or downloaded flag.
 */
package com.pelvovik.model;

import org.json.JSONObject;

/** An animation of a text box (in, out or looping): its package on storage and its length. */
public class AnimInfo {
    private String mLocalFilePath;
    private int mAnimId;
    /** Seconds. */
    private final float mAnimDuration;
    private boolean mDownloaded;
    /** An online animation: its id, category, name, package and picture (the picture may be a drawable id). */
    private String mId;
    private String mCategory;
    private String mName;
    private String mUrl;
    private String mIcon;

    /**
     * Sets the path field directly, so isDownloaded stays false even with a path; only
     * setLocalFilePath or setDownloaded change the flag.
     */
    public AnimInfo(String localFilePath, float animDuration) {
        mLocalFilePath = localFilePath;
        mAnimDuration = animDuration;
    }

    /** An animation of the list, not downloaded yet (url null: none to download). */
    public AnimInfo(String name, String url, String icon) {
        // Starts with no path and a length of 0, and because the length is final a list entry
        // always reports 0 seconds.
        this((String) null, 0);
        mName = name;
        mUrl = url;
        mIcon = icon;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getIcon() {
        return mIcon;
    }

    /** Where its package is online. */
    public String getInternetFile() {
        // Returns the same value as getUrl.
        return mUrl;
    }

    /** The engine's id of the animation once registered; 0 while it is not. */
    public int getAnimId() {
        return mAnimId;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    /** Where the downloaded package lies; the animation is downloaded from then on. */
    public void setLocalFilePath(String localFilePath) {
        mLocalFilePath = localFilePath;
        // Setting null marks the animation as not downloaded again.
        mDownloaded = localFilePath != null;
    }

    public float getAnimDuration() {
        return mAnimDuration;
    }

    public boolean isDownloaded() {
        return mDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        mDownloaded = downloaded;
    }

    JSONObject toJson() throws org.json.JSONException {
        // putOpt leaves out id, name and icon when they are null.
        return new JSONObject().put("path", mLocalFilePath).put("duration", mAnimDuration)
                .putOpt("id", mId).putOpt("name", mName).putOpt("icon", mIcon);
    }

    /** Null for no animation. */
    static AnimInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Missing keys come back as null, and a missing duration as 0. The result is never marked
        // downloaded, and its engine id is 0.
        AnimInfo info = new AnimInfo(json.optString("path", null), (float) json.optDouble("duration", 0));
        info.mId = json.optString("id", null);
        info.mName = json.optString("name", null);
        info.mIcon = json.optString("icon", null);
        return info;
    }
}
