/*
 * Constraint block placing an item 12dp toward the start side of tvNumber, with top and bottom
 * linked to the parent to centre it vertically.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainNumberText(private val tvNumber: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(tvNumber.start, 12.dp)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
