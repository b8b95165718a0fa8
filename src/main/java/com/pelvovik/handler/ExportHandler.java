/*
 * Runs three exports through the engine's VirtualVideo or a frame grab. onExport builds a video
 * from the editor callback, adds the configured watermark and muting, writes a timestamped mp4
 * into the configured folder and shows a cancellable progress dialog; it uses both the activity
 * and the callback, so it needs the two-argument constructor. export rebuilds a draft from its
 * scene list and edit data and passes the engine's events straight to the caller's listener.
 * exportCover runs synchronously and tells its listener start, full progress and end, in that
 * order.
 */
package com.pelvovik.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.WatermarkEx;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Exports videos. An editor's export (ExportHandler(activity, callBack).onExport): the editor fills
 * the video (addData), a progress dialog follows it and can cancel it, the file goes where the
 * host's export configuration says (and into the gallery if it asks). A draft's export or a
 * video's cover (new ExportHandler().export / exportCover) report to the caller's listener.
 */
public class ExportHandler {
    /** The editor's side of its export. */
    public interface ExportStatueCallBack {
        /** Fills the video to export as the preview is filled. */
        void addData(VirtualVideo virtualVideo);

        void onCancel();

        void onSuccess(String outputPath);
    }

    private final Activity mActivity;
    private final ExportStatueCallBack mCallBack;
    /**
     * Set when the dialog is cancelled and read by the export's progress and end callbacks; it is
     * cleared at the start of every onExport so that an earlier cancel does not stop the next
     * export.
     */
    private boolean mCancelled;

