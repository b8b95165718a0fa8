/*
 * Pins a ConstraintLayout item to its parent's top-start corner, 12 dp below the top with no start
 * margin.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ParentEdgesConstraints : (ConstrainScope) -> Unit {

  override fun invoke(constrainAs: ConstrainScope) {
    with(constrainAs) {
      top.linkTo(parent.top, margin = 12.dp)
      start.linkTo(parent.start)
    }
  }
}
