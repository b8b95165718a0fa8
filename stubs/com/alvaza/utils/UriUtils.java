// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
package com.alvaza.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriUtils {
    private UriUtils() {
    }

    /** Whether the text is a uri (has a scheme) rather than a plain path. */
    public static boolean isUri(String text) {
        return text != null && Uri.parse(text).getScheme() != null;
    }

    /**
     * The file path behind a uri (a file uri, or a content uri's _data column); a content uri
     * without one is copied into the app's cache and that copy's path returned. A plain path is
     * returned as it is; null when nothing can be read.
     */
    public static String getAbsolutePath(Context context, String uriText) {
        if (uriText == null) {
            return null;
        }
        Uri uri = Uri.parse(uriText);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return uriText;
        }
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no _data column: copy below
        }
        File copy = new File(context.getCacheDir(), "uri_" + Math.abs(uriText.hashCode()) + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
