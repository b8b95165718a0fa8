/*
 * Entry composable that applies VideoEditTheme around the white, full-screen records scaffold.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.Composable
import com.welvira.aicut.ui.theme.VideoEditTheme

@Composable
fun VideoRecords() {
    VideoEditTheme { VideoRecordsScaffold() }
}
