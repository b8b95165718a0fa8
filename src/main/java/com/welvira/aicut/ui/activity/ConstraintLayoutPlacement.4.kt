/*
 * Places the constraint layout's measured children by running the measurer's layout pass in the
 * given placement scope.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(private val measurer: Measurer, private val measurables: List<Measurable>):
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is an extension on the placement scope, hence the receiver call.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
