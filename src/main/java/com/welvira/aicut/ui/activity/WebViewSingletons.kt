package com.welvira.aicut.ui.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda for the web view screen's status bar spacer.
object WebViewSingletons {
    /**
     * A single shared instance, so the spacer lambda is built once and not remade on each
     * recomposition.
     */
    internal val statusBarSpacer: @Composable () -> Unit =
        composableLambdaInstance(-808579352, false, @Composable {
            StatusBarSpacer()
        }) as @Composable () -> Unit
}
