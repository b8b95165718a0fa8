/*
 * Host side of the export settings panel: it gives the edit's length and hears the panel close and
 * its chosen settings.
 */
package com.pelvovik.listener;

import com.pelvovik.model.ExportInfo;

/** The host of the export settings panel. */
public interface ExportSettingListener {
    /** The edit's length, milliseconds (the panel estimates the file's size from it). */
    int getDuration();

    void onHide();

    void onChange(ExportInfo exportInfo);
}
