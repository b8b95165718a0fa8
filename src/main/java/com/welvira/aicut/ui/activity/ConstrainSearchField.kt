/*
 * Supplies a ConstraintLayout constraint block that lays the search field out in one row between
 * two other referenced elements.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Stretches the search field between the back button and the search action. */
internal class ConstrainSearchField(
    private val tvSearch: ConstrainedLayoutReference,
    private val ivBack: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(tvSearch.start, margin = 16.dp)
        constrainAs.start.linkTo(ivBack.end, margin = 16.dp)
        // Top and bottom both link to the back button, so the field is vertically centred on it.
        constrainAs.top.linkTo(ivBack.top)
        constrainAs.bottom.linkTo(ivBack.bottom)
        // The width becomes the gap between the two horizontal anchors, less the 16.dp margin on
        // each side.
        constrainAs.width = Dimension.fillToConstraints
    }
}
