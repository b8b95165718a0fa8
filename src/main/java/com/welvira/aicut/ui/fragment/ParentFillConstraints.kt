/*
 * Shared constraint block that anchors an element to the parent's start, end and top; no bottom
 * link is made.
 */
package com.welvira.aicut.ui.fragment

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentFillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
