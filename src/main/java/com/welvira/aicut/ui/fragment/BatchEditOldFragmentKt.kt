/*
 * Builds the batch-edit screen as Jetpack Compose UI. The user picks up to ten videos, sets a
 * title, subtitle, voice, background music and output count, and then submits one batch task.
 * `videoMaterialList` is the shared state at the centre: index 0 is a permanent empty placeholder
 * (the add tile), and picked videos are inserted after it. Snapshot flows watch this list: one
 * plays the entry at index 1 in the preview player, and another uploads each entry that has no URL
 * yet and writes the returned URL back into the list. `generateClick` checks the list, login, VIP
 * quota and count before it calls `submitBatchVideoTask`, and a `LaunchedEffect` on the submit
 * state then opens the task screen or shows the error.
 */
package com.welvira.aicut.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.R
import com.welvira.aicut.ui.activity.BatchTaskVideoActivity
import com.welvira.aicut.ui.activity.AIWriteTextActivity
import com.welvira.aicut.ui.activity.LoginActivity
import com.welvira.aicut.ui.activity.OneClickCreationActivity
import com.welvira.aicut.ui.screen.BroadcastVoiceScreen
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.VipDialog
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.screen.topStartBottomEndRoundedCornerShape8
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.utils.showCommonDialog
import com.welvira.aicut.viewmodel.AliOssViewModel
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Log tag shared by the `Log` and `Logger` calls in every composable below.
 */
private const val TAG = "BatchEditOldFragment"

