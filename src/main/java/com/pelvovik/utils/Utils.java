package com.pelvovik.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

public final class Utils {
    private static final java.util.concurrent.atomic.AtomicInteger sNextId =
            new java.util.concurrent.atomic.AtomicInteger((int) (System.currentTimeMillis() % 1000000) * 100);

    private Utils() {
    }

    /** A new id for an edit item, unique while the app runs. */
    public static int getId() {
        return sNextId.incrementAndGet();
    }

    /** A new id for a copy of an edit item. */
    public static int getRandomId() {
        return getId();
    }

    /** A new random name (scene identifiers). */
    public static String getRandom() {
        return java.util.UUID.randomUUID().toString();
    }

    /** Seconds to milliseconds. */
    public static int s2ms(float seconds) {
        return Math.round(seconds * 1000);
    }

    /** Milliseconds to seconds. */
    public static float ms2s(int milliseconds) {
        return milliseconds / 1000f;
    }

    /** A short toast of a string resource. */
    public static void autoToastNormal(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** Deletes a file the module made (a recording, a shot); nothing when there is none. */
    public static void cleanTempFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Milliseconds as a time: mm:ss, with hours (hh:mm:ss) and with tenths of a second (mm:ss.s).
     */
    public static String stringForTime(int ms, boolean hours, boolean tenths) {
        int seconds = Math.max(ms, 0) / 1000;
        String time = hours ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        return tenths ? time + "." + Math.max(ms, 0) % 1000 / 100 : time;
    }
}
