/*
 * Pins one element to the parent's top-start corner; a stateless singleton.
 */
package com.welvira.aicut.ui.activity

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentStartTopConstraint : Constraint() {
    override fun ConstrainScope.invoke() {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
    }

}
