// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
package com.alvaza.utils;

import android.content.Context;

import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.util.List;

public final class ExportUtils {
    private ExportUtils() {
    }

    /** Joins the clips one after another into target, without re-encoding (the engine's export). */
    public static void fastExport(Context context, List<MediaObject> clips, VideoConfig config, String target, ExportListener listener) {
        VirtualVideo video = new VirtualVideo();
        for (MediaObject clip : clips) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(clip);
            video.addScene(scene);
        }
        video.export(context, target, config == null ? new VideoConfig() : config, listener);
    }
}
