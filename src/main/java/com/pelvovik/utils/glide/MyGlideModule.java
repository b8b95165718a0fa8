/*
 * Registers as the app's Glide module and adds a helper that totals the bytes under Glide's photo
 * cache directory on disk.
 */
package com.pelvovik.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

/** The module's Glide set-up; it also tells how many bytes Glide's disk cache holds. */
public class MyGlideModule extends AppGlideModule {
    public static long getGlideCacheSize(Context context) {
        return size(Glide.getPhotoCacheDir(context));
    }

    /**
     * Sums lengths depth-first. A null file counts as 0. When listFiles gives null, as for a plain
     * file, the length File reports for that entry is used instead.
     */
    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
