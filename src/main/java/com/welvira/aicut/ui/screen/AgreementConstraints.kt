/*
 * Constraint block for a ConstraintLayout child that spans the parent horizontally and sits in the
 * vertical gap between the tvLogin reference and the parent's bottom edge, with a 16.dp margin at
 * each end.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AgreementConstraints(
    private val tvLogin: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            anchor = scope.parent.start
        )
        scope.end.linkTo(
            anchor = scope.parent.end
        )
        // Anchoring both top and bottom centers the element within that gap rather than pinning it
        // to either edge.
        scope.top.linkTo(
            anchor = tvLogin.bottom,
            margin = 16.dp
        )
        scope.bottom.linkTo(
            anchor = scope.parent.bottom,
            margin = 16.dp
        )
    }

}
