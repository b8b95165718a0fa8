/*
 * Constraint rule for a banner that spans the parent's full width from the top edge, with its
 * height derived from that width.
 */
package com.welvira.aicut.ui.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal object TopBannerConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top)
            width = Dimension.matchParent
            // "H" means the height is solved from the width, so a banner 400 dp wide gets 300 dp
            // of height.
            height = Dimension.ratio("H,1:0.75")  // 高/宽 = 0.75
        }
    }

}
