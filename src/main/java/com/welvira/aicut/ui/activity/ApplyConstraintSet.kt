/*
 * Snapshots the current constraints of a ConstraintLayout scope when invoked. The first snapshot
 * becomes both start and end, and later snapshots go to the channel.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ApplyConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The pair is seeded only when either state is still null, so both start out the same and
        // nothing is sent.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
            return
        }
        // trySend never suspends, and its result is not checked here.
        channel.trySend(rawConstraintSet)
    }
}
