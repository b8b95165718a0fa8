/*
 * Places the measured children during the placement phase by running the measurer's performLayout
 * on the captured measurables within the given placement scope.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

class EditBottomSheetScaffoldConstraintLayout2_1(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) };
    }
}
