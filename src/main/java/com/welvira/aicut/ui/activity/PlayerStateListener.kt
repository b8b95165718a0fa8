/*
 * Player listener that copies each isPlaying change into a Compose state, so UI that reads it
 * recomposes.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class PlayerStateListener(private val isPlayingState: MutableState<Boolean>) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
    }
}
