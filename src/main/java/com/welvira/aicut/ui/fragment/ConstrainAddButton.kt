/*
 * Constraint block that places an item 12dp to the start side of ivAdd, centred vertically in the
 * parent.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainAddButton(private val ivAdd: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(ivAdd.start, 12.dp)
        // Linking both top and bottom centres it.
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
