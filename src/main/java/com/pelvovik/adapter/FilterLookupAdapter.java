/*
 * Adapts WebFilterInfo items to the shared BaseDataAdapter. The getters supply an item's id, name,
 * cover, download address and local path, and onBindViewHolder adds a background tint behind each
 * name. mNewFilter decides whether a download address is given at all, so it must be set, directly
 * or through addAll(boolean, ...), before the list is bound.
 */
package com.pelvovik.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.WebFilterInfo;

import java.util.List;

/** The lookup filters of one category (WebFilterInfo), their names on the category's tint. */
public class FilterLookupAdapter extends BaseDataAdapter<WebFilterInfo> {
    /**
     * Read by getUrl on every bind; false until set.
     */
    private boolean mNewFilter;
    private int mTvBackColor;

    public FilterLookupAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    /** Whether the filters are the resource server's (packages to download) rather than built in. */
    public void setNewFilter(boolean newFilter) {
        mNewFilter = newFilter;
    }

    /** The tint behind the names (0: none). */
    public void setTvBackColor(int color) {
        mTvBackColor = color;
        // A full refresh, because every row's name tint changes.
        notifyDataSetChanged();
    }

    /** @param isNew as setNewFilter */
    public void addAll(boolean isNew, List<WebFilterInfo> list, int checked) {
        // Set before the list is handed on, so the flag already holds for it.
        mNewFilter = isNew;
        addAll(list, checked);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Applied after the base bind, so this tint is the last background set on the name; 0
        // gives a transparent background.
        holder.mTvName.setBackgroundColor(mTvBackColor);
    }

    @Override
    protected String getId(WebFilterInfo item) {
        return item.getResourceId();
    }

    @Override
    protected String getName(WebFilterInfo item) {
        return item.getName();
    }

    @Override
    protected String getCover(WebFilterInfo item) {
        return item.getCover();
    }

    @Override
    protected String getUrl(WebFilterInfo item) {
        // Gives an empty address when the filters are built in.
        return mNewFilter ? item.getUrl() : "";
    }

    @Override
    protected String getLocalPath(WebFilterInfo item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(WebFilterInfo item, String path) {
        item.setLocalPath(path);
    }
}
