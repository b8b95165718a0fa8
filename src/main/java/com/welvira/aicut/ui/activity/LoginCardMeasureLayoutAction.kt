/*
 * Serves as a placement block: inside the given PlacementScope it hands the measurables to the
 * Measurer's performLayout, which places them.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class LoginCardMeasureLayoutAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(it: Placeable.PlacementScope) {
        with(measurer) { it.performLayout(measurables) }
    }
}
