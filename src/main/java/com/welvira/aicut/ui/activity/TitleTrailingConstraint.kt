/*
 * Constraint lambda that centres a widget vertically on the title reference and pins its end 12 dp
 * inside the parent's end edge.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TitleTrailingConstraint(val tvTitle: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(tvTitle.top)
        constrainAs.bottom.linkTo(tvTitle.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 12.dp)
    }
}
