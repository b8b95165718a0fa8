/*
 * Checks whether at least 100 MiB (104,857,600 bytes) is free on the volume holding a path, first
 * climbing to the nearest folder that exists.
 */
package com.pelvovik.utils;

import android.os.StatFs;

import java.io.File;

/**
 * Whether the storage holding a folder has room for a recording.
 */
public class CheckSDSizeUtils {
    /** Free bytes a recording needs at least. */
    private static final long MIN_FREE_BYTES = 100L * 1024 * 1024;

    public static boolean getSDIsThanCurrentSize(String path) {
        File dir = new File(path);
        // StatFs needs an existing path, so a folder not made yet is measured by its nearest
        // existing parent: for a/b/c where only a exists, a is measured.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            // With no existing ancestor, as with a relative path none of whose parts exist, the
            // answer is no room.
            return false;
        }
        return new StatFs(dir.getPath()).getAvailableBytes() >= MIN_FREE_BYTES;
    }
}
