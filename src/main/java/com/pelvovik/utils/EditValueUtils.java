package com.pelvovik.utils;

import android.graphics.Color;

import com.alvaza.base.lib.utils.CoreUtils;

/** The editor's fixed values: timeline scale, track colours, cover time, side menu width. */
public final class EditValueUtils {
    /** Seconds one thumbnail of the timeline stands for … */
    public static final float ITEM_TIME = 1f;
    /** … and its width in pixels. */
    public static final int THUMB_WIDTH = CoreUtils.dpToPixel(50);
    /** Width in pixels of the editing menu beside the preview on tablets. */
    public static final int EDIT_MENU_WIDTH = CoreUtils.dpToPixel(320);
    /** Seconds a picture cover shows at the start of the video. */
    public static final float COVER_TIME = 0.1f;
    /** Track colours: colour adjustments, lookup filters, doodles. */
    public static final int COLOR_ADJUST = Color.parseColor("#FF7E57C2");
    public static final int COLOR_FILTER = Color.parseColor("#FF26A69A");
    public static final int COLOR_DOODLE = Color.parseColor("#FFEF6C00");

    private EditValueUtils() {
    }
}
