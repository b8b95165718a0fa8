package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import com.welvira.aicut.R
import com.welvira.aicut.ui.theme.VideoEditTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VideoReviewActivity : Hilt_VideoReviewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the content can draw behind the system bars.
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.White
                ) { innerPadding ->
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Drawn first inside the Box, so it sits under the review content;
                        // FillBounds stretches it to the box without keeping the aspect ratio.
                        Image(
                            bitmap = ImageBitmap.imageResource(R.drawable.s0),
                            contentDescription = "背景",
                            contentScale = ContentScale.FillBounds
                        )
                        // Scaffold padding goes only to the content, so the background still fills
                        // the whole screen.
                        VideoReview(this@VideoReviewActivity, Modifier.padding(innerPadding))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The uri goes under the "video_uri_key" extra; whatever reads it must use the same key.
         */
        fun startActivity(context: Context, videoUri: Uri) {
            context.startActivity(
                Intent(context, VideoReviewActivity::class.java).putExtra(
                    "video_uri_key",
                    videoUri
                )
            )
        }
    }
}
