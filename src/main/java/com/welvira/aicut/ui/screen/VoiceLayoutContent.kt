package com.welvira.aicut.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.R
import kotlinx.coroutines.channels.Channel

/**
 * Composable function for the voice layout content.
 *
 * @param contentTracker Mutable state to track content changes.
 * @param compositionSource State reference to track composition source.
 * @param scope ConstraintLayout scope.
 * @param channel Channel for sending raw constraint sets.
 * @param start Mutable state to hold the start constraint set.
 * @param end Mutable state to hold the end constraint set.
 * @param dubberList List of dubbers.
 * @param voiceSelectedIndex Index of the selected dubber.
 * @param voiceSelectedIndexChanged Callback for changing the selected dubber index.
 * @param exoPlayer ExoPlayer instance for working with media.
 * @param isMusicPlayingChanged Callback for handling changes in music playback state.
 */
@Composable
fun VoiceLayoutContent(
  contentTracker: MutableState<Unit?>,
  compositionSource: Ref<CompositionSource?>,
  scope: ConstraintLayoutScope,
  channel: Channel<RawConstraintSet>,
  start: MutableState<RawConstraintSet?>,
  end: MutableState<RawConstraintSet?>,
  dubberList: List<Any>,
  voiceSelectedIndex: Int,
  voiceSelectedIndexChanged: (Int) -> Unit,
  exoPlayer: ExoPlayer,
  isMusicPlayingChanged: (Boolean) -> Unit
) {
  // Writing this state on every composition lets the enclosing layout observe each recomposition
  // of this content.
  contentTracker.value = Unit
  // Only an unset source is marked as coming from content, so a source set elsewhere is kept.
  if (compositionSource.value == CompositionSource.Unknown) {
    compositionSource.value = CompositionSource.Content
  }
  // Clears the refs and constraints of the previous pass, so createRefs below starts fresh each
  // composition.
  scope.reset()
  with(scope) {
    val (config, delete) = createRefs()
    MaterialTitle(stringResource(id = R.string.s), modifier = Modifier.constrainAs(config) {
      top.linkTo(parent.top, margin = 12.dp)
      this.start.linkTo(parent.start)
    })
    LazyRow(
      modifier = Modifier
        .fillMaxWidth()
        .constrainAs(delete) { top.linkTo(config.bottom, margin = 12.dp) },
      horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
      voiceItems(
        dubberList,
        voiceSelectedIndex,
        voiceSelectedIndexChanged,
        exoPlayer,
        isMusicPlayingChanged
      )
    }
  }
  // Runs after each successful composition, once the constraints for this pass are final.
  SideEffect {
    // Cloned so later resets of the scope do not alter the set already handed on.
    val constraintSet = scope.containerObject.clone()
    val raw = RawConstraintSet(constraintSet)
    // On the first pass both ends get the same set, so there is nothing to animate between;
    // afterwards each new set goes to the channel.
    if (start.value == null || end.value == null) {
      start.value = raw
      end.value = start.value
    } else {
      // trySend does not suspend; if the channel cannot take the set now, it is dropped.
      channel.trySend(raw)
    }
  }
}
