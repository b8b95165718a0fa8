package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/** Reading media the module is given as a path or a content address. */
public class RUtils {

    /** Decodes the picture at that path or content:// address with those options (null: whole); null when unreadable. */
    public static Bitmap decodeFile(Context context, String path, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        if (!path.startsWith("content://")) {
            // A failed file decode gives null rather than an exception.
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
            // With inJustDecodeBounds set in options, this returns null and only fills the size
            // fields; the stream is closed either way.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // Exceptions such as a missing file or a denied permission also become null.
            return null;
        }
    }
}
