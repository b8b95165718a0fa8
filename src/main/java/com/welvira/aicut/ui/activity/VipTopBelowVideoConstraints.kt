/*
 * Constraint rule that sets only the element's top edge, 27 dp above the video's bottom, so the
 * element overlaps the video. It adds no horizontal anchors.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class VipTopBelowVideoConstraints(private val video: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(video.bottom, (-27).dp)
    }
}
