/*
 * Serves as a constrainAs block that centres an element vertically on tvTitle by matching its top
 * and bottom, and pins its end 12 dp from the parent's end.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SubtitleTitleEndConstraints(private val tvTitle: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(tvTitle.top)
        it.bottom.linkTo(tvTitle.bottom)
        it.end.linkTo(it.parent.end, 12.dp)
    }
}
