/*
 * Shows one question-and-answer result that is passed in as a Parcelable ResultTaskBean.
 * startActivity stores the bean under RESULT_TASK_KEY, and onCreate reads it back and renders
 * nothing if it is missing. ReviewTask draws a header with a back button and a title. Below it is
 * a rounded panel whose scrollable body shows the question in a gradient bubble, followed by the
 * answer. At the bottom is a full-width button that copies the answer to the clipboard and shows a
 * toast.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.IntentCompat
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.screen.topLeftRightRoundedCornerShape20
import com.welvira.aicut.ui.theme.VideoEditTheme

class ReviewTaskResultActivity : ComponentActivity() {

    companion object {
        /**
         * Start the screen through this method so the bean is stored under the same key that
         * onCreate reads.
         */
        fun startActivity(context: Context, resultTaskBean: ResultTaskBean) {
            context.startActivity(
                Intent(
                    context,
                    ReviewTaskResultActivity::class.java
                ).putExtra(RESULT_TASK_KEY, resultTaskBean)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // IntentCompat calls the typed getParcelableExtra on newer API levels and the older
            // untyped one otherwise. A missing or wrongly typed extra gives null, and the early
            // return leaves the window with no content, not even the background.
            val bean = IntentCompat.getParcelableExtra(
                intent,
                RESULT_TASK_KEY,
                ResultTaskBean::class.java
            ) ?: return@setContent
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.White
                ) { paddingValues ->
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        // Drawn first in the Box so ReviewTask paints over it. FillBounds
                        // stretches the image to the screen whatever its aspect ratio.
                        Image(
                            bitmap = ImageBitmap.imageResource(R.drawable.s0),
                            contentDescription = "背景",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        // The Scaffold padding goes only to the content, so the background image
                        // still reaches under the system bars while edge-to-edge is on.
                        ReviewTask(bean, modifier = Modifier.padding(paddingValues))
                    }
                }
            }
        }
    }
}

/**
 * The only link between startActivity and onCreate, so both must use this same key.
 */
private const val RESULT_TASK_KEY = "result_task_bean_key"
private const val TAG = "ReviewTaskResultActivity"

@Composable
fun ReviewTask(bean: ResultTaskBean, modifier: Modifier) {
    // Used both for the back-press cast and as the Toast context.
    val context: Context = LocalContext.current
    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        start = 16.dp,
                        top = 12.dp,
                        bottom = 12.dp
                    )
                    .clickable {
                        (context as? ComponentActivity)?.let {
                            // Runs only when the composable's context is a ComponentActivity; in
                            // any other host the tap does nothing. Going through the dispatcher
                            // lets registered back callbacks handle the tap first. If there are
                            // none, the activity finishes.
                            it.onBackPressedDispatcher.onBackPressed()
                        }
                    },
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回按键",
            )


            // Aligned in the Box on its own, apart from the back icon, so it stays centered across
            // the full width.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.W),
                fontSize = 18.sp,
                color = colorResource(R.color.v),
            )
        }

        // weight(1f) gives this panel only the height left over after the header and the bottom
        // button. Without it, fillMaxSize would push the copy button off screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colorResource(R.color.u0),
                    shape = topLeftRightRoundedCornerShape20
                )
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MaterialTitle(
                stringResource(R.string.W),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp)
            )
            // Only this inner column scrolls, so a long answer scrolls while the panel title stays
            // fixed.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Modifier order matters here. The outer 16dp padding sets the bubble's margin,
                // the background paints the gradient, and the inner padding keeps the text 16dp
                // and 12dp from the bubble's edges.
                Text(
                    modifier = Modifier
                        .padding(all = 16.dp)
                        .background(
                            brush = Brush.linearGradient(
                                listOf(
                                    colorResource(R.color.n0),
                                    colorResource(R.color.t0)
                                )
                            ),
                            shape = roundedCornerShape8
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    text = bean.question,
                    fontSize = 14.sp,
                    color = colorResource(R.color.O)
                )
                // Has no vertical padding of its own, so it sits right under the 16dp bottom
                // margin of the question bubble.
                Text(
                    modifier = Modifier.padding(horizontal = 28.dp),
                    text = bean.answer,
                    fontSize = 14.sp,
                    color = colorResource(R.color.A)
                )
            }
        }

        // clickable comes before the paddings and background, so the whole area, including the
        // 16dp/12dp margin around the colored pill, responds to taps.
        Text(modifier = Modifier
            .clickable {
                // Wraps the plain answer with no styling, because this ClipboardManager's setText
                // takes an AnnotatedString.
                val reviewQuestContent = buildAnnotatedString {
                    append(bean.answer)
                }
                clipboardManager.setText(reviewQuestContent)
                // Shown after every copy, even when the answer is empty.
                Toast
                    .makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT)
                    .show()
            }
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
            .background(
                color = colorResource(R.color.p),
                shape = roundedCornerShape12,
            )
            .padding(vertical = 12.dp),
            text = stringResource(R.string.E),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
    }
}
