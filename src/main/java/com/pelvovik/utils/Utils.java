/*
 * Small helpers shared across the editor: item ids from one process-wide counter, time conversions
 * and formatting, toasts and view lookup. It also sets up media: filter lists, how a background is
 * framed, and thumbnail files. All methods are static and independent, except that getRandomId and
 * getId draw on the same counter. The background helpers copy a media's filter list onto its
 * background.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Utils {
    /**
     * Starts at (current time in ms mod 1,000,000) × 100, so different runs likely start far
     * apart. For example, 123,456 × 100 gives 12,345,600, and the first getId then returns
     * 12,345,601. The AtomicInteger keeps ids distinct across threads.
     */
    private static final java.util.concurrent.atomic.AtomicInteger sNextId =
            new java.util.concurrent.atomic.AtomicInteger((int) (System.currentTimeMillis() % 1000000) * 100);

    private Utils() {
    }

    /** A new id for an edit item, unique while the app runs. */
    public static int getId() {
        return sNextId.incrementAndGet();
    }

    /** A new id for a copy of an edit item. */
    public static int getRandomId() {
        // Draws from the same counter as getId, so the two hand out no common value short of the
        // counter wrapping.
        return getId();
    }

    /** A new random name (scene identifiers). */
    public static String getRandom() {
        return java.util.UUID.randomUUID().toString();
    }

    /** Seconds to milliseconds. */
    /**
     * The gap between num items of itemWidth that spreads them over the screen after the first's
     * margin, at least distance.
     */
    public static int increaseDistance(int num, int itemWidth, int margin, int distance) {
        // The free width is the screen width minus the margin and all item widths, shared among
        // num + 1 gaps. For example, a 1080 px screen, margin 40 and 4 items of 200 leave 240, so
        // each gap is 240 / 5 = 48, or distance if that is larger. A negative free width falls
        // back to distance.
        int free = com.alvaza.base.lib.utils.CoreUtils.getMetrics().widthPixels - margin - num * itemWidth;
        return Math.max(distance, free / (num + 1));
    }

    public static int s2ms(float seconds) {
        // Rounds rather than truncates, so 0.0006 s gives 1 ms, not 0.
        return Math.round(seconds * 1000);
    }

    /** Milliseconds to seconds. */
    public static float ms2s(long milliseconds) {
        // Uses float division, so 1500 ms gives 1.5, not 1.
        return milliseconds / 1000f;
    }

    /** A short toast of a string resource. */
    public static void autoToastNormal(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** Deletes a file the module made (a recording, a shot); nothing when there is none. */
    public static void cleanTempFile(String path) {
        if (path != null) {
            // A failed delete is ignored, and a missing file raises no error.
            new File(path).delete();
        }
    }

    /**
     * Milliseconds as a time: mm:ss, with hours (hh:mm:ss) and with tenths of a second (mm:ss.s).
     */
    public static String stringForTime(int ms, boolean hours, boolean tenths) {
        // Negative times count as 0. Whole seconds are truncated, not rounded.
        int seconds = Math.max(ms, 0) / 1000;
        // For example, 3,725,600 ms is 3725 s. With hours this gives 01:02:05; without hours it
        // gives 62:05, since minutes do not wrap into hours then. With tenths, ".6" is appended.
        // Locale.US keeps the digits ASCII.
        String time = hours ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        return tenths ? time + "." + Math.max(ms, 0) % 1000 / 100 : time;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View view, int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // result is used, not here.
        return (T) view.findViewById(id);
    }

    /** The filters a media's filter setting gives: its lookup, when it has one (a new list). */
    public static List<VisualFilterConfig> getFilterList(IMediaParamImp param) {
        // Returns a new list on every call. It is empty for a null param or when there is no
        // lookup, and the caller may change it freely.
        List<VisualFilterConfig> list = new ArrayList<>();
        if (param != null && param.getLookupConfig() != null) {
            list.add(param.getLookupConfig());
        }
        return list;
    }

    /**
     * A background made of the media itself (a copy): it takes the media's filters and fills a
     * width x height frame, cut about its centre (blur: the engine's blur, which the stand-in does
     * not draw).
     */
    public static void backgroundBlur(MediaObject media, MediaObject background, int blur, int width, int height) {
        // The list is copied, so later changes to either media's filter list leave the other's
        // alone.
        background.changeFilterList(new ArrayList<>(media.getFilterList()));
        // A zero frame size or an unknown background size leaves the clip unchanged and avoids
        // dividing by zero.
        if (width > 0 && height > 0 && background.getWidth() > 0 && background.getHeight() > 0) {
            // The clip keeps the frame's aspect ratio and is centred. A background wider than the
            // frame keeps its full height with a narrower width; otherwise it keeps its full width
            // with a shorter height. For example, 1920×1080 media in a 1080×1920 frame: frame
            // 0.5625 < own 1.78, so w = 1080 × 0.5625 = 607.5, h = 1080, left = 656.25 and top =
            // 0.
            float frame = width / (float) height, own = background.getWidth() / (float) background.getHeight();
            float w = own > frame ? background.getHeight() * frame : background.getWidth();
            float h = own > frame ? background.getHeight() : background.getWidth() / frame;
            float left = (background.getWidth() - w) / 2, top = (background.getHeight() - h) / 2;
            background.setClipRectF(new android.graphics.RectF(left, top, left + w, top + h));
        }
    }

    /** A scene's blurred background (a copy of its media) takes the media's filters again. */
    public static void backgroundBlur(Scene scene) {
        MediaObject background = scene.getBackground();
        // Only the scene's first media supplies the filters. A scene with no background or no
        // media is left as it is.
        if (background != null && !scene.getAllMedia().isEmpty()) {
            background.changeFilterList(new ArrayList<>(scene.getAllMedia().get(0).getFilterList()));
        }
    }

    /** The media's picture saved as its thumbnail; the file's path, null when there is no picture. */
    public static String fixThumb(Context context, MediaObject media) {
        // 320 is passed to MiscUtils as the size of the picture. When no picture is obtained, no
        // file is written and null is returned.
        Bitmap bitmap = MiscUtils.getBitmapByMedia(media, 320);
        if (bitmap == null) {
            return null;
        }
        // The key passed to PathUtils joins the path, the angle and the flip type, so a rotated or
        // flipped media gets its own thumbnail instead of reusing the plain one.
        String path = PathUtils.getMediaNail(media.getMediaPath() + media.getShowAngle() + media.getFlipType());
        BitmapUtils.saveBitmapToFile(bitmap, path);
        return path;
    }
}
