/*
 * Builds a Compose screen that lists creation templates under scrollable category tabs, plus the
 * card drawn for each template. CreateScreen reads the view model's category list as state and its
 * creator paging flow as lazy paging items. One effect requests the categories once, and a second
 * effect requests the creator page for the selected tab whenever the list or the tab changes.
 * Until categories exist, only a centered text is shown. Header buttons open the task record and
 * search activities, and tapping a card in the two-column grid logs an event and opens
 * OneKeyVideoActivity with that card's id.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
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
import com.welvira.aicut.data.remote.bean.Creator
import com.welvira.aicut.ui.activity.OneKeyVideoActivity
import com.welvira.aicut.ui.activity.SearchActivity
import com.welvira.aicut.ui.activity.TaskRecordActivity
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape14
import com.welvira.aicut.ui.screen.roundedCornerShape20
import com.welvira.aicut.ui.screen.topLeftRightRoundedCornerShape20
import com.welvira.aicut.ui.theme.darkBlue
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.AICreateViewModel
import kotlinx.coroutines.launch

/**
 * Tag passed to every Logger call in CreateScreen.
 */
private const val TAG = "CreateFragment"

// AI代创作页
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CreateScreen(model: AICreateViewModel = viewModel()) {
    // Captured during composition so the click lambdas below can start activities without reading
    // the composition local themselves.
    val context = LocalContext.current
    // A new category list from the view model recomposes the screen and restarts the effect keyed
    // on it.
    val titleList by model.titleBean.collectAsState()
    val creatorList = model.creatorState.collectAsLazyPagingItems()
    // Remembered so it survives recomposition. It starts at the first category and is changed only
    // by tab clicks.
    var tabSelectedIndex by remember { mutableIntStateOf(0) }

    val coroutineScope = rememberCoroutineScope()
    val state = rememberPullToRefreshState()
    // Read by both PullToRefreshBox and its indicator. The only write here resets it to false
    // inside onRefresh.
    var isRefreshing by remember { mutableStateOf(false) }

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit){
        model.getAICreateCategoryList()
    }
    // Keyed on both values, so a tab change or a new list cancels the running effect and starts a
    // new one. For example, with three categories and index 0, it requests the first category's
    // id; tapping the third tab reruns it with the third id. The empty string and 20 are passed
    // through unchanged.
    LaunchedEffect(titleList, tabSelectedIndex) {
        Logger.i(TAG, "CreateScreen -> LaunchedEffect titleList: $titleList, tabSelectedIndex: $tabSelectedIndex")
        // The effect also runs before categories arrive, so it does nothing while the list is
        // empty.
        if (titleList.isNotEmpty()) {
            model.getCreatorList(titleList[tabSelectedIndex].id.toString(), "", 20)
        }
    }
    // The early return means nothing below is composed without categories, so the tab row and the
    // titleList[tabSelectedIndex] lookup only run on a non-empty list.
    if (titleList.isEmpty()) {
        Logger.i(TAG, "loading...")
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) { Text(text = stringResource(id = R.string.n0))}
        return
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the title to the left edge and the record button to the right.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding() // 避开刘海屏
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Text(
                text = stringResource(id = R.string.e),
                color = colorResource(R.color.t),
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = FontFamily(Font(R.font.a))
            )
            // 文字记录按钮
            Row(
                modifier = Modifier
                    .clickable {
                        // clickable comes before background and padding in the chain, so the whole
                        // padded pill responds to taps.
                        TaskRecordActivity.startActivity(context)
                    }
                    .background(Color.White, roundedCornerShape14)
                    .padding(8.dp, 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    bitmap = ImageBitmap.imageResource(R.drawable.Z),
                    contentDescription = "文字记录",
                    tint = colorResource(R.color.p)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(id = R.string.w0),
                    color = colorResource(R.color.A),
                    fontSize = 13.sp
                )
            }
        }
        // 中间白色背景主体
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White, topLeftRightRoundedCornerShape20)
                .padding(bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 搜索框按钮
            Row(
                modifier = Modifier
                    .clickable {
                        // clickable is applied before the outer padding, so the full-width row,
                        // including its 16dp side margins, opens search, while the grey background
                        // is drawn only inside those margins.
                        SearchActivity.startActivity(context)
                    }
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .background(
                        colorResource(R.color.m0),
                        roundedCornerShape20
                    )
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    bitmap = ImageBitmap.imageResource(R.drawable.M),
                    contentDescription = "搜索",
                    tint = colorResource(R.color.S)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(id = R.string.U0),
                    color = colorResource(R.color.S),
                    fontSize = 14.sp
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
            // The indicator is offset to the position of tabSelectedIndex, so the underline
            // follows the selected category as the row scrolls.
            ScrollableTabRow (
                selectedTabIndex = tabSelectedIndex,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                containerColor = Color.Transparent,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[tabSelectedIndex])
                    )
                },
                divider = {},
                tabs = {
                    titleList.forEachIndexed { index, item ->
                        Tab(
                            selected = tabSelectedIndex == index,
                            onClick = { tabSelectedIndex = index },
                            text = { Text(text = item.content) },
                            selectedContentColor = colorResource(R.color.w) ,
                            unselectedContentColor = colorResource(R.color.l),
                        )
                    }
                }
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The grid is shown while the refresh state is NotLoading or items exist. With no
            // items, during Loading or Error nothing is drawn below the tabs; an error is only
            // logged, so a failed first load leaves this area blank until something triggers a
            // new load.
            creatorList.apply {
                // Any existing items force the NotLoading branch. With 12 items and a refresh in
                // Loading, the grid stays on screen. With 0 items and Loading, only a log line is
                // written.
                when (if (itemCount > 0) LoadState.NotLoading(false) else loadState.refresh) {
                    is LoadState.Loading -> Logger.i(TAG, "Loading...")
                    is LoadState.Error -> {
                        // The subject expression is not bound to a name, so the error is read
                        // again from loadState.refresh. A null error is replaced by a
                        // RuntimeException so Logger.e always gets a throwable.
                        val error = (loadState.refresh as? LoadState.Error)?.error
                        Logger.e(TAG, error?.message.toString(), error ?: RuntimeException("error is null"))
                    }
                    is LoadState.NotLoading -> {
                        // Given weight(1f) in the parent Column, so the pull-to-refresh area fills
                        // the height left below the tabs.
                        PullToRefreshBox(
                            isRefreshing = isRefreshing,
                            onRefresh = {
                                coroutineScope.launch {
                                    // The flag is cleared before refresh() is called. The paging
                                    // reload then drives what the grid shows, not this flag.
                                    isRefreshing = false
                                    // this@apply points at the LazyPagingItems, not the coroutine
                                    // scope that launch opens.
                                    this@apply.refresh()
                                }
                            },
                            modifier = Modifier.weight(1f),
                            state = state,
                            indicator = {
                                PullToRefreshDefaults.Indicator(
                                    state = state,
                                    isRefreshing = isRefreshing,
                                    modifier = Modifier.align(Alignment.TopCenter),
                                    containerColor = darkBlue,
                                    color = colorResource(id = R.color.p)
                                )
                            }
                        ) {
                            LazyVerticalGrid(
                                state = remember(tabSelectedIndex) { LazyGridState() }, // each category's grid starts at its top
                                columns = GridCells.Fixed(2),
                                modifier = Modifier.padding(horizontal = 16.dp),
                                verticalArrangement = Arrangement.spacedBy(11.dp),
                                horizontalArrangement = Arrangement.spacedBy(11.dp)
                            ) {
                                // Reading creatorList[index] also tells the paging library which
                                // item is being accessed, so it can load further pages as the grid
                                // nears its end. A null entry draws nothing in its cell.
                                items(count = itemCount) { index ->
                                    creatorList[index]?.let { ContentCard(it) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

// 卡片内容
@Composable
fun ContentCard(creator: Creator) {
    // Used both to start activities on tap and to build the image request.
    val context = LocalContext.current

    // The card has a fixed height of 120dp. Its children are placed only by the constraints below.
    ConstraintLayout(
        modifier = Modifier
            .clickable {
                // The event is sent before the activity starts, using the fixed key string shown.
                Utils.oldTDEvent(context, "AI_Creation_Page_Click")
                OneKeyVideoActivity.startActivity(context, creator.id)
            }
            .background(creator.getColor(), roundedCornerShape12)
            .height(120.dp)
    ) {
        // All three references exist before any constrainAs runs, so description can link to cover
        // before cover's own constraints are declared.
        val (title, description, cover) = createRefs()

        Text(
            text = creator.title,
            modifier = Modifier.constrainAs(title) {
                // The title is linked from the parent's start to the parent's end, not to the
                // image. So a long title can run across the cover area, unlike the description.
                start.linkTo(parent.start, margin = 10.dp)
                top.linkTo(parent.top, margin = 16.dp)
                end.linkTo(parent.end)
                // preferredWrapContent sizes the text to its content but never wider than the
                // space between its links.
                width = Dimension.preferredWrapContent
            },
            color = colorResource(R.color.w),
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
        )
        Text(
            text = creator.description,
            modifier = Modifier.constrainAs(description) {
                start.linkTo(parent.start, margin = 10.dp)
                top.linkTo(title.bottom, margin = 4.dp)
                // Ending at the cover's start keeps the description wrapping to the left of the
                // image.
                end.linkTo(cover.start)
                // The bottom link, together with the top link to the title, bounds the description
                // vertically inside the card.
                bottom.linkTo(parent.bottom, margin = 8.dp)
                width = Dimension.preferredWrapContent
            },
            color = colorResource(R.color.W),
            fontSize = 11.sp
        )
        // Placeholder and error use the same drawable, so a failed load looks the same as one
        // still in progress.
        val painter =
            rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(creator.getCover()) // 图片路径
                    .placeholder(R.drawable.o0) // 占位图
                    .error(R.drawable.o0) // 加载失败显示的图片
                    .build()
            )
        // The image is fixed at 82 by 73 dp and cropped to fill that box. It is then clipped to
        // the 12dp rounded shape and pinned to the top-end corner, 12dp from the top and 11dp from
        // the end.
        Image(
            painter = painter,
            contentDescription = "图片",
            modifier = Modifier
                .size(width = 82.dp, height = 73.dp)
                .clip(roundedCornerShape12)
                .constrainAs(cover) {
                    end.linkTo(parent.end, margin = 11.dp)
                    top.linkTo(parent.top, margin = 12.dp)
                },
            contentScale = ContentScale.Crop,
        )

    }
}

@Preview
@Composable
private fun PreviewContentCard() {
}
