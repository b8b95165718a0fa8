/*
 * Shows a waiting screen while one video task is generated, and polls the task until it finishes
 * or fails. The companion's startActivity puts the task number into the intent. onCreate reads it
 * back under the same key and hands it to GenerateVideo. GenerateVideo runs the poll in a
 * LaunchedEffect while a looping Lottie animation plays. When the status reaches 2 or -1, it opens
 * VideoGeneratedActivity with the last response and finishes this activity. The bottom button
 * leaves for the records list instead, and leaving the screen cancels the poll.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.welvira.aicut.ui.theme.VideoEditTheme
import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.delay

@AndroidEntryPoint
class VideoGeneratingActivity : Hilt_VideoGeneratingActivity() {
    companion object {

        /**
         * The task number travels under the extra key TASK_NO_KEY ("dubberId"); onCreate reads the same key, so
         * both must change together.
         */
        fun startActivity(context: Context, taskNo: String) {
            // No new-task flag is added, so callers are expected to pass an Activity as the
            // context.
            context.startActivity(Intent(context, VideoGeneratingActivity::class.java).apply {
                putExtra(TASK_NO_KEY, taskNo)
            })
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge lets content draw under the system bars; the innerPadding that Scaffold
        // passes down keeps the screen's content clear of them.
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                // A missing extra falls back to an empty task number, and GenerateVideo still
                // polls with that empty value.
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { innerPadding ->
                    GenerateVideo(intent?.getStringExtra(TASK_NO_KEY) ?: "", Modifier.padding(innerPadding))
                }
            }
        }
    }
}

/**
 * Private to this file, so the TAG constant of the same name in VideoRecordsActivity.kt does not
 * clash with it.
 */
private const val TAG = "VideoGenerationActivity"

private const val TASK_NO_KEY = "dubberId"

//视频生成中
@Composable
fun GenerateVideo(taskNo: String, modifier: Modifier = Modifier, model: VideoViewModel = viewModel()) {
    val context = LocalContext.current

    // Keyed on Unit, so the effect runs once when GenerateVideo enters composition and is
    // cancelled when it leaves. Going back or finishing therefore stops the poll before any
    // navigation, and a recreated activity starts the poll over from the first delay.
    LaunchedEffect(Unit) {
        // The first query only happens after 3 s, and each later query waits another 3 s after the
        // previous response.
        delay(3000)
        var response = model.queryVideoTask(taskNo)
        Logger.i(TAG, "LaunchedEffect -> response: $response")

        // The loop keeps polling for every status other than 2 and -1. For example, responses 0,
        // 1, 2 end the loop on the third query, about 9 s plus request time after start. The last
        // response is then copied into a VideoStatus that uses taskNo from the argument rather
        // than from the response, and the activity is finished so that Back from the player does
        // not return here.
        while (response.data.status != 2 && response.data.status != -1) {
            delay(3000)
            response = model.queryVideoTask(taskNo)
            Logger.i(TAG, "LaunchedEffect -> response: $response")
        }

        //进入到播放视频
        VideoGeneratedActivity.startActivity(
            context,
            VideoStatus(
                response.data.title,
                taskNo,
                response.data.text,
                response.data.status,
                response.data.cover,
                response.data.video,
                response.data.audio,
                response.data.commodity.id
            )
        )
        (context as? Activity)?.finish()
    }

    // The composition loads asynchronously and is null until ready, so LottieAnimation draws
    // nothing during that time.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.a)
    )
    // Int.MAX_VALUE iterations make the animation loop for as long as the screen is shown.
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

    Column(
        modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Image(
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // Going through the dispatcher runs any registered back callbacks first.
                        // The default finishes the activity, which leaves composition and cancels
                        // the poll.
                        if (context is ComponentActivity) {
                            context.onBackPressedDispatcher.onBackPressed()
                        }
                    },
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回"
            )
            Text(
                modifier = Modifier
                    .align(Alignment.Center),
                text = stringResource(R.string.Y),
                color = colorResource(R.color.v),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }

        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Passing progress as a lambda means animation frames are read at draw time instead of
            // recomposing the whole column.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.size(200.dp)
            )

            Text(
                text = stringResource(R.string.Z),
                color = colorResource(R.color.A),
                fontSize = 16.sp
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.y1),
                color = colorResource(R.color.c0),
                fontSize = 13.sp
            )

            Spacer(modifier = Modifier.height(64.dp))

            // The background sits between the two paddings: it spans the width minus 64 dp on each
            // side and includes the 12 dp vertical band. On click,
            // VideoRecordsActivity.startActivity opens the login screen instead when nobody is
            // logged in, and this activity finishes either way, which ends the poll.
            Text(
                text = stringResource(R.string.n),
                modifier = Modifier
                    .padding(horizontal = 64.dp)
                    .fillMaxWidth()
                    .background(
                        colorResource(R.color.p),
                        roundedCornerShape12
                    )
                    .padding(vertical = 12.dp)
                    .clickable {
                        //进入到视频列表
                        VideoRecordsActivity.startActivity(context)
                        (context as? Activity)?.finish()
                    },
                color = Color.White,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
