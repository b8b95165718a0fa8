/*
 * Places the title 12 dp after the selection icon's end and 12 dp below the parent's top. The icon
 * in turn centres itself vertically on this title.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TitleConstraints(
    private val ivSelected: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(ivSelected.end, 12.dp)
            top.linkTo(parent.top, 12.dp)
        }
    }
}
