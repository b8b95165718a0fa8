/*
 * Keeps the preview's width and height in two statics; both are 0 until init is called, and every
 * later call overwrites them.
 */
package com.pelvovik.utils;

/** The size of the preview that texts and stickers are laid out in (pixels), set once the player is laid out. */
public final class CommonStyleUtils {
    private static int sWidth;
    private static int sHeight;

    private CommonStyleUtils() {
    }

    public static void init(int width, int height) {
        sWidth = width;
        sHeight = height;
    }
}
