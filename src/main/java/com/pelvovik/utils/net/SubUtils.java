/*
 * A process-wide list of subtitle StyleInfo entries, guarded by the instance lock. getDefault adds
 * the DEFAULT_ID entry, marked as downloaded, and getStyleInfo returns the first entry with a
 * matching id.
 */
package com.pelvovik.utils.net;

import com.pelvovik.model.StyleInfo;

import java.util.ArrayList;

/** The subtitle styles at hand, found by style id; the default one (plain text) is built in. */
public final class SubUtils {
    public static final int DEFAULT_ID = 0;
    private static final SubUtils INSTANCE = new SubUtils();
    private final ArrayList<StyleInfo> mStyles = new ArrayList<>();

    private SubUtils() {
    }

    public static SubUtils getInstance() {
        return INSTANCE;
    }

    /** The style of that id; null when it is not at hand. */
    public synchronized StyleInfo getStyleInfo(int styleId) {
        for (StyleInfo info : mStyles) {
            if (info.pid == styleId) {
                return info;
            }
        }
        return null;
    }

    /** Puts the default style (plain text, no frame) at hand. */
    public synchronized void getDefault() {
        // A second call finds the existing entry and adds nothing, so at most one default entry is
        // kept.
        if (getStyleInfo(DEFAULT_ID) == null) {
            StyleInfo info = new StyleInfo();
            info.pid = DEFAULT_ID;
            info.isdownloaded = true;
            mStyles.add(info);
        }
    }
}
