// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
package com.alvaza.base.lib.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Saves as JPEG (or PNG when jpeg is false) at the given quality. */
    public static void saveBitmapToFile(Bitmap bitmap, boolean jpeg, int quality, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, out);
        }
    }
}
