/*
 * Hosts the batch-edit screen. The fragment sets a Compose tree into its binding's content view: a
 * title bar with a link to the task-record screen, and BatchEditScreen below it. BatchEditScreen
 * keeps a list of 12 video slots, each starting as a placeholder whose Uri is Uri.EMPTY. After a
 * permission check, a PictureSelector gallery fills those slots, each pick going into the first
 * empty one. When the bottom button is tapped, generateClick reads the slots, clip count,
 * keywords, the view model's selections and its option switches, and checks them in order. It then
 * builds a request map and submits it only after the user agrees in a dialog; the view model's
 * submit state then drives navigation or an error toast.
 */
package com.welvira.aicut.ui.fragment

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.compose.viewModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.NewBatchVideos
import com.welvira.aicut.databinding.FragmentToolBinding
import com.welvira.aicut.ui.activity.BatchTaskVideoActivity
import com.welvira.aicut.ui.activity.LoginActivity
import com.welvira.aicut.ui.activity.OneClickCreationActivity
import com.welvira.aicut.ui.guide.GuideLoadingActivity
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.screen.VipDialog
import com.welvira.aicut.ui.screen.roundedCornerShape14
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.utils.noRippleClickable
import com.welvira.aicut.utils.showCommonDialog
import com.welvira.aicut.viewmodel.AliOssViewModel
import com.welvira.aicut.viewmodel.VideoViewModel
import dagger.hilt.android.AndroidEntryPoint
import engine.GlideEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The binding is used only for its contentView. Everything visible is Compose content set in
 * initView.
 */
@AndroidEntryPoint
class BatchEditFragment : Hilt_BatchEditFragment<FragmentToolBinding>(FragmentToolBinding::inflate) {
    private val videoViewModel: VideoViewModel by viewModels()

    companion object {
        // Takes no arguments. The screen reads its keywords from the host activity's intent, not
        // from fragment arguments.
        fun newInstance(): BatchEditFragment {
            return BatchEditFragment()
        }
    }

    override fun initView() {
        // The context captured here serves only the task-record chip. BatchEditScreen reads
        // LocalContext itself.
        binding.contentView.setContent {
            val context = LocalContext.current
            MaterialTheme {
                // Box children stack in declaration order, so the top background image lies under
                // the Column that holds the title bar and the screen.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.batch_edit_background)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // FillBounds stretches the drawable to the full width at its own height
                    // without keeping its aspect ratio.
                    Image(
                        bitmap = ImageBitmap.imageResource(R.drawable.batch_edit_top_background),
                        contentDescription = "背景",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillBounds
                    )
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // statusBarsPadding pushes the title bar below the status bar. The
                        // background image above is not padded, so it still extends behind the
                        // status bar.
                        Row(
                            modifier = Modifier
                                .statusBarsPadding()
                                .padding(start = 18.dp, top = 16.dp, end = 12.dp, bottom = 0.dp)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                text = stringResource(R.string.batch_edit_title),
                                color = colorResource(R.color.batch_edit_title_text),
                                fontSize = 24.sp,
                                fontWeight = FontWeight.ExtraBold,
                                fontFamily = FontFamily(Font(R.font.title_font))
                            )
                            // clickable comes first in this modifier chain, so the touch area
                            // includes the padding around the white pill as well as its content.
                            Row(
                                modifier = Modifier
                                    .clickable { BatchTaskVideoActivity.startActivity(context) }
                                    .background(Color.White, shape = roundedCornerShape14)
                                    .padding(horizontal = 8.dp, vertical = 3.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_task_record),
                                    contentDescription = "文字记录",
                                    modifier = Modifier.size(16.dp)
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = stringResource(R.string.task_record),
                                    color = colorResource(R.color.task_record_text),
                                    fontSize = 13.sp
                                )
                            }
                        }
                        // requireActivity is called during composition and throws if the fragment
                        // has no host activity. The activity is used downstream for its intent,
                        // for dialogs and for launching other screens.
                        BatchEditScreen(requireActivity())
                    }
                }
            }
        }
    }

    override fun initData() {

    }
}

