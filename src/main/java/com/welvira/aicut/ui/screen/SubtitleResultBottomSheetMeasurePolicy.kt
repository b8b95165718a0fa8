/*
 * Measures and places the bottom sheet's constraint layout children by handing the constraints,
 * layout direction, inline constraint set and optimization level to a Measurer. The measure pass
 * reads two states, so writes to either one schedule a new measurement. Placement is deferred to
 * the Measurer's performLayout once the size is known.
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

internal class SubtitleResultBottomSheetMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading these states makes content changes and remeasure requests trigger a new measurement.
        @Suppress("ktlint:standard:backing-property-naming") val _unused = contentTracker.value
        // performMeasure returns the resolved size, which becomes the layout's width and height.
        // Children are placed later, during the placement phase, by performLayout on the same
        // measurables.
        return measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        ).also {
            // This state is read only so that the remeasure action's toggle invalidates this
            // measurement. Its value itself is ignored.
            @Suppress("ktlint:standard:backing-property-naming") val _unused = remeasureRequesterState.value
        }.let { layout(it.width, it.height, placementBlock = { with(measurer) { performLayout(measurables) } }) }
    }
}
