/*
 * Builds the background-music cards of a lazy list. Each tap selects the card's index and toggles
 * playback on the shared ExoPlayer. isMusicPlaying is held by the caller and is changed only
 * through isMusicPlayingChanged.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.data.remote.bean.MusicBean

/**
 * Fills a lazy row with one music card per entry of musicList.
 */
internal fun LazyListScope.backgroundMusicItems(
  musicList: List<MusicBean>,
  musicSelectedIndex: Int,
  musicInteractionSource: MutableInteractionSource,
  musicSelectedIndexChanged: (Int) -> Unit,
  exoPlayer: ExoPlayer,
  isMusicPlaying: Boolean,
  isMusicPlayingChanged: (Boolean) -> Unit,
) {
  items(musicList.size) { index ->
    MusicCard(
      musicBean = musicList[index],
      selected = musicSelectedIndex == index,
      modifier = Modifier.clickable(
        interactionSource = musicInteractionSource,
        indication = null,
      ) {
        musicSelectedIndexChanged(index)
        // Pausing needs both the player and the caller's flag to report playing, whichever card
        // was tapped. For example, with track 0 playing, tapping card 1 selects index 1 but only
        // pauses. A second tap then loads and plays track 1 from the start.
        if (exoPlayer.isPlaying && isMusicPlaying) {
          exoPlayer.pause()
          isMusicPlayingChanged(false)
        } else {
          exoPlayer.setMediaItem(MediaItem.fromUri(musicList[index].getUrl()))
          exoPlayer.prepare()
          exoPlayer.playWhenReady = true
          isMusicPlayingChanged(true)
        }
      },
      highlighted = isMusicPlaying,
    )
  }
}
