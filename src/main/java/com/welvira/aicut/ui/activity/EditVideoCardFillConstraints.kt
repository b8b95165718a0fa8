/*
 * Constraint block that places a composable inside an edit-video card. It is inset 22dp from each
 * side and 24dp below the card's top.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class EditVideoCardFillConstraints(
    private val editVideoCard: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(editVideoCard.start, 22.dp)
        constrainAs.end.linkTo(editVideoCard.end, 22.dp)
        constrainAs.top.linkTo(editVideoCard.top, 24.dp)
        // The width stretches between the two inset start and end anchors instead of wrapping its
        // content.
        constrainAs.width = Dimension.fillToConstraints
    }
}
