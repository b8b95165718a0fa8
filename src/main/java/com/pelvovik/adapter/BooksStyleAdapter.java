/*
 * Fits book page styles into the download grid: the resource id identifies each style, the
 * thumbnail is its picture and the file url is its download.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.ImageBean;

/** The book page styles of one category (ImageBean: a picture to download). */
public class BooksStyleAdapter extends BaseDataAdapter<ImageBean> {

    public BooksStyleAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    @Override
    protected String getId(ImageBean item) {
        return item.getResourceId();
    }

    @Override
    protected String getName(ImageBean item) {
        // An empty name leaves the tiles without captions.
        return "";
    }

    @Override
    protected String getCover(ImageBean item) {
        return item.getThumb();
    }

    @Override
    protected String getUrl(ImageBean item) {
        return item.getFileUrl();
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
