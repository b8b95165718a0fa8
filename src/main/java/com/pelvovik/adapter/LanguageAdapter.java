/*
 * A TextListAdapter of language names whose one-argument addAll keeps the current check.
 */
package com.pelvovik.adapter;

import android.content.Context;

import java.util.List;

/** The languages text to speech can read, by name. */
public class LanguageAdapter extends TextListAdapter<String> {

    public LanguageAdapter(Context context) {
    }

    public void addAll(List<String> list) {
        addAll(list, lastCheck);
    }
}
