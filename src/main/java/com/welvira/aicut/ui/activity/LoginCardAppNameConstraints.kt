/*
 * Constrains a composable to the parent's width less 32dp on each side, with its top 40dp below
 * the element referenced by tvAppName.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class LoginCardAppNameConstraints(
    private val tvAppName: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, 32.dp)
            end.linkTo(parent.end, 32.dp)
            top.linkTo(tvAppName.bottom, 40.dp)
            // fillToConstraints makes the width the space left between the start and end links.
            width = Dimension.fillToConstraints
        }
    }
}
