package com.welvira.aicut.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.data.remote.bean.MusicBean

/**
 * Renders the music card at the given index; index must be within musicList or the lookup throws.
 */
private class MusicItemContent(
  private val musicList: List<MusicBean>,
  private val musicSelectedIndex: Int,
  private val musicInteractionSource: MutableInteractionSource,
  private val musicSelectedIndexChanged: (Int) -> Unit,
  private val exoPlayer: ExoPlayer,
  private val isMusicPlaying: Boolean,
  private val isMusicPlayingChanged: (Boolean) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

  @Composable
  override fun invoke(itemScope: LazyItemScope, index: Int) {
    MusicCard(
      track = musicList[index],
      isSelected = musicSelectedIndex == index,
      modifier = Modifier.clickable(
        interactionSource = musicInteractionSource,
        indication = null,
      ) {
        musicSelectedIndexChanged(index)
        // Both checks are needed: the player may be playing a voice demo while isMusicPlaying is
        // false, and then the tap should start the track, not pause.
        if (exoPlayer.isPlaying && isMusicPlaying) {
          exoPlayer.pause()
          isMusicPlayingChanged(false)
        } else {
          // Tapping while paused reloads the track from the start rather than resuming.
          exoPlayer.setMediaItem(MediaItem.fromUri(musicList[index].url))
          exoPlayer.prepare()
          exoPlayer.playWhenReady = true
          isMusicPlayingChanged(true)
        }
      },
      isPlaying = isMusicPlaying,
    )
  }
}
