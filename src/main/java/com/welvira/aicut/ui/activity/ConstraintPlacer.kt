/*
 * Placement step for a ConstraintLayout measure policy, which lays the measurables out through the
 * measurer inside the given placement scope.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class ConstraintPlacer(val measurer: Measurer, val measurables: List<Measurable>) :
  (Placeable.PlacementScope) -> Unit {
  override fun invoke(scope: Placeable.PlacementScope) {
    // performLayout is an extension on Measurer, so it only resolves inside this with block.
    with(measurer) {
      scope.performLayout(measurables)
    }
  }
}
