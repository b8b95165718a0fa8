/*
 * Shows the detail screen for one Commodity that arrives through the launching Intent: a product
 * header, a row for copying the share link, a caption card that can be copied or refreshed,
 * storyboard category chips over a three-column video grid, a strip of picked videos and two
 * bottom actions. MaterialDetailActivity.startActivity sends callers who are not logged in to
 * LoginActivity; otherwise it stores the commodity under the "commodity" key, which onCreate reads
 * back before composing MaterialDetail. MaterialDetail starts three VideoViewModel loads when it
 * first enters composition, then loads videos for the selected category once the storyboard list
 * is non-empty. The selectIndex state and the view model's picked-video map are shared by the
 * chips, the cards, the bottom strip and both buttons. The download button goes through
 * requestMediaPermissions and, when the system prompt is needed, through onPermissionsResult; both
 * end in downloadRandomVideos on the picked map.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.IntentCompat
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import android.Manifest
import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoBean
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.VideoPlayerDialog
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape4
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.utils.showCommonDialog
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MaterialDetailActivity : Hilt_MaterialDetailActivity() {

    companion object {
        /**
         * The extra key "commodity" must match the key onCreate passes to getParcelableExtra, or
         * the screen logs a failure and stays blank.
         */
        fun startActivity(context: Context, commodity: Commodity) {
            // 未登入不跳转到详情页
            if (!PersonConfig.isLogin) {
                // Without a login, LoginActivity opens and the commodity is dropped, not
                // forwarded, so the caller has to invoke this again after login to reach the
                // detail screen.
                context.startActivity(
                    Intent(context, LoginActivity::class.java)
                )
                return
            }
            context.startActivity(
                Intent(context, MaterialDetailActivity::class.java).putExtra(
                    "commodity",
                    commodity
                )
            )
        }
    }

    /**
     * Edge-to-edge is enabled before setContent, so the content draws behind the system bars; the
     * Scaffold's innerPadding, passed on as MaterialDetail's modifier, keeps the content clear of
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Sent on every onCreate, so an activity recreated after a configuration change reports a
        // second display event.
        Utils.sendTalkingDataEvent("素材详情页_展示")
        setContent {
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.White,
                ) { innerPadding ->
                    runCatching {
                        // A missing or wrongly typed extra yields null, which is turned into an
                        // exception so that onFailure below handles it in the same way as any
                        // other failure here.
                        val commodity = (IntentCompat.getParcelableExtra(
                            intent,
                            "commodity",
                            Commodity::class.java
                        ) ?: throw RuntimeException("commodity is null"))
                        MaterialDetail(
                            activity = this@MaterialDetailActivity,
                            commodity = commodity,
                            modifier = Modifier.padding(innerPadding)
                        )
                    }.onFailure {
                        // On failure the throwable is logged with the file's tag text and nothing
                        // is drawn inside the white Scaffold.
                        it.let { Logger.e("MaterialDetailActivity", it.toString(), it) }
                    }
                }
            }
        }
    }
}

/**
 * Log tag shared by the composables and permission helpers below.
 */
private const val TAG: String = "MaterialDetailActivity"

/**
 * Thumbnail for one picked video in the bottom strip: the cover is cropped into a 56dp rounded
 * square, with the placeholder drawable shown while Coil loads it.
 */
