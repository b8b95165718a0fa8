/*
 * Aligns one element's start with tvTitle's start and centers it vertically on tvCommission by
 * linking its top and bottom to that element's edges.
 */
package com.welvira.aicut.ui.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleCommissionConstraint(
    private val tvTitle: ConstrainedLayoutReference,
    private val tvCommission: ConstrainedLayoutReference
) : Constraint() {

    override fun ConstrainScope.invoke() {
        start.linkTo(tvTitle.start)
        top.linkTo(tvCommission.top)
        bottom.linkTo(tvCommission.bottom)
    }
}
