/*
 * Shows the streamed answer of a one-key creation task. The activity reads a SubmitTaskBean from
 * its intent and hands it to TaskDetail, which submits it through AICreateViewModel once on first
 * composition. When submitCreatorTaskState turns Success, the shown text is reset and polling
 * through queryCreatorTaskStream starts from sentence 0. Each list that queryCreatorTaskState then
 * emits is appended to content piece by piece and leads to a request for the next sentence id,
 * until an entry flagged isEnd arrives or the budget of ten empty-result retries is spent. Refresh
 * resubmits the same bean, and the bottom button copies the accumulated text.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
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
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.SubmitTaskBean
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.ui.screen.topLeftRightRoundedCornerShape20
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.viewmodel.AICreateViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hosts the task detail screen; its only input is the SubmitTaskBean that startActivity places in
 * the intent.
 */
@AndroidEntryPoint
class TaskDetailActivity : Hilt_TaskDetailActivity() {
    companion object {
        /**
         * Stores params under QUERY_PARAM_KEY, and onCreate reads it back with the same key as a
         * Parcelable of type SubmitTaskBean.
         */
        fun startActivity(context: Context, params: SubmitTaskBean) {
            context.startActivity(Intent(context, TaskDetailActivity::class.java).putExtra(QUERY_PARAM_KEY, params))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // A missing extra or one of another type gives null here, and TaskDetail then submits
            // nothing and never starts polling.
            val queryParam =
                IntentCompat.getParcelableExtra(intent, QUERY_PARAM_KEY, SubmitTaskBean::class.java)
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(), containerColor = Color.White
                ) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        // The background bitmap is drawn first at full width in the TopStart box,
                        // and TaskDetail is laid over it.
                        Image(
                            bitmap = ImageBitmap.imageResource(id = R.drawable.s0),
                            contentDescription = "背景",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillBounds
                        )
                        // it is the scaffold's content padding, which keeps the content clear of
                        // the system bars under edge-to-edge.
                        TaskDetail(modifier = Modifier.padding(it), queryParam)
                    }
                }
            }
        }
    }
}

/**
 * startActivity and onCreate must use this same key, or the bean is not found and comes back null.
 */
private const val QUERY_PARAM_KEY = "query_param_key"

private const val TAG = "TaskDetailActivity"

/**
 * Runs submission, polling and display for one bean. All of the local state is remembered, so it
 * is lost when the composable leaves composition, and the LaunchedEffect(Unit) then submits again
 * on re-entry.
 */
