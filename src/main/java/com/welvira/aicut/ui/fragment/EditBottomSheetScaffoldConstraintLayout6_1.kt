/*
 * Copies the scope's current container constraints into a RawConstraintSet, then either seeds both
 * the start and end states with it or, once both hold a set, sends it through the channel.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

class EditBottomSheetScaffoldConstraintLayout6_1(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val cs = RawConstraintSet(scope.containerObject.clone())
        // When either state is null, both receive the same set, so end equals start until a later
        // call.
        if (start.value == null || end.value == null) {
            start.value = cs
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot accept the set, this call drops it.
            channel.trySend(cs)
        }
    }
}
