/*
 * Builds every folder and file path of the module from one root set by initialize. Each folder
 * getter goes through dir, which makes the folder on demand, so returned folders exist after the
 * call; file paths only name files and create nothing. Names taken from urls or sources are hashed
 * with MD5, so the same source always maps to the same place.
 */
package com.pelvovik.utils;

import android.os.Environment;

import com.alvaza.base.http.MD5;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The module's folders under the storage root the host gave SdkEntry.initialize. */
public final class PathUtils {
    /**
     * Null until initialize; while it stays null, every getter that goes through dir throws.
     */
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
        // Makes missing parents too and does nothing when the folder already exists; it runs on
        // every call.
        dir.mkdirs();
        return dir;
    }

    /** Where an animation package from that url is unzipped: anim/<md5 of the url>. */
    public static String getAnimPath(String url) {
        // Hashing the url gives a fixed-length name with no separators, and the same url finds the
        // folder of an earlier download.
        return new File(dir("anim"), MD5.getMD5(url)).getAbsolutePath();
    }

    /** Where a sound re-encoded for a template goes: music/<md5 of its source>.m4a. */
    public static String getMusicPath(String source) {
        return new File(dir("music"), MD5.getMD5(source) + ".m4a").getAbsolutePath();
    }

    /** Where an asset copied out of the app goes: asset/<name><ext>. */
    public static String getAssetFileNameForSdcard(String name, String ext) {
        return new File(dir("asset"), name + ext).getAbsolutePath();
    }

    /** The folder resource packages (transitions, effects) are unzipped to. */
    public static String getRdEffects() {
        return dir("effects").getAbsolutePath();
    }

    /** The file or folder of that name in the folder. */
    public static String getFilePath(String folder, String name) {
        return new File(folder, name).getAbsolutePath();
    }

    /** The file's path. */
    public static String getFilePath(File file) {
        return file.getAbsolutePath();
    }

    /** A file of that name in the download folder. */
    public static String getDownloadPath(String name) {
        return new File(dir("download"), name).getAbsolutePath();
    }

    /** The folder a draft's content (its template.json) is kept in. */
    public static String getDraftPath(int id) {
        // Only the draft folder is created; the id's own folder is named but not made.
        return new File(dir("draft"), String.valueOf(id)).getAbsolutePath();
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

    /** The folder templates are unzipped to (one folder each). */
    public static File getTemplateDir() {
        return dir("template");
    }

    public static String getRdTempPath() {
        return getTempDir().getAbsolutePath();
    }

    /** A new file of the edit's temporary files: <prefix><time>.<ext>. */
    public static String getTempFileNameForSdcard(String prefix, String ext) {
        // nanoTime in the name tells apart files made in quick succession with the same prefix.
        return new File(getTempDir(), prefix + System.nanoTime() + "." + ext).getAbsolutePath();
    }

    /** The thumbnail kept for a media (thumb/<md5 of its path>.jpg). */
    public static String getMediaNail(String mediaPath) {
        // Keyed by the media's path, so the same path always finds its earlier thumbnail.
        return new File(getThumbDir(), MD5.getMD5(mediaPath) + ".jpg").getAbsolutePath();
    }

    /** The folder lookup filters are unzipped to, with its separator (a filter's folder name follows). */
    public static String getRdFilterPath() {
        // The trailing separator lets a caller append a folder name directly.
        return dir("filter").getAbsolutePath() + File.separator;
    }

    /** The text of the first file in the folder whose name ends with suffix; null when there is none. */
    public static String readFile(String folder, String suffix) {
        // listFiles gives null when the folder is missing, is not a folder or can't be read. Its
        // order is not defined, so when several files match, any one of them may be read.
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(suffix)) {
                try {
                    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // A read error returns null at once, and later matching files are not tried.
                    return null;
                }
            }
        }
        return null;
    }

    /** The folder recordings go to. */
    public static String getRdVideoPath() {
        return dir("video").getAbsolutePath();
    }

    /** A new recording's file in the recordings' folder. */
    public static String getMp4FileNameForSdcard() {
        // Named from the wall clock in milliseconds, under the folder that getRdVideoPath creates.
        return new File(getRdVideoPath(), "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /** The folder the camera's photos (photo) or other shots go to. */
    public static String getShotPath(boolean photo) {
        return dir(photo ? "photo" : "shot").getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        // False for null and for a folder at that path.
        return path != null && new File(path).isFile();
    }

    /** The gallery folder saved videos go to: the host's export setting, else DCIM. */
    public static String getRerativePath() {
        SdkService service = SdkEntry.getSdkService();
        // Needs no root: it falls back to DCIM when no service is registered or its export setting
        // gives no folder.
        String path = service == null ? null : service.getExportConfig().relativePath;
        return path == null ? Environment.DIRECTORY_DCIM : path;
    }
}
