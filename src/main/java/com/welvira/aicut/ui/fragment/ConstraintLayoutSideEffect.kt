/*
 * Snapshots the scope's constraint container after composition and routes the snapshot. The first
 * snapshot seeds both start and end, and later snapshots are sent on the channel for a consumer to
 * apply.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        with(scope) {
            // Cloning keeps the snapshot stable after the next composition's reset clears the
            // container.
            val constraintSet = RawConstraintSet(containerObject.clone())
            // the first constraint set fills both states, later ones go through the channel
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = start.value
            } else {
                // trySend never suspends; if the channel cannot take it, this snapshot is dropped.
                channel.trySend(constraintSet)
            }
        }
    }

}
