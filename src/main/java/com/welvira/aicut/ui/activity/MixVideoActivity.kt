/*
 * Shows the AI mixed-video screen: a header with back and records buttons above an editor where
 * the user picks a template video, sets a title and subtitle, picks a voice and music, and submits
 * a mix task. MixEditBottomSheetScaffold owns two ExoPlayers, one for the template preview and one
 * handed to BroadcastVoiceScreen. It plays and pauses both with the lifecycle and releases them
 * when it leaves composition. It loads dubbers, music and templates from VideoViewModel once and
 * mirrors the template list into local state. It then reacts to the submit state by opening the
 * records screen and finishing the activity.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape14
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.PersonConfig
import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.welvira.aicut.data.remote.bean.MixVideoBean
import com.welvira.aicut.ui.fragment.EditVideoCard
import com.welvira.aicut.ui.guide.GuideLoadingActivity
import com.welvira.aicut.ui.screen.BroadcastVoiceScreen
import com.welvira.aicut.ui.screen.VipDialog
import com.welvira.aicut.ui.screen.bottomLeftRightRoundedCornerShape8
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.launch

/**
 * AI混剪视频界面
 */
class MixVideoActivity : Hilt_MixVideoActivity() {

    companion object {

        /**
         * Checks login first: a logged-out user is sent to LoginActivity and the method returns
         * without starting this screen.
         */
        fun startActivity(context: Context) {
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))
                return
            }
            context.startActivity(Intent(context, MixVideoActivity::class.java))
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn edge to edge, so the Scaffold's innerPadding is applied to the root
        // column to keep the header clear of the system bars.
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(containerColor = colorResource(R.color.u0)) { innerPadding ->
                    Column(
                        modifier = Modifier.padding(innerPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The back icon, centered title and records chip all sit in one full-width
                        // Box, each placed by its own align so they overlap on one row.
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopStart,
                        ) {

                            // Goes through the back dispatcher rather than finish(), so any
                            // registered back callbacks still run.
                            Image(
                                bitmap = ImageBitmap.imageResource(R.drawable.h),
                                contentDescription = "返回",
                                modifier = Modifier
                                    .padding(12.dp)
                                    .align(Alignment.CenterStart)
                                    .clickable { onBackPressedDispatcher.onBackPressed() }
                            )
                            Text(
                                text = stringResource(R.string.t0),
                                modifier = Modifier
                                    .align(alignment = Alignment.Center),
                                color = colorResource(R.color.v),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                            )
                            // Modifier order matters here: the end padding before clickable is an
                            // outer margin outside the touch area, while the padding after
                            // background lies inside the white pill and is still tappable.
                            Row (
                                modifier = Modifier
                                    .padding(end = 12.dp)
                                    .align(Alignment.CenterEnd)
                                    .clickable {
                                        // Opens the records list without finishing this screen, so
                                        // back returns here.
                                        MixVideoRecordsActivity.startActivity(this@MixVideoActivity)
                                    }
                                    .background(Color.White, roundedCornerShape14)
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painterResource(R.drawable.q),
                                    contentDescription = "文字记录",
                                    modifier = Modifier.size(16.dp)
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = stringResource(R.string.x0),
                                    color = colorResource(R.color.A), fontSize = 13.sp
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        // Takes all remaining height below the header and the 16 dp spacer.
                        MixEditBottomSheetScaffold(
                            activity = this@MixVideoActivity,
                            sheetHeight = 180.dp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Tag shared by the Log calls in the composables of this file.
 */
private const val TAG = "MixVideoActivity"

/**
 * 插入视频编辑弹出框
 * */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MixEditBottomSheetScaffold(
    activity: Activity,
    sheetHeight: Dp = 255.dp,
    videoViewModel: VideoViewModel = viewModel()
) {
    // Used to build both players, to show toasts and to start the records screen after a
    // successful submit.
    val context = LocalContext.current
    val scaffoldState = rememberBottomSheetScaffoldState(
    )
    // Click handlers run outside composition, so the submit call is launched in this scope. The
    // scope is cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // The template preview player is remembered, so one instance survives recomposition.
    // REPEAT_MODE_ONE loops the current video.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
        }
    }
    // This second player is passed to BroadcastVoiceScreen for voice and music previews and is
    // kept apart from the video preview.
    val voiceExoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is re-registered if the owner changes, and it
    // is removed in onDispose to avoid leaking it.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    Log.i(TAG, "MixEditBottomSheetScaffold -> resume...")
                    // Resume starts both players whether or not they were playing before the
                    // pause; a player with no media just waits until one is set.
                    exoPlayer.play()
                    voiceExoPlayer.play()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    Log.i(TAG, "MixEditBottomSheetScaffold -> pause...")
                    // Only players that are actually playing are paused on ON_PAUSE.
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause()
                    }
                    if (voiceExoPlayer.isPlaying) {
                        voiceExoPlayer.pause()
                    }
                }

                else -> {
                    // Every other lifecycle event is only logged.
                    Log.i(TAG, "EditBottomSheetScaffold observer else ...")
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Each player has its own effect keyed on its instance, so it is released exactly when this
    // composable leaves composition.
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.release()
        }
    }
    DisposableEffect(voiceExoPlayer) {
        onDispose {
            voiceExoPlayer.release()
        }
    }
    // Keyed on Unit, so the three loads run once each time this composable enters composition, not
    // on recomposition. Results arrive through the state flows collected below.
    LaunchedEffect(Unit) {
        videoViewModel.getDubberList(1, 10)
        videoViewModel.getMusicList(1, 10)
        videoViewModel.getMixVideoList()
        Logger.i(TAG, "EditBottomSheetScaffold LaunchedEffect...")
    }
    // Title and subtitle start empty and change only through the editor result, since the fields
    // are disabled. generateClick refuses to submit while either is empty.
    var videoTitle by remember { mutableStateOf("") }
    var videoSubtitle by remember { mutableStateOf("") }
    // Both selection indexes default to the first entry. They are read with getOrNull, so an empty
    // or shorter list falls back to the defaults in generateClick.
    var dubberSelectIndex by remember { mutableIntStateOf(0) }
    var musicSelectIndex by remember { mutableIntStateOf(0) }
    // The initial value is read once from the voice player when first remembered. Later changes
    // come from BroadcastVoiceScreen and from the video card click, which sets it to false.
    var isMusicPlaying by remember { mutableStateOf(voiceExoPlayer.isPlaying) }
    val dubberListState by (videoViewModel.dubberList.collectAsState())
    val musicListState by (videoViewModel.musicList.collectAsState())

    // UI state of the template list request, copied into mixVideoList on success.
    val mixVideoState by (videoViewModel.mixVideoBean.collectAsState())
    // Index into mixVideoList; it is not reset when the list reloads and is clamped only inside
    // the preview effect.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // A snapshot list observed by the LazyRow and by snapshotFlow. Success replaces its contents
    // in place, so both see updates through the same instance.
    val mixVideoList = remember { mutableStateListOf<MixVideoBean>() }

    // Only RESULT_OK with a data intent updates the fields; a cancelled editor leaves the title
    // and subtitle unchanged. A missing extra becomes an empty string, which blocks generation.
    val editLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val resultTitle = it.getStringExtra("title") ?: ""
                val resultSubtitle = it.getStringExtra("subtitle") ?: ""
                Log.i(
                    TAG,
                    "MixEditBottomSheetScaffold -> title: $resultTitle, subtitle: $resultSubtitle"
                )
                videoTitle = resultTitle
                videoSubtitle = resultSubtitle
            }
        }
    }
    // The VIP dialog is drawn while this is true, and its dismiss callback sets it back to false.
    var isShowVipDialog by remember { mutableStateOf(false) }
    // Re-runs whenever the flow emits a new state object, and cancels the previous run.
    LaunchedEffect(mixVideoState) {
        when (val state = mixVideoState) {
            is UiState.Loading -> {
                Log.i(TAG, "MixEditBottomSheetScaffold...")
            }

            is UiState.Success -> {
                // Clear followed by addAll keeps the same list instance, so the preview effect
                // keyed on it is not restarted; its snapshotFlow emits the new contents instead.
                mixVideoList.clear()
                mixVideoList.addAll(state.data)
                Log.i(
                    TAG,
                    "MixEditBottomSheetScaffold -> mixVideoList: $mixVideoList"
                )
            }

            is UiState.Error -> {
                // message.toString() shows the text "null" when the exception has no message.
                Toast.makeText(context, state.exception.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }
    val submitMixVideoState by (videoViewModel.submitMixVideoState.collectAsState())
    // Reads the current selections at tap time, falling back to default ids or an empty music URL
    // when an index is out of range. For example, an empty template list gives cid 3. Title is
    // checked before subtitle, so only the first failure is shown.
    val generateClick: () -> Unit = generateClick@{
        val cid = mixVideoList.getOrNull(selectedIndex)?.id ?: 3
        val manualTitle = videoTitle
        val manualSubtitle = videoSubtitle
        val dubberId = dubberListState.getOrNull(dubberSelectIndex)?.id ?: 108
        // getUrl() on the selected music bean. With no music list loaded, an empty string is
        // submitted.
        val music = musicListState.getOrNull(musicSelectIndex)?.getUrl() ?: ""
        when {
            manualTitle.isEmpty() -> {
                Toast.makeText(context, "标题不能为空!", Toast.LENGTH_SHORT).show()
                return@generateClick
            }

            manualSubtitle.isEmpty() -> {
                Toast.makeText(context, "字幕不能为空!", Toast.LENGTH_SHORT).show()
                return@generateClick
            }

            else -> {
                Log.i(
                    TAG,
                    "MixEditBottomSheetScaffold -> cid: $cid, title: $manualTitle, subtitle: $manualSubtitle, dubberId: $dubberId, music: $music"
                )
                // Written before the submit is launched, whatever the request's outcome turns out
                // to be.
                GlobalConfig.putInt("freeHj", 0)
                coroutineScope.launch {
                    // The outcome comes back through submitMixVideoState, handled by the effect
                    // below, not through a return value.
                    videoViewModel.submitMixVideoTask(
                        cid,
                        manualTitle,
                        manualSubtitle,
                        dubberId,
                        music
                    )
                }
            }
        }
    }
    // Records the tracking event on every tap. Non-VIP users are sent to GuideLoadingActivity with
    // the selected template's video URL as "image" and type 1, and never reach generateClick. So
    // validation and submission only happen for VIP users.
    val activityClick = activityClick@{
        Utils.sendTalkingDataEvent("混剪视频_立即生成")
        if (!PersonConfig.isVip) {
            val intent = Intent(activity, GuideLoadingActivity::class.java)
            val videoUrl = mixVideoList.getOrNull(selectedIndex)?.video ?: ""
            intent.putExtra("image", videoUrl)
            intent.putExtra("type", 1)
            activity.startActivity(intent)
            return@activityClick
        }
        generateClick()
    }
    // On success the records screen is opened and the hosting activity finished. The as? cast
    // skips finish when the context is not an Activity; errors only toast and leave the screen
    // open.
    LaunchedEffect(submitMixVideoState) {
        when (val state = submitMixVideoState) {
            is UiState.Loading -> {
                Log.i(TAG, "MixEditBottomSheetScaffold -> loading...")
            }

            is UiState.Success -> {
                Log.i(
                    TAG,
                    "MixEditBottomSheetScaffold -> mixVideoStatus: ${state.data}"
                )
                MixVideoRecordsActivity.startActivity(context)
                (context as? Activity)?.finish()
            }

            is UiState.Error -> {
                Toast.makeText(context, state.exception.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }
    // The preview effect restarts when the list instance or selectedIndex changes. snapshotFlow
    // emits a copy of the list at once and again whenever its contents change.
    val items = mixVideoList
    LaunchedEffect(items, selectedIndex) {
        snapshotFlow { items.toList() }
            .collect { list ->
                val selected = selectedIndex.coerceIn(0, list.lastIndex.coerceAtLeast(0))
                val url =
                    list.getOrNull(selected)?.video.orEmpty()
                if (url.isNotBlank()) {
                    val playerMediaItem = exoPlayer.currentMediaItem
                    val playerUrl = playerMediaItem?.requestMetadata?.mediaUri.toString()
                    // The media item is replaced only when the URI text the player reports differs
                    // from the selected URL.
                    if (playerUrl != url) {
                        val mediaItem = MediaItem.Builder()
                            .setUri(url)
                            .build()
                        // The new video is prepared paused via playWhenReady = false. It starts
                        // when the user taps the card, or on the next lifecycle resume.
                        exoPlayer.setMediaItem(mediaItem)
                        exoPlayer.prepare()
                        exoPlayer.playWhenReady = false
                        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
                    }
                }
            }
    }
    // A weighted scrolling column holds the editor and takes the height left over by the fixed
    // generate button at the bottom.
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // opens the text editor with the current title and subtitle
            val click = {
                editLauncher.launch(
                    AIWriteTextActivity.getStartActivityIntent(context, videoTitle, videoSubtitle)
                )
            }
            // Refs chain top to bottom: video card, title, subtitle, split text, tip row, template
            // row.
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (
                    videoPanelRef,
                    titleRef,
                    subtitleRef,
                    splitRef,
                    tipRef,
                    recommendSpecialRef
                ) = createRefs()
                if (isShowVipDialog) {
                    VipDialog(activity, {
                        isShowVipDialog = false
                    })
                }
                // Tapping the card pauses the voice player, toggles the preview and marks music as
                // not playing, so only one source is audible at a time.
                EditVideoCard(
                    exoPlayer,
                    modifier = Modifier
                        .clickable {
                            if (voiceExoPlayer.isPlaying) {
                                voiceExoPlayer.pause()
                            }
                            if (exoPlayer.isPlaying) {
                                exoPlayer.pause()
                            } else {
                                exoPlayer.play()
                            }
                            isMusicPlaying = false
                        }
                        .constrainAs(videoPanelRef) {
                            stickTo(
                                parent, left = start, right = end, top = top
                            )
                        })
                // The field below is disabled, so it takes no focus or keyboard input. This
                // clickable is how a tap opens the editor, and the text comes back through
                // editLauncher.
                val titleModifier = Modifier
                    .clickable {
                        click()
                    }
                    .constrainAs(titleRef) {
                        stickTo(videoPanelRef, top = bottom, topMargin = 16.dp)
                    }
                // The disabled container color is set to the same color as the others, so the
                // disabled field does not look greyed out.
                TextField(
                    value = videoTitle,
                    onValueChange = {
                        videoTitle = it
                    },
                    modifier = titleModifier,
                    enabled = false,
                    readOnly = false,
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = colorResource(R.color.j),
                        unfocusedContainerColor = colorResource(R.color.j),
                        disabledContainerColor = colorResource(R.color.j),
                        cursorColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    ),
                    shape = roundedCornerShape8,
                )
                // Same setup as the title: tapping opens the editor with both current values, and
                // the field itself takes no input.
                val subtitleModifier = Modifier
                    .clickable {
                        click()
                    }
                    .constrainAs(subtitleRef) {
                        // The subtitle is placed below the title, and the split text below the
                        // subtitle, with top margins of 8 and 12 dp.
                        stickTo(titleRef, top = bottom, topMargin = 8.dp)
                    }

                TextField(
                    value = videoSubtitle,
                    onValueChange = {
                        videoSubtitle = it
                    },
                    modifier = subtitleModifier,
                    enabled = false,
                    readOnly = false,
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = colorResource(R.color.j),
                        unfocusedContainerColor = colorResource(R.color.j),
                        disabledContainerColor = colorResource(R.color.j),
                        cursorColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    ),
                    shape = roundedCornerShape8,
                )

                Text(
                    text = stringResource(R.string.O0),
                    modifier = Modifier
                        .constrainAs(splitRef) {
                            stickTo(subtitleRef, top = bottom, topMargin = 12.dp)
                        },
                    color = colorResource(R.color.I),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Sits 16 dp below the split text.
                Row(
                    modifier = Modifier
                        .constrainAs(tipRef) {
                            stickTo(splitRef, top = bottom, topMargin = 16.dp)
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.e),
                        contentDescription = stringResource(R.string.y0),
                        tint = colorResource(R.color.J)
                    )
                    Text(
                        text = stringResource(R.string.y0),
                        color = colorResource(R.color.J),
                        fontSize = 11.sp
                    )
                }
                // Spans the parent width and sits 8 dp below the tip row.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(recommendSpecialRef) {
                            stickTo(
                                parent,
                                left = start,
                                right = end,
                            )
                            stickTo(tipRef, top = bottom, topMargin = 8.dp)
                        },
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Items are identified by position. Tapping a card sets selectedIndex, which
                    // moves the selection border and restarts the preview effect with the new
                    // video.
                    itemsIndexed(mixVideoList) { index, bean ->
                        MixVideoCard(bean, index == selectedIndex) {
                            selectedIndex = index
                        }
                    }
                }
            }
            // Picking a voice or music entry records a tracking event, updates the index used by
            // generateClick, and pauses the template preview so the two players don't overlap.
            BroadcastVoiceScreen(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp),
                exoPlayer = voiceExoPlayer,
                dubberList = dubberListState,
                musicList = musicListState,
                voiceSelectedIndex = dubberSelectIndex,
                voiceSelectedIndexChanged = { index ->
                    Utils.oldTDEvent(context, "Extract_Details_Page_Vocal_Click")
                    dubberSelectIndex = index
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause()
                    }
                },
                musicSelectedIndex = musicSelectIndex,
                musicSelectedIndexChanged = { index ->
                    Utils.oldTDEvent(context, "Extract_Details_Page_Music_Click")
                    musicSelectIndex = index
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause()
                    }
                },
                isMusicPlaying = isMusicPlaying,
                isMusicPlayingChanged = { isMusicPlaying = it },
            )
            Spacer(Modifier.height(16.dp))
        }
        // clickable comes before the paddings, so the touch area covers the full width including
        // the 24 dp side margins and the 12 dp bottom margin, not just the colored button.
        Text(
            text = stringResource(R.string.c0),
            modifier = Modifier
                .clickable {
                    activityClick()
                }
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp)
                .padding(bottom = 12.dp)
                .background(
                    color = colorResource(R.color.p),
                    shape = roundedCornerShape12
                )
                .padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * An 80 dp square card: the cover loads asynchronously with the same drawable as placeholder and
 * on error. The border color shows the selection, and the title is overlaid along the bottom edge.
 */
