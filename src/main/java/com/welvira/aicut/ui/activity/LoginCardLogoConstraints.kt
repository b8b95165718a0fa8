/*
 * Places a composable 8dp below the element referenced by ivLogo, sharing its horizontal center.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LoginCardLogoConstraints(
    private val ivLogo: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Linking start and end to ivLogo centers this element under it even when their widths
            // differ.
            start.linkTo(ivLogo.start)
            end.linkTo(ivLogo.end)
            top.linkTo(ivLogo.bottom, 8.dp)
        }
    }
}
