/*
 * Serves as a constrainAs block that sets an element 12 dp under tvTitle and widens it to the
 * parent's width, less 12 dp at each side.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SubtitleTitleWideConstraints(private val tvTitle: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(tvTitle.bottom, 12.dp)
        it.start.linkTo(it.parent.start, 12.dp)
        it.end.linkTo(it.parent.end, 12.dp)
        // The default width would wrap content, so the two horizontal links would centre the
        // element instead of stretching it.
        it.width = Dimension.fillToConstraints
    }
}
