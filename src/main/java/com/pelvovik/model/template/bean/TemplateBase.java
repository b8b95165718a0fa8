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

    void read(JSONObject json) {
        mName = json.optString("name");
        mDescription = json.optString("description");
        mWidth = json.optInt("width");
        mHeight = json.optInt("height");
        mVideo = json.optString("video");
        mCover = json.optString("cover");
    }

    public static TemplateBase from(JSONObject json) {
        TemplateBase base = new TemplateBase();
        base.read(json);
        return base;
    }
}
