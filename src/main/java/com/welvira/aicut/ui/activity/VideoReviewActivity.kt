/*
 * Shows a full-screen video preview over a drawn background, with a back button and tap-to-pause
 * playback. The activity is opened through its companion helper, which stores the video Uri in the
 * intent under "video_uri_key"; the composable reads it back by the same key when building its
 * player. Playback state reaches the UI through a listener that writes a shared boolean state, and
 * that state decides whether the play icon covers the video surface.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.VideoSurface
import com.welvira.aicut.ui.theme.VideoEditTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VideoReviewActivity : Hilt_VideoReviewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge lets the background reach behind the system bars; the Scaffold's
        // innerPadding, passed on to VideoReview, keeps the controls clear of them.
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.White
                ) { innerPadding ->
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Drawn first in the Box so the review content stacks above it; FillBounds
                        // stretches it without keeping the aspect ratio.
                        Image(
                            bitmap = ImageBitmap.imageResource(R.drawable.s0),
                            contentDescription = "背景",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        VideoReview(this@VideoReviewActivity, Modifier.padding(innerPadding))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The key must match the one VideoReview reads, or the player gets no media item.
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

/**
 * Plays the Uri under "video_uri_key" of [activity]'s intent, looping; a tap pauses or resumes it.
 * The player is released when the screen leaves composition.
 */
@Composable
fun VideoReview(activity: ComponentActivity, modifier: Modifier) {
    val context = LocalContext.current
    // Starts false, so the play icon shows until the listener attached below reports otherwise.
    val isPlaying = remember { mutableStateOf(false) }
    // Built once and kept across recompositions; the Uri is read only here, so later intent
    // changes don't reach the player.
    val exoPlayer = remember {
        val videoUri = IntentCompat.getParcelableExtra(activity.intent, "video_uri_key", Uri::class.java)
        ExoPlayer.Builder(context).build().apply {
            // A null Uri leaves the player prepared with no media, so nothing plays.
            videoUri?.let { setMediaItem(MediaItem.fromUri(it)) }
            repeatMode = Player.REPEAT_MODE_ONE
            // With the single item looping, playback starts by itself once preparation finishes
            // and never ends on its own.
            playWhenReady = true
            prepare()
        }
    }
    // Keyed on the player, so the listener is added once and the returned disposable runs when the
    // effect leaves composition.
    DisposableEffect(exoPlayer) {
        val listener = PlayerStateListener(isPlaying)
        exoPlayer.addListener(listener)
        ExoPlayerDisposable(exoPlayer, listener)
    }

    Column(modifier = modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回",
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterStart)
                    .clickable { activity.onBackPressedDispatcher.onBackPressed() }
            )
        }
        // weight(1f) gives the video area all height left below the back button; the tap checks
        // the player's own isPlaying rather than the state copy.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clickable { if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play() },
            contentAlignment = Alignment.Center
        ) {
            VideoSurface(exoPlayer, Modifier.fillMaxSize())
            // Drawn after the surface, so the icon sits centred on top of the video while playback
            // is stopped.
            if (!isPlaying.value) {
                Image(bitmap = ImageBitmap.imageResource(R.drawable.I), contentDescription = "播放")
            }
        }
    }
}
