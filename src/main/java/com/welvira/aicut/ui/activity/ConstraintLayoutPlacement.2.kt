/*
 * Serves as a placement lambda for a layout's measure policy, handing the placement scope and
 * measurables to the measurer's performLayout, which places them.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * 用于Layout measurePolicy的placement lambda。
 */
class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }

}
