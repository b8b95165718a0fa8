/*
 * Copies a file into the shared Pictures collection through MediaStore. It inserts a row first,
 * then streams the bytes into it, and removes the row again if the copy fails.
 */
package com.pelvovik.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The module's own file helpers.
 */
public class FileUtils {

    /**
     * Copies a photo into the gallery (Pictures).
     *
     * @return whether it is there
     */
    public static boolean savePhoto2Gallery(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The type is always image/jpeg, whatever the file holds.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            // A null row means the provider refused the insert, so nothing was written.
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any failure, including a missing source file, deletes the inserted row, so no empty
            // entry stays in the gallery.
            context.getContentResolver().delete(uri, null, null);
            return false;
        }
    }
}
