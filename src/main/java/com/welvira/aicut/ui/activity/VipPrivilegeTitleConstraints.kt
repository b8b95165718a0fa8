/*
 * Places a composable 12dp below the ivVipPrivilegeTitle reference, inset 16dp from both parent
 * edges, for use as a constrainAs block.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class VipPrivilegeTitleConstraints(val ivVipPrivilegeTitle: ConstrainedLayoutReference) :
  (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
    top.linkTo(ivVipPrivilegeTitle.bottom, 12.dp)
    start.linkTo(parent.start, 16.dp)
    end.linkTo(parent.end, 16.dp)
    // The width fills the space between the 16dp insets, so the content widens with the parent.
    width = Dimension.fillToConstraints
  }
}
