/*
 * Draws the body of the task record screen: a full-size box that stacks a stretched background
 * image at the top with TaskRecord over it. The object's invoke operator lets callers write
 * TaskRecordContent(padding) like a composable call, which is how the scaffold's content lambda
 * uses it.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import com.welvira.aicut.R

object TaskRecordContent {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Box draws its children in order, so later ones cover earlier ones, and TopStart pins any
        // child smaller than the box to its upper-left corner.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // Drawn first so it sits beneath the list; FillBounds stretches the bitmap to full
            // width, ignoring aspect ratio.
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.s0),
                contentDescription = "背景",
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )

            // Only the task list gets the scaffold insets; the background stays edge to edge
            // behind system bars, and drawing order puts this list on top.
            TaskRecord(modifier = Modifier.padding(innerPadding))
        }
    }
}