@Composable
private fun TaskDetail(
    modifier: Modifier = Modifier,
    bean: SubmitTaskBean?,
    model: AICreateViewModel = viewModel()
){
    val context = LocalContext.current
    // Create a coroutine scope that we can use to launch coroutines.
    val coroutineScope = rememberCoroutineScope()
    val clipboardManager = LocalClipboardManager.current
    val scrollState = rememberScrollState()
    // Counts empty poll results over the whole life of this composition; nothing here resets it,
    // not even a resubmission.
    var queryCount by remember { mutableIntStateOf(0) }
    // Sentence id for the next poll: 0 after a submission, then one past the sentenceId of the
    // last entry received.
    var nextSentenceId by remember { mutableIntStateOf(0) }
    // True from a successful submission until an isEnd entry arrives or the empty-result retries
    // run out; the refresh action reads it.
    var isGenerating by remember { mutableStateOf(false) }
    var content by remember { mutableStateOf("") }
    var taskNo by remember { mutableStateOf("") }
    var question by remember { mutableStateOf("") }
    val queryCreatorTaskState by model.queryCreatorTaskState.collectAsState()

    // Keyed on Unit, so the bean is submitted once when TaskDetail enters composition.
    LaunchedEffect(Unit) {
        if (bean == null) return@LaunchedEffect
        // 提交一键成片任务
        model.submitCreatorTask(bean)
    }

    // Keyed on content, so each appended piece restarts the scroll toward the new bottom and
    // cancels a scroll still running.
    LaunchedEffect(content) {
        // 滚动到最大值
        scrollState.animateScrollTo(scrollState.maxValue)
    }

    val uiState = model.submitCreatorTaskState.collectAsState()
    // Reruns whenever the submission state changes; Loading does nothing, and Error only shows the
    // exception message in a toast.
    LaunchedEffect(uiState.value) {
        when (val value = uiState.value) {
            is UiState.Loading -> {}

            is UiState.Success -> {
                val resultTaskBean = value.data
                Log.i(TAG, "OneKeyVideo -> success -> resultTaskBean: $resultTaskBean")
                // A freshly submitted task is polled from sentence 0; its answer replaces the
                // one shown before.
                content = ""
                nextSentenceId = 0
                // taskNo is assigned right after this call in the same non-suspending block, so it
                // is set before the polling effect can issue its retry with it.
                model.queryCreatorTaskStream(
                    taskNo = resultTaskBean.taskNo,
                    sentenceId = 0
                )
                taskNo = resultTaskBean.taskNo
                question = resultTaskBean.question
                isGenerating = true
            }

            is UiState.Error -> {
                Toast.makeText(context, value.exception.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Keyed on the emitted list, so a list equal to the previous one does not rerun it, and a new
    // emission cancels a run still inside its delays. Example: an emission holding sentences 3 and
    // 4, neither flagged isEnd, appends both answers 200 ms apart and then requests sentence 5.
    LaunchedEffect(queryCreatorTaskState) {
        val resultTaskBeanList = queryCreatorTaskState
        Log.i(TAG, "TaskDetail -> resultTaskBeanList: $resultTaskBeanList")
        // On an empty result, wait one second and poll the same nextSentenceId again. queryCount
        // goes 0 to 10 over ten retries, and the eleventh empty result ends generation.
        if (resultTaskBeanList.isEmpty()) {
            // 自动多请求10次
            if (queryCount >= 10) {
                isGenerating = false
                return@LaunchedEffect
            }
            delay(1000)
            queryCount++
            model.queryCreatorTaskStream(
                taskNo = taskNo,
                sentenceId = nextSentenceId
            )
        }

        // Entries flagged isEnd add no text. The others are appended one at a time with a 200 ms
        // pause, which paces both the text growth and the scroll effect keyed on content.
        for (taskBean in resultTaskBeanList) {
            if (taskBean.isEnd) {
                continue
            }
            delay(200)
            content += taskBean.answer
        }

        // Only the last entry decides the next step; an empty list ends here after its retry was
        // queued above.
        val resultTaskBean = resultTaskBeanList.lastOrNull() ?: return@LaunchedEffect

        if (resultTaskBean.isEnd) {
            // 停止生成
            isGenerating = false
            return@LaunchedEffect
        }

        // Continues from the last entry's sentenceId (for example 4 leads to a request for 5),
        // using the taskNo carried by that entry.
        nextSentenceId = resultTaskBean.sentenceId + 1
        model.queryCreatorTaskStream(
            taskNo = resultTaskBean.taskNo,
            sentenceId = nextSentenceId
        )
    }

    // Header with back, title and refresh, then the scrolling question-and-answer panel that takes
    // the remaining height, then the copy button.
    Column(modifier = modifier) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Back goes through the activity's back dispatcher when the context is a
            // ComponentActivity; in any other context the tap does nothing.
            Image(
                modifier = Modifier
                    .align(alignment = Alignment.CenterStart)
                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                    .clickable(onClick = {
                        (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                    }),
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回按键"
            )
            Text(
                modifier = Modifier
                    .align(alignment = Alignment.Center),
                text = stringResource(R.string.W),
                color = colorResource(R.color.v),
                fontSize = 18.sp,
            )
            // Refresh resubmits the same bean the screen was opened with, and its Success goes
            // through the same reset-and-poll path as the first submission; with no bean the tap
            // is ignored.
            Row(
                modifier = Modifier
                    .clickable(onClick = {
                        if (bean != null) {
                            // isGenerating is read inside the launched coroutine, so it reflects
                            // the state at the time of the tap.
                            coroutineScope.launch {
                                // Resubmitting during generation is refused. The new task's
                                // answer replaces the shown one once it is submitted.
                                if (isGenerating) {
                                    Toast.makeText(context, "正在生成中...", Toast.LENGTH_SHORT)
                                        .show()
                                    return@launch
                                }
                                model.submitCreatorTask(bean)
                            }
                        }
                    })
                    .align(alignment = Alignment.CenterEnd)
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    bitmap = ImageBitmap.imageResource(R.drawable.K),
                    contentDescription = "刷新",
                    tint = Color.Black
                )
                Text(
                    text = stringResource(R.string.Q0),
                    fontSize = 12.sp,
                    color = Color.Black
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colorResource(R.color.u0),
                    shape = topLeftRightRoundedCornerShape20
                )
                .weight(1f),
        ) {
            MaterialTitle(
                title = stringResource(R.string.W),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp)
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                // The question comes from the submission result, so it stays empty until the first
                // Success.
                Text(
                    modifier = Modifier
                        .padding(16.dp)
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    colorResource(R.color.n0),
                                    colorResource(R.color.t0)
                                )
                            ),
                            shape = roundedCornerShape8
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    text = question,
                    color = colorResource(R.color.O),
                    fontSize = 14.sp,
                )
                // Grows as the polling effect appends answers, and that growth drives the
                // auto-scroll effect.
                Text(
                    modifier = Modifier.padding(horizontal = 28.dp),
                    text = content,
                    color = colorResource(R.color.A),
                    fontSize = 14.sp,
                )
            }
        }
        // Copies whatever has accumulated so far, including mid-generation or when the text is
        // empty, and confirms with a toast.
        Text(
            modifier = Modifier
                .clickable {
                    clipboardManager.setText(
                        buildAnnotatedString { append(content) }
                    )
                    Toast
                        .makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT)
                        .show()
                }
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 12.dp
                )
                .background(
                    color = colorResource(R.color.p),
                    shape = roundedCornerShape12
                )
                .padding(vertical = 12.dp),
            text = stringResource(R.string.E),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
    }
}
