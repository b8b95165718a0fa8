/*
 * Constraint block that pins an element to the top of editVideoCard, inset 22dp from its start and
 * end and 24dp from its top.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TopRowConstraints(
    private val editVideoCard: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(editVideoCard.start, margin = 22.dp)
        scope.end.linkTo(editVideoCard.end, margin = 22.dp)
        scope.top.linkTo(editVideoCard.top, margin = 24.dp)
        // fillToConstraints stretches the width between the inset anchors; a 360dp card gives a
        // 316dp row.
        scope.width = Dimension.fillToConstraints
    }
}
