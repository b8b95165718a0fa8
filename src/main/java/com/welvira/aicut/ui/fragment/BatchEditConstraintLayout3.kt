/*
 * Forces the layout to be solved again. Flipping the boolean invalidates any measure pass that
 * read it, and marking the constraint set dirty stops the measurer from reusing its earlier
 * solution.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class BatchEditConstraintLayout3(
    private  val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }


}
