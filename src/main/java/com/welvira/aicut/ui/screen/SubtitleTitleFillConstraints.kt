/*
 * Serves as a constrainAs block that places an element 12 dp below tvTitle, stretched across the
 * parent with 12 dp margins on both sides.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SubtitleTitleFillConstraints(private val tvTitle: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(tvTitle.bottom, 12.dp)
        it.start.linkTo(it.parent.start, 12.dp)
        it.end.linkTo(it.parent.end, 12.dp)
        // Without fillToConstraints the width would wrap its content, and the start and end links
        // would only centre it.
        it.width = Dimension.fillToConstraints
    }
}
