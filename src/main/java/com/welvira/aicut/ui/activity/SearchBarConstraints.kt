/*
 * Constraint block that places an element 16dp under search and stretches it to the parent's sides
 * and bottom, with 12dp margins on each.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SearchBarConstraints(
    private val search: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {

        scope.apply {
            start.linkTo(parent.start, margin = 12.dp)
            end.linkTo(parent.end, margin = 12.dp)
            top.linkTo(search.bottom, margin = 16.dp)
            bottom.linkTo(parent.bottom, margin = 12.dp)

            // Both sizes come from the links, so on a 360dp-wide parent the width is 360 − 24 =
            // 336dp.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }

    }
}
