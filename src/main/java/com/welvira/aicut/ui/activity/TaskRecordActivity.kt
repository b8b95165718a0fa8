/*
 * Lists the user's task records as a paged list with pull-to-refresh, and lets the user select
 * records and delete them. TaskRecordActivity opens only for a logged-in user; otherwise the login
 * screen is started instead. TaskRecord calls getTaskRecordList(20) on entry and renders
 * taskResultListFlow as a LazyColumn of TaskRecordCard rows. The selection is one shared list of
 * task numbers that the cards and the select-all bar both change. Deletion hands that list to
 * deleteTaskRecords, and when deleteTaskResultState reports Success, edit mode and the selection
 * are reset and the paging data is refreshed.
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
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape12
import com.welvira.aicut.ui.screen.roundedCornerShape28
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.viewmodel.AICreateViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TaskRecordActivity : Hilt_TaskRecordActivity() {

    companion object {
        /**
         * PersonConfig.isLogin is checked at call time; a caller who is not logged in gets
         * LoginActivity, and this screen is not started.
         */
        fun startActivity(context: Context) {
            if (!PersonConfig.isLogin) {
                context.startActivity(Intent(context, LoginActivity::class.java))

            } else {
                context.startActivity(Intent(context, TaskRecordActivity::class.java))

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // RecordMain puts the records list in the app theme on a white scaffold over the background.
        setContent {
            RecordMain()
        }
    }
}

private const val TAG = "TaskRecordActivity"


/**
 * All screen state is held locally here: edit mode, the select-all flag, the refresh flag and the
 * selected task numbers. Each is remembered, so it starts fresh whenever the composable enters
 * composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TaskRecord(
    modifier: Modifier = Modifier,
    model: AICreateViewModel = viewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    val pagingItems = model.taskResultListFlow.collectAsLazyPagingItems()
    val deleteTask = model.deleteTaskResultState.collectAsState()
    val pullToRefreshState = rememberPullToRefreshState()
    val isRefreshing = remember { mutableStateOf(false) }
    val isAllSelected = remember { mutableStateOf(false) }
    val isEdited = remember { mutableStateOf(false) }
    // A snapshot state list, so the cards, which receive it as a plain MutableList and change it
    // in place, cause recomposition of their check images and of this screen.
    val taskNoList = remember { mutableStateListOf<String>() }
    // Runs once each time TaskRecord enters composition.
    LaunchedEffect(Unit) {
        Logger.i(TAG, "TaskRecord LaunchedEffect...")
        model.getTaskRecordList(20)
    }
    // Each distinct delete state runs once. Success clears edit mode, select-all and the selection
    // before refreshing, so removed records do not stay selected.
    LaunchedEffect(deleteTask.value) {
        when (val result = deleteTask.value) {
            is UiState.Loading -> {
                Logger.i(TAG, "TaskRecord -> loading...")
            }

            is UiState.Success -> {
                Log.i(TAG, "TaskRecord -> resultBean: ${result.data}")
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                isEdited.value = false
                isAllSelected.value = false
                taskNoList.clear()
                // LazyPagingItems.refresh only signals the pager and does not wait for new data,
                // so isRefreshing is set back to false at once.
                scope.launch {
                    pagingItems.refresh()
                    isRefreshing.value = false
                }
            }

            is UiState.Error -> {
                val error = result.exception.message.toString()
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        }
    }
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        // 标题
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Image(bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "返回按钮",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                    .clickable(interactionSource, null) {
                        (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                    })
            Text(
                text = stringResource(R.string.W),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.v),
                fontSize = 18.sp
            )
            // Toggles edit mode, which shows a check image on each card and the select-all/delete
            // bar below the list.
            Text(
                text = stringResource(
                    if (isEdited.value) R.string.t else R.string.q0
                ),
                modifier = Modifier
                    .clickable {
                        isEdited.value = !isEdited.value
                    }
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp),
                color = colorResource(R.color.L),
                fontSize = 14.sp
            )
        }
        // 列表
        when (if (pagingItems.itemCount > 0) LoadState.NotLoading(false) else pagingItems.loadState.refresh) {
            is LoadState.Loading -> {
                // Once any item is loaded, the list is treated as NotLoading, so a later refresh
                // or refresh error keeps the current items on screen. Only with zero items does
                // the refresh state choose the branch, and Loading then draws nothing for the list
                // area.
                Logger.i(TAG, "Loading...")
            }

            is LoadState.Error -> {
                // Only logged; a first-load error shows nothing. A null error is replaced by a
                // RuntimeException, so Logger.e always receives a throwable.
                val error = (pagingItems.loadState.refresh as? LoadState.Error)?.error
                Logger.e(
                    TAG,
                    error?.message.toString(),
                    error ?: RuntimeException("error is null")
                )
            }

            is LoadState.NotLoading -> {
                // Loaded with no items: an image and a message are centred in the remaining space.
                if (pagingItems.itemSnapshotList.isEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.l0),
                            contentDescription = "文章"
                        )
                        Text(
                            text = stringResource(R.string.z0),
                            modifier = Modifier.padding(top = 24.dp),
                            color = colorResource(R.color.M),
                            fontSize = 14.sp
                        )
                    }
                    // The edit bar is not shown while the list is empty
                    return@Column
                } else {
                    // Takes the weight, so the edit bar below keeps its own height under the list.
                    PullToRefreshBox(
                        isRefreshing = isRefreshing.value,
                        onRefresh = {
                            scope.launch {
                                // refresh does not suspend, so isRefreshing is true only inside
                                // this block and is false again before the next frame.
                                isRefreshing.value = true
                                pagingItems.refresh()
                                isRefreshing.value = false
                            }
                        },
                        modifier = Modifier.weight(1f),
                        state = pullToRefreshState,
                        indicator = {
                            PullToRefreshDefaults.Indicator(
                                modifier = Modifier.align(Alignment.TopCenter),
                                isRefreshing = isRefreshing.value,
                                state = pullToRefreshState
                            )
                        }
                    ) {
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // pagingItems[index] returns null for placeholders, which are skipped;
                            // indexing also tells the pager which positions are being viewed.
                            items(pagingItems.itemCount) { index ->
                                pagingItems[index]?.let {
                                    TaskRecordCard(it, isEdited.value, taskNoList)
                                }
                            }
                        }
                    }
                }

            }
        }

        // Reached only when the list has items, because the empty branch returns from the Column
        // first.
        if (isEdited.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text = stringResource(
                        if (isAllSelected.value) R.string.v else R.string.h
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // Select-all rebuilds the selection from the loaded snapshot only, so
                            // pages not yet loaded are left out. Turning it off empties the list,
                            // including cards that were picked one by one.
                            isAllSelected.value = !isAllSelected.value
                            taskNoList.clear()
                            if (isAllSelected.value) {
                                taskNoList.addAll(pagingItems.itemSnapshotList.items.mapNotNull { it.taskNo })
                            }
                            Log.i(
                                TAG,
                                "TaskRecord -> taskNoList: ${taskNoList.joinToString()}"
                            )
                        }
                        .background(
                            colorResource(R.color.k0),
                            roundedCornerShape28
                        )
                        .padding(vertical = 16.dp),
                    color = colorResource(R.color.U),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(R.string.F),
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // With nothing selected, only a toast is shown; otherwise the current
                            // selection list itself is handed to deleteTaskRecords in the screen's
                            // coroutine scope.
                            if (taskNoList.isEmpty()) {
                                Toast
                                    .makeText(context, "请选择删除的内容!", Toast.LENGTH_SHORT)
                                    .show()
                            } else {
                                scope.launch {
                                    deleteTaskRecords(model, taskNoList)
                                }
                            }
                        }
                        .background(
                            colorResource(R.color.H),
                            roundedCornerShape28
                        )
                        .padding(vertical = 16.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

    }
}

/**
 * One record row. Tapping it opens ReviewTaskResultActivity with the bean. In edit mode, a check
 * image toggles bean.taskNo in taskNoList, the same list the parent's select-all and delete
 * actions use.
 */
