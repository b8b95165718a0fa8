package com.welvira.aicut.ui.fragment

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.NewBatchVideos
import com.welvira.aicut.ui.activity.BatchTaskVideoActivity
import com.welvira.aicut.ui.activity.OneClickCreationActivity
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.RoundedCornerShape12
import com.welvira.aicut.ui.screen.RoundedCornerShape8
import com.welvira.aicut.ui.screen.VipDialog
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.noRippleClickable
import com.welvira.aicut.viewmodel.AliOssViewModel
import com.welvira.aicut.viewmodel.VideoViewModel
import L3.q

private const val TAG = "BatchEditFragment"

@Composable
fun BatchEditScreen(
    activity: Activity,
    viewModel: VideoViewModel = viewModel(),
    aliOssViewModel: AliOssViewModel = viewModel(),
) {
    val context = LocalContext.current

    val videoDurations = listOf("5s", "10s", "15s", "20s", "25s")

    // Each chosen duration maps to a range string whose upper bound is always 25. For example,
    // "10s" gives "10-25". The keys must stay the same as the labels in videoDurations.
    val videoDurationsHashMap = hashMapOf(
        "5s" to "5-25",
        "10s" to "10-25",
        "15s" to "15-25",
        "20s" to "20-25",
        "25s" to "25-25"
    )

    val aspectRatios = listOf("3:4", "1:1", "9:16")

    val resolutions = listOf("1080*1920")

    val isMaterialVideoEdit = remember { mutableStateOf(false) }
    val videoItems = remember { mutableStateMapOf<Uri, String>() }
    val isShowVipDialog = remember { mutableStateOf(false) }
    // Starts at 1. VideoCountPanel changes this value, and it is passed to q together with the
    // slot list when submitting.
    val editVideoCount = remember { mutableIntStateOf(1) }

    val coroutine = rememberCoroutineScope()

    // 1. 定义额外的上传列表状态 (UI 状态)
    // 初始化12个空的占位项
    val videoUploadList = remember {
        // The grid always holds exactly 12 slots. An empty slot is Uri.EMPTY with an empty name
        // and false. Picked videos fill these slots instead of growing the list, and the pick,
        // permission and upload handlers are all passed the same cap of 12.
        mutableStateListOf<VideoUploadBean>().apply {
            repeat(12) {
                add(VideoUploadBean(Uri.EMPTY, "", false))
            }
        }
    }
    val keywords = remember {
        mutableStateOf(
            activity.intent?.getStringExtra("keywords") ?: ""
        )
    }
    // This value is not read anywhere in this screen.
    val count = remember { mutableStateOf(16.0f) }

    // The remember keys leave out the state holders and the list. That is fine because they come
    // from remember themselves and keep their identity across recompositions, so the cached action
    // always reads their current values.
    val doFinalBusiness = remember(context, activity, viewModel, videoDurationsHashMap, coroutine) {
        q(
            videoUploadList,
            context,
            activity,
            isShowVipDialog,
            editVideoCount,
            keywords,
            viewModel,
            videoDurationsHashMap,
            coroutine
        )
    }

    LaunchedEffect(Unit) { }

    // This second collector of the same list has an empty body. It only subscribes; the upload
    // work happens in the collector further down.
    LaunchedEffect(videoUploadList) {
        snapshotFlow { videoUploadList.toList() }.collect {
        }
    }

    val submitBatchVideoState by viewModel.submitNewBatchVideoState.collectAsState()

    // Keyed on the state object, so this runs once per new value emitted by
    // submitNewBatchVideoState; a repeated equal value does not re-run it and cannot open a second
    // task screen.
    LaunchedEffect(submitBatchVideoState) {
        when (submitBatchVideoState) {
            is UiState.Loading -> Log.i(TAG, "EditBottomSheetScaffold -> loading...")
            is UiState.Success -> {
                val bean = (submitBatchVideoState as UiState.Success<NewBatchVideos>).data
                BatchTaskVideoActivity.startActivity(context)
                // finish() is only called when the hosting context is OneClickCreationActivity;
                // hosted anywhere else, this screen stays on the back stack under the task screen.
                if (context is OneClickCreationActivity) {
                    context.finish()
                }
            }
            is UiState.Error -> Toast.makeText(context, (submitBatchVideoState as UiState.Error).exception.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    val permissionLauncherArrays = mutableListOf<String>()

    // From API 33 (TIRAMISU) the runtime permission for picking video is READ_MEDIA_VIDEO. Older
    // versions ask for both legacy storage permissions. The list is rebuilt on every
    // recomposition, and since it is a new object each time it also invalidates the remember
    // around onUploadVideo.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissionLauncherArrays.add(READ_MEDIA_VIDEO)
    } else {
        permissionLauncherArrays.add(WRITE_EXTERNAL_STORAGE)
        permissionLauncherArrays.add(READ_EXTERNAL_STORAGE)
    }

    // OpenMultipleDocuments returns the picked URIs to batchEditOnVideosPicked, which fills at
    // most 12 slots.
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

    // The permission result goes to batchEditOnPermissionsResult, which gets the same list and cap
    // as the picker.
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

    LaunchedEffect(videoUploadList) {
        // Each change to the slot list emits a fresh copy from toList(), so the collector always
        // sees a stable snapshot. It can then start uploads through aliOssViewModel and record
        // them in videoItems, keyed by Uri.
        snapshotFlow { videoUploadList.toList() }.collect(batchEditUploadCollector(videoUploadList, videoItems, context, aliOssViewModel))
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

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (contentRef, bottomRef) = createRefs()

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
                    // Dismissing it through batchEditVipDismiss is what hides it again.
                    VipDialog(
                        activity, remember(context) {
                            {
                                batchEditVipDismiss(
                                    context, isShowVipDialog)
                            }
                        }
                    )
                }

                Text(stringResource(R.string.n1), color = Color(0xFF242C38), fontSize = 16.sp)

                // The callback is remembered with no keys. That works only because videoUploadList
                // and isMaterialVideoEdit are themselves remembered and never replaced.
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
                    rowItems.forEach { item ->
                        // 这里的 modifier 传递给 Composable，使其在当前 Row 中均分空间
                        VideoMaterialCard(
                            isEditMode = isMaterialVideoEdit.value,
                            item = item,
                            modifier = Modifier
                                .weight(1f)
                                .height(120.dp),
                            videoItems = videoItems,
                            videoUploadList = videoUploadList,
                            onItemClick = remember(onUploadVideo) { { onUploadVideo() } }
                        )
                    }

                    // 3. 关键逻辑：相当于 Flex Grow
                    // 如果当前行的项目少于4个，补充透明占位符，防止剩余空间被吞掉
                    val placeCount = 4 - rowItems.size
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
                .background(Color.White, RoundedCornerShape12)) {
                KeywordsPanel(context, keywords)
            }

            ConstraintLayout(modifier = Modifier
                .padding(top = 16.dp)
                .background(Color.White, RoundedCornerShape8)
                .fillMaxSize()) {
                VideoCountPanel(context, editVideoCount, videoUploadList)
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape8), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("画面比例", modifier = Modifier.padding(top = 8.dp))
                LazyRow(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    videoScaleItems(aspectRatios, viewModel)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape8), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("画面尺寸", modifier = Modifier.padding(top = 8.dp))
                LazyRow(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    videoSizeItems(resolutions, viewModel)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape8), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("视频时长", modifier = Modifier.padding(top = 8.dp))
                LazyRow(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    videoDurationItems(videoDurations, viewModel)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape8), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("画面设置", modifier = Modifier.padding(top = 8.dp))

                VideoSettingsUI()
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape8)
                .padding(top = 8.dp, bottom = 24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                MaterialTitle("高级设置")

                viewModel.options.forEach { option ->
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 24.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(option.displayName, color = colorResource(R.color.A), fontSize = 14.sp, modifier = Modifier.fillMaxWidth(0.3f))
                        IosSwitch(option.isEnabled, remember(viewModel, option) {
                            {
                                batchEditOptionToggle(viewModel, option)
                            }
                        })
                    }
                }
            }

            Spacer(modifier = Modifier.height(100.dp))
        }

        // This bar is pinned to the parent bottom outside the scrolling column. The 100.dp spacer
        // at the end of the column keeps the last settings visible above it.
        Column(modifier = Modifier
            .shadow(8.dp, clip = false, spotColor = Color.Black.copy(alpha = 0.2f))
            .background(Color.White)
            .constrainAs(bottomRef) {
                bottom.linkTo(parent.bottom)
            }, verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start) {
            // The click modifier comes before height and padding, so the whole 48.dp bar is
            // clickable, including the horizontal padding outside the coloured background.
            Text(stringResource(R.string.c0), color = Color.White, fontSize = 18.sp, textAlign = TextAlign.Center, modifier = Modifier
                .noRippleClickable {
                    doFinalBusiness()
                }
                .height(48.dp)
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .background(colorResource(R.color.p), RoundedCornerShape12)
                .wrapContentHeight(Alignment.CenterVertically))

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
