/*
 * Requests a remeasure by flipping a boolean that a measure policy reads and by marking the
 * constraint set dirty.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class SubtitleResultBottomSheetConstraintLayout3(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // trigger remeasure
        remeasureRequesterState.value = !remeasureRequesterState.value
        // This makes the next measure re-apply the constraint set instead of treating it as
        // unchanged.
        constraintSet.knownDirty = true
    }
}
