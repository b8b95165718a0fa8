/*
 * Effect cleanup that removes an EditVideoCardListener from its player when the composable leaves,
 * so size and background callbacks stop writing to states that are no longer shown.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.utils.Logger

class EditVideoCardDisposable(
    private val exoPlayer: ExoPlayer,
    private val listener: EditVideoCardListener
) : DisposableEffectResult {

    override fun dispose() {
        Logger.i("BatchEditOldFragment", "EditVideoCard -> DisposableEffect removeListener...")
        exoPlayer.removeListener(listener)
    }
}
