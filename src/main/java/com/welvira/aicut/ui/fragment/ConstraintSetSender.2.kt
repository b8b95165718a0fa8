/*
 * Wraps a clone of the layout scope's container as a RawConstraintSet on each call. Until both
 * states hold a set, the snapshot is stored in them; after that, each snapshot is offered to the
 * channel and the states stay unchanged.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first set initialises both states; later sets go through the channel
        if (start.value != null && end.value != null) {
            // trySend never suspends, so a set the channel refuses is not delivered.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // end now refers to the same set as start.
            end.value = start.value
        }
    }
}
