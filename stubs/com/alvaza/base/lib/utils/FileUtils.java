// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
    private static final String ASSET = "asset://";

    private FileUtils() {
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    /** Deletes a file or a folder with all it holds. */
    public static boolean deleteAll(String path) {
        return !TextUtils.isEmpty(path) && deleteAll(new File(path));
    }

    private static boolean deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        return file.delete();
    }

    /** Unzips a zip file into the folder; returns the folder, or null when the zip is missing. */
    public static String unzip(String zipPath, String toDir) throws IOException {
        if (!isExist(zipPath)) {
            return null;
        }
        try (InputStream in = new java.io.FileInputStream(zipPath)) {
            return unzip(in, toDir);
        }
    }

    /** Unzips a zip given as a path or as "asset://name" from the app's assets. */
    public static String unzip(Context context, String zip, String toDir) {
        try {
            if (zip != null && zip.startsWith(ASSET)) {
                try (InputStream in = context.getAssets().open(zip.substring(ASSET.length()))) {
                    return unzip(in, toDir);
                }
            }
            return unzip(zip, toDir);
        } catch (IOException e) {
            return null;
        }
    }

    private static String unzip(InputStream in, String toDir) throws IOException {
        File dir = new File(toDir);
        dir.mkdirs();
        String root = dir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File to = new File(dir, entry.getName());
                if (!to.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    to.mkdirs();
                    continue;
                }
                to.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(to)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        return dir.getAbsolutePath();
    }
}
