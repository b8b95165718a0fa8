/*
 * Captures a clone of the scope's container object as a RawConstraintSet each time it is invoked.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// 首次保存初始约束集，之后的约束集通过通道发送
class ConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke(): Unit {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either holder is still null, both get the same snapshot, so start and end begin
        // equal.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // trySend never suspends and its result is ignored, so a set the channel refuses is
            // dropped.
            channel.trySend(rawConstraintSet)
        }
    }
}
