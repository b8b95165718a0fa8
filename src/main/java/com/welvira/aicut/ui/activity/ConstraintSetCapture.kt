/*
 * Snapshots a ConstraintLayoutScope's constraints each time it is invoked as a callback. While
 * start or end is null, the snapshot fills both states; once both are set, each later snapshot is
 * sent to the channel.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) :
    () -> Unit {
    override fun invoke() {
        val scope = scope
        val constraints = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            // Initialise both values from the current scope.
            start.value = constraints
            // End gets the same object as start, so both states hold one snapshot.
            end.value = start.value
        } else {
            // Both are set: send the new constraints to the channel.
            channel.trySend(constraints)
        }
    }
}
