/*
 * Shows the user's batch video tasks as a paged list. The activity is launched through a login
 * check and sets BatchTaskVideoScreen as its content, which places BatchTaskVideo in the theme and
 * a white scaffold. BatchTaskVideo asks the view model for the batch list once and collects its
 * paging flow. From the item count and the refresh state it draws nothing, an empty placeholder or
 * a pull-to-refresh list. Each batch is mapped to a VideoStatus for RecordCardGenerated, and
 * tapping a card opens that batch's records.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.ui.theme.darkBlue
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BatchTaskVideoActivity : Hilt_BatchTaskVideoActivity() {

    companion object {
        /**
         * Uses the same login gate as the other launchers: a logged-out user gets LoginActivity
         * instead of this list.
         */
        fun startActivity(context: Context) {
            if (PersonConfig.isLogin) {
                context.startActivity(Intent(context, BatchTaskVideoActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The activity keeps no state of its own; the composable obtains the view model through
        // viewModel(), scoped to this activity.
        setContent {
            BatchTaskVideoScreen()
        }
    }
}

private const val TAG = "BatchTaskVideoActivity"

/**
 * The batch list inside the app theme on a white scaffold.
 */
@Composable
fun BatchTaskVideoScreen() {
    VideoEditTheme {
        Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { innerPadding ->
            BatchTaskVideo(Modifier.padding(innerPadding))
        }
    }
}

/**
 * The opt-in covers the experimental Material 3 pull-to-refresh APIs. The default model is the
 * activity's VideoViewModel, so it survives recreation while the composition does not.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BatchTaskVideo(
    modifier: Modifier = Modifier, model: VideoViewModel = viewModel()
) {
    val context = LocalContext.current
    // Collects the view model's paging flow; itemCount, loadState and item reads trigger
    // recomposition as new pages arrive.
    val batchVideos = model.batchVideoListState.collectAsLazyPagingItems()
    // Shared by the box and its indicator so the indicator follows the drag distance.
    val state = rememberPullToRefreshState()
    val coroutineScope = rememberCoroutineScope()
    // Drives the indicator only; the refresh coroutine below sets it, not the paging load state.
    var isRefreshing by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once each time this composable enters composition and not on
    // recomposition; a recreated activity runs it again even though the view model survives.
    LaunchedEffect(Unit) {
        Logger.i(TAG, "MixVideo LaunchedEffect...")
        model.getBatchVideoList(20)
    }
    //顶部导航
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // indication = null removes the ripple from the back arrow.
            Image(
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterStart)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        context.let {
                            // Only a ComponentActivity has a back dispatcher; for any other
                            // context the tap does nothing.
                            val alt = (it as? ComponentActivity) ?: return@let
                            alt.onBackPressedDispatcher.onBackPressed()
                        }
                    },
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回"
            )
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.V),
                color = colorResource(R.color.v),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
        // Only the refresh state is checked, so append loading and errors draw nothing here, and
        // while refresh is Loading or Error nothing appears below the header unless items exist,
        // which stay shown.
        when (if (batchVideos.itemCount > 0) LoadState.NotLoading(false) else batchVideos.loadState.refresh) {
            is LoadState.Loading -> {
                Logger.i(TAG, "Loading...")
            }

            is LoadState.Error -> {
                // This branch is only reached when itemCount is 0, so the refresh state read again
                // here is the same Error the when matched.
                val error = (batchVideos.loadState.refresh as? LoadState.Error)?.error
                // The fallback RuntimeException gives Logger.e a throwable even when the error is
                // null.
                Logger.e(
                    TAG,
                    error?.message.toString(),
                    error ?: RuntimeException("error is null")
                )

            }

            is LoadState.NotLoading -> {
                // With itemCount 0 and the refresh finished, this is the empty case: a first page
                // of zero batches, for example, shows the placeholder image and text instead of a
                // list.
                if (batchVideos.itemSnapshotList.isEmpty()) {
                    //记录为空
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(painter = painterResource(R.drawable.q0), "文章")
                        Text(
                            modifier = Modifier.padding(top = 24.dp),
                            text = stringResource(R.string.C0),
                            color = colorResource(R.color.M),
                            fontSize = 14.sp,
                        )
                    }
                } else {
                    // Pull-to-refresh only exists while items are shown; if a refresh returns zero
                    // items, the empty placeholder replaces both the list and its indicator.
                    PullToRefreshBox(modifier = Modifier.fillMaxSize(), isRefreshing = isRefreshing,
                        state = state,
                        onRefresh = {
                            coroutineScope.launch {
                                Log.i(TAG, "onRefresh...")
                                // isRefreshing stays true for the fixed 3-second delay, not for
                                // the load itself: refresh() only asks Paging to reload and
                                // returns at once, so the indicator hides right after. The
                                // coroutine is cancelled if this composable leaves composition
                                // during the delay.
                                isRefreshing = true
                                delay(3000)
                                batchVideos.refresh()
                                isRefreshing = false
                            }
                        },
                        indicator = {
                            PullToRefreshDefaults.Indicator(
                                modifier = Modifier.align(Alignment.TopCenter),
                                state = state,
                                isRefreshing = isRefreshing,
                                containerColor = darkBlue,
                                color = colorResource(R.color.p),
                            )
                        }) {
                        // The background is applied before the padding, so the coloured area
                        // includes the 16 dp side margins and the 12 dp top and bottom margins;
                        // cards are 12 dp apart.
                        LazyColumn(
                            modifier = Modifier
                                .background(colorResource(R.color.w0))
                                .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            items(count = batchVideos.itemCount) {
                                // Indexing also tells Paging which position is on screen, which
                                // loads further pages near the end; a null item draws nothing in
                                // its slot.
                                batchVideos[it]?.apply {
                                    // Only the first subtask supplies the cover; with no subtasks
                                    // or a null cover, the card gets an empty string. Any status
                                    // other than 1 or 2, for example 3, maps to 0 like the making
                                    // state.
                                    val bean = subtaskList.firstOrNull()
                                    // Fields a batch has no value for are filled with "" and 0.
                                    // The card reads the goods-video codes (0/1 making, 2 done,
                                    // -1 failed); a batch reports 0 making, 1 done, 2 failed.
                                    val videoStatus = VideoStatus(
                                        title,
                                        taskNo,
                                        "",
                                        when (status) { 1 -> 2; 2 -> -1; else -> 0 },
                                        bean?.getCover() ?: "",
                                        "",
                                        "",
                                        0,
                                        ""
                                    )
                                    // Tapping a card opens the records of that batch, identified
                                    // by its taskNo.
                                    RecordCardGenerated(videoStatus) {
                                        BatchVideoRecordsActivity.startActivity(context, taskNo)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
