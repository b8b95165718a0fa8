/*
 * Adds one selectable voice row per VoiceBean to a lazy list. Tapping a row reports its index as
 * the new selection. It then loads that voice's demo audio into the shared ExoPlayer and starts
 * it, replacing anything the player held before.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.data.remote.bean.VoiceBean
import com.welvira.aicut.utils.Logger

internal fun LazyListScope.dubberItems(
  dubberList: List<VoiceBean>,
  voiceSelectedIndex: Int,
  voiceSelectedIndexChanged: (Int) -> Unit,
  exoPlayer: ExoPlayer,
  isMusicPlayingChanged: (Boolean) -> Unit,
) {
  itemsIndexed(dubberList) { index, item ->
      BroadcastVoice(
        voiceBean = item,
        isSelected = voiceSelectedIndex == index,
        modifier = Modifier.clickable {
          Logger.i("BroadcastVoiceScreen", "BroadcastVoice click index: $index")
          voiceSelectedIndexChanged(index)
          exoPlayer.setMediaItem(MediaItem.fromUri(item.getDemoAudio()))
          exoPlayer.prepare()
          exoPlayer.playWhenReady = true
          // Reports false even though the demo is starting, so the caller's music-playing flag is
          // cleared whenever the player switches to a voice demo.
          isMusicPlayingChanged(false)
        },
      )
    }
}
