/*
 * Removes the observer from the owner's lifecycle when the enclosing DisposableEffect is disposed,
 * so it gets no lifecycle events after that.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverRemover(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
