/*
 * Centers a composable horizontally in the parent and places its top 24dp below the element
 * referenced by tvLogin.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LoginCardLoginTextConstraints(
    private val tvLogin: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // No width is set, so the element keeps its measured width.
            top.linkTo(tvLogin.bottom, 24.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