/**
 * Root composable of the batch-edit screen. It owns two players: `exoPlayer` previews the first
 * picked video and `voiceExoPlayer` is handed to `BroadcastVoiceScreen` for voice and music
 * previews. It also holds all of the form state. `activity` is needed for `showCommonDialog` and
 * `VipDialog`, which take an Activity rather than the Compose context.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditBottomSheetScaffold(
    activity: Activity, videoViewModel: VideoViewModel = viewModel(), aliOssViewModel: AliOssViewModel = viewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    rememberBottomSheetScaffoldState()

    //播放视频
    val exoPlayer = remember { ExoPlayer.Builder(context).build().apply { repeatMode = Player.REPEAT_MODE_ONE } }
    // Both players are remembered, so they outlive recompositions and are released only by the
    // `DisposableEffect` blocks below; `REPEAT_MODE_ONE` loops the current item.
    val voiceExoPlayer = remember { ExoPlayer.Builder(context).build().apply { repeatMode = Player.REPEAT_MODE_ONE } }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Ties playback to the host lifecycle. Both players resume on ON_RESUME, even if the user had
    // paused them, and only the ones that are playing are paused on ON_PAUSE. The observer is
    // removed when the owner changes or the composable leaves.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    exoPlayer.play()
                    voiceExoPlayer.play()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause()
                    }
                    if (voiceExoPlayer.isPlaying) {
                        voiceExoPlayer.pause()
                    }
                }
                else -> {
                    Log.i(TAG, "EditBottomSheetScaffold observer else ...")
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Stops and releases each player when this composable leaves composition; neither player may
    // be used after that.
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.stop()
            exoPlayer.release()
        }
    }
    DisposableEffect(voiceExoPlayer) {
        onDispose {
            voiceExoPlayer.stop()
            voiceExoPlayer.release()
        }
    }

    //获取配音和音乐列表
    LaunchedEffect(Unit) {
        // Runs once per composition entry and loads the first page of 10 voices and 10 music
        // tracks; `voiceList` and `musicList` below collect the results.
        videoViewModel.getDubberList(1, 10)
        videoViewModel.getMusicList(1, 10)
        Logger.i(TAG, "EditBottomSheetScaffold LaunchedEffect...")
    }

    //模版内容
    var editVideoCount by remember { mutableIntStateOf(1) } // 默认显示视频 1 个
    // Filled only from the result of `AIWriteTextActivity` (see `requestActivityResultLauncher`);
    // the on-screen fields themselves are disabled.
    var videoTitle by remember { mutableStateOf("") }
    var videoSubtitle by remember { mutableStateOf("") }
    // Starts with one placeholder entry (empty Uri, empty URL, not successful). Real videos always
    // sit at indices 1 and up, so the number of picked videos is `size - 1`, and `size == 1` means
    // nothing has been picked.
    val videoMaterialList = remember { mutableStateListOf(VideoTriple(Uri.EMPTY, "", false)) }

    //配音&音乐相关
    var voiceIndex by remember { mutableIntStateOf(0) } // 配音选中索引
    var musicIndex by remember { mutableIntStateOf(0) } // 音乐选中索引
    // Shared with `BroadcastVoiceScreen` through a value and a setter. The video card click also
    // resets it to false when it pauses `voiceExoPlayer`, so both places must keep it in step with
    // the player.
    var isMusicPlaying by remember { mutableStateOf(voiceExoPlayer.isPlaying) } // 试听状态，用于控制停止当前音频
    var pendingIndex by remember { mutableIntStateOf(0) } // 待切换的音色索引
    val voiceList by videoViewModel.dubberList.collectAsState()
    val musicList by videoViewModel.musicList.collectAsState()


    //素材列表展开标记
    var isListExpanded by remember { mutableStateOf(false) }

    //生成视频相关
    val submitBatchVideoState by videoViewModel.submitBatchVideoState.collectAsState()
    // `LaunchedEffect(uiState)` restarts each time the state object changes, so every Loading,
    // Success or Error value is handled once.
    val uiState = submitBatchVideoState
    //生成 loading
    //生成 error
    LaunchedEffect(uiState) {
        when (val state = submitBatchVideoState) {
            is UiState.Loading -> {
                // 加载中
                Log.i(TAG, "EditBottomSheetScaffold -> loading...")
            }
            is UiState.Success -> {
                // 成功
                Log.i(TAG, "EditBottomSheetScaffold -> batchVideos: ${state.data}")
                // On success, opens the batch task list, and closes the host only when that host
                // is `OneClickCreationActivity`; other hosts stay on the back stack.
                BatchTaskVideoActivity.startActivity(context)
                if (context is OneClickCreationActivity) {
                    context.finish()
                }
            }
            is UiState.Error -> {
                // 错误
                val msg = state.exception.message.toString()
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    //记录是否弹出 VIP 夹子
    var isShowVipDialog by remember { mutableStateOf(false) }
    //编辑标题和副标题
    val requestActivityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            // A missing "title" or "subtitle" extra becomes an empty string, so a result that
            // carries only one of them clears the other.
            result.data?.let { data ->
                val newTitle = data.getStringExtra("title") ?: "" // 获取 title
                val newSubtitle = data.getStringExtra("subtitle") ?: "" // 获取 subtitle
                Logger.i(TAG, "MixEditBottomSheetScaffold -> title: $newTitle, subtitle: $newSubtitle")
                videoTitle = newTitle
                videoSubtitle = newSubtitle
            }
        }
    }

    // Keyed on the list instance, which never changes, so one collector runs for the lifetime of
    // this composable. `snapshotFlow` emits only when the Uri at index 1 changes. New picks are
    // inserted at index 1, so the first video of each new batch becomes the preview, and deleting
    // that entry moves the preview to the next one. When only the placeholder is left, the value
    // is null and the player keeps its last item.
    LaunchedEffect(videoMaterialList) {
        snapshotFlow { videoMaterialList.getOrNull(1)?.videoUri }.collect { firstUri ->
            //让 exoplayer 随着第一个视频变化
            if (firstUri != null) {
                //播放第一个视频
                exoPlayer.setMediaItem(MediaItem.fromUri(firstUri))
                exoPlayer.prepare()
                exoPlayer.play()
            }
        }
    }

    //上传视频
    //需要申请的权限
    val needRequestList = ArrayList<String>()
    // API 33+ uses the granular `READ_MEDIA_VIDEO` permission; older versions ask for both legacy
    // storage permissions. The list is rebuilt on every recomposition, but `ArrayList` equality
    // compares contents, so as a `remember` key it stays equal.
    if (Build.VERSION.SDK_INT >= 33) {
        needRequestList.add(Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        needRequestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        needRequestList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    //注册 documentLauncher
    val documentLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            uris?.let {
                // New picks go in at index 1, after the placeholder and before older picks. For
                // example, a list of [placeholder, A] plus picks B and C becomes [placeholder, B,
                // C, A].
                videoMaterialList.addAll(
                    1, uris.map { u ->
                        VideoTriple(u, "", false)
                    }
                )
            }
            //需要限制最大数量为 11 个
            if (videoMaterialList.size >= 11) {
                //取前 11 个
                val limitedList = videoMaterialList.filterIndexed { index, _ -> index < 11 }
                // Keeps only the first 11 entries (the placeholder plus ten videos). Because new
                // picks are inserted first, it is the oldest picks at the tail that get dropped
                // when the cap is exceeded.
                videoMaterialList.clear()
                videoMaterialList.addAll(limitedList)
            }
            Logger.i(TAG, "VideoMaterialCard videoMaterialList: $videoMaterialList")
        }
    //注册第一个权限请求，检查是否需要打开系统图库
    val requestPermissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val isAllAllow = permissions.map { (k, v) ->
            Logger.i(TAG, "requestPermissionsLauncher -> k: $k, v: $v")
            // Each entry's grant flag is logged and returned. `all` then requires every permission
            // to be granted; an empty result map also counts as granted.
            v
        }.all { it }
        // The same 11-entry check as in `onUploadVideo`, so the picker is never opened once ten
        // videos are present.
        if (isAllAllow) {
            if (videoMaterialList.size >= 11) {
                Toast.makeText(context, R.string.h1, Toast.LENGTH_SHORT).show()
            } else {
                documentLauncher.launch(arrayOf("video/*"))
            }
        }
    }
    //视频上传进度
    val videoProgressMap = remember { mutableStateMapOf<Uri, String>() }
    //当 videoMaterialList 改变时，上传文件
    LaunchedEffect(videoMaterialList) {
        // Emits a fresh copy whenever the list's contents change, including the write-back below.
        // On each emission, every entry with a real Uri and an empty URL is passed to a multipart
        // OSS upload under a random `.mp4` object name. The progress callback is left empty.
        snapshotFlow { videoMaterialList.toList() }.collect { uris ->
            videoMaterialList.filter { it.videoUri != Uri.EMPTY && it.videoUrl.isEmpty() }.forEachIndexed { _, uri ->
                aliOssViewModel.aliOssMultipartFileUpLoad(
                    "${UUID.randomUUID()}.mp4", uri.videoUri, { progress ->
                    // 这里更新 UI 或其他状态（可选）
                }, { url ->
                    Logger.i(TAG, "VideoMaterialCard url: $url, uri: ${uri.videoUri}")
                    // The map is keyed by Uri and holds the uploaded URL, which
                    // `VideoMaterialCard` shows as the tile label.
                    videoProgressMap[uri.videoUri] = url // 存储根据 uri 上传的 url
                    // Finds the entry by equality with the captured element. If the user deleted
                    // it while it was uploading, the index is -1 and the list is left alone.
                    // Otherwise the entry is replaced with its URL and success flag, which makes
                    // the filter above skip it.
                    val index = videoMaterialList.indexOf(uri)
                    if (index >= 0) {
                        videoMaterialList[index] = VideoTriple(uri.videoUri, url, true)
                    }
                }, { e ->
                    Logger.e(TAG, "VideoMaterialCard -> error: ${e.message}", e)
                })
            }
            Logger.i(TAG, "VideoMaterialCard ossUrls: $videoProgressMap")
        }
    }

    // The lambda is remembered against its captured objects, so the tiles and the ADD image get a
    // stable callback. Order matters here: analytics events first, then the permission check, then
    // either the picker or an explanation dialog. If the user agrees to that dialog,
    // `requestPermissionsLauncher` runs, and it opens the picker only when every permission is
    // granted.
    val onUploadVideo = remember(context, needRequestList, documentLauncher, activity, requestPermissionsLauncher) {
        {
            Utils.oldTDEvent(context, "Batch_Details_Page_Add_Material")
            Utils.oldTDEvent(context, "Batch_Details_Page_Upload_Click")
            // `granted` comes from `Utils.requestPermissions`. When it is true, the picker opens
            // at once unless ten videos are already present.
            Utils.requestPermissions(context, needRequestList.toTypedArray()) { granted ->
                if (granted) {
                    if (videoMaterialList.size >= 11) {
                        Toast.makeText(context, R.string.h1, Toast.LENGTH_SHORT).show()
                    } else {
                        documentLauncher.launch(arrayOf("video/*"))
                    }
                } else {
                    // Shown only when the permissions are not granted. The system request runs
                    // only if the user agrees.
                    activity.showCommonDialog(
                        "我们需要申请图片、视频读取权限以便选择您要上传的视频",
                        "授权",
                        "拒绝"
                    ) { agree ->
                        if (agree) {
                            requestPermissionsLauncher.launch(needRequestList.toTypedArray())
                        }
                    }
                }
            }
        }
    }

    // The outer column splits the screen: the inner column takes the remaining height (weight 1)
    // and scrolls, and the generate button stays fixed below it.
    Column {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // 视频卡片
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (video, titleText, subtitleText, add, addText) = createRefs()
                // The VIP dialog is placed inside the video card's layout and appears when
                // `generateClick` sets the flag; its dismiss callback clears the flag.
                if (isShowVipDialog) {
                    VipDialog(activity, { isShowVipDialog = false })
                }
                // 打开标题编辑页
                val onClick = {
                    val intent = AIWriteTextActivity.getStartActivityIntent(context, videoTitle, videoSubtitle)
                    requestActivityResultLauncher.launch(intent)
                }
                // Tapping the preview always pauses the voice preview first (clearing
                // `isMusicPlaying`) and then toggles the video, so the two players never play
                // together from this tap.
                EditVideoCard(
                    exoPlayer,
                    Modifier
                        .clickable {
                            if (voiceExoPlayer.isPlaying) {
                                voiceExoPlayer.pause()
                                isMusicPlaying = false
                            }
                            if (exoPlayer.isPlaying) {
                                exoPlayer.pause()
                            } else {
                                exoPlayer.play()
                            }
                        }
                        .constrainAs(video) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                )
                //显示 ADD 标签
                if (videoMaterialList.size == 1) {
                    // The ADD image and its caption are centred on the preview and appear only
                    // while the list holds just the placeholder.
                    Image(
                        painter = painterResource(R.drawable.d),
                        contentDescription = "添加",
                        modifier = Modifier
                            .constrainAs(add) {
                                centerTo(video)
                            }
                            .clickable { onUploadVideo() }
                    )
                    Text(text = stringResource(R.string.p1), color = colorResource(R.color.h), fontSize = 14.sp, modifier = Modifier.constrainAs(addText) {
                        top.linkTo(add.bottom)
                        centerHorizontallyTo(add)
                    })
                }
                //第一行 topBox
                TextField(
                    // 确保值不为空
                    value = videoTitle,
                    onValueChange = { videoTitle = it },
                    modifier = Modifier
                        .clickable { onClick() } // 使其可交互
                        .constrainAs(titleText) {
                            top.linkTo(video.top)
                            start.linkTo(video.start)
                            end.linkTo(video.end)
                        },
                    enabled = false, // 禁用编辑
                    readOnly = false, // 允许点击但不可编辑
                    textStyle = TextStyle( // 自定义文字颜色
                        color = Color.White,
                        fontSize = 16.sp, // 调整字号
                        textAlign = TextAlign.Center // 文字居中
                    ),
                    placeholder = { Text("标题") },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = colorResource(R.color.j),
                        unfocusedContainerColor = colorResource(R.color.j),
                        disabledContainerColor = colorResource(R.color.j),
                        cursorColor = Color.White, // 光标颜色
                        focusedIndicatorColor = Color.Transparent, // 聚焦时无下划线
                        unfocusedIndicatorColor = Color.Transparent, // 未聚焦时无下划线
                        disabledIndicatorColor = Color.Transparent
                    ),
                    shape = roundedCornerShape8,
                    singleLine = true
                )
                // Like the title field above, this field is disabled, so the user never types into
                // it. Its value comes only from the editor screen opened by `onClick`, and the two
                // fields sit on the top and bottom edges of the video card.
                TextField(
                    // 确保值不为空
                    value = videoSubtitle,
                    onValueChange = { videoSubtitle = it },
                    modifier = Modifier
                        .clickable { onClick() } // 使其可交互
                        .constrainAs(subtitleText) {
                            bottom.linkTo(video.bottom)
                            start.linkTo(video.start)
                            end.linkTo(video.end)
                        },
                    enabled = false, // 禁用编辑
                    readOnly = false, // 允许点击但不可编辑
                    textStyle = TextStyle( // 自定义文字颜色
                        color = Color.White,
                        fontSize = 16.sp, // 调整字号
                        textAlign = TextAlign.Center // 文字居中
                    ),
                    placeholder = { Text("副标题") },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = colorResource(R.color.j),
                        unfocusedContainerColor = colorResource(R.color.j),
                        disabledContainerColor = colorResource(R.color.j),
                        cursorColor = Color.White, // 光标颜色
                        focusedIndicatorColor = Color.Transparent, // 聚焦时无下划线
                        unfocusedIndicatorColor = Color.Transparent, // 未聚焦时无下划线
                        disabledIndicatorColor = Color.Transparent
                    ),
                    shape = roundedCornerShape8,
                    singleLine = true
                )
            }

            //数量
            ConstraintLayout(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
                    .background(Color.White, roundedCornerShape8)
                    .fillMaxSize()
            ) {
                // The output-count row: a minus button, the current count and a plus button,
                // chained from the right edge of the row.
                val (label, tip, sub, add, videoCount) = createRefs()
                MaterialTitle(
                    stringResource(R.string.F0),
                    modifier = Modifier.constrainAs(label) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                )
                Text(
                    text = stringResource(R.string.Q), color = colorResource(R.color.f0), fontSize = 11.sp,
                    modifier = Modifier.constrainAs(tip) {
                        top.linkTo(label.bottom)
                        start.linkTo(label.start)
                    }
                )
                Image(
                    bitmap = ImageBitmap.imageResource(R.drawable.Q),
                    contentDescription = "减",
                    modifier = Modifier
                        .size(28.dp)
                        .clickable {
                            // Keeps the count at 1 or more.
                            if (editVideoCount > 1) {
                                editVideoCount--
                            }
                        }
                        .constrainAs(sub) {
                            end.linkTo(videoCount.start)
                            top.linkTo(videoCount.top)
                            bottom.linkTo(videoCount.bottom)
                        }
                )
                Text(
                    text = "$editVideoCount", color = colorResource(R.color.F), fontSize = 18.sp,
                    modifier = Modifier.constrainAs(videoCount) {
                        end.linkTo(add.start)
                        top.linkTo(add.top)
                        bottom.linkTo(add.bottom)
                    }
                )
                Image(
                    bitmap = ImageBitmap.imageResource(R.drawable.c),
                    contentDescription = "加",
                    modifier = Modifier
                        .size(28.dp)
                        .clickable {
                            // Caps the count at the number of picked videos, `size - 1`. For
                            // example, with 3 videos (size 4) the count can rise to 3 and no
                            // further. Deleting videos later does not lower it; `generateClick`
                            // checks it again.
                            if (editVideoCount < videoMaterialList.size - 1) {
                                editVideoCount++
                            }
                        }
                        .constrainAs(add) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                )
            }

            Spacer(Modifier.height(16.dp))

            //素材区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.White, roundedCornerShape8)
                    .padding(12.dp), // 全包裹 12dp 内边距
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Header row: the section title on the left and an expand/collapse toggle on the
                // right. Expanding the list shows the delete buttons on the tiles.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    MaterialTitle(stringResource(R.string.n1), modifier = Modifier)
                    Row(
                        modifier = Modifier.clickable {
                            isListExpanded = !isListExpanded
                            Log.i(TAG, "EditBottomSheetScaffold -> videoMaterialList: $videoMaterialList")
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            bitmap = ImageBitmap.imageResource(R.drawable.w),
                            contentDescription = "编辑",
                            modifier = Modifier.size(16.dp),
                            tint = colorResource(R.color.Z)
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(text = stringResource(if (isListExpanded) R.string.w else R.string.P), color = colorResource(R.color.Z), fontSize = 11.sp)
                    }
                }
                // The list, placeholder included, is laid out three tiles to a row. For example, 5
                // entries give rows of 3 and 2, and the short row gets one empty spacer so its
                // tiles keep one third of the width each.
                val itemsPerRow = 3 // 每行 3 格
                val rows = videoMaterialList.chunked(itemsPerRow)  // 将格子按 3 个一组分组
                // 每行固定 3 格
                rows.forEach { row ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Every tile gets the whole list and the upload map, because a tile
                        // deletes itself from the list and looks up its own upload label.
                        row.forEach { gridItem ->
                            VideoMaterialCard(
                                isListExpanded, gridItem, Modifier
                                    .weight(1f)
                                    .height(120.dp), videoProgressMap, videoMaterialList, { onUploadVideo() }
                            )
                        }
                        //剩余的空间用空 Spacer 填充
                        repeat(itemsPerRow - row.size) {
                            // Fills the missing columns with equal-weight spacers so the last
                            // row's tiles do not stretch.
                            Spacer(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f)
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            //配音区域
            BroadcastVoiceScreen(
                modifier = Modifier.padding(horizontal = 16.dp),
                voiceExoPlayer,
                voiceList,
                musicList,
                voiceIndex,
                { voiceIdx ->
                    if (exoPlayer.isPlaying) {
                        // Choosing a voice pauses the video preview so the voice preview can be
                        // heard on its own; the music selector below does the same.
                        exoPlayer.pause()
                    }
                    voiceIndex = voiceIdx
                    Utils.oldTDEvent(context, "Batch_Details_Page_Vocal_Click")
                },
                musicIndex,
                { bgmIdx ->
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause()
                    }
                    musicIndex = bgmIdx
                    Utils.oldTDEvent(context, "Batch_Details_Page_Music_Click")
                },
                isMusicPlaying,
                { isMusicPlaying = it }
            )

            Spacer(Modifier.height(16.dp))
        }
        // Checks run in this order and each one stops on failure: at least one video, then logged
        // in, then VIP or a non-zero "freePl" quota, then no failed upload, then the count check.
        // Only after all of them pass is the request built and the consent dialog shown.
        val generateClick: () -> Unit = generateClick@{
            // A size of 1 or less means only the placeholder is present.
            if (videoMaterialList.size <= 1) {
                Toast.makeText(context, "请上传视频!", Toast.LENGTH_SHORT).show()
                return@generateClick
            }
            if (!PersonConfig.isLogin) {
                LoginActivity.startActivity(context)
                return@generateClick
            }
            // Non-VIP users can go on only while the "freePl" value is non-zero; otherwise the VIP
            // dialog is raised through `isShowVipDialog`.
            if (!PersonConfig.isVip && GlobalConfig.getInt("freePl") == 0) {
                Utils.oldTDEvent(context, "Batch_Details_Page_Paid_Display")
                isShowVipDialog = true
                return@generateClick
            }
            if (videoMaterialList.any { it.isUploadFailure() }) {
                Toast.makeText(context, "请删除上传失败的视频!", Toast.LENGTH_SHORT).show()
                return@generateClick
            }
            // The count check is skipped when exactly one video is present (size 2). For example,
            // with 3 videos and a count of 5 the toast appears, but with 1 video any count is let
            // through.
            if (videoMaterialList.size != 2 && editVideoCount > videoMaterialList.size - 1) {
                Toast.makeText(context, "剪辑视频数量不能大于视频素材数量!", Toast.LENGTH_SHORT).show()
                return@generateClick
            }
            // The free quota is cleared here, before the consent dialog is answered.
            GlobalConfig.putInt("freePl", 0)
            // Entries are joined by their uploaded URLs in list order, with the placeholder left
            // out. An entry whose upload has not finished has an empty URL and adds an empty
            // element, for example "url1,,url3".
            val videos = videoMaterialList.filter { it.videoUri != Uri.EMPTY }.joinToString(",") { it.videoUrl }
            val title = videoTitle
            val subtitle = videoSubtitle
            // 未选中配音时使用默认配音
            val dubberId = voiceList.getOrNull(voiceIndex)?.id ?: 108
            // An out-of-range voice index falls back to dubber id 108, and an out-of-range music
            // index to an empty music URL.
            val music = musicList.getOrNull(musicIndex)?.getUrl() ?: ""
            val videoCount = editVideoCount
            Log.i(
                TAG,
                "EditBottomSheetScaffold -> videos: $videos, title: $title, subtitle: $subtitle, dubberId: $dubberId, music: $music, videoCount: $videoCount"
            )
            // The task is submitted only if the user agrees; the outcome arrives through
            // `submitBatchVideoState` and is handled by the `LaunchedEffect` above.
            activity.showCommonDialog("请确保照片或视频已获得本人授权同意", "同意", "拒绝") { agree ->
                if (agree) {
                    coroutineScope.launch {
                        videoViewModel.submitBatchVideoTask(videoCount, videos, title, subtitle, dubberId, music)
                    }
                }
            }
        }
        // The fixed bottom button. It always logs the click event before running the checks in
        // `generateClick`.
        Text(text = stringResource(R.string.c0), fontSize = 18.sp, color = Color.White, textAlign = TextAlign.Center, modifier = Modifier
            .clickable {
                Utils.oldTDEvent(context, "Batch_Details_Page_Generate_Now")
                generateClick()
            }
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 12.dp)
            .background(colorResource(R.color.p), roundedCornerShape12)
            .padding(vertical = 12.dp))
    }
}

@Preview
@Composable
private fun BitchEditPreview() {
}

/**
 * Shows `exoPlayer` in a fixed 240 x 320 dp card. A `SurfaceView` inside an `AndroidView` is sized
 * to fit the video's aspect ratio, which is worked out in pixels each time the player reports a
 * new video size. Before any size is known, the surface fills the card and shows the gradient. The
 * caller's modifier comes first, so its click handling and constraints apply to the whole card.
 */
