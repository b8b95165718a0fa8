/*
 * Snapshots the constraint layout scope's container constraints. The first snapshot seeds both the
 * start and end states; later snapshots go to the channel.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSnapshotAction(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // 克隆容器约束后，应用新状态
        val snapshot = scope.containerObject.clone()
        val rawConstraintSet = RawConstraintSet(snapshot)
        // If either state is null, both states get this same snapshot and the channel gets
        // nothing.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
            return
        }
        channel.trySend(rawConstraintSet)
    }
}
