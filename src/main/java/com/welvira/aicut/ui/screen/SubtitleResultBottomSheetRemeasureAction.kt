/*
 * Requests a fresh measurement of the constraint layout. It toggles the state read during measure
 * and marks the constraint set dirty, so the next measure recomputes the constraints.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class SubtitleResultBottomSheetRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override operator fun invoke() {
        // Toggling always changes the value, for example false to true and back, so every call
        // invalidates the measurement.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
