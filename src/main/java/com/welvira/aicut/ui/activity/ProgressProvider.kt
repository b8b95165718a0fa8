/*
 * Returns the progress value captured at construction on every call.
 */
package com.welvira.aicut.ui.activity

private class ProgressProvider(private val animatedProgress: Float) : () -> Float {
    override fun invoke(): Float {
        return animatedProgress
    }
}
