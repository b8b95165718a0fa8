/*
 * Constraint block, usable wherever a ConstrainScope lambda is expected, that places an element
 * 12dp below tvContent and 12dp above the parent's bottom.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TaskRecordCardContentConstraints(
    private val tvContent: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // With both sides linked and no width set, the element keeps its own width and is centered
        // horizontally.
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(tvContent.bottom, margin = 12.dp)
        bottom.linkTo(parent.bottom, margin = 12.dp)
    }


}
