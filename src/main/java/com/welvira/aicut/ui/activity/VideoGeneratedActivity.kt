/*
 * Shows the result of one video-generation task. The activity reads a VideoStatus from its
 * launching intent, asks VideoViewModel for the commodity detail by commodityId, and picks a
 * loading text, an error text or GeneratedVideo from the collected UiState. GeneratedVideo builds
 * an ExoPlayer keyed to the video URI and mirrors its playing state into Compose state through
 * PlayerStateListener. It passes the player and listener to ExoPlayerDisposable as the effect's
 * cleanup. The download row runs downloadGeneratedVideo in a coroutine scope tied to the
 * composition, and the screen relies on startActivity to put the extra under the matching key.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.IntentCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.VideoViewModel
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.ui.screen.VideoSurface
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape8
import kotlinx.coroutines.launch

/**
 * Hilt entry point hosting a single Compose screen; it keeps no fields of its own, and all state
 * lives in the VideoViewModel and in composition.
 */
@AndroidEntryPoint
class VideoGeneratedActivity : Hilt_VideoGeneratedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { paddingValues ->
                    kotlin.runCatching {
                        // The typed overload returns null when the extra is absent or of another
                        // class; the throw turns that into a failure logged by onFailure, leaving
                        // the scaffold empty.
                        val videoState = IntentCompat
                            .getParcelableExtra(
                                intent, EXTRA_KEY, VideoStatus::class.java
                            ) ?: throw RuntimeException("VideoStatus is null")
                        // With no owner argument, viewModel() resolves to this activity, so the
                        // same instance survives recomposition and configuration changes.
                        val videoViewModel: VideoViewModel = viewModel()
                        val commodityUiState by videoViewModel.commodity.collectAsState()
                        // Keyed on Unit, the fetch runs once each time this block enters
                        // composition, not on every state change; a recreated activity fetches
                        // again into the retained view model.
                        LaunchedEffect(Unit) {
                            videoViewModel.getCommodityDetail(videoState.commodityId)
                        }
                        // Runs on every recomposition of this block, so it logs once per state
                        // emission, e.g. once for Loading and again for Success.
                        Logger.i(
                            TAG,
                            "commodityUiState: $commodityUiState, videoState: $videoState"
                        )
                        when (commodityUiState) {
                            is UiState.Loading -> {
                                Logger.i(TAG, "loading...")
                                Box(
                                    Modifier.fillMaxSize(), contentAlignment = Alignment.Center
                                ) {
                                    Text(text = stringResource(R.string.n0))
                                }
                            }

                            is UiState.Error -> {
                                (commodityUiState as UiState.Error).also {
                                    // The exception is logged with its stack trace; the user sees
                                    // only the generic string resource below.
                                    Logger.e(TAG, it.exception.toString(), it.exception)
                                }
                                // Only this branch and Success apply the scaffold padding; the
                                // Loading box is centred over the full screen.
                                Text(
                                    modifier = Modifier
                                        .padding(paddingValues)
                                        .fillMaxSize(),
                                    text = stringResource(R.string.R),
                                    textAlign = TextAlign.Center
                                )
                            }

                            is UiState.Success -> {
                                // The view model is passed positionally as vm so the download row
                                // can reach it.
                                GeneratedVideo(
                                    detail = (commodityUiState as UiState.Success).data,
                                    videoState = videoState,
                                    modifier = Modifier.padding(paddingValues),
                                    videoViewModel
                                )
                            }
                        }
                    }.onFailure {
                        // Only exceptions thrown while this block runs are caught here, such as
                        // the missing VideoStatus extra.
                        Logger.e(TAG, it.message.toString(), it)
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_KEY = "VideoStatus"
        private const val TAG = "VideoGeneratedActivity"
        /**
         * VideoStatus goes through the Parcelable putExtra overload; no new-task flag is added, so
         * context is expected to be an Activity.
         */
        fun startActivity(context: Context, videoStatus: VideoStatus) {
            context.startActivity(
                Intent(context, VideoGeneratedActivity::class.java).putExtra(
                    EXTRA_KEY, videoStatus
                )
            )
        }
    }
}