/**
 * Used by the Log calls in BatchEditScreen and batchEditScreenClick. Other log lines in this file
 * pass the literal class name instead.
 */
private const val TAG = "BatchEditFragment"

/**
 * Screen state is created here with remember and passed as MutableState, MutableIntState and
 * SnapshotStateList holders to plain functions. Those functions mutate the holders directly, and
 * Compose recomposes from the change. The viewModel() defaults resolve from the nearest
 * ViewModelStoreOwner.
 */
@Composable
fun BatchEditScreen(
    activity: Activity,
    viewModel: VideoViewModel = viewModel(),
    aliOssViewModel: AliOssViewModel = viewModel(),
) {
    val context = LocalContext.current

    // These are the duration labels shown in the duration row. generateClick looks up the selected
    // label in videoDurationsHashMap, so each label needs a key there.
    val videoDurations = listOf("5s", "10s", "15s", "20s", "25s")

    // Maps a duration label to the videoDuration range sent with the request. The lower bound is
    // the label's seconds and the upper bound is always 25, e.g. "15s" gives "15-25". A selection
    // with no entry falls back to "5-25" in generateClick.
    val videoDurationsHashMap = hashMapOf(
        "5s" to "5-25",
        "10s" to "10-25",
        "15s" to "15-25",
        "20s" to "20-25",
        "25s" to "25-25"
    )

    // These are the aspect-ratio choices handed to VideoScaleItemsBuilder. The selected value is
    // sent as proportion.
    val aspectRatios = listOf("3:4", "1:1", "9:16")

    // Holds a single size entry, so the size row has one chip.
    val resolutions = listOf("1080*1920")

    // Flipped by the header's edit label. Every card receives it as showDelete, and the label text
    // switches between R.string.w and R.string.P.
    val isMaterialVideoEdit = remember { mutableStateOf(false) }
    // Keyed by slot Uri. The same map is handed to every VideoMaterialCard and to
    // UploadFailedVideosCollector.
    val videoItems = remember { mutableStateMapOf<Uri, String>() }
    // Only generateClick's paid branch sets this to true. While it is true, VipDialog is composed
    // inside the header row.
    val isShowVipDialog = remember { mutableStateOf(false) }
    // Starts at 1. VideoCountPanel changes this value, and it is passed to generateClick together
    // with the slot list when submitting.
    val editVideoCount = remember { mutableIntStateOf(1) }

    // This scope is tied to the composition. The submit launched from the consent dialog is
    // cancelled if the screen leaves composition before it finishes.
    val coroutine = rememberCoroutineScope()

    // 1. 定义额外的上传列表状态 (UI 状态)
    // 初始化12个空的占位项
    val videoUploadList = remember {
        // Twelve placeholders with Uri.EMPTY, an empty url and isSuccess false. Picking replaces
        // entries in place rather than appending, so "free slot" means an entry whose Uri is still
        // EMPTY. Twelve is also the videoSizeLimit passed below and fills the 4-by-3 grid.
        mutableStateListOf<VideoUploadBean>().apply {
            repeat(12) {
                add(VideoUploadBean(Uri.EMPTY, "", false))
            }
        }
    }
    // Seeded once from the activity intent's "keywords" extra, or an empty string when the intent
    // has none. KeywordsPanel edits it, and generateClick refuses to submit while it is empty.
    val keywords = remember {
        mutableStateOf(
            activity.intent?.getStringExtra("keywords") ?: ""
        )
    }
    val count = remember { mutableStateOf(16.0f) }

    // The lambda captures the state holders, not their current values, so generateClick sees the
    // slots, count and keywords as they are at click time. videoDurationsHashMap is rebuilt on
    // every composition, but HashMap keys compare by content, so it does not re-create the lambda.
    val doFinalBusiness = remember(context, activity, viewModel, videoDurationsHashMap, coroutine) {
        { generateClick(
            videoUploadList,
            context,
            activity,
            isShowVipDialog,
            editVideoCount,
            keywords,
            viewModel,
            videoDurationsHashMap,
            coroutine
        ) }
    }

    LaunchedEffect(Unit) { }

    LaunchedEffect(videoUploadList) {
        snapshotFlow { videoUploadList.toList() }.collect {
        }
    }

    // collectAsState turns the view model's submit-state flow into Compose state that the effect
    // below keys on.
    val submitBatchVideoState by viewModel.submitNewBatchVideoState.collectAsState()

    // The effect restarts whenever the state value changes, so each emission is handled once.
    // Loading only logs. Success opens the task-record screen and, when LocalContext is an
    // OneClickCreationActivity, finishes it. Error toasts the exception message.
    LaunchedEffect(submitBatchVideoState) {
        when (submitBatchVideoState) {
            is UiState.Loading -> Log.i(TAG, "EditBottomSheetScaffold -> loading...")
            is UiState.Success -> {
                val bean = (submitBatchVideoState as UiState.Success<NewBatchVideos>).data
                BatchTaskVideoActivity.startActivity(context)
                if (context is OneClickCreationActivity) {
                    context.finish()
                }
            }
            is UiState.Error -> Toast.makeText(context, (submitBatchVideoState as UiState.Error).exception.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    // Android 13 (TIRAMISU) and later request READ_MEDIA_VIDEO; earlier versions request both
    // external-storage permissions. The list is rebuilt on each composition, but lists compare by
    // content, so the remembered upload action keyed on it is kept.
    val permissionLauncherArrays = mutableListOf<String>()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissionLauncherArrays.add(READ_MEDIA_VIDEO)
    } else {
        permissionLauncherArrays.add(WRITE_EXTERNAL_STORAGE)
        permissionLauncherArrays.add(READ_EXTERNAL_STORAGE)
    }

    val launcherVideoGallery = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenMultipleDocuments(),
        onResult = remember(context) {
            { uris ->
                batchEditOnVideosPicked(
                    videoUploadList,
                    context,
                    12,
                    uris
                )
            }
        },
    )

    // Receives the system's permission-to-granted map after the rationale dialog launches a
    // request. batchEditOnPermissionsResult opens the gallery only if every entry is true.
    val multiplePermissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        remember(context, activity) {
            { map ->
                batchEditOnPermissionsResult(
                    videoUploadList,
                    context,
                    activity,
                    12,
                    map
                )
            }
        }
    )

    // toList gives the collector a fresh copy of the slots on every change. The key is the
    // remembered list object, so the collection starts once and runs while the screen is composed.
    LaunchedEffect(videoUploadList) {
        snapshotFlow { videoUploadList.toList() }.collect(UploadFailedVideosCollector(videoUploadList, aliOssViewModel, videoItems, context))
    }

    // 2. 定义选择图片/视频的逻辑
    // 支持多选
    val onUploadVideo = remember(context, permissionLauncherArrays, activity, multiplePermissionsLauncher) {
        { batchEditOnUploadVideo(
            context,
            permissionLauncherArrays,
            videoUploadList,
            activity,
            12,
            multiplePermissionsLauncher
        ) }
    }

    // Two siblings: the scrolling content column constrained to the top and the submit bar
    // constrained to the bottom. The bar is drawn over the content.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (contentRef, bottomRef) = createRefs()

        // padding follows verticalScroll, so the 16dp inset scrolls along with the content instead
        // of staying fixed around it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
                .constrainAs(contentRef) {
                    top.linkTo(parent.top)
                }
        ) {

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // 显示Vip框
                if (isShowVipDialog.value) {
                    // The dialog is drawn inside the header Row while isShowVipDialog is true.
                    // Dismissing it through VipDialogCloseAction is what hides it again.
                    VipDialog(
                        activity, remember(context) {
                            VipDialogCloseAction(context, isShowVipDialog)
                        }
                    )
                }

                Text(stringResource(R.string.n1), color = Color(0xFF242C38), fontSize = 16.sp)

                // Tapping anywhere in this row flips delete mode through batchEditScreenClick.
                // role = null leaves the row without an accessibility role.
                Row(modifier = Modifier.clickable(role = null, onClick = remember { { batchEditScreenClick(videoUploadList, isMaterialVideoEdit) } }), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Icon(ImageBitmap.imageResource(R.drawable.w), contentDescription = "编辑", Modifier.size(16.dp), colorResource(R.color.Z))
                    Spacer(Modifier.width(4.dp))
                    Text(stringResource(if (isMaterialVideoEdit.value) R.string.w else R.string.P), color = colorResource(R.color.Z), fontSize = 11.sp)
                }
            }

            Spacer(Modifier.height(12.dp))

            // 4列 3行
            videoUploadList.chunked(4).forEach { rowItems ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Every card gets the same onUploadVideo, and that action carries no slot
                    // index. Videos picked from any card therefore go into the first empty slots,
                    // not necessarily the tapped one.
                    rowItems.forEach { item ->
                        // 这里的 modifier 传递给 Composable，使其在当前 Row 中均分空间
                        VideoMaterialCard(
                            showDelete = isMaterialVideoEdit.value,
                            videoUploadBean = item,
                            modifier = Modifier
                                .weight(1f)
                                .height(120.dp),
                            map = videoItems,
                            list = videoUploadList,
                            onClick = remember(onUploadVideo) { { onUploadVideo() } }
                        )
                    }

                    // 3. 关键逻辑：相当于 Flex Grow
                    // 如果当前行的项目少于4个，补充透明占位符，防止剩余空间被吞掉
                    val placeCount = 4 - rowItems.size
                    // With 12 slots chunked by four, all three rows are full and placeCount is 0.
                    // A shorter last chunk would be padded with weighted spacers, e.g. two items
                    // get two spacers, so each card keeps a quarter of the row width.
                    repeat(placeCount) {
                        Spacer(modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(6.dp))

            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Image(painterResource(R.drawable.w0), "图片描述", Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
            }

            ConstraintLayout(modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape12)) {
                // KeywordsPanel receives the keyword state that generateClick checks and sends as
                // tags.
                KeywordsPanel(context, keywords)
            }

            ConstraintLayout(modifier = Modifier
                .padding(top = 16.dp)
                .background(Color.White, roundedCornerShape8)
                .fillMaxSize()) {
                // VideoCountPanel receives the slot list as well as the count state. generateClick
                // rejects a count higher than the number of filled slots.
                VideoCountPanel(context, editVideoCount, videoUploadList)
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("画面比例", modifier = Modifier.padding(top = 8.dp))
                // The LazyRow content is remembered per view model. The model's selectedScale is
                // what generateClick sends as proportion.
                LazyRow(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), content = remember(viewModel) { VideoScaleItemsBuilder(aspectRatios, viewModel) })
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("画面尺寸", modifier = Modifier.padding(top = 8.dp))
                // The size list and the model go to VideoSizeItemsBuilder. generateClick does not
                // read a size selection when building the request.
                LazyRow(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), content = remember(viewModel) { VideoSizeItemsBuilder(resolutions, viewModel) })
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("视频时长", modifier = Modifier.padding(top = 8.dp))
                // The model's selectedDuration is looked up in videoDurationsHashMap by
                // generateClick to produce videoDuration.
                LazyRow(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), content = remember(viewModel) { DurationItemsBuilder(videoDurations, viewModel) })
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("画面设置", modifier = Modifier.padding(top = 8.dp))

                VideoSettingsUI()
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, roundedCornerShape8)
                .padding(top = 8.dp, bottom = 24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("高级设置")

                // Draws one switch row per entry returned by getOptions. generateClick later
                // checks five of these options by their display names and sends each as 1 or 0.
                viewModel.getOptions().forEach { option ->
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 24.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(option.displayName, color = colorResource(R.color.A), fontSize = 14.sp, modifier = Modifier.fillMaxWidth(0.3f))
                        // IosSwitch passes the requested Boolean, but the lambda ignores it and
                        // asks the model to toggle the option by display name. The switch moves
                        // only when option.isEnabled changes on the next read.
                        IosSwitch(option.isEnabled, remember(viewModel, option) {
                            {
                                batchEditOptionToggle(viewModel, option)
                            }
                        })
                    }
                }
            }

            // Leaves room so the last section can scroll clear of the overlaid bottom bar, which
            // is the 48dp button plus a 16dp spacer.
            Spacer(modifier = Modifier.height(100.dp))
        }

        // The shadow is drawn unclipped so it can fall onto the content above, marking the bar's
        // edge.
        Column(modifier = Modifier
            .shadow(8.dp, clip = false, spotColor = Color.Black.copy(alpha = 0.2f))
            .background(Color.White)
            .constrainAs(bottomRef) {
                bottom.linkTo(parent.bottom)
            }, verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start) {
            // The horizontal padding comes before the background in the chain, so the colored
            // rounded button sits 24dp in from each side of the full-width 48dp strip.
            // wrapContentHeight centers the text vertically in that strip.
            Text(stringResource(R.string.c0), color = Color.White, fontSize = 18.sp, textAlign = TextAlign.Center, modifier = Modifier
                .noRippleClickable {
                    doFinalBusiness()
                }
                .height(48.dp)
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .background(colorResource(R.color.p), roundedCornerShape12)
                .wrapContentHeight(Alignment.CenterVertically))

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Callback for the consent dialog. Only an agreeing answer launches submitBatchEditTask in the
 * screen's scope; a refusal sends nothing.
 */
private fun generateClickConfirmed(
    scope: CoroutineScope,
    model: VideoViewModel,
    requestMap: HashMap<String, Any>,
    confirmed: Boolean
) {
    if (confirmed) {
        scope.launch { model.submitBatchEditTask(requestMap) }
    }
}

/**
 * Checks run in a fixed order, and each returns at its first failure after a toast or a
 * navigation. First at least one finished upload, then membership and login, then no failed
 * uploads, then count against filled slots, then non-empty keywords. Only after all pass does it
 * reset freePl, build the request map and ask for consent.
 */
private fun generateClick(
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    activity: Activity,
    paidState: MutableState<Boolean>,
    countState: MutableIntState,
    keywordState: MutableState<String>,
    model: VideoViewModel,
    durationMap: HashMap<String, String>,
    scope: CoroutineScope
) {
    // A slot counts as uploaded only once its videoUrl is non-empty. Placeholders and freshly
    // picked slots both hold "", so at least one finished upload is required.
    val v = videoMaterialList.indexOfFirst { it.videoUrl.isNotEmpty() }
    if (v == -1) {
        Toast.makeText(context, "请上传视频!", Toast.LENGTH_SHORT).show()
        return
    }
    // Non-members are sent to GuideLoadingActivity with the first slot's videoUrl as the "image"
    // extra and type 1, and the method stops there. Members who are not logged in go to the login
    // screen instead.
    if (!PersonConfig.isVip) {
        val intent = Intent(activity, GuideLoadingActivity::class.java).apply {
            putExtra("image", videoMaterialList.firstOrNull()?.videoUrl)
            putExtra("type", 1)
        }
        activity.startActivity(intent)
        return
    } else if (!PersonConfig.isLogin) {
        LoginActivity.startActivity(context)
        return
    } else if (!PersonConfig.isVip && GlobalConfig.getInt("freePl") == 0) {
        Utils.oldTDEvent(context, "Batch_Details_Page_Paid_Display")
        paidState.value = true
        return
    }
    // A single slot whose isUploadFailure() is true blocks submission until the user removes it.
    for (video in videoMaterialList) {
        if (video.isUploadFailure()) {
            Toast.makeText(context, "请删除上传失败的视频!", Toast.LENGTH_SHORT).show()
            return
        }
    }
    // The requested clip count may be at most the number of picked videos (the 12 slots include
    // the empty ones).
    if (countState.intValue > videoMaterialList.count { it.videoUri != Uri.EMPTY }) {
        Toast.makeText(context, "剪辑视频数量不能大于视频素材数量!", Toast.LENGTH_SHORT).show()
        return
    }
    // Only the empty string is rejected. Any other text, including whitespace, passes.
    if (keywordState.value.isEmpty()) {
        Toast.makeText(context, "关键字不能为空!", Toast.LENGTH_SHORT).show()
        return
    }
    // This runs before the consent dialog is shown, so freePl is already 0 whether the user then
    // agrees or refuses.
    GlobalConfig.putInt("freePl", 0)
    val requestMap = HashMap<String, Any>()
    // Sends every slot whose Uri is not EMPTY, joined by commas in slot order. For example, two
    // slots with urls a and b give "a,b".
    requestMap["videos"] = videoMaterialList.filter { it.videoUri != Uri.EMPTY }.joinToString(",") { it.videoUrl }
    requestMap["count"] = countState.intValue
    // Each advanced option becomes a 1 or 0 flag, looked up by the same display name that
    // batchEditOptionToggle uses.
    requestMap["originalVoice"] = if (model.isOptionEnabled("原视频声音")) 1 else 0
    requestMap["aiBgm"] = if (model.isOptionEnabled("智能BGM")) 1 else 0
    requestMap["aiFlower"] = if (model.isOptionEnabled("花字标题")) 1 else 0
    requestMap["aiSubtitle"] = if (model.isOptionEnabled("视频字幕")) 1 else 0
    requestMap["aiVoice"] = if (model.isOptionEnabled("AI配音")) 1 else 0
    // proportion is the selected scale value as stored in the model. videoDuration maps the
    // selected label, e.g. "20s" gives "20-25".
    requestMap["proportion"] = model.selectedScale.value
    requestMap["videoDuration"] = durationMap[model.selectedDuration.value] ?: "5-25"
    requestMap["tags"] = keywordState.value
    // The BGM volume is always sent as 16, whatever else is selected on the screen.
    requestMap["bgmVolume"] = 16

    Log.i("BatchEditFragment", "EditBottomSheetScaffold ->$requestMap")
    // The map is built before the dialog, and the dialog's Boolean answer decides in
    // generateClickConfirmed whether it is sent.
    activity.showCommonDialog("请确保照片或视频已获得本人授权同意", "同意", "拒绝") {
        generateClickConfirmed(
            scope,
            model,
            requestMap,
            it
        )
    }
}

/**
 * Places each Uri into the first remaining empty slot, with an empty url and isSuccess false. It
 * stops at the first Uri that finds no empty slot. For example, 3 empty slots and 5 Uris give 3
 * placed; since 3 < 5, the limit toast shows. A null list does nothing, and an empty list adds
 * nothing and shows no toast.
 */
private fun batchEditOnVideosPicked(
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    videoSizeLimit: Int,
    uris: List<Uri>?
) {
    if (uris != null) {
        var addedCount = 0
        for (uri in uris) {
            // The search runs again for every Uri because the previous iteration just filled the
            // slot it found.
            val uploadIndex = videoMaterialList.indexOfFirst {
                it.videoUri == Uri.EMPTY
            }

            if (uploadIndex != -1) {
                videoMaterialList[uploadIndex] =
                    VideoUploadBean(
                        videoUri = uri,
                        videoUrl = "",
                        isSuccess = false
                    )
                addedCount++
            } else {
                break
            }
        }
        if (addedCount < uris.size) {
            Toast.makeText(
                context,
                "最多只能添加 $videoSizeLimit 个视频",
                Toast.LENGTH_SHORT
            ).show()
        }
        Logger.i(
            "BatchEditFragment",
            "VideoMaterialCard videoMaterialList: $videoMaterialList"
        )
    }
}

/**
 * Every entry is logged, even after one has been denied. The gallery opens only when all are
 * granted; any denial ends the flow silently.
 */
private fun batchEditOnPermissionsResult(
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    activity: Activity,
    videoSizeLimit: Int,
    permissions: Map<String, Boolean>
) {
    var allGranted = true
    for ((key, value) in permissions) {
        if (!value) {
            allGranted = false
        }
        Logger.i("BatchEditFragment", "requestPermissionsLauncher -> k: $key, v: $value")
    }
    if (allGranted) {
        if (videoMaterialList.size >= 13) {
            Toast.makeText(context, R.string.video_count_limit, Toast.LENGTH_SHORT).show()
        } else {
            takePhotos(activity, videoMaterialList, context, videoSizeLimit)
        }
    }
}

/**
 * Records two events through Utils.oldTDEvent, then hands the permission list to
 * Utils.requestPermissions. Its Boolean result continues in onUploadPermissionsChecked.
 */
private fun batchEditOnUploadVideo(
    context: Context,
    permissions: List<String>,
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    activity: Activity,
    videoSizeLimit: Int,
    requestPermissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    Utils.oldTDEvent(context, "Batch_Details_Page_Add_Material")
    Utils.oldTDEvent(context, "Batch_Details_Page_Upload_Click")
    Utils.requestPermissions(context, permissions.toTypedArray()) {
        onUploadPermissionsChecked(
            videoMaterialList,
            context,
            activity,
            videoSizeLimit,
            requestPermissionsLauncher,
            permissions,
            it
        )
    }
}

/**
 * If granted, it opens the gallery. Otherwise it shows a rationale dialog; agreeing launches the
 * system request, whose result comes back to batchEditOnPermissionsResult.
 */
private fun onUploadPermissionsChecked(
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    activity: Activity,
    videoSizeLimit: Int,
    requestPermissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    permissions: List<String>,
    granted: Boolean
) {
    if (granted) {
        if (videoMaterialList.size >= 13) {
            Toast.makeText(context, R.string.video_count_limit, Toast.LENGTH_SHORT).show()
        } else {
            takePhotos(activity, videoMaterialList, context, videoSizeLimit)
        }
    } else {
        activity.showCommonDialog("我们需要申请图片、视频读取权限以便选择您要上传的视频", "授权", "拒绝") {
            onPermissionDialogConfirmed(requestPermissionsLauncher, permissions, it)
        }
    }
}

/**
 * Launches the same permission list that was checked. Refusing the rationale dialog ends the flow
 * without asking the system.
 */
private fun onPermissionDialogConfirmed(
    requestPermissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    permissions: List<String>,
    confirmed: Boolean
) {
    if (confirmed) {
        requestPermissionsLauncher.launch(permissions.toTypedArray())
    }
}

/**
 * Opens PictureSelector's video-only gallery with the camera entry hidden. The user must select at
 * least one video and at most as many as there are empty slots, e.g. 9 filled slots allow 3.
 */
private fun takePhotos(
    activity: Activity,
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    context: Context,
    videoSizeLimit: Int
) {
    PictureSelector.create(activity)
        .openGallery(SelectMimeType.ofVideo())
        // Only as many videos as there are empty slots
        .setMaxSelectNum(videoMaterialList.count { it.videoUri == Uri.EMPTY })
        .setMinSelectNum(1)
        .isDisplayCamera(false)
        .setImageEngine(GlideEngine.imageEngine())
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            // Fills empty slots in selection order, replacing each placeholder in place, the same
            // way batchEditOnVideosPicked does.
            override fun onResult(videoPathList: ArrayList<LocalMedia>) {
                var videoPathIndex = 0
                for (videoPath in videoPathList) {
                    val uploadIndex = videoMaterialList.indexOfFirst {
                        it.videoUri == Uri.EMPTY
                    }

                    if (uploadIndex != -1) {
                        // The slot stores Uri.parse of the LocalMedia path, with an empty url and
                        // isSuccess false.
                        val uri = Uri.parse(videoPath.path)
                        videoMaterialList[uploadIndex] =
                            VideoUploadBean(
                                videoUri = uri,
                                videoUrl = "",
                                isSuccess = false
                            )
                        videoPathIndex++
                    } else {
                        break
                    }
                }
                // Shows the limit toast only if some selected videos found no free slot, meaning
                // the selection was larger than the free slots.
                if (videoPathIndex < videoPathList.size) {
                    Toast.makeText(
                        context,
                        "最多只能添加 $videoSizeLimit 个视频",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Logger.i(
                    "BatchEditFragment",
                    "VideoMaterialCard videoMaterialList: $videoMaterialList"
                )
            }

            // Cancelling leaves every slot as it was.
            override fun onCancel() {
            }
        })
}

/**
 * The header's edit label switches the grid in and out of delete mode.
 */
private fun batchEditScreenClick(
    videoMaterialList: SnapshotStateList<VideoUploadBean>,
    isMaterialVideoEdit: MutableState<Boolean>
) {
    isMaterialVideoEdit.value = !isMaterialVideoEdit.value
    Log.i(TAG, "BatchEditScreen -> videoMaterialList: $videoMaterialList")
}

/**
 * Toggles by display name, so it does not depend on the Boolean the switch reported.
 */
private fun batchEditOptionToggle(model: VideoViewModel, option: VideoOption) {
    model.toggleOption(option.displayName)
}

/**
 * Selectable chip. Selection chooses the border, fill and text colors, and the wide layout makes
 * it 92 by 40dp instead of 60 by 32dp. clickable is last in the chain, so the whole sized chip is
 * the touch target.
 */
@Composable
fun FiveColumnLazyRow(
    label: String,
    isSelected: Boolean,
    isWideLayout: Boolean,
    onClick: () -> Unit
) {
    val borderColor =
        colorResource(if (isSelected) R.color.option_selected_border else R.color.option_unselected_border)
    val backgroundColor =
        if (isSelected) colorResource(R.color.option_selected_background) else Color.White
    Box(
        modifier = Modifier
            .border(1.dp, borderColor, roundedCornerShape8)
            .background(
                backgroundColor,
                roundedCornerShape8
            )
            .width(
                if (isWideLayout) 92.dp
                else 60.dp
            )
            .height(
                if (isWideLayout) 40.dp else 32.dp
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = Color(if (isSelected) 0xFF3D8BFF else 0xFF646E87),
            fontSize = 12.sp
        )
    }
}

/**
 * Stateless: it draws whatever checked it is given and reports !checked when tapped. The caller
 * must store the new value and pass it back, or the thumb will not move.
 */
@Composable
fun IosSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    width: Dp = 36.dp,
    height: Dp = 18.dp,
    checkedTrackColor: Color = Color(0xFF026DF1),
    uncheckedTrackColor: Color = Color(0x0F050F23),
    thumbColor: Color = Color.White
) {
    // The thumb is the track height minus 2dp on each side, so an 18dp track gives a 14dp thumb.
    val thumbSize = height - 4.dp
    val thumbPadding = 2.dp
    val thumbOffset = height / 2f - thumbPadding

    val transition = updateTransition(checked, label = "switchTransition")
    // Animates the thumb offset over 100ms, between 2dp unchecked and width minus height minus 2dp
    // checked (36 − 18 − 2 = 16dp). Add the 2dp padding: the thumb starts at 4dp and ends at 32dp,
    // 4dp from each end of the 36dp track.
    val thumbPos by transition.animateDp(
        label = "thumbOffset",
        transitionSpec = { tween(100) }
    ) { isChecked ->
        if (isChecked) width - height - thumbPadding else thumbPadding
    }

    // Paired with indication = null below, so tapping the switch shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(50)) // 全圆角
            .background(if (checked) checkedTrackColor else uncheckedTrackColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Reports the opposite of the current value, leaving the actual flip to the
                // caller.
                onCheckedChange(!checked)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .padding(thumbPadding)
                .size(thumbSize)
                .offset(x = thumbPos)
                .clip(CircleShape)
                .background(thumbColor)
        )
    }
}

/**
 * Label and trailing content in one row, for setting rows that need a label beside controls.
 */
@Composable
fun SettingRow(label: String, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The label takes half the row width, so the content row always starts at the midpoint.
        Text(
            text = label,
            color = Color(0xFF242C38),
            fontSize = 14.sp,
            modifier = Modifier.fillMaxWidth(0.5f)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            content()
        }
    }
}
