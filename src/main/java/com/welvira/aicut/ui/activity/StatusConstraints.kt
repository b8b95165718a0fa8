/*
 * Constraint rules pinning a view to the parent's end with a 12 dp margin and aligning its bottom
 * with the cover image's bottom.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StatusConstraints(private val ivCover: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end, margin = 12.dp)
            bottom.linkTo(ivCover.bottom)
        }
    }
}
