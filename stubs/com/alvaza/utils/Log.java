// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
package com.alvaza.utils;

/** The engine's log, which writes to android's. */
public final class Log {
    private Log() {
    }

    public static int e(String tag, String message) {
        return android.util.Log.e(tag, message);
    }
}
