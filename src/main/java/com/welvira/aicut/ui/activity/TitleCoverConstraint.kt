/*
 * Places one element start-aligned with tvTitle, with its bottom on ivCover's bottom, so it rests
 * on the cover's lower edge.
 */
package com.welvira.aicut.ui.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleCoverConstraint(
    private val tvTitle: ConstrainedLayoutReference,
    private val ivCover: ConstrainedLayoutReference
) : Constraint() {

    override fun ConstrainScope.invoke() {
        start.linkTo(tvTitle.start)
        bottom.linkTo(ivCover.bottom)
    }
}
