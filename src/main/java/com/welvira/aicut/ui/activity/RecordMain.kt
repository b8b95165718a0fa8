/*
 * Top of the task record screen: the white scaffold that hosts the task list, wrapped in the app
 * theme.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.Composable
import com.welvira.aicut.ui.theme.VideoEditTheme

@Composable
internal fun RecordMain() {
    // Applies VideoEditTheme around the scaffold so its colors and type reach every child.
    VideoEditTheme { TaskRecordScaffold() }
}
