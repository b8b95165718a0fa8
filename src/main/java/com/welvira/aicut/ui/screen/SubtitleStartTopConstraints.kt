/*
 * Serves as a constrainAs block that pins an element to its parent's top-start corner, 12 dp in
 * from each edge.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object SubtitleStartTopConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start, 12.dp)
        it.top.linkTo(it.parent.top, 12.dp)
    }
}
