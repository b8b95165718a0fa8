/*
 * Lists video generation tasks as a paged list that can be pulled to refresh. The companion's
 * startActivity checks PersonConfig.isLogin and opens LoginActivity instead when it is false.
 * VideoRecord asks VideoViewModel to load with getVideoTaskList(20) and collects videoTaskListFlow
 * as LazyPagingItems. From the Paging refresh state and the item count, it chooses between a blank
 * area, an empty-state view and the refreshable LazyColumn. RecordCardGenerated draws one task as
 * a card whose status text, progress bar and dlBtn button depend on VideoStatus.status.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape4
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.theme.darkBlue
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.launch

/**
 * Hilt supplies the default ViewModel factory here, so the viewModel() default in VideoRecord
 * resolves through it.
 */
@AndroidEntryPoint
class VideoRecordsActivity : Hilt_VideoRecordsActivity() {
    companion object {
        fun startActivity(context: Context) {
            // Login is checked once, when the screen is requested; a user who is logged out later
            // is not sent away from an open list by this code.
            if(!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
            } else {
                context.startActivity(Intent(context, VideoRecordsActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            VideoRecords()
        }
    }
}

/**
 * File-private, so it does not collide with the TAG of the same name in
 * VideoGeneratingActivity.kt.
 */
private const val TAG = "VideoRecordsActivity"

@Preview
@Composable
private fun PreviewCard() {
    // Sample data with status 0, so the preview shows the in-progress status text and progress bar
    // and no dlBtn button.
    val video = VideoStatus("夏威夷莓果挞饱腹健身营养代餐1", "", "", 0, "", "", "", 0, "")

    RecordCardGenerated(video)
}

/**
 * onClick is wired only to the dlBtn button, which appears only at status 2; no other part of the
 * card reacts to taps.
 */
@Composable
fun RecordCardGenerated(videoStatus: VideoStatus, onClick: () -> Unit = {}) {
    val context = LocalContext.current
    // Nothing in this code changes the value. animateFloatAsState starts at its target, so the bar
    // shows a fixed 0.3 fraction.
    val progress = remember { mutableFloatStateOf(.3f) }
    val animatedProgress = animateFloatAsState(
        targetValue = progress.floatValue,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = ""
    ).value

    // A white card with rounded corners. The cover has no constraints, so it sits at the top-left,
    // and every other child is placed relative to it.
    ConstraintLayout(
        Modifier
            .background(Color.White, roundedCornerShape12)
            .fillMaxWidth()
    ) {
        // This destructured ref named progress shadows the state above inside the lambda. That is
        // why the indicator reads animatedProgress, which was computed outside.
        val (cover, title, state, progress, dlBtn) = createRefs()

        // Coil loads the cover address. The same drawable is shown while loading and when the load
        // fails.
        Image(
            rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(videoStatus.cover)
                    .placeholder(R.drawable.o0)
                    .error(R.drawable.o0)
                    .build()
            ),
            "封面",
            modifier = Modifier
                .border(0.5.dp, colorResource(R.color.j0), roundedCornerShape8)
                .size(80.dp)
                .clip(roundedCornerShape8)
                .constrainAs(cover) { },
            contentScale = ContentScale.Crop
        )

        Text(
            videoStatus.title,
            modifier = Modifier.constrainAs(title) {
                // preferredWrapContent sizes the title to its text but never past 12 dp from the
                // parent's end. With softWrap false and maxLines 1, a long title is cut with an
                // ellipsis.
                start.linkTo(cover.end, 12.dp)
                top.linkTo(cover.top)
                end.linkTo(parent.end, 12.dp)
                width = Dimension.preferredWrapContent
            },
            colorResource(R.color.u),
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

        // 0 and 1 are still generating, -1 failed, anything else is done
        val status = when (videoStatus.status) {
            // Because B is also the else branch, an unexpected status such as 3 shows the same
            // text as status 2 but gets neither a progress bar nor the dlBtn button.
            0 -> R.string.M0
            1 -> R.string.M0
            -1 -> R.string.U
            else -> R.string.B
        }
        Text(
            stringResource(status),
            modifier = Modifier.constrainAs(state) {
                // The state text's bottom lines up with the cover's bottom, so it and the dlBtn
                // button share the card's lower edge.
                start.linkTo(cover.end, 12.dp)
                bottom.linkTo(cover.bottom)
                end.linkTo(parent.end, 2.dp)
                width = Dimension.preferredWrapContent
            },
            colorResource(R.color.V),
            fontSize = 12.sp
        )

        // Shown only while generating. fillToConstraints stretches the bar across the space from
        // 12 dp after the cover to 12 dp before the card's end, vertically between the title and
        // the state text.
        if (videoStatus.status == 0 || videoStatus.status == 1) {
            LinearProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier.constrainAs(progress) {
                    start.linkTo(cover.end, 12.dp)
                    top.linkTo(title.bottom, 15.dp)
                    bottom.linkTo(state.top, 5.dp)
                    end.linkTo(parent.end, 12.dp)
                    width = Dimension.fillToConstraints
                },
                color = colorResource(R.color.p),
                trackColor = colorResource(R.color.l0),
            )
        }

        // Only exactly 2 gets the button, even though other finished statuses share the same
        // label.
        if (videoStatus.status == 2) {
            Text(
                stringResource(R.string.w1),
                modifier = Modifier
                    .background(colorResource(id = R.color.b), roundedCornerShape4)
                    .padding(horizontal = 9.dp, vertical = 4.dp)
                    .constrainAs(dlBtn) {
                        start.linkTo(cover.end, 12.dp)
                        bottom.linkTo(cover.bottom)
                        end.linkTo(parent.end)
                        width = Dimension.wrapContent
                    }
                    .clickable {
                        onClick()
                    },
                colorResource(id = R.color.p),
                fontSize = 11.sp
            )
        }
    }
}


/**
 * The opt-in covers the pull-to-refresh APIs, which are marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VideoRecord(modifier: Modifier, model: VideoViewModel = viewModel()) {
    val context = LocalContext.current
    // Each change to the item count or load state recomposes this function, and the when below
    // decides again what to draw.
    val videoList = model.videoTaskListFlow.collectAsLazyPagingItems()
    val pullToRefreshState = rememberPullToRefreshState()
    // The scope is tied to this composition; onRefresh launches into it, so a refresh still
    // running is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()

    var isRefreshing by remember {
        mutableStateOf(false)
    }

    // Shared with the back icon together with indication = null, so tapping it shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Runs once per entry into composition and passes 20 to the model. Recompositions caused by
    // paging updates do not call it again.
    LaunchedEffect(Unit) {
        Logger.i(TAG, "VideoRecord LaunchedEffect...")
        model.getVideoTaskList(20)
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(Modifier.fillMaxWidth(), Alignment.TopStart) {
            Image(
                ImageBitmap.imageResource(R.drawable.h),
                "返回",
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterStart)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // If the context is not a ComponentActivity, the tap does nothing.
                        val activity = context as? ComponentActivity
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
            )

            Text(
                stringResource(R.string.V),
                Modifier.align(Alignment.Center),
                colorResource(id = R.color.v),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
            )
        }

        // The with block makes itemCount and loadState of the paging items readable without a
        // prefix.
        with(videoList) {
            // Once items exist the list stays shown while it refreshes or after a failed refresh;
            // otherwise the refresh state picks what is drawn: while Loading or on Error nothing is
            // shown below the header, and the failure only goes to the log.
            when (if (itemCount > 0) LoadState.NotLoading(false) else loadState.refresh) {
                is LoadState.Loading -> {
                    // While the first load runs, only a log line is written and the area under the
                    // header stays empty.
                    Logger.i(TAG, "Loading...")
                }

                is LoadState.Error -> {
                    // The error is read again from loadState.refresh, because the when subject was
                    // only the chosen state. A RuntimeException stands in when the error is
                    // missing, so Logger.e always gets a throwable.
                    val throwable = (loadState.refresh as? LoadState.Error)?.error
                    Logger.e(TAG, throwable?.message.toString(), throwable ?: RuntimeException("error is null"))
                }

                is LoadState.NotLoading -> {
                    // The empty view appears when the refresh has finished with zero items.
                    // Because PullToRefreshBox is only in the else branch, an empty list cannot be
                    // pulled to refresh.
                    if (videoList.itemSnapshotList.isEmpty()) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painterResource(R.drawable.q0),
                                "文章",
                            )

                            Text(
                                stringResource(R.string.C0),
                                Modifier.padding(top = 24.dp),
                                colorResource(id = R.color.M),
                                fontSize = 14.sp
                            )
                        }
                    } else {
                        // isRefreshing is local to this composable. The indicator below reads the
                        // same variable, so it only reflects the brief window inside onRefresh.
                        PullToRefreshBox(
                            isRefreshing = isRefreshing,
                            onRefresh = {
                                scope.launch {
                                    // refresh() on LazyPagingItems only triggers a reload and
                                    // returns at once, so isRefreshing turns false straight away;
                                    // the indicator does not wait for the reload.
                                    isRefreshing = true
                                    videoList.refresh()
                                    isRefreshing = false
                                }
                            },
                            modifier = Modifier.fillMaxSize(),
                            state = pullToRefreshState,
                            indicator = {
                                PullToRefreshDefaults.Indicator(
                                    state = pullToRefreshState,
                                    isRefreshing = isRefreshing,
                                    modifier = Modifier.align(Alignment.TopCenter),
                                    containerColor = darkBlue,
                                    color = colorResource(R.color.p)
                                )
                            }
                        ) {
                            // The background is applied before the padding, so the colour fills
                            // the whole box while the cards are inset 16 dp at the sides and 12 dp
                            // at top and bottom, with 12 dp between cards.
                            LazyColumn(
                                modifier = Modifier
                                    .background(colorResource(id = R.color.w0))
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                verticalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // Each row draws the record at index; reading it lets Paging load
                                // the pages past the first.
                                items(videoList.itemCount) { index ->
                                    VideoRecordItem(videoList, context)(this, index)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
