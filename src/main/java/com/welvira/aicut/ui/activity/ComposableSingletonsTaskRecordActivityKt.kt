/*
 * Keeps three composable lambdas as fields of one object, so each is created once and the same
 * instance is reused. Each wraps one step of the chain: content, scaffold, main entry.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

// Shared composable lambdas for the task record screen: theme -> scaffold -> content.
object `ComposableSingletons$TaskRecordActivityKt` {
    /**
     * Turns the padding that a scaffold hands its content slot into a Modifier for TaskRecord.
     */
    internal val lambda_1: @Composable (PaddingValues) -> Unit =
        composableLambdaInstance(291924318, false, @Composable { innerPadding: PaddingValues ->
            TaskRecord(modifier = Modifier.padding(innerPadding))
        }) as @Composable (PaddingValues) -> Unit

    internal val lambda_2: @Composable () -> Unit =
        composableLambdaInstance(1254036493, false, @Composable {
            TaskRecordScaffold()
        }) as @Composable () -> Unit

    internal val lambda_3: @Composable () -> Unit =
        composableLambdaInstance(-1539440352, false, @Composable {
            RecordMain()
        }) as @Composable () -> Unit
}
