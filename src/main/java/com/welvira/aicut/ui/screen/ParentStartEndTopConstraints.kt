/*
 * Shared singleton constraint that centers an element horizontally in the parent and places its
 * top 24.dp below the parent's top. It holds no state, so one instance serves every caller.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ParentStartEndTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            anchor = scope.parent.start
        )
        scope.end.linkTo(
            anchor = scope.parent.end
        )
        scope.top.linkTo(
            anchor = scope.parent.top,
            24.dp
        )
    }

}
