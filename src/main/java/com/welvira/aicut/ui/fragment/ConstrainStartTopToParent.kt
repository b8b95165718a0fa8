/*
 * Singleton constraint block anchoring an item 12dp in from the parent's top-start corner, with no
 * bottom or end link.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainStartTopToParent: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 12.dp)
        scope.top.linkTo(scope.parent.top, 12.dp)
    }
}
