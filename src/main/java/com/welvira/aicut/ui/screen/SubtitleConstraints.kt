/*
 * Places an element 32.dp below tvTitle, inset 32.dp from both parent edges.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SubtitleConstraints(
    private val tvTitle: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            anchor = scope.parent.start,
            margin = 32.dp
        )
        scope.end.linkTo(
            anchor = scope.parent.end,
            margin = 32.dp
        )
        scope.top.linkTo(
            anchor = tvTitle.bottom,
            margin = 32.dp
        )
        // fillToConstraints sizes the width to the space between the margins instead of to the
        // content, so the width is the parent width minus 64.dp, for example 296.dp on a 360.dp
        // parent.
        scope.width = Dimension.fillToConstraints
    }

}
