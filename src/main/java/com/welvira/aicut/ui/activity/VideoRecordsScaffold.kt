package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun VideoRecordsScaffold() {
    // Fills the screen with a white background; the records content gets the scaffold's inner
    // padding.
    Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White, content = { VideoRecordsContent(it) })
}
