/*
 * Maps Flower text styles onto BaseDataAdapter's getters and adds two ways to check a style: by
 * index or by id.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.flower.Flower;

/** The flower text styles (Flower), led by the "none" entry (a drawable, nothing to download). */
public class FlowerAdapter extends BaseDataAdapter<Flower> {

    public FlowerAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    public void setIndex(int index) {
        setChecked(index);
    }

    /** Checks the style of that id (none when no style has it). */
    public void setCheckItem(String id) {
        setChecked(getPosition(id));
    }

    @Override
    protected String getId(Flower item) {
        return item.getId();
    }

    @Override
    protected String getName(Flower item) {
        return item.getName();
    }

    @Override
    protected String getCover(Flower item) {
        // With no cover address, the drawable id is passed as its decimal text, so icon resource
        // 42 becomes the string "42".
        return item.getCover() == null ? String.valueOf(item.getIconRes()) : item.getCover();
    }

    @Override
    protected String getUrl(Flower item) {
        // A null address becomes an empty string, so this getter never returns null.
        return item.getUrl() == null ? "" : item.getUrl();
    }

    @Override
    protected String getLocalPath(Flower item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(Flower item, String path) {
        item.setLocalPath(path);
    }
}
