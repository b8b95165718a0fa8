/*
 * Fits sub-categories into BaseDataAdapter with nothing to download: the empty url makes every
 * item count as downloaded, so a tap checks it and calls the listener straight away.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.CategoryConfig;
import com.pelvovik.model.ICategoryApi;

/** The sub-categories of one category (ICategoryApi, e.g. particles), led by a "none" entry when the page asks; nothing to download. */
public class CategoryAdapter extends BaseDataAdapter<ICategoryApi> {

    /** @param config the page (its grid and whether a "none" entry leads) */
    public CategoryAdapter(Context context, CategoryConfig config, RequestManager requestManager) {
        super(context, requestManager);
    }

    @Override
    protected String getId(ICategoryApi item) {
        return item.getId();
    }

    @Override
    protected String getName(ICategoryApi item) {
        return item.getName();
    }

    @Override
    protected String getCover(ICategoryApi item) {
        return item.getIcon();
    }

    @Override
    protected String getUrl(ICategoryApi item) {
        return "";
    }

    @Override
    protected String getLocalPath(ICategoryApi item) {
        // Never read while getUrl is empty, since isDownloaded decides on the url alone.
        return null;
    }

    @Override
    protected void setLocalPath(ICategoryApi item, String path) {
        // nothing is downloaded
    }
}
