/*
 * Lays out one element after ivCover, top-aligned with it, spanning from 8dp past ivCover's end to
 * the parent's end.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CoverConstraint(
    private val ivCover: ConstrainedLayoutReference
) : Constraint() {
    override fun ConstrainScope.invoke() {
        top.linkTo(ivCover.top)
        start.linkTo(ivCover.end, margin = 8.dp)
        end.linkTo(parent.end)
        // With fillToConstraints, the width equals that gap rather than the content width, so wide
        // content stays inside it.
        width = Dimension.fillToConstraints
    }
}
