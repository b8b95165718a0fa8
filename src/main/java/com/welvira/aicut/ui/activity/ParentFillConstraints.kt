/*
 * Stateless constraint block that pins a composable's start, end and top to the parent. Its bottom
 * is left unconstrained.
 */
package com.welvira.aicut.ui.activity

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentFillConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
