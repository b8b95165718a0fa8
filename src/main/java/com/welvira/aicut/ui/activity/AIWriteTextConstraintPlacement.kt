/*
 * Placement lambda for a ConstraintLayout. When the layout reaches its placement step, it asks the
 * Measurer to position the captured measurables within the given placement scope.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class AIWriteTextConstraintPlacement(private val measurer : Measurer, private val measurables : List<Measurable>) : (Placeable.PlacementScope) -> Unit {
  override operator fun invoke(scope : Placeable.PlacementScope): Unit {
    with(measurer) {
      scope.performLayout(measurables)
    }
  }
}
