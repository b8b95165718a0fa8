/*
 * Wraps a no-argument callback as a function object that forwards each call.
 */
package com.welvira.aicut.ui.activity

private class ClickHandler(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
