/*
 * Holds the export, UI and camera configurations that the module's screens read. Each starts as
 * the default its Builder produces. initConfiguration swaps in only the parts that are not null,
 * so a host can replace one part and keep the rest. The getters return the current object, so
 * callers that read again see later replacements, but callers that keep a copy do not.
 */
package com.pelvovik.api;

import com.pelvovik.manager.CameraConfiguration;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;

/** The configuration the module's screens read; the host sets it with initConfiguration. */
public class SdkService {
    private UIConfiguration mUIConfig = new UIConfiguration.Builder().get();
    private ExportConfiguration mExportConfig = new ExportConfiguration.Builder().get();
    private CameraConfiguration mCameraConfig = new CameraConfiguration.Builder().get();

    /** A null argument keeps the default of that part. */
    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig, CameraConfiguration cameraConfig) {
        if (exportConfig != null) {
            mExportConfig = exportConfig;
        }
        if (uiConfig != null) {
            mUIConfig = uiConfig;
        }
        if (cameraConfig != null) {
            mCameraConfig = cameraConfig;
        }
    }

    public UIConfiguration getUIConfig() {
        return mUIConfig;
    }

    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }

    public CameraConfiguration getCameraConfig() {
        return mCameraConfig;
    }
}
