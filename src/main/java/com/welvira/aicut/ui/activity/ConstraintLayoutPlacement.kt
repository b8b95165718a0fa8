/*
 * Passes a placement scope to the measurer's performLayout for the stored measurables, matching
 * the shape of a layout's placement block.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope): Unit {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
