/*
 * Static holders for a few screen and recording settings: a cutout mode for activity windows, a
 * fixed recording size and bit rate, and the training-capture flag.
 */
package com.pelvovik.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.alvaza.BaseVirtual;

/** The module's screen and recording settings. */
public final class AppConfiguration {
    /** Recording size: 720p, portrait unless asked for landscape. */
    private static final int RECORDER_SHORT_SIDE = 720;
    private static final int RECORDER_LONG_SIDE = 1280;
    /** Recording bit rate in kbps. */
    private static final int RECORDER_BITRATE = 4000;
    /**
     * One static for the whole process, false until set and not guarded by any lock.
     */
    private static boolean sTrainingCaptureVideo;

    private AppConfiguration() {
    }

    /** Lets the screen use the whole of a tall display, the area beside a cutout included. */
    public static void fixAspectRatio(Activity activity) {
        // The cutout mode exists from Android P on; on older versions the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The window takes the change only when the edited attributes are set back.
            activity.getWindow().setAttributes(params);
        }
    }

    public static BaseVirtual.Size getRecorderSize(boolean landscape) {
        // Landscape puts the long side first, 1280 by 720, against 720 by 1280 in portrait.
        return landscape ? new BaseVirtual.Size(RECORDER_LONG_SIDE, RECORDER_SHORT_SIDE)
                : new BaseVirtual.Size(RECORDER_SHORT_SIDE, RECORDER_LONG_SIDE);
    }

    public static int getRecorderBitrate() {
        return RECORDER_BITRATE;
    }

    public static boolean isTrainingCaptureVideo() {
        return sTrainingCaptureVideo;
    }

    public static void setTrainingCaptureVideo(boolean training) {
        sTrainingCaptureVideo = training;
    }
}
