package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Places an element below the back button, inset from the parent's start. */
internal class ConstrainBelowBack(
    private val ivBack: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The top follows the back button's bottom edge, so moving the back button moves this
        // element too.
        constrainAs.top.linkTo(ivBack.bottom, margin = 20.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 16.dp)
    }
}
