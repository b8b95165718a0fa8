/*
 * Zero-argument action that forwards each call to the onDismiss callback.
 */
package com.welvira.aicut.ui.screen

class DismissAction(
    private val onDismiss: () -> Unit
): () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
