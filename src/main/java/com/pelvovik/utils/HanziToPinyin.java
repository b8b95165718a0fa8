/*
 * Lazily builds one ICU transliterator and reuses it; a null name gives an empty string.
 */
package com.pelvovik.utils;

import android.icu.text.Transliterator;

/** Chinese characters spelt in pinyin (Latin letters, no tones), for sorting names. */
public final class HanziToPinyin {
    private static Transliterator sHanLatin;

    private HanziToPinyin() {
    }

    /** The name with its Chinese characters in pinyin; other characters stay. */
    public static synchronized String getPinyinName(String name) {
        if (name == null) {
            return "";
        }
        // The method's lock covers both this lazy build and every use of the shared
        // transliterator.
        if (sHanLatin == null) {
            // Han-Latin spells Han characters in pinyin with tone marks, and Latin-ASCII then
            // strips those marks to plain letters.
            sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sHanLatin.transliterate(name);
    }
}
