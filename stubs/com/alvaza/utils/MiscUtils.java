// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
package com.alvaza.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

public final class MiscUtils {
    private MiscUtils() {
    }

    /** The media's picture (a video's frame at its trim start), its longer side at most maxSide. */
    public static Bitmap getBitmapByMedia(MediaObject media, int maxSide) {
        Bitmap bitmap;
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            bitmap = BitmapFactory.decodeFile(media.getMediaPath());
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(media.getMediaPath());
                bitmap = retriever.getFrameAtTime((long) (media.getTrimStart() * 1000000));
            } catch (RuntimeException e) {
                bitmap = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = maxSide / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }
}
