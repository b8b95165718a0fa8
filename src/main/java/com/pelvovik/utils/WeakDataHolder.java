/*
 * One process-wide map from string keys to weak references to data passed between screens. A value
 * can be collected once nothing else holds it, and clear drops every entry at once.
 */
package com.pelvovik.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Data handed between the module's screens, held weakly; a screen that goes away clears it. */
public class WeakDataHolder {
    private static final WeakDataHolder INSTANCE = new WeakDataHolder();
    private final Map<String, WeakReference<Object>> mData = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public void clear() {
        mData.clear();
    }
}
