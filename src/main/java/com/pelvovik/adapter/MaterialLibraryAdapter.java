/*
 * Maps MaterialLibrary items onto BaseDataAdapter's getters, downloading from the item's file
 * address and storing the saved path back on the item.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.MaterialLibrary;

import java.util.List;

/** The clips and pictures of one category of the material library (MaterialLibrary). */
public class MaterialLibraryAdapter extends BaseDataAdapter<MaterialLibrary> {

    public MaterialLibraryAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    public void addAll(List<MaterialLibrary> list) {
        // Replacing the list keeps the current lastCheck, so the same position stays checked.
        addAll(list, lastCheck);
    }

    @Override
    protected String getId(MaterialLibrary item) {
        return item.getResourceId();
    }

    @Override
    protected String getName(MaterialLibrary item) {
        return item.getName();
    }

    @Override
    protected String getCover(MaterialLibrary item) {
        return item.getCover();
    }

    @Override
    protected String getUrl(MaterialLibrary item) {
        // The file field serves as the download address.
        return item.getFile();
    }

    @Override
    protected String getLocalPath(MaterialLibrary item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(MaterialLibrary item, String path) {
        item.setLocalPath(path);
    }
}
