// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
// A memory cache of thumbnails.
package com.alvaza.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {
    public static class ImageCacheParams {
        final String name;
        float memCacheSizePercent = 0.1f;

        public ImageCacheParams(Context context, String name) {
            this.name = name;
        }

        public void setMemCacheSizePercent(float percent) {
            memCacheSizePercent = percent;
        }
    }

    final LruCache<String, Bitmap> memory;

    ImageCache(ImageCacheParams params) {
        int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 * params.memCacheSizePercent);
        memory = new LruCache<String, Bitmap>(Math.max(1024, kb)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }
}
