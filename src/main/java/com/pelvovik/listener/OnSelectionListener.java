/*
 * The two outcomes of a music pick, one method each.
 */
package com.pelvovik.listener;

import com.pelvovik.model.AudioMusicInfo;

/**
 * A music list's answer: a music picked, or the pick given up.
 */
public interface OnSelectionListener {
    void onCancel();

    void onSelection(AudioMusicInfo info);
}
