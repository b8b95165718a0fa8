/*
 * Constraint block that links all four edges to editVideoCard with no margins. Width and height
 * are left unset, so the element keeps its own size and is centred within the card.
 */
package com.welvira.aicut.ui.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FillCardConstraints(
    private val editVideoCard: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(editVideoCard.start)
        scope.end.linkTo(editVideoCard.end)
        scope.top.linkTo(editVideoCard.top)
        scope.bottom.linkTo(editVideoCard.bottom)
    }
}
