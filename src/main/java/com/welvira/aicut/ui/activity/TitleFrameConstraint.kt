/*
 * Centers one element horizontally in the parent and vertically in the space from tvTitle's bottom
 * down to 12dp above the parent's bottom.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleFrameConstraint(
    private val tvTitle: ConstrainedLayoutReference
) : Constraint() {

    override fun ConstrainScope.invoke() {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(tvTitle.bottom)
        bottom.linkTo(parent.bottom, margin = 12.dp)
    }

}
