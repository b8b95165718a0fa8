/*
 * Constraint block that vertically centres a composable on the quick-edit reference by linking to
 * its top and bottom. It also sets the composable 22dp from the parent's end.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuickEditLabelConstraints(
    private val tvQuickEdit: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(tvQuickEdit.top)
        constrainAs.bottom.linkTo(tvQuickEdit.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end, 22.dp)
    }
}
