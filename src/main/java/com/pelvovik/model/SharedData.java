/*
 * Holds one static, process-wide map from display name to Locale; the private constructor prevents
 * instances.
 */
package com.pelvovik.model;

import java.util.HashMap;
import java.util.Locale;

/** What the text-to-speech panel shares: its languages by the name the list shows. */
public final class SharedData {
    public static final HashMap<String, Locale> languageList = new HashMap<>();

    private SharedData() {
    }
}
