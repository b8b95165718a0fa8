/*
 * Placement step for a constraint layout: when invoked, it lets the measurer position every
 * measurable.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintPlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout needs the measurer as its receiver, hence the with block.
        with(measurer) { scope.performLayout(measurables) }
    }
}
