/*
 * Measures and places children by delegating both steps to the constraint Measurer. performMeasure
 * solves the constraint set against the incoming constraints and returns the layout size. The
 * layout block then places children with performLayout. Reading contentTracker and
 * remeasureRequesterState makes changes to either state invalidate this measure.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class SubtitleResultBottomSheetConstraintLayout2(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value // using the tracker value in measure() to trigger it
        with(measurer) {
            // The returned size is the solved size of the whole layout, and it becomes this node's
            // width and height.
            val size = performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                optimizationLevel = optimizationLevel
            )

            remeasureRequesterState.value // using the remeasure requester to trigger a remeasure.

            // Placement runs inside the layout block, after measuring, so performLayout uses the
            // positions computed by performMeasure.
            return layout(size.width, size.height) {
                performLayout(measurables = measurables)
            }
        }
    }
}
