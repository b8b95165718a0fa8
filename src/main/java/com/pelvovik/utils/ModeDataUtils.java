package com.pelvovik.utils;

/** The host's app key (given to SdkEntry.initialize), which the module's uploads and backups name. */
public final class ModeDataUtils {
    private static String sAppkey;

    private ModeDataUtils() {
    }

    public static void setAppkey(String appkey) {
        sAppkey = appkey;
    }

    public static String getAppkey() {
        return sAppkey;
    }
}
