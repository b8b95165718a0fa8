/*
 * Constraint block that places an element 12dp after tvWords' end and 4dp below tvTitle, so its
 * horizontal and vertical anchors come from two different references.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TaskRecordCardTitleConstraints(
    private val tvWords: ConstrainedLayoutReference,
    private val tvTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(tvWords.end, margin = 12.dp)
        top.linkTo(tvTitle.bottom, margin = 4.dp)
    }

}
