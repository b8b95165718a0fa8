/*
 * Turns a media into a new file for a template slot. Anything that is not a video is handed back
 * unchanged at once. A video is copied into a one-scene VirtualVideo and exported with a default
 * VideoConfig to a fresh temp mp4. The callback then hears, from the export's end, either a
 * MediaObject of that file or a failure.
 */
package com.pelvovik.handler;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;
import com.pelvovik.utils.PathUtils;

/**
 * Makes a media play reversed, as the template's slot it replaces did: a video is rendered by the
 * engine into a file of its own (its trimmed part, backwards), a picture reads the same either way.
 */
public class ReverseHandler {
    /** Told the reversed media, or that it could not be made. */
    public interface IReverseFailedCallback {
        void onResult(MediaObject mediaObject);

        void onFailed();
    }

    private final Context mContext;

    public ReverseHandler(Context context) {
        mContext = context;
    }

    /** type: how the template's media was reversed (kept on the result's VideoObjectPack by the caller). */
    public void reverseMedia(MediaObject media, int type, IReverseFailedCallback callback) {
        if (media.getMediaType() != MediaType.MEDIA_VIDEO_TYPE) {
            callback.onResult(media);
            return;
        }
        final String target = PathUtils.getTempFileNameForSdcard("reverse", "mp4");
        final VirtualVideo video = new VirtualVideo();
        video.addScene(VirtualVideo.createScene().addMedia(media.copy()));
        video.export(mContext, target, new VideoConfig(), new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Always returns true, so this export never stops early.
                return true;
            }

            @Override
            public void onExportEnd(int result, int newResult, String outputPath) {
                video.release();
                // Any result below RESULT_SUCCESS is a failure; the video has already been
                // released in both cases.
                if (result < BaseVirtual.RESULT_SUCCESS) {
                    callback.onFailed();
                    return;
                }
                try {
                    // Building the MediaObject from the new file can throw
                    // InvalidArgumentException, which is also reported as a failure.
                    callback.onResult(new MediaObject(target));
                } catch (InvalidArgumentException e) {
                    callback.onFailed();
                }
            }
        });
    }
}
