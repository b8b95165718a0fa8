/*
 * Captures the layout's current constraints as a RawConstraintSet. The first call, made while
 * either state is null, seeds start and end with the same set. Later calls pass sets through the
 * channel.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            // trySend does not suspend. If the channel cannot take the set right now, that set is
            // dropped.
            channel.trySend(set)
        }
    }

}
