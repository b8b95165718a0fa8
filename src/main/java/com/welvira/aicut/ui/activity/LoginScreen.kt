/*
 * Builds the login screen from three composable lambdas nested in order. themed wraps scaffold in
 * VideoEditTheme; scaffold puts content in a full-size white Scaffold; content stacks a full-width
 * background image under LoginCard. Composing themed gives the whole screen, and composing an
 * inner layer leaves out the layers around it.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

/**
 * The lambdas are vals of an object, so each is built once when the object is first used and
 * reused on every composition.
 */
object LoginScreen {
    /**
     * Scaffold supplies innerPadding; only LoginCard applies it, so the background image keeps
     * drawing from the very top under the system bars. FillBounds stretches the image to the full
     * width without keeping its aspect ratio.
     */
    internal val content: @Composable (PaddingValues) -> Unit = { innerPadding: PaddingValues ->
        // 1. 使用 Box 实现层叠效果
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // 2. 背景图片 - 绝对顶部对齐
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.s0),
                contentDescription = "背景",
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )

            // 3. 主内容区域
            LoginCard(
                // 重要：应用 Scaffold 的内部间距，防止内容被系统栏遮挡
                modifier = Modifier.padding(innerPadding)
            )
        }
    }

    /**
     * The content is [content], so the padding Scaffold computes reaches the login card through
     * innerPadding.
     */
    internal val scaffold: @Composable () -> Unit = {
        Scaffold(
            modifier = Modifier.Companion.fillMaxSize()
            , containerColor = Color.Companion.White
            , content = content
        )
    }
    /**
     * The outermost layer and the only one that applies the theme; composing scaffold or content
     * directly skips VideoEditTheme.
     */
    internal val themed: @Composable () -> Unit = {
        VideoEditTheme {
            // This runs inside VideoEditTheme so the Scaffold and everything in it pick up that
            // theme's colours and typography.
            scaffold.invoke()
        }
    }
}
