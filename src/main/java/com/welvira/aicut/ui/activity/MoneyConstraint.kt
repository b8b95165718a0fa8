/*
 * Places one element 20dp after tvMoney's end, vertically between tvTitle's bottom and
 * tvSalesVolume's top.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MoneyConstraint(
    private val tvMoney: ConstrainedLayoutReference,
    private val tvTitle: ConstrainedLayoutReference,
    private val tvSalesVolume: ConstrainedLayoutReference
) : Constraint() {

    override fun ConstrainScope.invoke() {
        start.linkTo(tvMoney.end, margin = 20.dp)
        top.linkTo(tvTitle.bottom)
        // Because both top and bottom are linked, the element is centered in that gap at the
        // default bias instead of pinned to one edge.
        bottom.linkTo(tvSalesVolume.top)
    }
}
