/*
 * Constraint rule that pins an element 16 dp from the parent's start and places it just below the
 * status bar.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class StatusBarConstraints(private val statusPadding: PaddingValues) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(parent.start, 16.dp)
            // The top offset is the status bar inset plus 12 dp, so a 24 dp inset puts the element
            // 36 dp below the parent's top.
            top.linkTo(parent.top, statusPadding.calculateTopPadding() + 12.dp)
        }
    }

}
