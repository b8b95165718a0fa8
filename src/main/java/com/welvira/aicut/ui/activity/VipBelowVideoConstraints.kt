/*
 * Constraint rule that keeps an element between 16 dp side margins and tucks its top just under
 * the given video reference.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class VipBelowVideoConstraints(private val video: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(parent.start, 16.dp)
            end.linkTo(parent.end, 16.dp)
            // The negative margin lifts the top edge 10 dp above the video's bottom, so the two
            // overlap slightly.
            top.linkTo(video.bottom, (-10).dp)
        }
    }

}
