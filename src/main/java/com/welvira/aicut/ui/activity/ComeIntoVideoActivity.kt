/*
 * Opens a screen from a list of video clips and a commodity id passed in an Intent, then lets the
 * user pick a broadcast text, a dubber, background music and a subtitle setting before submitting
 * a video task. The companion's startActivity writes the extras under the same keys that onCreate
 * reads back, so the two must change together. ComeIntoVideoScreen loads its data through
 * VideoViewModel once on entry and keeps the selected indexes in remembered state. generateClick
 * checks that input and calls submitVideoTask, and the submitVideoState flow then drives
 * navigation or an error toast. One ExoPlayer is created by the screen, shared with
 * BroadcastVoiceScreen, paused on lifecycle pause and before submitting, and disposed with the
 * screen.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.content.IntentCompat
import com.welvira.aicut.data.remote.bean.VideoBean
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.widget.Toast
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.R
import com.welvira.aicut.ui.guide.GuideLoadingActivity
import com.welvira.aicut.ui.screen.BroadcastVoiceScreen
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape4
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.launch

/**
 * Has to be started with the extras written by startActivity, because onCreate reads them without
 * any other source.
 */
@AndroidEntryPoint
class ComeIntoVideoActivity : Hilt_ComeIntoVideoActivity() {

    companion object {

        fun startActivity(
            context: Context,
            videoList: List<VideoBean>,
            cid: Int
        ) {
            val intent =
                Intent(context, ComeIntoVideoActivity::class.java)
            // The list goes in as an array because onCreate reads it back with
            // getParcelableArrayExtra. An empty list arrives as an empty list, and the screen then
            // shows the choose-clips toast when the user submits.
            intent.putExtra("video_list_key", videoList.toTypedArray())
            intent.putExtra("cid_key", cid)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Scaffold's innerPadding is passed down to the screen, which keeps its content clear
        // of the system bars once edge-to-edge drawing is on.
        enableEdgeToEdge()
        // This fires on every onCreate, so it also fires again when the activity is recreated.
        Utils.sendTalkingDataEvent("素材开始成片页_展示")
        setContent {
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.White
                ) { innerPadding ->
                    // Composable calls can't sit in try/catch, so failures are collected as a Result
                    runCatching {
                        // filterIsInstance drops any element that is not a VideoBean. A missing
                        // extra throws, onFailure logs the error, and the Scaffold is left empty.
                        val videoList: List<VideoBean> =
                            IntentCompat.getParcelableArrayExtra(
                                intent,
                                "video_list_key",
                                VideoBean::class.java
                            )?.filterIsInstance<VideoBean>()
                                ?: throw RuntimeException("commodity is null")
                        // The activity is passed in so the screen can start other activities and
                        // finish itself. If no cid extra is present, the cid falls back to 1.
                        ComeIntoVideoScreen(
                            this@ComeIntoVideoActivity,
                            intent.getIntExtra("cid_key", 1),
                            videoList,
                            Modifier.padding(
                                innerPadding
                            )
                        )
                    }.onFailure { e ->
                        Logger.e("ComeIntoVideoActivity", e.toString(), e)
                    }
                }
            }
        }
    }
}

/**
 * Compose-and-submit step of the goods video: the chosen clips, a broadcast text drawn for the
 * commodity [cid] (refreshable), dubber and background music, subtitles on or off. Non-VIP users
 * are sent to the guide screen instead of submitting; a submitted task opens the generating
 * screen.
 */
