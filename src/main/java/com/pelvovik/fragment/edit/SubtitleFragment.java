/*
 * Posts showInput to the panel's view, so the keyboard rises only after the view is laid out;
 * without a view it does nothing.
 */
package com.pelvovik.fragment.edit;

import android.view.View;

import com.pelvovik.fragment.subtitle.SubtitleNewFragment;

/** The text panel of the engine's caption kind: the text panel, its input shown once its view is laid out. */
public class SubtitleFragment extends SubtitleNewFragment {

    public void postShowInput() {
        View view = getView();
        if (view != null) {
            view.post(this::showInput);
        }
    }
}
