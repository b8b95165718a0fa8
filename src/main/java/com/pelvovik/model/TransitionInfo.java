package com.pelvovik.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A transition package: where it comes from (its url; its id is the url's hash), its icon, name
 * and the folder it is unzipped to, whose config.json (setJson) gives its length in seconds.
 */
public class TransitionInfo {
    public static final String CONFIG = "config.json";
    private final String mUrl;
    private final String mIcon;
    private final String mName;
    private final String mLocalPath;
    private final long mUpdateTime;
    private float mDuration = 1f;
    private boolean mJsonRead;

    public TransitionInfo(String url, String icon, String name, String localPath, long updateTime) {
        mUrl = url;
        mIcon = icon;
        mName = name;
        mLocalPath = localPath;
        mUpdateTime = updateTime;
    }

    public int getId() {
        return mUrl.hashCode();
    }

    public String getName() {
        return mName;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public float getDuration() {
        return mDuration;
    }

    /** Whether setJson read the package's config. */
    public boolean isJsonRead() {
        return mJsonRead;
    }

    /** Reads the package's config.json (its "duration"); a missing or unreadable one leaves it unread. */
    public void setJson() {
        mJsonRead = false;
        if (mLocalPath == null) {
            return;
        }
        File config = new File(mLocalPath, CONFIG);
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
            mDuration = (float) json.optDouble("duration", mDuration);
            mJsonRead = true;
        } catch (IOException | JSONException e) {
            // no package: it stays unread
        }
    }
}
