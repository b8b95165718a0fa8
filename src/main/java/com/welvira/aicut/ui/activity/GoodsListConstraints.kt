/*
 * Places a composable 16dp below the rvGoods reference, inset 18dp from both parent edges, for use
 * as a constrainAs block.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class GoodsListConstraints(val rvGoods: ConstrainedLayoutReference) :
  (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
    start.linkTo(parent.start, 18.dp)
    end.linkTo(parent.end, 18.dp)
    top.linkTo(rvGoods.bottom, 16.dp)
    // The width fills the span between the 18dp insets rather than wrapping its content.
    width = Dimension.fillToConstraints
  }
}
