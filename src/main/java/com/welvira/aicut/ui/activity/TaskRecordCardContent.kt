/*
 * Composes one task-record card inside a ConstraintLayout scope: an optional selection icon, a
 * title, a words line, a creation time, an answer preview and a trailing row, each placed by
 * constraint lambdas. Writing contentTracker first pairs with the measure policy's read of the
 * same state, so every recomposition of the card triggers remeasuring. The scope is reset before
 * fresh references are created. A SideEffect registered after the content hands the scope, the
 * start and end state and the channel to ConstraintLayoutSideEffect.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.ui.screen.MaterialTitle
import kotlinx.coroutines.channels.Channel

class TaskRecordCardContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isEdited: Boolean,
    private val taskNoList: MutableList<String>,
    private val resultTaskBean: ResultTaskBean,
) {
    @Composable
    operator fun invoke() {
        // Tells the measure policy that the content has been recomposed
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; any value already set is left untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's earlier references, so createRefs below starts again from a fresh set
        // on every recomposition.
        scope.reset()
        with(scope) {
            val (ivSelected, tvTitle, tvWords, tvCreateTime, tvAnswer, rowMore) = createRefs()
            // When not editing, ivSelected is still created and TitleConstraints still links the
            // title to its end; only the icon itself is not composed.
            if (isEdited) {
                // The drawable depends on whether this task's number is in taskNoList. Clicks
                // toggle that membership through a TaskNoToggle remembered per list and bean.
                Image(
                    ImageBitmap.imageResource(if (taskNoList.contains(resultTaskBean.taskNo))
                        R.drawable.m
                    else
                        R.drawable.o),
                    "\u7f16\u8f91",
                    Modifier
                        .clickable(onClick = remember(taskNoList, resultTaskBean) { TaskNoToggle(taskNoList, resultTaskBean) })
                        .constrainAs(ivSelected, remember(tvTitle) { EditIconConstraints(tvTitle) }),
                )
            }
            MaterialTitle(
                resultTaskBean.title,
                modifier = Modifier
                    .constrainAs(tvTitle, remember(ivSelected) { TitleConstraints(ivSelected) }),
            )
            Text(
                stringResource(R.string.z1, resultTaskBean.words),
                color = colorResource(R.color.Q),
                fontSize = 12.sp,
                modifier = Modifier.constrainAs(tvWords, remember(tvTitle) { WordsConstraints(tvTitle) }),
            )
            // Sits 12 dp after the words text with the same 4 dp offset below the title, so both
            // texts share one line.
            Text(
                resultTaskBean.createTime,
                color = colorResource(R.color.Q),
                fontSize = 12.sp,
                modifier = Modifier.constrainAs(tvCreateTime) {
                    start.linkTo(tvWords.end, 12.dp)
                    top.linkTo(tvTitle.bottom, 4.dp)
                },
            )
            // Clipped to three lines with an ellipsis; only its start and top are linked.
            Text(
                resultTaskBean.answer,
                color = colorResource(R.color.A),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                modifier = Modifier.constrainAs(tvAnswer) {
                    start.linkTo(parent.start, 12.dp)
                    top.linkTo(tvWords.bottom, 8.dp)
                },
            )
            // Linked to both parent edges with 12 dp margins, so the row is positioned within that
            // span, 8 dp below the answer.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.constrainAs(rowMore) {
                    start.linkTo(parent.start, 12.dp)
                    end.linkTo(parent.end, 12.dp)
                    top.linkTo(tvAnswer.bottom, 8.dp)
                },
            ) {
                Text(
                    stringResource(R.string.p0),
                    color = colorResource(R.color.Q),
                    fontSize = 14.sp,
                )
                // Rotated by -90 degrees and tinted with the same colour as the row's label.
                Icon(
                    ImageBitmap.imageResource(R.drawable.h),
                    "\u66f4\u591a",
                    Modifier.rotate(-90f),
                    colorResource(R.color.Q),
                )
            }
        }
        // Runs after each successful composition. The remembered ConstraintLayoutSideEffect is
        // rebuilt only when the scope or channel changes, so the start and end passed to it are
        // the ones captured when it was first built.
        SideEffect(
            remember(scope, channel) {
                ConstraintLayoutSideEffect(
                    constraintLayoutScope = scope,
                    start = start,
                    end = end,
                    invalidations = channel,
                )
            },
        )
    }
}
