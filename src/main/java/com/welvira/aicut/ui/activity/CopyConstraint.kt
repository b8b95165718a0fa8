/*
 * Lays out one element beside tvCopy: its top is aligned with tvCopy's top, and its end edge sits
 * 16dp before tvCopy's start edge.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CopyConstraint(
    private val tvCopy: ConstrainedLayoutReference,
) : Constraint() {
    override fun ConstrainScope.invoke() {
        top.linkTo(tvCopy.top)
        end.linkTo(tvCopy.start, margin = 16.dp)
    }
}
