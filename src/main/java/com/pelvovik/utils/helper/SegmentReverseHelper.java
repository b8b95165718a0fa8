/*
 * Toggles a segment-reverse effect on the VideoOb built from a MediaObject, where a segment value
 * of 2 marks it as applied. reverse removes the effect if it is applied, reuses an existing result
 * file if one exists, and otherwise computes the effect. To compute it, a bitmap is taken from the
 * media, AnalyzerManager returns a mask for it, and doSegmentReverse passes both to
 * WatermarkModel, then stores the returned path and sets segment to 2. restoreSegmentReverse
 * repeats the computation without the loading, type check or seek steps.
 */
package com.pelvovik.utils.helper;

import android.graphics.Bitmap;
import android.util.Log;

import com.pelvovik.R;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.model.VideoOb;
import com.pelvovik.mvp.model.WatermarkModel;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.utils.MiscUtils;

public class SegmentReverseHelper {
    private static final String TAG = "SegmentReverseHelper";

    public interface Callback {
        void result(boolean result);
    }

    public static void reverse(MediaObject mMediaObject, final VideoHandlerListener mVideoListener,
                               ILoading mLoading, final Callback callback) {
        VideoOb media = VideoObHelper.initVideoOb(mMediaObject);
        // 2: 已反转
        if (media.getSegment() == 2) {
            Utils.autoToastNormal(mVideoListener.getEditor().getContext(), R.string.edit_segment_revoke);
            media.setSegment(0);
            mVideoListener.onSeekTo(mVideoListener.getCurrentPosition(), false);
            callback.result(true);
            mVideoListener.getEditor().refresh();
        } else if (FileUtils.isExist(media.getSegmentReversePath())) {
            media.setSegment(2);
            mVideoListener.onSeekTo(mVideoListener.getCurrentPosition(), false);
            callback.result(true);
        } else {
            // Video-type media are refused here; only other media types reach the bitmap and mask
            // steps.
            if (mMediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                callback.result(false);
                Utils.autoToastNormal(mVideoListener.getEditor().getContext(), R.string.edit_menu_segment_reverse_limit);
                return;
            }
            // Every failure path after this point hides the loading again before reporting false.
            mLoading.showLoading(mVideoListener.getEditor().getContext().
                    getString(R.string.edit_segment_revserse_loading));
            final Bitmap bitmap = MiscUtils.getBitmapByMedia(new MediaObject(mMediaObject), 8192);
            if (bitmap == null) {
                mLoading.hideLoading();
                callback.result(false);
                return;
            }
            AnalyzerManager.getInstance().extraBitmap(bitmap, mask -> {
                VideoOb videoOb = VideoObHelper.initVideoOb(mMediaObject);
                if (mask != null) {
                    // The reversal runs in onBackground, while the seek, the loading hide and the
                    // success report are in onEnd.
                    ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                        @Override
                        public void onBackground() {
                            doSegmentReverse(videoOb, bitmap, mask);
                            // Both bitmaps are recycled right after doSegmentReverse, so nothing
                            // may use them once it returns.
                            bitmap.recycle();
                            mask.recycle();
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            VideoListener listener = mVideoListener;
                            listener.onSeekTo(listener.getCurrentPosition(), false);
                            mLoading.hideLoading();
                            callback.result(true);
                        }
                    });
                } else {
                    Log.i(TAG, "reverse: mask is null");
                    mLoading.hideLoading();
                    callback.result(false);
                    // Only the bitmap is recycled here, as there is no mask.
                    bitmap.recycle();
                }

            });
        }
    }

    private static void doSegmentReverse(VideoOb videoOb, Bitmap bitmap, Bitmap mask) {
        //创建并获取效果路径
        String path = new WatermarkModel().onDewatermark(bitmap, mask);
        // Segment is set to 2 along with the path, so the next reverse call takes the undo branch.
        videoOb.setSegment(2);
        videoOb.setSegmentReversePath(path);
    }

    public static void restoreSegmentReverse(final MediaObject mMediaObject, final Callback callback) {
        final Bitmap bitmap = MiscUtils.getBitmapByMedia(new MediaObject(mMediaObject), 8192);
        if (null == bitmap) {
            callback.result(false);
            return;
        }
        // Here doSegmentReverse runs directly inside the mask callback rather than through
        // ThreadPoolUtils.
        AnalyzerManager.getInstance().extraBitmap(bitmap, mask -> {
            final VideoOb videoOb = VideoObHelper.initVideoOb(mMediaObject);
            if (mask != null) {
                doSegmentReverse(videoOb, bitmap, mask);
                callback.result(true);
                mask.recycle();
            } else {
                Log.i(TAG, "reverse: mask is null");
                callback.result(false);
            }
            // The bitmap is recycled on both branches, after the callback has been given the
            // result.
            bitmap.recycle();
        });

    }
}
