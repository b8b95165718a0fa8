/*
 * Reports whether the app's current language is English. It reads the first locale of the
 * resources' configuration and compares only the language code.
 */
package com.pelvovik.api;

import android.content.Context;

import java.util.Locale;

/** The language the module's screens show. */
public final class ChangeLanguageHelper {
    private ChangeLanguageHelper() {
    }

    /** Whether the screens are in English (the app's locale). */
    public static boolean isEn(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Country is ignored: both en-GB and en-US count as English.
        return Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
    }
}
