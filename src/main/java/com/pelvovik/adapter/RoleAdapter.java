/*
 * Feeds cover items to ImageTextAdapter, which loads their pictures with the given Glide manager;
 * addAdd passes the whole list in one call.
 */
package com.pelvovik.adapter;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.CoverInfo;

import java.util.List;

/** The media at the playhead to pick a face from (the scene's media first, then the picture-in-pictures). */
public class RoleAdapter extends ImageTextAdapter {

    public RoleAdapter(RequestManager requestManager) {
        super(requestManager);
    }

    /** Shows the media, none checked. */
    public void addAdd(List<CoverInfo> list) {
        // -1 lies outside every row index, so no row starts out marked.
        addCoverData(list, -1);
    }
}
