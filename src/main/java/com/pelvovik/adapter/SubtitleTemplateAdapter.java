/*
 * Lists the text templates of one category through BaseDataAdapter, reading the resource id, text,
 * icon, url and local path of each WordTemplateInfo through its getters.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.WordTemplateInfo;

/** The text templates of one category (WordTemplateInfo). */
public class SubtitleTemplateAdapter extends BaseDataAdapter<WordTemplateInfo> {

    public SubtitleTemplateAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    @Override
    protected String getId(WordTemplateInfo item) {
        return item.getResourceId();
    }

    @Override
    protected String getName(WordTemplateInfo item) {
        // The template's text serves as the name the base adapter shows for it.
        return item.getText();
    }

    @Override
    protected String getCover(WordTemplateInfo item) {
        return item.getIcon();
    }

    @Override
    protected String getUrl(WordTemplateInfo item) {
        return item.getUrl();
    }

    @Override
    protected String getLocalPath(WordTemplateInfo item) {
        return item.getLocalPath();
    }

    @Override
    protected void setLocalPath(WordTemplateInfo item, String path) {
        // Only the path is stored; no download flag or shared cache is touched.
        item.setLocalPath(path);
    }
}
