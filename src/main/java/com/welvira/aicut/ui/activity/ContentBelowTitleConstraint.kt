/*
 * Constraint lambda that stretches a widget across the parent's width, from the bottom of the
 * title reference down to 12 dp above the parent's bottom.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ContentBelowTitleConstraint(val tvTitle: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(tvTitle.bottom)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 12.dp)
    }
}
