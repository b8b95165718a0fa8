/*
 * Holds the fields of a template head read from JSON. from builds one by calling read on a fresh
 * object, and the path helpers name fixed files inside a given folder.
 */
package com.pelvovik.model.template.bean;

import org.json.JSONObject;

/** The head of a template (template.json): name, description, size, and its preview video and cover. */
public class TemplateBase {
    public String mName;
    public String mDescription;
    public int mWidth;
    public int mHeight;
    public String mVideo;
    public String mCover;
    /** How many texts the template lets the user edit, and whether its use may be kept as a draft. */
    public int mTextNeed;
    public boolean mIsDraft;

    /**
     * For missing keys, optString gives an empty string and optInt gives 0. textNeed falls back to
     * -1 and draft falls back to true when absent.
     */
    void read(JSONObject json) {
        mName = json.optString("name");
        mDescription = json.optString("description");
        mWidth = json.optInt("width");
        mHeight = json.optInt("height");
        mVideo = json.optString("video");
        mCover = json.optString("cover");
        mTextNeed = json.optInt("textNeed", -1);
        mIsDraft = json.optBoolean("draft", true);
    }

    /** The template's preview video in its folder. */
    public String getVideoPath(String folder) {
        // Always the fixed name video.mp4 inside the folder, whatever mVideo holds.
        return new java.io.File(folder, "video.mp4").getAbsolutePath();
    }

    /** The template's cover picture in its folder. */
    public String getCoverPath(String folder) {
        // Always cover.png inside the folder; mCover is not consulted.
        return new java.io.File(folder, "cover.png").getAbsolutePath();
    }

    public static TemplateBase from(JSONObject json) {
        TemplateBase base = new TemplateBase();
        base.read(json);
        return base;
    }
}
