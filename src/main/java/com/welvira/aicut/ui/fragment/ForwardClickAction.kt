/*
 * Function object that only forwards each invocation to the wrapped onClick callback.
 */
package com.welvira.aicut.ui.fragment

internal class ForwardClickAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
