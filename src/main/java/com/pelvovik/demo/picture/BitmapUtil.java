/*
 * Static helpers: decodeSampledBitmap reads a picture in two passes through RUtils, and saveBitmap
 * writes a bitmap to a new temporary PNG path.
 */
package com.pelvovik.demo.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RUtils;
import com.alvaza.base.lib.utils.BitmapUtils;

/** The picture editor's reading and saving of pictures. */
public class BitmapUtil {

    /** The picture (a path or content address) read at no more than about reqWidth x reqHeight; null when unreadable. */
    public static Bitmap decodeSampledBitmap(Context context, String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without decoding any pixels.
        RUtils.decodeFile(context, path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while halving again still meets both targets. For a 4000x3000 picture
        // with a 1000x1000 target, 2 passes (2000 and 1500), but 4 fails (750 < 1000), so
        // 2000x1500 is decoded and neither side falls below the target.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return RUtils.decodeFile(context, path, options);
    }

    /** Writes the picture as a PNG among the edit's temporary files: its path, or null when it could not be written. */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String path = PathUtils.getTempFileNameForSdcard("picture_", "png");
        try {
            // Any exception thrown by the write returns null instead of a path.
            BitmapUtils.saveBitmapToFile(bitmap, false, 100, path);
            return Uri.parse(path);
        } catch (Exception e) {
            return null;
        }
    }
}
