/*
 * Places an element 8dp below the bottom of ivUpload and centres it horizontally by linking its
 * start and end to ivUpload's edges.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class UploadIconConstraints(
    private val ivUpload: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(ivUpload.start)
        scope.end.linkTo(ivUpload.end)
        scope.top.linkTo(ivUpload.bottom, margin = 8.dp)
    }
}
