/*
 * Each call snapshots the layout scope's current constraints as a RawConstraintSet. The first
 * snapshot seeds both the start and end states, and later snapshots are sent to the channel.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetUpdater(
  val scope: ConstraintLayoutScope,
  val start: MutableState<RawConstraintSet?>,
  val end: MutableState<RawConstraintSet?>,
  val channel: Channel<RawConstraintSet>,
) : () -> Unit {
  override fun invoke() {
    val set = RawConstraintSet(scope.containerObject.clone())
    when {
      start.value == null || end.value == null -> {
        start.value = set
        // The end state takes the same instance as the start state, so both hold one set until
        // they are filled separately.
        end.value = start.value
      }

      else -> {
        // trySend does not suspend, so if the channel cannot accept the set at that moment, the
        // set is dropped.
        channel.trySend(set)
      }
    }
  }
}
