/*
 * Pins one element to the parent's top-start corner, like ParentStartTopConstraint; only the call
 * order differs.
 */
package com.welvira.aicut.ui.activity

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentTopStartConstraint : Constraint() {
    override fun ConstrainScope.invoke() {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
    }
}
