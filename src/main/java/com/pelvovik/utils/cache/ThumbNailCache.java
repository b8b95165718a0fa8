/*
 * Holds decoded frames in one process-wide android.util.LruCache, read through getCache. The least
 * recently used entries are evicted once the total size passes the limit.
 */
package com.pelvovik.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The media frames the editor has drawn, by key (a media's path and time), the oldest dropped past a quarter of the memory. */
public final class ThumbNailCache {
    private static final ThumbNailCache INSTANCE = new ThumbNailCache();
    /**
     * The limit is a quarter of the heap the runtime allows, in bytes, and sizeOf counts each
     * Bitmap's byte count, so both sides use the same unit. For example, a 256 MB heap allows 64
     * MB of frames.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 4)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ThumbNailCache() {
    }

    public static ThumbNailCache getInstance() {
        return INSTANCE;
    }

    /** The frame of that key; null when none is kept. */
    public Bitmap getCache(String key) {
        return mCache.get(key);
    }
}
