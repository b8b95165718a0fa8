/*
 * Adds an empty element exactly as tall as the status bar inset, for edge-to-edge layouts whose
 * first content must start below the status bar.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun StatusBarSpacer() {
    // A Spacer whose height matches the status bar, so the content below starts beneath it.
    Spacer(modifier = Modifier.statusBarsPadding())
}
