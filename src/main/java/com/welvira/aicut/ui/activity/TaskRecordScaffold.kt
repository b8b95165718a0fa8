/*
 * Hosts the task record screen in a full-size Scaffold with a white container. The Scaffold's
 * computed PaddingValues are handed to TaskRecordContent, which applies them only to the list.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun TaskRecordScaffold() {
    // The inner padding from the Scaffold must reach TaskRecord, which the content does; dropping
    // it lets content slide under the bars.
    Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White, content = { TaskRecordContent(it) })
}
