/*
 * Effect cleanup that releases the voice player when the composable leaves; after release that
 * player cannot play again.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class VoiceExoPlayerDisposable(
    private val voiceExoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        voiceExoPlayer.release()
    }
}
