/*
 * Constraint rule that centers an element horizontally in its parent and places it 24 dp below the
 * given privilege reference.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class VipPrivilegeConstraints(private val ivVipPrivilege: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            // Linking both start and end to the parent with no margins centers the element at its
            // own width.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(ivVipPrivilege.bottom, 24.dp)
        }
    }
}
