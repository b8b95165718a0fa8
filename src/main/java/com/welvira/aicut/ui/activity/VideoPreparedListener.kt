/*
 * Once the media player is prepared, turns looping on and starts the video view, so playback
 * repeats with no completion handler.
 */
package com.welvira.aicut.ui.activity

import android.media.MediaPlayer
import android.widget.VideoView

internal class VideoPreparedListener(private val videoView: VideoView) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        player.isLooping = true
        videoView.start()
    }
}
