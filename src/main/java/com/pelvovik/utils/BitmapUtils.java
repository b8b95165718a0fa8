/*
 * Forwards to the engine's BitmapUtils at quality 100, choosing the format with one flag, and
 * swallows its IOException.
 */
package com.pelvovik.utils;

import android.graphics.Bitmap;

import java.io.IOException;

/** Writes a picture to a file (the engine's utilities do the writing). */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** As JPEG. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        saveBitmapToFile(bitmap, path, false);
    }

    /** As PNG (png true) or JPEG; a failure leaves no file. */
    public static void saveBitmapToFile(Bitmap bitmap, String path, boolean png) {
        try {
            // The flag passed on is the inverse of png.
            com.alvaza.base.lib.utils.BitmapUtils.saveBitmapToFile(bitmap, !png, 100, path);
        } catch (IOException e) {
            // The error is only printed, so callers get no sign that the write failed.
            e.printStackTrace();
        }
    }
}
