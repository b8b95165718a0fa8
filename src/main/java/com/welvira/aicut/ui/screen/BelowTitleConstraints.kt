/*
 * Constraint block for a ConstraintLayout item: applying it places the item's top 12 dp below the
 * bottom of the given title reference.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BelowTitleConstraints(
  private val tvTitle: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

  override fun invoke(constrainAs: ConstrainScope) {
    with(constrainAs) {
      top.linkTo(tvTitle.bottom, margin = 12.dp)
    }
  }
}