    public ExportHandler(Activity activity, ExportStatueCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    /** For a draft's export or a cover, which report to their own listener. */
    public ExportHandler() {
        this(null, null);
    }

    /**
     * @param withWatermark the host's watermark picture goes over the video
     * @param mute          the video is exported without sound
     */
    public void onExport(boolean withWatermark, VideoConfig config, boolean mute) {
        final ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        final VirtualVideo video = new VirtualVideo();
        // The callback fills the video first, so the watermark and mix factors set below are
        // applied on top of what it added.
        mCallBack.addData(video);
        if (withWatermark && FileUtils.isExist(exportConfig.watermarkPath)) {
            video.setWatermark(new WatermarkEx(new MediaObject(exportConfig.watermarkPath)));
        }
        if (mute) {
            // Both the original sound and the music mix factor go to zero, so neither is heard.
            video.setOriginalMixFactor(0);
            video.setMusicMixFactor(0);
        }
        // An empty savePath falls back to the temp directory; mkdirs creates the folder if it is
        // missing, and the millisecond stamp gives each export a new file name.
        String folder = TextUtils.isEmpty(exportConfig.savePath) ? PathUtils.getTempDir().getAbsolutePath() : exportConfig.savePath;
        new File(folder).mkdirs();
        String target = new File(folder, "VE_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mCancelled = false;
        final LoadingDialog dialog = new LoadingDialog.Builder(mActivity).setCancelable(true).setCanceledOnTouchOutside(false).create();
        // Cancelling the dialog only sets the flag; the engine stops the next time onExporting
        // returns false.
        dialog.setOnCancelListener(d -> mCancelled = true);
        dialog.setProgress(mActivity.getString(R.string.export) + " 0%");
        dialog.show();
        video.export(mActivity, target, config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Percent in integer math: progress 50 of max 200 shows 25%, and a max of zero
                // shows 0% instead of dividing by zero. Returning false asks the engine to stop.
                dialog.setProgress(mActivity.getString(R.string.export) + " " + (max > 0 ? progress * 100 / max : 0) + "%");
                return !mCancelled;
            }

            @Override
            public void onExportEnd(int result, int newResult, String outputPath) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The video is released in every outcome, after the dialog has been closed.
                video.release();
                // A success that arrives after the user cancelled still counts as a cancel.
                if (result == BaseVirtual.RESULT_SUCCESS && !mCancelled) {
                    if (exportConfig.saveToAlbum) {
                        InsertToGalleryUtils.insert2Gallery(mActivity, outputPath, exportConfig.appName, exportConfig.relativePath);
                    }
                    mCallBack.onSuccess(outputPath);
                } else {
                    // A failed or cancelled output file is deleted before anything else. A cancel
                    // from the dialog or from the engine's cancel code goes to onCancel; any other
                    // failure only shows a toast and does not reach the callback.
                    new File(outputPath).delete();
                    if (mCancelled || result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                        mCallBack.onCancel();
                    } else {
                        Toast.makeText(mActivity, R.string.export_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /** Exports a draft (its scenes and its edit) to target with the host's export settings. */
    public void export(Context context, ShortVideoInfoImp info, String target, boolean withWatermark, ExportListener listener) {
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        VirtualVideo video = new VirtualVideo();
        for (Scene scene : info.getSceneList()) {
            video.addScene(scene);
        }
        // Made only to carry the draft's info into DataManager.loadPreview, which loads the
        // draft's edit into the video as it does for the preview.
        EditDataHandler handler = new EditDataHandler(context, null, null);
        handler.setShortVideoInfo(info);
        DataManager.loadPreview(video, handler, 0, true);
        if (withWatermark && FileUtils.isExist(exportConfig.watermarkPath)) {
            video.setWatermark(new WatermarkEx(new MediaObject(exportConfig.watermarkPath)));
        }
        VideoConfig config = new VideoConfig();
        // The output size follows the host's minimum side and the draft's own aspect ratio; the
        // bitrate and frame rate come from the same configuration.
        config.setAspectRatio(exportConfig.getVideoMinSide(), info.getProportionAsp());
        config.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
        config.setVideoFrameRate(exportConfig.getVideoFrameRate());
        video.export(context, target, config, new ExportListener() {
            @Override
            public void onExportStart() {
                listener.onExportStart();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return listener.onExporting(progress, max);
            }

            @Override
            public void onExportEnd(int result, int newResult, String outputPath) {
                // The video is released before the caller's listener hears the end, so the
                // listener must not use it.
                video.release();
                listener.onExportEnd(result, newResult, outputPath);
            }
        });
    }

    /** The video's first frame, cut to the aspect ratio asp (width / height), as a JPEG at target. */
    public void exportCover(Context context, String target, String videoPath, float asp, ExportListener listener) {
        listener.onExportStart();
        // The result stays -1 unless a frame is grabbed, cropped and written; a runtime or I/O
        // failure also leaves -1.
        int result = -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                int width = frame.getWidth();
                int height = frame.getHeight();
                // Only the side that is too long is cut: a 1920x1080 frame with asp 1 has 1920 >
                // 1080, so width becomes 1080, and with asp 2 the height becomes 960. An asp of
                // zero or below keeps the whole frame.
                if (asp > 0) {
                    if (width > height * asp) {
                        width = Math.round(height * asp);
                    } else {
                        height = Math.round(width / asp);
                    }
                }
                // The crop is centred: each offset is half of the width or height removed, for
                // example (1920 - 1080) / 2 = 420.
                Bitmap cover = Bitmap.createBitmap(frame, (frame.getWidth() - width) / 2, (frame.getHeight() - height) / 2, width, height);
                File file = new File(target);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 90; try-with-resources closes the stream even when compress
                    // throws.
                    cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result = BaseVirtual.RESULT_SUCCESS;
            }
        } catch (RuntimeException | IOException e) {
            result = -1;
        } finally {
            try {
                // The retriever is released on every path; its release declares an IOException
                // here, which is ignored.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        // The listener always gets progress 100 of 100 and then the end, with the same result code
        // twice and the target path, even on failure.
        listener.onExporting(100, 100);
        listener.onExportEnd(result, result, target);
    }
}
