package com.welvira.aicut.ui.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda for the web view screen's status bar spacer.
object `ComposableSingletons$WebViewActivityKt` {
    /**
     * A single shared instance, so the spacer lambda is built once and not remade on each
     * recomposition.
     */
    internal val lambda_1: @Composable () -> Unit =
        composableLambdaInstance(-808579352, false, @Composable {
            ComposableSingletonsWebViewActivityKt1()
        }) as @Composable () -> Unit
}
