/*
 * Maps ImageBean pictures onto BaseDataAdapter, using the file URL as the id and showing no name.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.ImageBean;

/** Pictures (backgrounds) to download and pick; a picture of the app's own (a drawable) needs no download. */
public class ImageAdapter extends BaseDataAdapter<ImageBean> {
    public ImageAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    @Override
    protected String getId(ImageBean item) {
        return item.getFileUrl();
    }

    @Override
    protected String getName(ImageBean item) {
        return "";
    }

    @Override
    protected String getCover(ImageBean item) {
        // A non-zero drawable takes precedence and is passed as its id in text; otherwise the
        // thumbnail address is used.
        return item.getDrawable() != 0 ? String.valueOf(item.getDrawable()) : item.getThumb();
    }

    @Override
    protected String getUrl(ImageBean item) {
        // Returns null, meaning nothing to download, for a drawable or for a file URL starting
        // with "/", an absolute path; every other file URL is downloaded.
        return item.getDrawable() != 0 || item.getFileUrl().startsWith("/") ? null : item.getFileUrl();
    }

    @Override
    protected String getLocalPath(ImageBean item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(ImageBean item, String path) {
        item.setLocalPath(path);
    }
}
