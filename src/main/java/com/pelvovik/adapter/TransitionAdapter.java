/*
 * Lists transitions through BaseDataAdapter, taking each TransitionInfo's numeric id as text along
 * with its name, icon, url and local path.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.TransitionInfo;

import java.util.List;

/** The transitions of one category (TransitionInfo), each unpacked to its folder. */
public class TransitionAdapter extends BaseDataAdapter<TransitionInfo> {

    public TransitionAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    /**
     * The same as addAll; checked is the position to mark.
     */
    public void addData(List<TransitionInfo> list, int checked) {
        addAll(list, checked);
    }

    @Override
    protected String getId(TransitionInfo item) {
        // The base works with string ids, so a numeric id of 12 becomes "12".
        return String.valueOf(item.getId());
    }

    @Override
    protected String getName(TransitionInfo item) {
        return item.getName();
    }

    @Override
    protected String getCover(TransitionInfo item) {
        return item.getIcon();
    }

    @Override
    protected String getUrl(TransitionInfo item) {
        return item.getUrl();
    }

    @Override
    protected String getLocalPath(TransitionInfo item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(TransitionInfo item, String path) {
        // Only the path is stored in the TransitionInfo.
        item.setLocalPath(path);
    }
}
