/*
 * Snapshots the current constraint layout state as a RawConstraintSet, then either seeds the start
 * and end states with it or passes it to a channel for a consumer.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class LoginCardConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // On the first call both states are null, so both get the same snapshot; later snapshots
        // go out through trySend, which does not suspend and may drop the set if the channel can't
        // take it.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            channel.trySend(set)
        }
    }
}
