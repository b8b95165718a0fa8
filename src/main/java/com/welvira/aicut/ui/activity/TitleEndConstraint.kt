/*
 * Places one element 12dp in from the parent's end, vertically centered on tvTitle because its top
 * and bottom both link to tvTitle's edges.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleEndConstraint(
    private val tvTitle: ConstrainedLayoutReference
) : Constraint() {

    override fun ConstrainScope.invoke() {
        top.linkTo(tvTitle.top)
        bottom.linkTo(tvTitle.bottom)
        end.linkTo(parent.end, margin = 12.dp)
    }

}
