/*
 * Formats durations through Utils.stringForTime and clock times through SimpleDateFormat.
 */
package com.pelvovik.utils;

/** Times as the module's lists show them. */
public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    /** Milliseconds as mm:ss (hh:mm:ss from an hour on). */
    public static String stringForTime(int ms) {
        // Hours appear from 3,600,000 ms on; 3,599,999 ms is formatted without them.
        return Utils.stringForTime(ms, ms >= 3600 * 1000, false);
    }

    /** Milliseconds as mm:ss, with the hours (hh:mm:ss) and tenths (.t) when asked. */
    public static String stringForMillisecondTime(int ms, boolean hours, boolean tenths) {
        return Utils.stringForTime(ms, hours, tenths);
    }

    /** A time (milliseconds since 1970) as its local date and time, yyyy-MM-dd HH:mm. */
    public static String getDate(long time) {
        // Each call makes its own formatter, so none is shared between threads. Locale.US keeps
        // the digits Western, and the device's time zone decides the hour.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date(time));
    }
}
