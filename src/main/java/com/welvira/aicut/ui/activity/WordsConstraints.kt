/*
 * Places the words text 12 dp from the parent's start and 4 dp under the title's bottom, so it
 * begins the line below the title.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class WordsConstraints(
    private val tvTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(parent.start, 12.dp)
            top.linkTo(tvTitle.bottom, 4.dp)
        }
    }
}
