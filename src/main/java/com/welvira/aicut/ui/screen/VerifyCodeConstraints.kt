/*
 * Constrains an element 24.dp beneath the etCode reference, spanning the parent with a 44.dp inset
 * on each side.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class VerifyCodeConstraints(
    private val etCode: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            anchor = scope.parent.start,
            margin = 44.dp
        )
        scope.end.linkTo(
            anchor = scope.parent.end,
            margin = 44.dp
        )
        scope.top.linkTo(
            anchor = etCode.bottom,
            margin = 24.dp
        )
        // With fillToConstraints the width becomes the parent width minus 88.dp, for example
        // 272.dp on a 360.dp-wide parent, regardless of content size.
        scope.width = Dimension.fillToConstraints
    }
}
