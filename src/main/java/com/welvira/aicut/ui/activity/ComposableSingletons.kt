/*
 * Holds ready-made composable content for two screens, each built as a three-layer chain. lambda_3
 * wraps lambda_2 in VideoEditTheme. lambda_2 places lambda_1 in a full-size white Scaffold.
 * lambda_1 draws the screen body inside the Scaffold's inner padding. Being vals in objects, each
 * lambda is a single instance shared by every caller.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import com.welvira.aicut.R
import com.welvira.aicut.ui.theme.VideoEditTheme

object ComposableSingletons {
    object AIWriteTextActivityKt {
        internal val lambda_1: @Composable (PaddingValues) -> Unit = { innerPadding ->
            Box(Modifier.Companion.fillMaxSize(), Alignment.Companion.TopStart) {
                // The Image comes first in the Box, so it is drawn beneath the screen. FillBounds
                // stretches the bitmap to the Box's full size without keeping its aspect ratio.
                Image(
                    modifier = Modifier.Companion,
                    bitmap = ImageBitmap.Companion.imageResource(R.drawable.s0),
                    contentDescription = "背景",
                    alignment = Alignment.Companion.Center,
                    contentScale = ContentScale.Companion.FillBounds,
                    alpha = 1.0f,
                    colorFilter = null,
                )
                // Only the screen receives innerPadding, so the background still fills the area
                // behind the Scaffold's insets.
                AIWriteTextScreen(Modifier.Companion.padding(innerPadding))
            }
        }

        internal val lambda_2: @Composable (() -> Unit) = {
            Scaffold(
                modifier = Modifier.Companion.fillMaxSize(),
                containerColor = Color.Companion.White,
                content = lambda_1
            )
        }

        /**
         * As the outermost layer, the theme reaches the Scaffold and everything inside it.
         */
        internal val lambda_3: @Composable (() -> Unit) = { VideoEditTheme(content = lambda_2) }
    }

    object BatchTaskVideoActivityKt {
        /**
         * This screen has no background image, so the padded body is the Scaffold's whole content.
         */
        internal val lambda_1: @Composable (PaddingValues) -> Unit =
            { innerPadding -> BatchTaskVideo(Modifier.Companion.padding(innerPadding)) }

        internal val lambda_2: @Composable (() -> Unit) = {
            Scaffold(
                modifier = Modifier.Companion.fillMaxSize(),
                containerColor = Color.Companion.White,
                content = lambda_1
            )
        }

        internal val lambda_3: @Composable (() -> Unit) = { VideoEditTheme(content = lambda_2) }
    }
}
