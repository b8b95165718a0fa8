/*
 * A callback that forces the layout to be solved again: flipping the boolean invalidates every
 * measure that reads it, and knownDirty marks the constraint set for rebuilding.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class BatchEditScreenRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Negating the value, rather than assigning a constant, makes it differ on every call.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
