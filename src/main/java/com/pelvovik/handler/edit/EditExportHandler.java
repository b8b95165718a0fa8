/*
 * Builds the VideoConfig for exporting an edit from the host's ExportConfiguration, taken from
 * SdkEntry, and from the edit's aspect held by the activity's param handler, on a black
 * background. It shows no settings of its own, so back is never consumed here.
 */
package com.pelvovik.handler.edit;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alvaza.models.VideoConfig;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.manager.ExportConfiguration;

/** The export settings of an editor: the host's export configuration at the edit's proportion. */
public class EditExportHandler {
    private final Activity mActivity;

    public EditExportHandler(Activity activity, FragmentManager fragmentManager, View root) {
        mActivity = activity;
    }

    /** The video the export makes: the shorter side, bit rate and frame rate the host set, at the edit's proportion. */
    public VideoConfig getConfig() {
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        VideoConfig config = new VideoConfig();
        // The activity is cast to VideoListener, so the handler must be built with an editor
        // activity; the shorter side and the aspect together fix the output size.
        config.setAspectRatio(exportConfig.getVideoMinSide(), ((VideoListener) mActivity).getParamHandler().getAsp());
        config.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
        config.setVideoFrameRate(exportConfig.getVideoFrameRate());
        config.setBackgroundColor(Color.BLACK);
        return config;
    }

    /** Back while its settings show; 0: none show, the screen handles back. */
    public int onBackPressed() {
        return 0;
    }
}
