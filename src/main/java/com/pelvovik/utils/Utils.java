package com.pelvovik.utils;

import android.content.Context;
import android.widget.Toast;

public final class Utils {
    private Utils() {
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
}
