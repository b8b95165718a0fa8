package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places its element 16dp from the parent's start and 24dp below the edit video card.
 */
internal class EditVideoCardConstraints(
    private val editVideoCard: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 16.dp)
        constrainAs.top.linkTo(editVideoCard.bottom, 24.dp)
    }
}
