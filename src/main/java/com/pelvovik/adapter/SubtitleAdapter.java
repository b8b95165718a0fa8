/*
 * Lists subtitle bubbles through BaseDataAdapter, mapping StyleInfo fields to the id, name, cover,
 * url and local path it needs. setLocalPath also sets isdownloaded, but it does not record the
 * item anywhere outside this StyleInfo.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.StyleInfo;

/** The subtitle bubbles of one category (StyleInfo); a bubble's package is its folder. */
public class SubtitleAdapter extends BaseDataAdapter<StyleInfo> {

    /** @param isHorizontal whether its grid runs sideways (the layout manager decides; kept for the caller) */
    public SubtitleAdapter(Context context, boolean isHorizontal, RequestManager requestManager) {
        super(context, requestManager);
    }

    @Override
    protected String getId(StyleInfo item) {
        return item.resourceId;
    }

    @Override
    protected String getName(StyleInfo item) {
        return item.caption;
    }

    @Override
    protected String getCover(StyleInfo item) {
        return item.icon;
    }

    @Override
    protected String getUrl(StyleInfo item) {
        return item.url;
    }

    @Override
    protected String getLocalPath(StyleInfo item) {
        return item.mlocalpath;
    }

    @Override
    protected void setLocalPath(StyleInfo item, String path) {
        item.mlocalpath = path;
        // The flag and the path are set together, so code that reads either one sees the item as
        // downloaded.
        item.isdownloaded = true;
    }
}