@Composable
fun ComeIntoVideoScreen(
    activity: Activity,
    cid: Int,
    videoList: List<VideoBean>,
    modifier: Modifier,
    model: VideoViewModel = viewModel()
) {
    val context = LocalContext.current
    // This scope is tied to the composition, so a submit or refresh launched from it is cancelled
    // when the screen leaves.
    val coroutineScope = rememberCoroutineScope()
    // Previews voices and music; paused when the screen pauses and released when it leaves.
    val voiceExoPlayer = remember {
        // remember keeps one player across recompositions. REPEAT_MODE_ONE loops whichever item is
        // being previewed.
        ExoPlayer.Builder(context).build().apply { repeatMode = Player.REPEAT_MODE_ONE }
    }
    // The effect is keyed on the remembered player, which never changes, so its dispose result
    // runs only when the screen leaves composition.
    DisposableEffect(voiceExoPlayer) { VoiceExoPlayerReleaser(voiceExoPlayer) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // If the lifecycle owner changes, the old observer's dispose result runs before a new observer
    // is added, so the player is never observed twice.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) voiceExoPlayer.pause()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverRemover(lifecycleOwner, observer)
    }
    // The Unit key runs this once each time the screen enters composition. Dubbers and music are
    // requested as page 1 with 10 items, so only those items are offered.
    LaunchedEffect(Unit) {
        model.getBroadcastText(cid)
        model.getDubberList(1, 10)
        model.getMusicList(1, 10)
    }
    val broadcastText by model.broadcastTitleContent.collectAsState()
    val dubberList by model.dubberList.collectAsState()
    val musicList by model.musicList.collectAsState()
    // Both indexes start at 0, so the first dubber and the first music track are selected by
    // default. They are not reset when a list changes, which is why reads go through getOrNull.
    var dubberSelectIndex by remember { mutableIntStateOf(0) }
    var musicSelectIndex by remember { mutableIntStateOf(0) }
    var isMusicPlaying by remember { mutableStateOf(false) }
    var subtitleOn by remember { mutableStateOf(true) }

    val submitState by model.submitVideoState.collectAsState()
    // This runs again whenever a new state object is emitted. On Success it opens the generating
    // screen with taskNo and finishes this activity, so Back does not return here. On Error, a
    // null message is shown as the text "null", because toString is called on a nullable value.
    LaunchedEffect(submitState) {
        when (val state = submitState) {
            is UiState.Loading -> Logger.i("ComeIntoVideoActivity", "ComeIntoVideoScreen -> loading...")
            is UiState.Success -> {
                VideoGeneratingActivity.startActivity(context, state.data.taskNo)
                activity.finish()
            }
            is UiState.Error -> Toast.makeText(context, state.exception.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    // The label lets return@generateClick leave only this lambda. The checks run in a fixed order:
    // VIP first, then clips, then loaded data.
    val generateClick: () -> Unit = generateClick@{
        // Non-VIP users go to the guide screen with the first clip's cover; nothing is submitted.
        if (!PersonConfig.isVip) {
            val intent = Intent(activity, GuideLoadingActivity::class.java)
            // If the clip list is empty, an empty string is sent in place of a cover.
            intent.putExtra("image", videoList.firstOrNull()?.cover ?: "")
            intent.putExtra("type", 1)
            activity.startActivity(intent)
            return@generateClick
        }
        // This is null while the dubber list is still empty or when the index lies past its end.
        // For example, index 0 with an empty list gives the still-loading toast below.
        val dubber = dubberList.getOrNull(dubberSelectIndex)
        if (videoList.isEmpty()) {
            Toast.makeText(context, R.string.come_into_choose_clips, Toast.LENGTH_SHORT).show()
            return@generateClick
        }
        if (dubber == null || broadcastText.content.isBlank()) {
            Toast.makeText(context, R.string.come_into_still_loading, Toast.LENGTH_SHORT).show()
            return@generateClick
        }
        // Stops the preview so it does not keep playing over the next screen.
        voiceExoPlayer.pause()
        coroutineScope.launch {
            // submitVideoTask lets request failures through; they are shown here.
            runCatching {
                // bgm is an empty string when no music track exists at the selected index. videos
                // joins each clip's video field with commas, so two clips become "a,b". The return
                // value is not used; navigation happens only through submitVideoState in the
                // effect above.
                model.submitVideoTask(
                    dubberId = dubber.id,
                    subTitle = if (subtitleOn) 1 else 0,
                    tid = broadcastText.id,
                    cid = cid,
                    bgm = musicList.getOrNull(musicSelectIndex)?.getUrl() ?: "",
                    videos = videoList.joinToString(",") { it.video }
                )
            }.onFailure {
                Logger.e("ComeIntoVideoActivity", it.message.toString(), it)
                Toast.makeText(context, it.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // The header, the scrolling body and the button are stacked in that order. Because the body
    // takes weight 1, the button stays at the bottom.
    Column(modifier = modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回",
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterStart)
                    .clickable { (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }
            )
            Text(
                text = stringResource(R.string.y),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.v),
                fontSize = 18.sp
            )
        }
        // weight(1f) gives this column the height left over from the header and button. Placing
        // verticalScroll before padding makes the padding scroll together with the content.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(colorResource(R.color.w0))
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The clip row scrolls horizontally, so it can sit inside the vertically scrolling
            // column.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                items(videoList) { bean -> BottomVideoCard(bean = bean) }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, roundedCornerShape12)
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    MaterialTitle(stringResource(R.string.come_into_broadcast_text), modifier = Modifier.weight(1f))
                    // Tapping here requests a new broadcast text for the same cid. The result
                    // arrives through broadcastTitleContent and replaces the text shown below.
                    Row(
                        modifier = Modifier
                            .background(colorResource(R.color.f), roundedCornerShape4)
                            .clickable { coroutineScope.launch { model.getBroadcastText(cid) } }
                            .padding(horizontal = 6.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(bitmap = ImageBitmap.imageResource(R.drawable.e), contentDescription = "刷新")
                        Text(text = stringResource(R.string.y0), color = colorResource(R.color.J), fontSize = 11.sp)
                    }
                }
                // Only the displayed text is trimmed. The blank check in generateClick looks at
                // the untrimmed content, and isBlank treats whitespace-only text as blank either
                // way.
                Text(text = broadcastText.content.trim(), color = colorResource(R.color.G), fontSize = 14.sp)
            }
            // Selections come back through these callbacks into this screen's state, which
            // generateClick then reads. The preview player is shared rather than created again.
            BroadcastVoiceScreen(
                modifier = Modifier,
                exoPlayer = voiceExoPlayer,
                dubberList = dubberList,
                musicList = musicList,
                voiceSelectedIndex = dubberSelectIndex,
                voiceSelectedIndexChanged = { dubberSelectIndex = it },
                musicSelectedIndex = musicSelectIndex,
                musicSelectedIndexChanged = { musicSelectIndex = it },
                isMusicPlaying = isMusicPlaying,
                isMusicPlayingChanged = { isMusicPlaying = it },
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, roundedCornerShape12)
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                MaterialTitle(stringResource(R.string.come_into_subtitles), modifier = Modifier.weight(1f))
                // The switch position maps to subTitle 1 when on and 0 when off at submit.
                Switch(checked = subtitleOn, onCheckedChange = { subtitleOn = it })
            }
        }
        Spacer(Modifier.height(12.dp))
        // The clickable sits between the outer and inner padding, so the whole coloured button
        // takes taps but the 24dp side margins and 12dp bottom margin do not.
        Text(
            text = stringResource(R.string.c0),
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, bottom = 12.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.p), roundedCornerShape12)
                .clickable { generateClick() }
                .padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
    }
}
