/*
 * Click handler that pauses the voice player if it is playing and clears isMusicPlaying. It then
 * toggles the main player between playing and paused.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

internal class MusicPlayToggleClick(
    private val voiceExoPlayer: ExoPlayer,
    private val exoPlayer: ExoPlayer,
    private val isMusicPlaying: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // This check runs first, so the voice track stops whichever way the main player toggles.
        if (voiceExoPlayer.isPlaying) {
            voiceExoPlayer.pause()
            isMusicPlaying.value = false
        }
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
        } else {
            exoPlayer.play()
        }
    }
}
