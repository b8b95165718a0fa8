package com.welvira.aicut.ui.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Cloning takes a snapshot, so later edits to the container object do not change a set
        // already stored or sent.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both states hold a set, later sets go through the channel; the first one seeds both states.
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot accept the set, this set is dropped.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // Both states then hold the same instance, so start and end match until the channel
            // delivers a new set.
            end.value = start.value
        }
    }
}
