/*
 * Measures a ConstraintLayout by passing the incoming constraints, layout direction, constraint
 * set, children and optimization level to the Measurer. It then reports the size the Measurer
 * solved and leaves placement to ConstraintLayoutPlacement, built on the same Measurer and
 * children.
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

class ConstraintLayoutMeasurePolicy(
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
        // State reads make measuring rerun when the content or a remeasure request changes
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // A change to this state after measuring also makes the measure pass run again.
        remeasureRequesterState.value
        // The placement block reuses this Measurer, so children are placed at the positions this
        // pass just solved.
        return layout(layoutSize.width, layoutSize.height, placementBlock = ConstraintLayoutPlacement(measurer, measurables))
    }
}
