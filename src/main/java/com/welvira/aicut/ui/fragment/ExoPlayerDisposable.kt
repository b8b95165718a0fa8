/*
 * Effect cleanup that releases the player when the composable leaves; a released player cannot be
 * used again.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerDisposable(
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {

    override fun dispose() {
        exoPlayer.release()
    }
}
