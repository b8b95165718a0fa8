/*
 * Constraint block that spans an element across the parent with 12dp side margins and places its
 * top 12dp below tvWords.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TaskRecordCardWordsConstraints(
    private val tvWords: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {


    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, margin = 12.dp)
        end.linkTo(parent.end, margin = 12.dp)
        top.linkTo(tvWords.bottom, margin = 12.dp)
        // fillToConstraints sets the width to the space left between the two 12dp-margined side
        // links, instead of the content's own width.
        width = Dimension.fillToConstraints
    }

}
