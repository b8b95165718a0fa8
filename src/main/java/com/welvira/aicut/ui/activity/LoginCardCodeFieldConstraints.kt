/*
 * Constrains a composable to the parent's width less 44dp on each side, with its top 75dp below
 * the element referenced by etCode.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class LoginCardCodeFieldConstraints(
    private val etCode: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, 44.dp)
            end.linkTo(parent.end, 44.dp)
            top.linkTo(etCode.bottom, 75.dp)
            // Without fillToConstraints the width would wrap the content instead of stretching
            // between the 44dp margins.
            width = Dimension.fillToConstraints
        }
    }
}
