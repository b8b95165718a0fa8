/*
 * Places a composable 24dp below the alipay reference, inset 16dp from both parent edges, for use
 * as a ConstraintLayout constrainAs block.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class AlipayConstraints(val alipay: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
    start.linkTo(parent.start, 16.dp)
    end.linkTo(parent.end, 16.dp)
    top.linkTo(alipay.bottom, 24.dp)
    // The width stretches across the span between the two 16dp insets, so it follows the parent
    // width.
    width = Dimension.fillToConstraints
  }
}
