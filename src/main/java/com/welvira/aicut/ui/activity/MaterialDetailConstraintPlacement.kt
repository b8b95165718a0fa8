/*
 * This class is a placement block: it hands the placement scope to the measurer, which places the
 * given measurables at the positions it computed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvira.aicut.ui.activity

import androidx.compose.ui.layout.Measurable

class MaterialDetailConstraintPlacement(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<Measurable>
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.layout.Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
