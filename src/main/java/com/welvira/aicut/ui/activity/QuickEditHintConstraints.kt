/*
 * Constraint block that places a composable 12dp below the quick-edit reference, inset 16dp from
 * both parent edges.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuickEditHintConstraints(
    private val tvQuickEdit: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(tvQuickEdit.bottom, 12.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, 16.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 16.dp)
        // The width fills the span between the insets. For example, a 360dp parent leaves 328dp.
        constrainAs.width = Dimension.fillToConstraints
    }
}
