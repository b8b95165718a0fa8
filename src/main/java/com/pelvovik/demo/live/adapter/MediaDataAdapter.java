/*
 * Fits MediaInfo to BaseDataAdapter. Each override answers one of the base's questions with a
 * MediaInfo getter, and setLocalPath stores the fetched file's path in the clip, so later reads of
 * that clip see it.
 */
package com.pelvovik.demo.live.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.adapter.BaseDataAdapter;
import com.pelvovik.demo.live.MediaInfo;

import java.util.List;

/** The clips of one category of the co-shoot's background library (MediaInfo), each downloaded when picked. */
public class MediaDataAdapter extends BaseDataAdapter<MediaInfo> {

    public MediaDataAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    public void addDataAll(List<MediaInfo> list, int checked) {
        // Passes checked to the base addAll unchanged.
        addAll(list, checked);
    }

    @Override
    protected String getId(MediaInfo item) {
        return item.getId();
    }

    @Override
    protected String getName(MediaInfo item) {
        return item.getName();
    }

    @Override
    protected String getCover(MediaInfo item) {
        return item.getCover();
    }

    @Override
    protected String getUrl(MediaInfo item) {
        return item.getUrl();
    }

    @Override
    protected String getLocalPath(MediaInfo item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(MediaInfo item, String path) {
        item.setLocalPath(path);
    }
}
