/*
 * Constraint lambda that aligns a widget's top with the copy reference and puts its end 16 dp
 * before that reference's start.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CopyButtonConstraint(val tvCopy: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(tvCopy.top)
        constrainAs.end.linkTo(tvCopy.start, margin = 16.dp)
    }
}
