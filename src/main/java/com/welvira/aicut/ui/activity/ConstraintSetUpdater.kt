/*
 * Snapshots a ConstraintLayout scope's container as a RawConstraintSet on each call. Implementing
 * a no-argument function type lets it be passed directly where a plain callback is expected.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    // The first snapshot seeds both start and end; later snapshots are sent through the channel.
    override operator fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Both states must be non-null to use the channel. If only one is set, this call
        // overwrites both.
        if (start.value != null && end.value != null) {
            // trySend never suspends. When the channel cannot take the value, its failure result
            // is not checked.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            // end refers to the same snapshot object as start.
            end.value = start.value
        }
    }
}
