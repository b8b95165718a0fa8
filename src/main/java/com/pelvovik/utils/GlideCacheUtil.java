/*
 * Clears Glide's memory cache on the calling thread and queues the disk-cache clear on
 * ThreadPoolUtils; the single instance keeps no state.
 */
package com.pelvovik.utils;

import android.content.Context;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.bumptech.glide.Glide;

/** Empties Glide's picture caches. */
public final class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** The memory cache at once (main thread), the disk cache in the background. */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
        // split.
        glide.clearMemory();
        ThreadPoolUtils.executeEx(glide::clearDiskCache);
    }
}
