/*
 * Stores the app key in one static; getAppkey returns null until setAppkey runs, and each call
 * replaces it.
 */
package com.pelvovik.utils;

/** The host's app key (given to SdkEntry.initialize), which the module's server calls carry. */
public final class ModeDataUtils {
    private static String sAppKey;

    private ModeDataUtils() {
    }

    public static void setAppkey(String appKey) {
        sAppKey = appKey;
    }

    public static String getAppkey() {
        return sAppKey;
    }
}
