/*
 * Performs the placement step for a constraint layout by passing the given measurables to the
 * measurer.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ContentCardPlacement(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is a Measurer extension, so with makes it callable on the placement scope.
        with(measurer) { placementScope.performLayout(measurables) }
    }

}
