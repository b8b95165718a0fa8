/*
 * Implemented by the co-shoot screen; the menu calls one method per button, and none of them takes
 * arguments or returns a value.
 */
package com.pelvovik.demo.live.listener;

/** The co-shoot screen that hosts the main menu: what each of its buttons asks for. */
public interface LiveMenuListener {
    void onRecorder();

    void onHideMenu();

    void onBeauty();

    void onBackground();

    void onSubtitle();

    void onExport();

    void onMusic();

    void onCancel();

    void onSegment();

    void onSwitchCamera();

    void onFilter();
}
