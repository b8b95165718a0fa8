/*
 * Measures and places the ConstraintLayout children by handing the inline-DSL constraint set to a
 * Measurer. Reading contentTracker and remeasureRequesterState inside measure ties this layout
 * pass to both states, so writing either one causes a remeasure.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class RecordCardMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states subscribes this measurement to their changes
        contentTracker.value
        // Resolves the constraint set against the children within the incoming constraints and
        // optimization level, and returns the size the container needs.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // performLayout places the children at the positions computed by the performMeasure
            // call just before it, so it has to use the same measurer and come after that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
