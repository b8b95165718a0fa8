package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Spans the width between the parent's side insets beneath the history heading to hold the record chips. */
internal class ConstrainRecordFill(
    private val tvRecord: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 16.dp)
        constrainAs.top.linkTo(tvRecord.bottom, margin = 20.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 16.dp)
        // fillToConstraints makes the width the space between the two 16dp insets rather than the
        // content width.
        constrainAs.width = Dimension.fillToConstraints
    }
}
