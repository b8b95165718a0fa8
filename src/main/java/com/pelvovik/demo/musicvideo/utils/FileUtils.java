/*
 * Copies each file of an asset folder into a folder of the same name at the top of external
 * storage, and skips files that are already there. Errors are only logged and never thrown to the
 * caller.
 */
package com.pelvovik.demo.musicvideo.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The music video's bundled files out of the app's assets. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Copies the assets folder assetDir/name to the folder name on external storage (files there stay). */
    public static void copy(Context context, String assetDir, String name) {
        File to = new File(Environment.getExternalStorageDirectory(), name);
        // If the folder cannot be made, the first FileOutputStream throws and the catch below logs
        // the error.
        to.mkdirs();
        try {
            String[] files = context.getAssets().list(assetDir + "/" + name);
            // A null listing is treated as an empty folder.
            for (String file : files == null ? new String[0] : files) {
                File target = new File(to, file);
                if (target.exists()) {
                    // An existing file is kept as it is, so a repeated call copies only the files
                    // that are new.
                    continue;
                }
                try (InputStream in = context.getAssets().open(assetDir + "/" + name + "/" + file);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // A single IOException ends the whole copy; files written before it stay on disk.
            Log.e("FileUtils", "copy " + assetDir + "/" + name + ": " + e);
        }
    }
}
