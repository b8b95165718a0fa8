/*
 * Places one element 26dp past tvSellingPrice's end, with its bottom aligned to ivCover's bottom,
 * so it shares the cover's lower edge.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SellingPriceConstraint(
    private val tvSellingPrice: ConstrainedLayoutReference,
    private val ivCover: ConstrainedLayoutReference
) : Constraint() {

    override fun ConstrainScope.invoke() {
        start.linkTo(tvSellingPrice.end, margin = 26.dp)
        bottom.linkTo(ivCover.bottom)
    }
}
