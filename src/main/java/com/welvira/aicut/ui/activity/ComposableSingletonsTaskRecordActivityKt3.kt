package com.welvira.aicut.ui.activity

import androidx.compose.runtime.Composable
import com.welvira.aicut.ui.theme.VideoEditTheme

@Composable
internal fun ComposableSingletonsTaskRecordActivityKt3() {
    // Applies VideoEditTheme around the scaffold so its colors and type reach every child.
    VideoEditTheme(content = `ComposableSingletons$TaskRecordActivityKt`.lambda_2)
}
