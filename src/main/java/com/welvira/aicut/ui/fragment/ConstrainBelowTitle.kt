/*
 * Constraint block placing an item 12dp in from the parent's start, between tvTitle's bottom and
 * the parent's bottom.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowTitle(private val tvTitle: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 12.dp)
        scope.top.linkTo(tvTitle.bottom, 12.dp)
        // Together with the top link, this centres the item vertically in that gap.
        scope.bottom.linkTo(scope.parent.bottom, 12.dp)
    }
}
