/*
 * Releases the wrapped ExoPlayer when the Compose DisposableEffect that returned this result
 * leaves composition or restarts.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerReleaser(private val exoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
