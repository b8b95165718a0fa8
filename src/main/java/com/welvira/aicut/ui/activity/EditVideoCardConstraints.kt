/*
 * Two constraint blocks that place a composable relative to an edit-video card reference. The
 * internal one sets it 16dp from the parent's start and 24dp below the card. The public one pins
 * it inside the card's bottom edge, with side insets.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class EditVideoCardConstraints(
    private val editVideoCard: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 16.dp)
        // Linking to the card's bottom, not its top, keeps this element below the card rather than
        // over it.
        constrainAs.top.linkTo(editVideoCard.bottom, 24.dp)
    }
}

class EditVideoCardBottomConstraints(private val editVideoCard: ConstrainedLayoutReference) : (ConstrainScope)->Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(editVideoCard.start, margin = 22.dp)
        constrainAs.end.linkTo(editVideoCard.end, margin = 22.dp)
        constrainAs.bottom.linkTo(editVideoCard.bottom, margin = 24.dp)
        // The width spans the inset space between the card's edges. For example, a 360dp card
        // leaves 316dp.
        constrainAs.width = Dimension.fillToConstraints
    }
}
