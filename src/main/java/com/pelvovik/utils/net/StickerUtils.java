/*
 * A process-wide list of downloaded sticker StyleInfo entries, read and written under the instance
 * lock. putStyleInfo uses getStyleInfo to find the entry it replaces, so the lookup order decides
 * which entry is removed.
 */
package com.pelvovik.utils.net;

import android.text.TextUtils;

import com.pelvovik.model.StyleInfo;

import java.util.ArrayList;

/** The sticker styles downloaded so far, found by their style id or resource id. */
public final class StickerUtils {
    private static final StickerUtils INSTANCE = new StickerUtils();
    private final ArrayList<StyleInfo> mStyles = new ArrayList<>();

    private StickerUtils() {
    }

    public static StickerUtils getInstance() {
        return INSTANCE;
    }

    /** A downloaded style (in place of one of its id). */
    public synchronized void putStyleInfo(StyleInfo info) {
        // Removes the entry that getStyleInfo returns for the new entry's ids, with a resource-id
        // match taking precedence. When no entry is found, remove(null) removes nothing. The
        // nested synchronized call is allowed because Java monitors are reentrant.
        mStyles.remove(getStyleInfo(info.pid, info.resourceId));
        mStyles.add(info);
    }

    /** The style of that resource id, or else of that style id; null when none was downloaded. */
    public synchronized StyleInfo getStyleInfo(int styleId, String resourceId) {
        for (StyleInfo info : mStyles) {
            // An empty or null resourceId skips this pass, so only the style id can match.
            if (!TextUtils.isEmpty(resourceId) && resourceId.equals(info.resourceId)) {
                return info;
            }
        }
        for (StyleInfo info : mStyles) {
            if (info.pid == styleId) {
                return info;
            }
        }
        return null;
    }
}
