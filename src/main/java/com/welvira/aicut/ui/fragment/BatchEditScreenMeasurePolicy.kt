/*
 * A measure policy that delegates to the ConstraintLayout Measurer. It solves the constraint set
 * against the incoming constraints, sizes the layout to the solver's width and height, and places
 * the children in the placement block. The two bare state reads register this measure pass as an
 * observer, so a change to contentTracker or a toggle of remeasureRequesterState triggers a new
 * measure.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class BatchEditScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read only to subscribe to content changes
        contentTracker.value
        with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }.let {
            // Read only to subscribe to remeasure requests
            remeasureRequesterState.value
            // performLayout runs during placement and uses the positions that performMeasure just
            // computed, so it must follow that call.
            return layout(it.width, it.height) {
                with(measurer) { performLayout(measurables) }
            }
        }
    }
}
