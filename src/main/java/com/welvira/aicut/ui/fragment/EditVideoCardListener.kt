/*
 * A Player.Listener that turns playback state and video size into Compose state for a video card.
 * Once playback is ready the card background becomes black and the surface transparent. In any
 * other state both use the shared gradient, and buffering also resets the video box to full size.
 * Size changes fit the video inside the box and keep its aspect ratio.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import com.welvira.aicut.utils.Logger

class EditVideoCardListener(
    private val boxWidthPx: Float,
    private val boxHeightPx: Float,
    private val videoWidth: MutableFloatState,
    private val videoHeight: MutableFloatState,
    private val context: Context,
    private val gradientDrawable: GradientDrawable,
    private val backgroundColorRes: MutableState<Drawable>,
    private val surfaceViewColorRes: MutableState<Drawable>
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Apart from logging, only buffering changes state here: it resets the video area to the
        // whole box until a real size arrives.
        when (playbackState) {
            Player.STATE_READY -> {
                Logger.i(
                    "BatchEditOldFragment",
                    "EditVideoCard -> DisposableEffect STATE_READY..."
                )
            }

            Player.STATE_BUFFERING -> {
                videoWidth.floatValue = boxWidthPx
                videoHeight.floatValue = boxHeightPx
            }

            else -> {
                Logger.i(
                    "BatchEditOldFragment",
                    "EditVideoCard -> DisposableEffect else..."
                )
            }
        }

        // Both backgrounds are reassigned on every state callback, not only on moves into or out
        // of ready; each ready callback builds new ColorDrawables.
        backgroundColorRes.value =
            if (playbackState == Player.STATE_READY) {
                Logger.i(
                    "BatchEditOldFragment",
                    "EditVideoCard -> DisposableEffect STATE_READY..."
                )
                ColorDrawable(context.getColor(android.R.color.black))
            } else {
                Logger.i(
                    "BatchEditOldFragment",
                    "EditVideoCard -> DisposableEffect else..."
                )
                gradientDrawable
            }
        surfaceViewColorRes.value =
            if (playbackState == Player.STATE_READY) {
                Logger.i(
                    "BatchEditOldFragment",
                    "EditVideoCard -> DisposableEffect STATE_READY..."
                )
                ColorDrawable(context.getColor(android.R.color.transparent))
            } else {
                Logger.i(
                    "BatchEditOldFragment",
                    "EditVideoCard -> DisposableEffect else..."
                )
                gradientDrawable
            }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // An unknown size (zero by zero) falls back to the full box, as while buffering.
        if (videoSize.width == 0 && videoSize.height == 0) {
            videoWidth.floatValue = boxWidthPx
            videoHeight.floatValue = boxHeightPx
        } else if (boxWidthPx / videoSize.width * videoSize.height > boxHeightPx) {
            videoWidth.floatValue = videoSize.width.toFloat() / videoSize.height * boxHeightPx
            videoHeight.floatValue = boxHeightPx
        } else {
            // Width fills the box. Example: box 1080×1920 with video 1920×1080 gives width 1080
            // and height 1080/1920×1080 = 607.5.
            videoWidth.floatValue = boxWidthPx
            videoHeight.floatValue = boxWidthPx / videoSize.width * videoSize.height
        }
        Log.i(
            "BatchEditOldFragment",
            "onVideoSizeChanged -> width: ${videoSize.width}, height: ${videoSize.height}"
        )
    }
}