@Composable
fun EditVideoCard(exoPlayer: ExoPlayer, modifier: Modifier) {
    val context = LocalContext.current
    // 渐变背景
    val bgGradient = GradientDrawable(
        GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
            context.getColor(R.color.A0),
            context.getColor(R.color.p0),
            context.getColor(R.color.E0)
        )
    )
    // The fit is done in pixels because the `SurfaceView` layout params take pixels. For example,
    // at density 3 the card is 720 x 960 px.
    val density = LocalDensity.current
    // 设置期望的卡片尺寸 (例如 240dp x 320dp)
    val desiredWidth = 240.dp
    val desiredHeight = 320.dp

    // 转换为像素 (px)
    val desiredWidthPx = with(density) {
        desiredWidth.toPx()
    }
    val desiredHeightPx = with(density) {
        desiredHeight.toPx()
    }

    // 用于存储转换后的 px 值
    var videoWidthPx by remember { mutableFloatStateOf(desiredWidthPx) } // 默认宽高
    // Both values start at the full card size and are written only by the video-size listener.
    // Each change recomposes the card and reruns the `AndroidView` update block.
    var videoHeightPx by remember { mutableFloatStateOf(desiredHeightPx) } // 默认高度

    // 状态：用于 Compose 层更新 Background
    var nowLayoutBackground by remember {
        mutableStateOf<Drawable>(bgGradient)
    }

    // 状态：用于 SurfaceView 的背景
    var nowSurfaceBackground by remember {
        mutableStateOf<Drawable>(bgGradient)
    }

    // 监听视频尺寸变化，初始化和动态更新
    DisposableEffect(exoPlayer) {
        Logger.i(TAG, "EditVideoCard -> DisposableEffect...")
        val listener = object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // A zero width or height is ignored, which avoids dividing by zero while the size
                // is still unknown.
                if (videoSize.width == 0 || videoSize.height == 0) return
                // 按视频宽高比缩放到卡片内
                val videoRatio = videoSize.width.toFloat() / videoSize.height
                // The card ratio is 240/320 = 0.75. A 1920x1080 video (ratio about 1.78) is wider
                // than that, so at density 3 it becomes 720 px wide and 720/1.78 ≈ 405 px high. A
                // 1080x1920 video (ratio 0.5625) becomes 960 px high and 540 px wide.
                if (videoRatio > desiredWidthPx / desiredHeightPx) {
                    videoWidthPx = desiredWidthPx
                    videoHeightPx = desiredWidthPx / videoRatio
                } else {
                    videoHeightPx = desiredHeightPx
                    videoWidthPx = desiredHeightPx * videoRatio
                }
                // Once a real size is known, the surface gets a solid colour and the frame keeps
                // the gradient around the fitted video.
                nowLayoutBackground = bgGradient
                nowSurfaceBackground = ColorDrawable(context.getColor(R.color.E0))
            }
        }
        Logger.i(TAG, "EditVideoCard -> DisposableEffect addListener...")
        exoPlayer.addListener(listener)

        onDispose {
            exoPlayer.removeListener(listener)
        }
    }

    Box(modifier = modifier // 使用传入的 modifier 参数
        .size(desiredWidth, desiredHeight), contentAlignment = Alignment.TopStart
    ) {
        // The factory runs once: it builds the frame, binds a new `SurfaceView` to the player and
        // gives it the backgrounds held at that moment. Later sizes and backgrounds reach the
        // views only through `update`.
        AndroidView( // 确保背景在 SurfaceView 初始化时就设置
            factory = { viewContext ->
                FrameLayout(viewContext).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    background = nowLayoutBackground
                    // 创建 SurfaceView 并设置到播放器
                    val surfaceView = SurfaceView(viewContext)
                    // The player is bound to this surface here; all later resizing happens in
                    // `update` and does not rebind the player.
                    exoPlayer.setVideoSurfaceView(surfaceView)
                    surfaceView.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        // Centring puts a surface smaller than the frame in the middle of the
                        // card, so letterbox bars show evenly on both sides.
                        gravity = Gravity.CENTER
                    }
                    surfaceView.background = nowSurfaceBackground
                    addView(surfaceView)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .clip(roundedCornerShape8), // 裁剪为圆角
            update = { frameLayout ->
                frameLayout.background = nowLayoutBackground
                // 更新 SurfaceView 的尺寸和背景
                val surfaceView = frameLayout.getChildAt(0) as? SurfaceView
                surfaceView?.let { surface ->
                    val params = surface.layoutParams as FrameLayout.LayoutParams
                    // The update block finds the surface as the frame's only child and writes the
                    // pixel size computed by the listener. Assigning the layout params back is
                    // what triggers a relayout.
                    params.width = videoWidthPx.toInt()
                    params.height = videoHeightPx.toInt()
                    Log.i(TAG, "EditVideoCard -> update: videoWidth: $videoWidthPx, videoHeight: $videoHeightPx")
                    surface.layoutParams = params
                    // 强制更新绘制
                    surface.background = nowSurfaceBackground
                }
            })
    }
}