@Composable
internal fun BottomVideoCard(bean: VideoBean) {

    val context = LocalContext.current
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(bean.cover)
                    .placeholder(R.drawable.o0)
                    .build()
            ),
            contentDescription = "封面",
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The model defaults to viewModel(), resolved from the current ViewModelStoreOwner, so the same
 * instance outlives recompositions. Its state flows feed this screen, and its randomVideoListState
 * value is used as the mutable map of picked videos.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun MaterialDetail(activity: Activity, commodity: Commodity, modifier: Modifier, model: VideoViewModel = viewModel()) {

    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    // Holds a position in titleList, not a category id. It starts at 0, so the first category is
    // the selected one. Because it uses remember, not rememberSaveable, it returns to 0 when the
    // activity is recreated.
    val selectIndex = remember { mutableIntStateOf(0) }

    // Keyed on Unit, so this runs once each time MaterialDetail enters composition. The three
    // calls run in this order inside one coroutine, and all use the commodity id.
    LaunchedEffect(Unit) {
        Logger.i(TAG, "MaterialDetail LaunchedEffect...")
        model.getMaterialStoryboardList(commodity.id)

        model.getVideoContent(commodity.id)

        model.getRandomVideo(commodity.id)
    }

    // collectAsState recomposes this screen whenever the storyboard or video flows emit a new
    // value.
    val titleList by model.storyboardState.collectAsState()
    val videoList by model.videoListState.collectAsState()

    val videoTitle by model.videoTitleContent.collectAsState()
    // The value is a SnapshotStateMap from category id to picked VideoBean, as the helper
    // signatures show. The writes made by the cards below therefore recompose every reader: the
    // card check marks, the bottom strip and the buttons.
    val selected by model.randomVideoListState.collectAsState()

    // Runs again each time titleList changes, and fetches videos for whichever position
    // selectIndex holds at that moment. The isNotEmpty check keeps titleList[0] from being read
    // before any storyboard has arrived.
    LaunchedEffect(titleList) {
        Logger.i(TAG, "MaterialDetail LaunchedEffect titleList...")
        if (titleList.isNotEmpty()) {
            model.getVideoList(titleList[selectIndex.intValue].id)
        }
    }

    val clipboardManager = LocalClipboardManager.current

    // Rebuilt on every recomposition. On API 33 and above it holds the three READ_MEDIA_*
    // permissions; below that it holds the two legacy storage permissions. An API 34 device, for
    // example, gets the image, audio and video entries.
    val permissions = ArrayList<String>()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
        permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    // The RequestMultiplePermissions contract returns a map from permission to granted flag, which
    // goes to onPermissionsResult together with the current picked map and context.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        result -> onPermissionsResult(coroutineScope, model, selected, context, result)
    }

    // Top bar, then a weighted scroll area, then the picked strip and action buttons. The strip
    // and buttons sit outside the scroll, so they stay pinned at the bottom.
    Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // The back image forwards to the dispatcher. The as? cast makes the click do nothing
            // when the context is not a ComponentActivity.
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回按键",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                    .clickable {
                        (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                    }
            )

            Text(text = stringResource(R.string.r0), modifier = Modifier.align(Alignment.Center), color = colorResource(R.color.v), fontSize = 18.sp)
        }

        // weight(1f) gives this column all the height left after the top bar and bottom section.
        // Everything inside it, including every video row, is composed at once, because it scrolls
        // rather than being lazy.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Spacer(Modifier.height(12.dp))
            // The cover is pinned top-start. The title starts at the cover's end, and the
            // commission, rate, price and sales texts align to the title's start. Commission and
            // rate are chained between the title and sales, while price and sales sit on the
            // cover's bottom edge, so the stack fills the cover's height.
            ConstraintLayout(modifier = Modifier.padding(bottom = 12.dp).fillMaxWidth()){
                val (cover, title, commission, rate, price, sales) = createRefs()
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .data(commodity.cover)
                            .placeholder(R.drawable.o0)
                            .build()
                    ),
                    contentDescription = "封面",
                    modifier = Modifier
                        .size(80.dp)
                        .clip(roundedCornerShape8)
                        .constrainAs(cover) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        },
                )
                Text(text = commodity.title, color = colorResource(R.color.u), fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.constrainAs(title) {
                    start.linkTo(cover.end)
                    top.linkTo(cover.top)
                })


                Text(text = buildAnnotatedString {
                    withStyle(SpanStyle(color = colorResource(R.color.r0), fontSize = 13.sp)) {
                        append(stringResource(R.string.O))
                    }
                    withStyle(SpanStyle(color = colorResource(R.color.r0), fontSize = 12.sp, fontWeight = FontWeight.Bold)) {
                        append(" ")
                        append(stringResource(R.string.g1))
                        append(" ")
                    }
                    // The commission text is split on the R.string.H separator. The part before it
                    // is drawn at 20sp and the part after it at 12sp, with the separator shown
                    // again between them. For an amount "A" + separator + "B", the result reads
                    // "A" large, then the separator and "B" small; an amount with no separator is
                    // "A" alone.
                    val splitList = commodity.getCommissionAmount().split(stringResource(R.string.H))
                    Logger.i(TAG, "splitList: $splitList")
                    withStyle(SpanStyle(color = colorResource(R.color.r0), fontSize = 20.sp, fontWeight = FontWeight.Bold)) {
                        append(splitList.getOrNull(0))
                    }
                    withStyle(SpanStyle(color = colorResource(R.color.r0), fontSize = 12.sp, fontWeight = FontWeight.Bold)) {
                        // split removes the separator, so it is appended again only when a second
                        // part exists. If the amount contains the separator twice, the parts after
                        // index 1 are not shown.
                        if (splitList.size > 1) {
                            append(stringResource(R.string.H))
                            append(splitList[1])
                        }
                    }
                }, modifier = Modifier.constrainAs(commission) {
                    start.linkTo(title.start)
                    top.linkTo(title.bottom)
                    bottom.linkTo(rate.top)
                })


                // The background is applied before padding, so the gradient also covers the 6dp by
                // 2dp padding around the formatted commission rate.
                Text(text = stringResource(R.string.z, commodity.commissionRate), color = colorResource(R.color.T), fontSize = 12.sp,  modifier = Modifier
                    .background(
                        brush = Brush.linearGradient(listOf(colorResource(R.color.C0), colorResource(R.color.D0))),
                        shape = roundedCornerShape4
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp).constrainAs(rate) {
                        start.linkTo(title.start)
                        top.linkTo(commission.bottom)
                        bottom.linkTo(sales.top)
                    })
                Text(text = stringResource(R.string.K0, commodity.getPrice()), color = colorResource(R.color.X), fontSize = 12.sp, modifier = Modifier.constrainAs(price) {
                    start.linkTo(title.start)
                    bottom.linkTo(cover.bottom)
                })
                // Starts exactly at price's end with no margin of its own, so any gap between the
                // two texts has to come from the string resources.
                Text(text = stringResource(R.string.T0, commodity.salesVolume), color = colorResource(R.color.X), fontSize = 12.sp, modifier = Modifier.constrainAs(sales) {
                    start.linkTo(price.end)
                    bottom.linkTo(cover.bottom)
                })
            }


            // The share row holds a small cover, a label and a copy chip pushed to the right end.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            color = colorResource(R.color.x0),
                            shape = roundedCornerShape12
                        )
                        .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .data(commodity.cover)
                            .placeholder(R.drawable.o0)
                            .build()
                    ),
                    contentDescription = "封面",
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(4.dp))
                )
                Text(
                    text = stringResource(R.string.I),
                    style = TextStyle(color = colorResource(R.color.u), fontSize = 13.sp, lineHeight = TextUnit.Unspecified),
                    modifier = Modifier.padding(horizontal = 6.dp)
                )
                // weight(1f) gives this Text all the leftover row width, and wrapContentWidth(End)
                // shrinks it back to its content, aligned right. The background drawn after that
                // therefore hugs the chip instead of filling the gap.
                Text(
                    text = stringResource(R.string.D),
                    color = colorResource(R.color.p),
                    fontSize = 11.sp,
                    lineHeight = TextUnit(16f, TextUnitType.Sp),
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentWidth(Alignment.End)
                        .background(
                            colorResource(R.color.f),
                            shape = roundedCornerShape4
                        )
                        .padding(horizontal = 9.dp, vertical = 6.dp)
                        .clickable {
                            // Puts the commodity's shareUrl on the clipboard and confirms with a
                            // short toast.
                            clipboardManager.setText(AnnotatedString(commodity.shareUrl))
                            Toast
                                .makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT)
                                .show()
                        },
                )

            }

            Spacer(Modifier.fillMaxWidth().height(12.dp))

            // Caption card: the title sits top-start, the copy chip sits at the end vertically
            // centred on the title, the refresh control sits just left of the copy chip, and the
            // caption text sits below the title.
            ConstraintLayout(modifier = Modifier
                .background(
                color = colorResource(R.color.x0),
                shape = roundedCornerShape12
            )) {
                val (title, refresh, copy, info) = createRefs()
                MaterialTitle(
                    stringResource(R.string.u1),
                    modifier = Modifier
                        .padding(12.dp)
                        .constrainAs(title) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        },
                )
                Row(
                    modifier = Modifier
                        .border(1.dp, colorResource(R.color.n), shape = roundedCornerShape4)
                        .padding(horizontal = 6.dp)
                        .constrainAs(refresh) {
                            top.linkTo(copy.top)
                            bottom.linkTo(copy.bottom)
                            end.linkTo(copy.start)
                        }
                        .clickable {
                            // A new LoadVideoContentAction is built for this model and commodity
                            // and invoked right away on each click.
                            LoadVideoContentAction(model, commodity)()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(bitmap = ImageBitmap.imageResource(R.drawable.e), contentDescription = "刷新")
                    Text(
                        text = stringResource(R.string.y0),
                        color = colorResource(R.color.J),
                        fontSize = 11.sp,
                        lineHeight = TextUnit(16f, TextUnitType.Sp),
                        modifier = Modifier
                            .padding(vertical = 6.dp)
                    )
                }
                Text(
                    text = stringResource(R.string.E),
                    color = colorResource(R.color.p),
                    fontSize = 11.sp,
                    lineHeight = TextUnit(16f, TextUnitType.Sp),
                    modifier = Modifier
                        .background(
                            colorResource(R.color.f),
                            shape = roundedCornerShape4
                        )
                        .padding(horizontal = 9.dp, vertical = 6.dp)
                        .clickable {
                            // Copies the raw content, while the caption below displays it trimmed,
                            // so leading or trailing whitespace reaches the clipboard without
                            // being visible.
                            clipboardManager.setText(AnnotatedString(videoTitle.content))
                            Toast
                                .makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT)
                                .show()
                        }
                        .constrainAs(copy) {
                            top.linkTo(title.top)
                            bottom.linkTo(title.bottom)
                            end.linkTo(parent.end)
                        },
                )
                // Reads the same videoTitle state as the copy chip, so a refreshed caption appears
                // here and is what the next copy takes.
                Text(
                    text = videoTitle.content.trim(),
                    color = colorResource(R.color.G),
                    fontSize = 14.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .constrainAs(info){
                            top.linkTo(title.bottom)
                            start.linkTo(parent.start)
                        },
                )
            }


            Spacer(Modifier.fillMaxWidth().height(12.dp))
            // Category section: the chips from titleList, then the video grid for the selected
            // category.
            Column(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.x0),
                        shape = roundedCornerShape12
                    )
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                MaterialTitle(stringResource(R.string.t1), modifier = Modifier.fillMaxWidth())

                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {

                    // Each chip is highlighted by comparing its index with selectIndex, so exactly
                    // one chip is highlighted when the index is in range.
                    titleList.forEachIndexed {
                        index, category ->

                        Text(
                            text = category.title,
                            color = if (selectIndex.intValue == index) colorResource(R.color.X) else colorResource(R.color.u),
                            fontSize = 13.sp,
                            modifier = Modifier
                                .background(
                                    color = if (selectIndex.intValue == index) colorResource(R.color.B) else colorResource(R.color.y0),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .padding(vertical = 6.dp, horizontal = 12.dp)
                                .clickable {
                                    // Clicking a chip does not change titleList, so the
                                    // LaunchedEffect above does not fire; this click has to
                                    // request the category's videos itself. Because it launches in
                                    // viewModelScope, the request keeps running even if this
                                    // screen leaves composition.
                                    selectIndex.intValue = index
                                    model.viewModelScope.launch {
                                        model.getVideoList(category.id)
                                    }
                                }
                        )

                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Rows of three, e.g. 7 videos give rows of 3, 3 and 1. The short last row is
                    // padded by the spacers below so that its cards keep one-third width.
                    videoList.chunked(3).forEach { rowItems ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The selected lambda checks containsValue across all categories, so a
                            // video picked under any category shows as checked wherever it
                            // appears.
                            rowItems.forEach { bean ->
                                VideoCard(
                                    bean = bean,
                                    modifier = Modifier.weight(1f),
                                    selected = {
                                        selected.containsValue(bean)
                                    }
                                ) {
                                    // Stores the pick under the current category id, so each
                                    // category holds at most one pick. Picking video A and then
                                    // video B in category 5 leaves {5: B}.
                                    selected[titleList[selectIndex.intValue].id] = bean
                                }
                            }
                            // 如果不足三个，补占位保证对齐
                            repeat(3 - rowItems.size) {
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }

        Spacer(Modifier.fillMaxWidth().height(3.dp))
        // Lists the values of the picked map as a fresh list on each composition, one
        // BottomVideoCard per category that has a pick.
        LazyRow(modifier =
            Modifier
                .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            items(selected.values.toList()) { bean ->
                BottomVideoCard(bean = bean)
            }
        }
        Spacer(Modifier.fillMaxWidth().height(8.dp))

        Row(
            modifier =
                 Modifier
                     .fillMaxWidth()
                     .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The download column checks permissions first; the download itself happens only on
            // the granted paths in the helpers below.
            Column(
                modifier = Modifier
                    .clickable {
                        requestMediaPermissions(context, permissions, coroutineScope, activity, model, selected, launcher)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    bitmap = ImageBitmap.imageResource(R.drawable.u),
                    contentDescription = "下载",
                    modifier = Modifier
                        .size(24.dp)
                )
                Text(
                    stringResource(R.string.K), color = colorResource(R.color.z), fontSize = 10.sp
                )
            }

            Spacer(Modifier.width(12.dp))
            // weight(1f) lets the start button fill the width left after the download column and
            // spacer.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        colorResource(R.color.p),
                        shape = roundedCornerShape12
                    )
                    .padding(vertical = 10.dp)
                    .clickable {
                        Utils.sendTalkingDataEvent("素材详情页_开始成片")
                        // Hands over the picks as they stand at click time, together with the
                        // commodity id; the list may be empty if nothing was picked.
                        ComeIntoVideoActivity.startActivity(context, selected.values.toList(), commodity.id)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(bitmap = ImageBitmap.imageResource(R.drawable.d0), contentDescription = stringResource(R.string.y))

                Spacer(Modifier.width(4.dp))

                Text(text = stringResource(R.string.y), color = Color.White, fontSize = 16.sp)
            }
        }
        Spacer(Modifier.fillMaxWidth().height(12.dp))

    }
}

/**
 * Utils.requestPermissions reports a single boolean. True starts the download at once. False shows
 * an explanation dialog, and only a confirming answer there launches the system prompt, whose
 * result arrives in onPermissionsResult. Declining the dialog ends the flow with nothing
 * downloaded.
 */
private fun requestMediaPermissions(
    context: Context,
    permissions: List<String>,
    coroutineScope: CoroutineScope,
    activity: Activity,
    model: VideoViewModel,
    selected: SnapshotStateMap<Int, VideoBean>,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    Utils.requestPermissions(context, permissions.toTypedArray()) {
        if (it) {
            // This scope comes from rememberCoroutineScope, so the download is cancelled if
            // MaterialDetail leaves composition, unlike the chip fetch, which runs in
            // viewModelScope.
            coroutineScope.launch {
                model.downloadRandomVideos(selected, context)
            }
        } else {
            activity.showCommonDialog("我们需要申请图片、视频读取权限以便选择您要上传的视频", "授权", "拒绝") {
                if (it) {
                    launcher.launch(permissions.toTypedArray())
                }
            }
        }
    }
}

/**
 * Downloads only if every entry in the system result is granted. For example, {READ_MEDIA_IMAGES:
 * true, READ_MEDIA_VIDEO: false} downloads nothing and shows nothing. An empty result map leaves
 * allGranted true and does start the download.
 */
private fun onPermissionsResult(
    coroutineScope: CoroutineScope,
    model: VideoViewModel,
    selected: SnapshotStateMap<Int, VideoBean>,
    context: Context,
    result: Map<String, @JvmSuppressWildcards Boolean>
) {
    var allGranted = true
    result.forEach { (key, value) ->
        if (!value) {
            allGranted = false
        }
        // Logs every permission with its outcome, including the granted ones.
        Logger.i(TAG, "requestPermissionsLauncher -> k: $key, v: $value")
    }

    // 根据权限的授予结果执行操作
    if (allGranted) {
        coroutineScope.launch {
            model.downloadRandomVideos(selected, context)
        }
    }
}

/**
 * One grid cell: a cover filling the cell's width, a tappable pick icon at the top-end, a play
 * icon at the bottom-start that opens a player, and the duration text at the bottom-end.
 */
@Composable
private fun VideoCard(bean: VideoBean, modifier: Modifier, selected: () -> Boolean, onSelect: () -> Unit) {
    val context = LocalContext.current
    // Per-card state, so each card controls only its own player dialog.
    var showPlayer by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(bean.cover)
                    .placeholder(R.drawable.o0)
                    .build()
            ),
            contentDescription = "封面",
            modifier = Modifier.clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.FillBounds
        )
        // Calls selected() during composition. The call reads the picked SnapshotStateMap, so a
        // change to the picks recomposes this card with the other icon.
        Image(
            bitmap = ImageBitmap.imageResource(if (selected()) R.drawable.l else R.drawable.n),
            contentDescription = "选中",
            modifier = Modifier
                .padding(6.dp)
                .align(Alignment.TopEnd)
                .clickable { onSelect() }
        )
        // Sets showPlayer, which shows the dialog below for this card's video.
        Image(
            bitmap = ImageBitmap.imageResource(R.drawable.I),
            contentDescription = "选中",
            modifier = Modifier
                .padding(6.dp)
                .align(Alignment.BottomStart)
                .clickable { showPlayer = true }
        )
        Text(
            text = bean.getDuration(),
            color = colorResource(R.color.E0),
            fontSize = 11.sp,
            modifier = Modifier
                .padding(6.dp)
                .align(Alignment.BottomEnd)
        )
        // The dialog stays composed while showPlayer is true; its dismiss callback clears the
        // flag, which removes it.
        if (showPlayer) {
            VideoPlayerDialog(bean.video) { showPlayer = false }
        }
    }
}
