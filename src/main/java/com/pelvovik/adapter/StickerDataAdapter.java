/*
 * Lists the stickers of one category through BaseDataAdapter, supplying each StyleInfo's id,
 * caption, icon, url and local path. Once a download finishes, setLocalPath marks the item
 * downloaded and also records it with StickerUtils.
 */
package com.pelvovik.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.utils.net.StickerUtils;

import java.util.List;

/** The stickers of one category (StyleInfo); a sticker's package is its folder, and a downloaded sticker is known to StickerUtils. */
public class StickerDataAdapter extends BaseDataAdapter<StyleInfo> {

    public StickerDataAdapter(Context context, boolean isHorizontal, RequestManager requestManager) {
        super(context, requestManager);
    }

    /**
     * The same as addAll; checked is the position to mark.
     */
    public void addStyles(List<StyleInfo> list, int checked) {
        addAll(list, checked);
    }

    @Override
    protected String getId(StyleInfo item) {
        return item.resourceId;
    }

    @Override
    protected String getName(StyleInfo item) {
        return item.caption;
    }

    @Override
    protected String getCover(StyleInfo item) {
        return item.icon;
    }

    @Override
    protected String getUrl(StyleInfo item) {
        return item.url;
    }

    @Override
    protected String getLocalPath(StyleInfo item) {
        return item.mlocalpath;
    }

    @Override
    protected void setLocalPath(StyleInfo item, String path) {
        item.mlocalpath = path;
        item.isdownloaded = true;
        // Records the downloaded item with the StickerUtils singleton, so that code reading from
        // StickerUtils sees the local path, not only this list.
        StickerUtils.getInstance().putStyleInfo(item);
    }
}
