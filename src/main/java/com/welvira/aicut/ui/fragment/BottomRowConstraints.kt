/*
 * Constraint block that pins an element to the bottom of the editVideoCard reference, inset 22dp
 * from its start and end and 24dp from its bottom.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BottomRowConstraints(
    private val editVideoCard: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(editVideoCard.start, margin = 22.dp)
        scope.end.linkTo(editVideoCard.end, margin = 22.dp)
        scope.bottom.linkTo(editVideoCard.bottom, margin = 24.dp)
        // fillToConstraints stretches the width between the two inset anchors, so a 360dp-wide
        // card gives a 316dp-wide row.
        scope.width = Dimension.fillToConstraints
    }
}
