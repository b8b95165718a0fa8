/*
 * Supplies ConstraintLayout rules for a view placed right of the cover image, between the title
 * and status views, reaching the parent's end with 12 dp margins on both sides.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CoverConstraints(
    private val ivCover: ConstrainedLayoutReference,
    private val tvTitle: ConstrainedLayoutReference,
    private val tvStatus: ConstrainedLayoutReference,
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(ivCover.end, margin = 12.dp)
            end.linkTo(parent.end, margin = 12.dp)
            top.linkTo(tvTitle.bottom)
            bottom.linkTo(tvStatus.top)
            // fillToConstraints stretches the width to the space between the start and end links
            // instead of wrapping content.
            width = Dimension.fillToConstraints
        }
    }
}
