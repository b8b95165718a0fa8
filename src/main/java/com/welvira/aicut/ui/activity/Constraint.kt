/*
 * Subclasses write their constraints as an extension on ConstrainScope, so they run only when
 * invoked inside that scope.
 */
package com.welvira.aicut.ui.activity

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Base of the constraint blocks that set their links on the element's ConstrainScope.
 */
internal abstract class Constraint {
    abstract fun ConstrainScope.invoke()
}