@Composable
fun TaskRecordCard(
    bean: ResultTaskBean,
    isEdited: Boolean,
    taskNoList: MutableList<String>
) {
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .clickable {
                ReviewTaskResultActivity.startActivity(context, bean)
            }
            .fillMaxWidth()
            .background(Color.White, roundedCornerShape12)
    ) {
        val (checkRef, titleRef, wordsRef, timeRef, answerRef, moreRef) = createRefs()
        if (isEdited) {
            // The checked or unchecked drawable follows the same contains test as the click, so
            // the image matches the list after each toggle recomposes.
            Image(
                bitmap = ImageBitmap.imageResource(
                    if (taskNoList.contains(bean.taskNo)) R.drawable.m else R.drawable.o
                ),
                contentDescription = "编辑",
                modifier = Modifier
                    .clickable {
                        // Toggling by membership keeps each task number in the list at most once.
                        if (taskNoList.contains(bean.taskNo)) {
                            taskNoList.remove(bean.taskNo)
                        } else {
                            taskNoList.add(bean.taskNo)
                        }
                    }
                    .constrainAs(checkRef) {
                        top.linkTo(titleRef.top)
                        bottom.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                    }
            )
        }
        MaterialTitle(
            bean.title,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(checkRef.end)
            }
        )
        // The word count is formatted through a string resource with bean.words as its argument.
        Text(
            text = stringResource(R.string.z1, bean.words),
            modifier = Modifier.constrainAs(wordsRef) {
                top.linkTo(titleRef.bottom)
                start.linkTo(titleRef.start)
            },
            color = colorResource(R.color.Q),
            fontSize = 12.sp
        )
        // The creation time sits on the word-count line, aligned to the title's end.
        Text(
            text = bean.createTime,
            modifier = Modifier.constrainAs(timeRef) {
                top.linkTo(wordsRef.top)
                end.linkTo(titleRef.end)
            },
            color = colorResource(R.color.Q),
            fontSize = 12.sp
        )
        // The answer preview is cut to three lines with an ellipsis.
        Text(
            text = bean.answer,
            modifier = Modifier.constrainAs(answerRef) {
                top.linkTo(wordsRef.bottom)
                start.linkTo(wordsRef.start)
            },
            color = colorResource(R.color.A),
            fontSize = 14.sp,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
        // The "more" row is placed under the answer and aligned to the card's end.
        Row(
            modifier = Modifier.constrainAs(moreRef) {
                top.linkTo(answerRef.bottom)
                end.linkTo(parent.end)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.p0),
                color = colorResource(R.color.Q),
                fontSize = 14.sp
            )
            // Reuses the back-arrow bitmap, rotated by -90 degrees, as the "more" arrow.
            Icon(
                bitmap = ImageBitmap.imageResource(R.drawable.h),
                contentDescription = "更多",
                modifier = Modifier.rotate(-90f),
                tint = colorResource(R.color.Q)
            )
        }
    }
}
