/*
 * Places a Compose ConstraintLayout child 16dp below etPhone and 32dp in from both parent sides,
 * usable wherever a ConstrainScope lambda is expected.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BelowPhoneConstraints(
  private val etPhone: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.start.linkTo(constrainAs.parent.start, margin = 32.dp)
    constrainAs.end.linkTo(constrainAs.parent.end, margin = 32.dp)
    constrainAs.top.linkTo(etPhone.bottom, margin = 16.dp)
    // Stretches the width to span the 32dp-inset start and end links.
    constrainAs.width = Dimension.Companion.fillToConstraints
  }
}
