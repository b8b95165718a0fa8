/*
 * Constraint block that vertically centers an element on ivBack by linking both of its edges to
 * it, and pins its end 16dp inside the parent.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BackButtonConstraints(
    private val ivBack: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(ivBack.top)
            bottom.linkTo(ivBack.bottom)
            end.linkTo(parent.end, margin = 16.dp)
        }
    }
}
