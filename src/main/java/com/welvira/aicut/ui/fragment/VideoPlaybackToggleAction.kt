/*
 * On each tap, pauses the voice player first if it is playing, then toggles the video player
 * between play and pause, so a tap never leaves both playing.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

internal class VideoPlaybackToggleAction(
    private val voiceExoPlayer: ExoPlayer,
    private val exoPlayer: ExoPlayer,
    private val isMusicPlaying: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Stop the voice track before toggling the video.
        if (voiceExoPlayer.isPlaying) {
            voiceExoPlayer.pause()
            // isMusicPlaying is cleared only when the voice player was actually playing, so the
            // flag matches that player's state.
            isMusicPlaying.value = false
        }
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
        } else {
            exoPlayer.play()
        }
    }
}
