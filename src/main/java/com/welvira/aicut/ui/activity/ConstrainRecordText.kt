/*
 * Supplies a ConstraintLayout constraint block that puts an element on the same row as the history
 * heading, at the row's far end.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Vertically aligns an element with [tvRecord], pinned to the parent's end. */
internal class ConstrainRecordText(
    private val tvRecord: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Linking both top and bottom to the heading centres the element on the heading's height.
        constrainAs.top.linkTo(tvRecord.top)
        constrainAs.bottom.linkTo(tvRecord.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 16.dp)
    }
}
