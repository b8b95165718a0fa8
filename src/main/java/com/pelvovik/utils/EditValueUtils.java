/*
 * Constants that the editor reads. The pixel sizes go through CoreUtils.dpToPixel once, when the
 * class is first loaded, and the colours are parsed then too. BIT_RATE rows are sizes and its
 * columns are frame rates, in the order named, so BIT_RATE[1][2], 720P at 30 fps, is 4,000,000.
 */
package com.pelvovik.utils;

import android.graphics.Color;

import com.alvaza.base.lib.utils.CoreUtils;

/** The editor's fixed values: timeline scale, track colours, cover time, side menu width. */
public final class EditValueUtils {
    /** Seconds one thumbnail of the timeline stands for … */
    public static final float ITEM_TIME = 1f;
    /** … and its width in pixels. */
    public static final int THUMB_WIDTH = CoreUtils.dpToPixel(50);
    /** Width in pixels of a picture-in-picture track's thumbnail. */
    public static final int PIP_WIDTH = CoreUtils.dpToPixel(40);
    /**
     * Export bit rates (bits a second) by size (480P, 720P, 1080P, 2K/4K) and frame rate (24, 25,
     * 30, 50, 60 fps).
     */
    public static final float[][] BIT_RATE = {
            {1_200_000f, 1_250_000f, 1_500_000f, 2_500_000f, 3_000_000f},
            {3_200_000f, 3_300_000f, 4_000_000f, 6_600_000f, 8_000_000f},
            {6_400_000f, 6_700_000f, 8_000_000f, 13_300_000f, 16_000_000f},
            {24_000_000f, 25_000_000f, 30_000_000f, 50_000_000f, 60_000_000f}};
    /** Width in pixels of the editing menu beside the preview on tablets. */
    public static final int EDIT_MENU_WIDTH = CoreUtils.dpToPixel(320);
    /** Seconds a picture cover shows at the start of the video. */
    public static final float COVER_TIME = 0.1f;
    /** Track colours: colour adjustments, lookup filters, doodles. */
    public static final int COLOR_ADJUST = Color.parseColor("#FF7E57C2");
    /**
     * Color.parseColor throws on a malformed string, and here that would happen during the class's
     * static initialisation.
     */
    public static final int COLOR_FILTER = Color.parseColor("#FF26A69A");
    public static final int COLOR_DOODLE = Color.parseColor("#FFEF6C00");

    /**
     * No instances; every member is static.
     */
    private EditValueUtils() {
    }
}
