package com.pelvovik.utils;

/** Times as the module's lists show them. */
public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    /** Milliseconds as mm:ss (hh:mm:ss from an hour on). */
    public static String stringForTime(int ms) {
        return Utils.stringForTime(ms, ms >= 3600 * 1000, false);
    }
}
