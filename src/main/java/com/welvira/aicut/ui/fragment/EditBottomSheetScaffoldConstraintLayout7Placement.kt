/*
 * Placement step of a constraint layout: given the placement scope, it has the measurer lay out
 * and place the measurables, using the results of the measure pass, which must run first.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class EditBottomSheetScaffoldConstraintLayout7Placement(

    private val measurer: Measurer,

    private val measurables: List<Measurable>

) : @ExtensionFunctionType Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            placementScope.performLayout(measurables)
        }
    }
}