/**
 * The finished goods video: its player (a tap pauses or resumes it), the commodity it sells and a
 * download button. A task that did not finish (status other than 2) shows its status instead.
 */
@Composable
fun GeneratedVideo(detail: Commodity, videoState: VideoStatus, modifier: Modifier, vm: VideoViewModel) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Starts false so the play icon shows until the listener reports playback.
    val isPlaying = remember { mutableStateOf(false) }
    // A new video URI rebuilds the player; for a status other than 2 the player is still built but
    // gets no media item, so nothing plays.
    val exoPlayer = remember(videoState.video) {
        ExoPlayer.Builder(context).build().apply {
            if (videoState.status == 2) setMediaItem(MediaItem.fromUri(videoState.video))
            // Loops the single item forever, and playWhenReady starts playback as soon as
            // prepare() has buffered enough.
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
            prepare()
        }
    }
    // Keyed on the player, so a rebuilt player gets a fresh listener and the previous one's
    // cleanup runs; ExoPlayerDisposable supplies that cleanup.
    DisposableEffect(exoPlayer) {
        val listener = PlayerStateListener(isPlaying)
        exoPlayer.addListener(listener)
        ExoPlayerDisposable(exoPlayer, listener)
    }

    Column(modifier = modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The safe cast and safe calls make the tap do nothing when the context is not a
            // ComponentActivity.
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回",
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterStart)
                    .clickable { (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }
            )
            // The 48dp horizontal padding keeps a long, ellipsized title clear of the back icon.
            Text(
                text = videoState.title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 48.dp),
                color = colorResource(R.color.v),
                fontSize = 18.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // weight(1f) gives the player every bit of height left after the top bar, commodity row
        // and download row. The tap reads exoPlayer.isPlaying directly, not the mirrored state.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clickable { if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play() },
            contentAlignment = Alignment.Center
        ) {
            if (videoState.status == 2) {
                VideoSurface(exoPlayer, Modifier.fillMaxSize())
                // The icon overlays the surface whenever the listener reports not playing, e.g.
                // while buffering or after a tap pauses.
                if (!isPlaying.value) {
                    Image(bitmap = ImageBitmap.imageResource(R.drawable.I), contentDescription = "播放")
                }
            } else {
                // Status -1 selects string U; any other unfinished status, e.g. 0, selects M0.
                Text(
                    text = stringResource(if (videoState.status == -1) R.string.U else R.string.M0),
                    color = colorResource(R.color.V),
                    fontSize = 14.sp
                )
            }
        }
        // Padding before the background is the outer 16dp margin; the padding after it puts 8dp of
        // space inside the rounded background.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.x0), roundedCornerShape12)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Placeholder and error share one drawable, so a loading, missing or failed cover
            // looks the same, cropped to a 56dp rounded square.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(context)
                        .data(detail.cover)
                        .placeholder(R.drawable.o0)
                        .error(R.drawable.o0)
                        .build()
                ),
                contentDescription = "封面",
                modifier = Modifier
                    .size(56.dp)
                    .clip(roundedCornerShape8),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(8.dp))
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = detail.title,
                    color = colorResource(R.color.u),
                    fontSize = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // getPrice() fills the single format argument of string K0.
                Text(
                    text = stringResource(R.string.K0, detail.getPrice()),
                    color = colorResource(R.color.X),
                    fontSize = 12.sp
                )
            }
        }
        // Only a finished video can be downloaded; the success toast comes from
        // downloadGeneratedVideo.
        if (videoState.status == 2) {
            // clickable sits before the vertical padding, so the whole rounded bar, padding
            // included, takes the tap.
            Row(
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, bottom = 12.dp)
                    .fillMaxWidth()
                    .background(colorResource(R.color.p), roundedCornerShape12)
                    .clickable {
                        // Each tap launches a separate call in the composition scope; leaving
                        // composition cancels any download still running.
                        coroutineScope.launch { downloadGeneratedVideo(vm, videoState, context) }
                    }
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    bitmap = ImageBitmap.imageResource(R.drawable.u),
                    contentDescription = "下载",
                    modifier = Modifier.size(20.dp)
                )
                Spacer(Modifier.width(4.dp))
                Text(text = stringResource(R.string.K), color = Color.White, fontSize = 16.sp)
            }
        }
    }
}