@Composable
internal fun MixVideoCard(
    bean: MixVideoBean,
    selected: Boolean,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .size(80.dp)
            .clickable { onClick() }
    ) {
        // clip runs before border, so the cropped cover gets rounded corners and the border is
        // drawn on the same rounded shape.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(bean.getCover())
                    .error(R.drawable.o0) // 错误时显示默认图片
                    .placeholder(R.drawable.o0) // 占位图
                    .build()
            ),
            contentDescription = "封面",
            modifier = Modifier
                .fillMaxSize()
                .clip(roundedCornerShape8)
                .border(
                    width = 1.5.dp,
                    color = colorResource(if (selected) R.color.H else R.color.E0),
                    shape = roundedCornerShape8,
                ),
            contentScale = ContentScale.Crop,
        )
        // Only the bottom corners of the title strip are rounded, matching the clipped cover
        // beneath it.
        Text(
            text = bean.title,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.m),
                    shape = bottomLeftRightRoundedCornerShape8
                ),
            color = Color.White,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Links this element's start, end and top to the anchors of [ref] named by the arguments. Each
 * argument is one of this scope's own anchors and stands for the anchor of the same name on [ref]:
 * `stickTo(ref, top = bottom, topMargin = 8.dp)` puts the element 8 dp below [ref], and
 * `stickTo(parent, left = start, right = end)` spans it across the parent.
 */
private fun ConstrainScope.stickTo(
    ref: ConstrainedLayoutReference,
    left: VerticalAnchorable? = null,
    right: VerticalAnchorable? = null,
    top: HorizontalAnchorable? = null,
    topMargin: Dp = 0.dp,
) {
    // Anchors are matched by identity: end maps to ref.end and any other vertical anchor to
    // ref.start. So left = start links start to ref.start, and right = end links end to ref.end.
    val refAnchor = { anchor: VerticalAnchorable -> if (anchor === end) ref.end else ref.start }
    // A null argument leaves that side unlinked, so callers set only the sides they need.
    left?.let { start.linkTo(refAnchor(it)) }
    right?.let { end.linkTo(refAnchor(it)) }
    // bottom maps to ref.bottom and any other horizontal anchor to ref.top. topMargin applies only
    // to this top link; the start and end links have no margin.
    top?.let { this.top.linkTo(if (it === bottom) ref.bottom else ref.top, topMargin) }
}
