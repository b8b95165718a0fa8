/*
 * Places the constrained element 16 dp below etPhone, with 32 dp margins to both parent edges. The
 * width is stretched between those start and end links.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class VerifyCodeConstraints(
    val etPhone: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) = with(it) {
        start.linkTo(parent.start, margin = 32.dp)
        end.linkTo(parent.end, margin = 32.dp)
        top.linkTo(etPhone.bottom, margin = 16.dp)
        // With fillToConstraints the width becomes the parent width minus 64 dp.
        width = Dimension.fillToConstraints
    }
}
