/*
 * Places a composable 16dp below btPay, centred horizontally, with its bottom linked to the parent
 * bottom.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PayButtonConstraints(val btPay: ConstrainedLayoutReference) :
  (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(btPay.bottom, 16.dp)
    bottom.linkTo(parent.bottom)
    // A bias of 0 keeps it at the top of the free vertical space, directly under btPay, instead of
    // centred.
    verticalBias = 0f
  }
}
