/*
 * This function object does the same as the SideEffect in MaterialDetailConstraintContent. It
 * snapshots the scope's container as a RawConstraintSet. If either state is null, it stores the
 * snapshot in both states; otherwise it offers the snapshot to the channel with a non-suspending
 * trySend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvira.aicut.ui.activity

import androidx.constraintlayout.compose.RawConstraintSet

class MaterialDetailConstraintSideEffect(
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val container = scope.containerObject
        val set = RawConstraintSet(container.clone())
        if (start.value == null || end.value === null) {
            start.value = set
            end.value = start.value
        } else {
            channel.trySend(set)
        }
    }
}
