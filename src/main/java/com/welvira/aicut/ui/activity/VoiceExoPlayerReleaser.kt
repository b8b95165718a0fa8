/*
 * Releases the voice ExoPlayer once the Compose DisposableEffect that returned this result is
 * disposed.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class VoiceExoPlayerReleaser(private val voiceExoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        voiceExoPlayer.release()
    }

}
