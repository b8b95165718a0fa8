package com.pelvovik.utils;

import com.alvaza.base.http.MD5;

import java.io.File;

/** The module's folders under the storage root the host gave SdkEntry.initialize. */
public final class PathUtils {
    private static File sRoot;

    private PathUtils() {
    }

    public static void initialize(File root) {
        sRoot = root;
    }

    private static File dir(String name) {
        if (sRoot == null) {
            throw new IllegalStateException("SdkEntry.initialize gives the storage root first");
        }
        File dir = new File(sRoot, name);
        dir.mkdirs();
        return dir;
    }

    /** Where an asset copied out of the app goes: asset/<name><ext>. */
    public static String getAssetFileNameForSdcard(String name, String ext) {
        return new File(dir("asset"), name + ext).getAbsolutePath();
    }

    /** Where a downloaded zip goes: download/<name>.zip. */
    public static String getDownloadZip(String name) {
        return new File(dir("download"), name + ".zip").getAbsolutePath();
    }

    /** The folder a template downloaded from fileUrl is unzipped to: template/<md5 of the url>. */
    public static String getDownTemplate(String fileUrl) {
        return new File(dir("template"), MD5.getMD5(fileUrl)).getAbsolutePath();
    }

    /** Thumbnails the editor keeps (cleared by SdkEntry.clearThumbNail). */
    public static File getThumbDir() {
        return dir("thumb");
    }

    /** Files the editor keeps for the time of an edit. */
    public static File getTempDir() {
        return dir("temp");
    }
}
