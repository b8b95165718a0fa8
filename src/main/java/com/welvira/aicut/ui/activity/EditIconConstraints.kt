/*
 * Puts the selection icon 12 dp from the parent's start and 9 dp before the title. Linking both
 * its top and bottom to the title centres it vertically on the title.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EditIconConstraints(
    private val tvTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(parent.start, 12.dp)
            top.linkTo(tvTitle.top)
            bottom.linkTo(tvTitle.bottom)
            end.linkTo(tvTitle.start, 9.dp)
        }
    }
}
