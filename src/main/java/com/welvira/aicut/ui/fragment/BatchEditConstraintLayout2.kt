/*
 * Measures the constraint layout's children through the shared Measurer and sizes the layout from
 * the result. Placement is handed to BatchEditConstraintLayout21, which reuses what this pass
 * computed.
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

class BatchEditConstraintLayout2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) :
    MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // reading these states makes measuring run again when they change
        contentTracker.value
        // Solves the constraint set against the incoming constraints and layout direction. The
        // solved positions stay in the measurer for the placement step.
        val measureResult = with(measurer) {
            performMeasure(
                constraints, layoutDirection, constraintSet, measurables, optimizationLevel
            )
        }
        remeasureRequesterState.value
        // The size comes straight from the solved result. Placement later calls performLayout on
        // the same measurer, so this measurement must happen before it.
        return layout(
            measureResult.width,
            measureResult.height,
            placementBlock = BatchEditConstraintLayout21(measurer, measurables)
        )
    }
}
