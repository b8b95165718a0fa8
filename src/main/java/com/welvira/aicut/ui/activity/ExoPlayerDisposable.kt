/*
 * Disposable-effect cleanup that detaches the player listener and then releases the player.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerDisposable(private val exoPlayer: ExoPlayer, private val listener: Player.Listener):
    DisposableEffectResult {
    override fun dispose() {
        // Removal happens before release.
        exoPlayer.removeListener(listener)
        exoPlayer.release()
    }
}