/**
 * Draws one grid tile for a list entry. The placeholder entry shows only an add button that calls
 * `uploadClick`. A real entry shows its first frame, an upload label, and (when the list is
 * expanded) a delete button that removes the entry from the shared `videoMaterialList`.
 */
@Composable
private fun VideoMaterialCard(
    isListExpanded: Boolean, gridItem: VideoTriple, modifier: Modifier, ossUrls: Map<Uri, String>, videoMaterialList: SnapshotStateList<VideoTriple>, uploadClick: () -> Unit,
) {
    val context = LocalContext.current
    Box(
        modifier = modifier.border(0.5.dp, colorResource(R.color.g), roundedCornerShape8), contentAlignment = Alignment.Center
    ) {
        // 显示视频第一帧
        Image(
            bitmap = Utils.getVideoFirstFrame(context, gridItem.videoUri).asImageBitmap(),
            contentDescription = "图片",
            contentScale = ContentScale.Crop, // 按比例居中裁剪，占满 Box，保持左右居中
            modifier = Modifier.clip(roundedCornerShape8) // 匹配 Box 的圆角
        )
        // 上传中状态
        if (gridItem.videoUri != Uri.EMPTY) {
            // Until the upload callback stores a URL for this Uri, the label shows a string
            // resource. After that it shows the stored URL, on a background colour chosen by the
            // entry's `isSuccess` flag.
            val state = ossUrls[gridItem.videoUri] ?: stringResource(R.string.m1)
            Text(
                text = state,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .background(colorResource(if (gridItem.isSuccess) R.color.s else R.color.B0), topStartBottomEndRoundedCornerShape8)
                    .padding(horizontal = 4.dp, vertical = 1.dp),
                color = Color.White,
                fontSize = 11.sp,
            )
        }
        // 删除封面按钮
        if (gridItem.videoUri != Uri.EMPTY && isListExpanded) {
            // The delete button appears only in expanded mode and never on the placeholder, so the
            // placeholder always stays at index 0.
            Image(
                painter = painterResource(R.drawable.t),
                contentDescription = "删除",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 6.dp, end = 6.dp)
                    .clickable {
                        // Removes the entry by equality. Removing index 1 also changes the preview
                        // video through the `snapshotFlow` in `EditBottomSheetScaffold`.
                        videoMaterialList.remove(gridItem)
                    },
            )
        }
        // 添加封面按钮
        if (gridItem.videoUri == Uri.EMPTY) {
            // Only the placeholder tile shows this button; it runs the same permission-and-picker
            // flow as the ADD image on the video card.
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.A),
                contentDescription = "加",
                modifier = Modifier.clickable { uploadClick() },
            )
        }
    }
}
