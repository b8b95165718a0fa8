package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/** Pins an element to the top-start corner of its parent with a small top/start inset. */
internal object SearchTopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Parent-relative only, so this one object is shared by every caller without any
        // reference.
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 12.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 16.dp)
    }
}
