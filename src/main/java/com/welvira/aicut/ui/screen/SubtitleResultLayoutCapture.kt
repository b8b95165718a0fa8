/*
 * Acts as a layout callback that wraps a clone of the scope's container in a constraint set. The
 * first call seeds the start and end states; each later call hands the set to the channel.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class SubtitleResultLayoutCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newSet = RawConstraintSet(scope.containerObject.clone())
        // The first layout seeds both states; later ones go to the channel.
        if (start.value != null && end.value != null) {
            // trySend never suspends. If the channel is full or closed, the set is lost, because
            // the result is ignored.
            channel.trySend(newSet)
        } else {
            start.value = newSet
            end.value = start.value
        }
    }
}
