/*
 * Three callbacks, one per keyboard event, so a layout can follow the keyboard.
 */
package com.pelvovik.listener;

/** The soft keyboard of a window: shown, hidden, or changed in height while shown. */
public interface KeyboardListener {
    void onShow();

    void onHide();

    void onChange();
}
