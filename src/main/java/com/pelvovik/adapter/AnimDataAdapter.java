/*
 * Fits animation entries into the shared download grid by mapping their id, name, icon, url and
 * local file path onto BaseDataAdapter's hooks.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.AnimInfo;

import java.util.List;

/** The animations of one category (AnimInfo), led by a "none" entry without a package. */
public class AnimDataAdapter extends BaseDataAdapter<AnimInfo> {

    public AnimDataAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    public void addStyles(List<AnimInfo> list) {
        // Replaces the list but keeps the checked position, so the same place stays framed after a
        // reload; addAll drops pending downloads and reports.
        addAll(list, lastCheck);
    }

    @Override
    protected String getId(AnimInfo item) {
        return item.getId();
    }

    @Override
    protected String getName(AnimInfo item) {
        return item.getName();
    }

    @Override
    protected String getCover(AnimInfo item) {
        return item.getIcon();
    }

    @Override
    protected String getUrl(AnimInfo item) {
        return item.getUrl();
    }

    @Override
    protected String getLocalPath(AnimInfo item) {
        return item.getLocalFilePath();
    }

    @Override
    protected void setLocalPath(AnimInfo item, String path) {
        item.setLocalFilePath(path);
    }
}
