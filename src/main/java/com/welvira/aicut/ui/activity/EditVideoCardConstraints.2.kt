package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Insets the card's content 22dp on each side and 24dp from the bottom. Fill-to-constraints makes
 * the width follow the margins, not the content.
 */
class EditVideoCardConstraints(private val editVideoCard: ConstrainedLayoutReference) : (ConstrainScope)->Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(editVideoCard.start, margin = 22.dp)
        constrainAs.end.linkTo(editVideoCard.end, margin = 22.dp)
        constrainAs.bottom.linkTo(editVideoCard.bottom, margin = 24.dp)
        constrainAs.width = Dimension.fillToConstraints
    }
}
