package com.welvira.aicut.ui.screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Places the measured children of the voice layout through the given `Measurer`.
 */
class VoiceLayoutPlacement(
  val measurer: Measurer,
  val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
  /**
   * Place the widgets, using the currently bound constraint system
   *
   * @param scope layout scope
   */
  override fun invoke(scope: Placeable.PlacementScope) {
    // Uses whichever constraint set the measurer last measured with, so measurement must come
    // before this call.
    with(measurer) { scope.performLayout(measurables) }
  }
}
