// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
// Loads gallery thumbnails (sampled to the given size) into image views, through a memory cache.
package com.alvaza.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

public class GalleryImageFetcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final int width;
    private final int height;
    private int loadingImage;
    private ImageCache cache;

    public GalleryImageFetcher(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void addImageCache(Context context, ImageCache.ImageCacheParams params) {
        cache = new ImageCache(params);
    }

    public void loadImage(final IImage image, final ImageView view) {
        final String key = image.getDataPath();
        Bitmap cached = cache == null || key == null ? null : cache.memory.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        view.setTag(image);
        ThreadPoolUtils.executeEx(() -> {
            final Bitmap bitmap = decode(image);
            if (bitmap == null) {
                return;
            }
            if (cache != null) {
                cache.memory.put(key, bitmap);
            }
            MAIN.post(() -> {
                if (view.getTag() == image) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap decode(IImage image) {
        String path = image.getDataPath();
        if (image instanceof IVideo) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public void cleanUpCache() {
        if (cache != null) {
            cache.memory.evictAll();
        }
    }
}
