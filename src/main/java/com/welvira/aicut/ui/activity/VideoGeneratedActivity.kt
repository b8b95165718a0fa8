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

@AndroidEntryPoint
class VideoGeneratedActivity : Hilt_VideoGeneratedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { paddingValues ->
                    kotlin.runCatching {
                        // A missing extra throws here, so the failure handler below logs it and
                        // the screen stays empty apart from the scaffold.
                        val videoState = IntentCompat
                            .getParcelableExtra(
                                intent, EXTRA_KEY, VideoStatus::class.java
                            ) ?: throw RuntimeException("VideoStatus is null")
                        // The view model is scoped to this activity, so its state outlives
                        // recomposition and configuration changes.
                        val videoViewModel: VideoViewModel = viewModel()
                        val commodityUiState by videoViewModel.commodity.collectAsState()
                        // The Unit key runs the fetch once when this content enters composition,
                        // not again when the collected state changes and recomposes.
                        LaunchedEffect(Unit) {
                            videoViewModel.getCommodityDetail(videoState.commodityId)
                        }
                        // This runs on every recomposition, so it logs each state change along
                        // with the same video state.
                        Logger.i(
                            TAG,
                            "commodityUiState: $commodityUiState, videoState: $videoState"
                        )
                        // The Loading branch fills the whole screen without the scaffold padding,
                        // while the Error and Success branches apply it.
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
                                    Logger.e(TAG, it.exception.toString(), it.exception)
                                }
                                Text(
                                    modifier = Modifier
                                        .padding(paddingValues)
                                        .fillMaxSize(),
                                    text = stringResource(R.string.R),
                                    textAlign = TextAlign.Center
                                )
                            }

                            is UiState.Success -> {
                                // The video model is passed down so the generated video screen
                                // works with the same instance that holds the commodity state.
                                GeneratedVideo(
                                    detail = (commodityUiState as UiState.Success).data,
                                    videoState = videoState,
                                    modifier = Modifier.padding(paddingValues),
                                    videoViewModel
                                )
                            }
                        }
                    }.onFailure {
                        // This catches only what is thrown while this block runs, such as the
                        // missing extra, and logs it instead of crashing.
                        Logger.e(TAG, it.message.toString(), it)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The same key is used to write the extra in startActivity and to read it in onCreate, so
         * both must stay in step.
         */
        private const val EXTRA_KEY = "VideoStatus"
        private const val TAG = "VideoGeneratedActivity"
        /**
         * VideoStatus goes in as a Parcelable extra, which is the form onCreate reads back.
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
