/*
 * Holds three video records composables as lambdas built once, one for each step of the chain. The
 * content lambda takes scaffold padding, and the other two take no arguments.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas for the video records screen: theme -> scaffold -> content.
object `ComposableSingletons$VideoRecordsActivityKt` {
    /**
     * Passes the padding on unchanged, and VideoRecordsContent turns it into a modifier.
     */
    internal val lambda_1: @Composable (PaddingValues) -> Unit =
        composableLambdaInstance(-1800875460, false, @Composable { innerPadding: PaddingValues ->
            VideoRecordsContent(innerPadding)
        }) as @Composable (PaddingValues) -> Unit

    internal val lambda_2: @Composable () -> Unit =
        composableLambdaInstance(-952201877, false, @Composable {
            VideoRecordsScaffold()
        }) as @Composable () -> Unit

    /**
     * Calls VideoRecords, which wraps the scaffold in the theme and so closes the chain.
     */
    internal val lambda_3: @Composable () -> Unit =
        composableLambdaInstance(1049278718, false, @Composable {
            VideoRecords()
        }) as @Composable () -> Unit
}
