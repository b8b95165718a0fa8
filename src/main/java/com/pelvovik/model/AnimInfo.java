package com.pelvovik.model;

import org.json.JSONObject;

/** An animation of a text box (in, out or looping): its package on storage and its length. */
public class AnimInfo {
    private final String mLocalFilePath;
    /** Seconds. */
    private final float mAnimDuration;
    private boolean mDownloaded;

    public AnimInfo(String localFilePath, float animDuration) {
        mLocalFilePath = localFilePath;
        mAnimDuration = animDuration;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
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
        return new JSONObject().put("path", mLocalFilePath).put("duration", mAnimDuration);
    }

    /** Null for no animation. */
    static AnimInfo fromJson(JSONObject json) {
        return json == null ? null : new AnimInfo(json.optString("path"), (float) json.optDouble("duration", 0));
    }
}
