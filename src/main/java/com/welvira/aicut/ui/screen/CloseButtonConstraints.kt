/*
 * Positions an element level with the tvTitle row and 24.dp in from the parent's end edge.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CloseButtonConstraints(
    private val tvTitle: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Linking top and bottom to the title's top and bottom centers this element vertically on
        // the title.
        scope.top.linkTo(
            anchor = tvTitle.top
        )
        scope.bottom.linkTo(
            anchor = tvTitle.bottom
        )
        scope.end.linkTo(
            anchor = scope.parent.end,
            margin = 24.dp
        )
    }

}
