/*
 * Runs as the body of a constraint layout: each run marks the content state, clears the scope and
 * creates six constraint references. It then emits a video card, two read-only text fields, a tip
 * line, an icon row and a horizontal clip list, each tied to one reference. The cover card is the
 * anchor for the title fields and the tip, and the tip is the anchor for the icon row and the
 * list. After every successful composition, a side effect passes the scope, start, end and channel
 * onward.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.R
import com.welvira.aicut.ui.fragment.EditVideoCard
import com.welvira.aicut.ui.screen.VipDialog
import com.welvira.aicut.ui.screen.roundedCornerShape8
import kotlinx.coroutines.channels.Channel

/**
 * Content of the mix-edit ConstraintLayout: video card, title and subtitle fields,
 * tip row and the horizontal list of mixed clips.
 */
class ConstraintContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val activity: Activity,
    private val context: Context,
    private val exoPlayer: ExoPlayer,
    private val voiceExoPlayer: ExoPlayer,
    private val click: () -> Unit,
    private val isShowVipDialog: MutableState<Boolean>,
    private val isMusicPlaying: MutableState<Boolean>,
    private val videoTitle: MutableState<String>,
    private val videoSubtitle: MutableState<String>,
    private val mixVideoList: SnapshotStateList<Any?>,
    private val selectedIndex: MutableIntState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state on every run lets anything reading contentTracker see that the
        // content was composed again.
        contentTracker.value = Unit
        // Only the first run moves the source off Unknown; later runs leave a value that is
        // already set as it is.
        if (compositionSource.value == CompositionSource.Unknown) compositionSource.value =
            CompositionSource.Content
        // Clearing the scope before createRefs keeps references and constraint tasks from the
        // previous run from being carried into this one.
        scope.reset()

        // The dialog is composed only while the flag is true; its dismiss handler is remembered
        // per context and receives the flag's state holder, not its current value.
        if (isShowVipDialog.value) {
            VipDialog(
                activity,
                remember(context) { vipDismissAction(context, isShowVipDialog) }
            )
        }





        val ref = scope.createRefs()
        // Destructuring takes the first six references; each name decides which composable a
        // constraint block targets.
        val (cover, title, titleTop, tip, tipText, templateList) = ref


        EditVideoCard(
            player = exoPlayer,
            modifier = with(scope) {
                // The click handler is rebuilt only when either player changes; isMusicPlaying is
                // passed as a state holder, so the handler can read and write its current value.
                Modifier.clickable(onClick = remember(
                    voiceExoPlayer,
                    exoPlayer
                ) { togglePlaybackAction(voiceExoPlayer, exoPlayer, isMusicPlaying) }).constrainAs(
                    cover, remember { mixEditConstrainDefault() }
                )
            })
        // With enabled set to false the field takes no typing, so its text comes only from
        // videoTitle and taps are handled by the clickable modifier. The change handler is
        // remembered with no keys, so it keeps the first videoTitle holder it was given.
        TextField(
            value = videoTitle.value,
            onValueChange = remember { onTitleChange(videoTitle) },
            textStyle = TextStyle(
                color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center
            ),
            modifier = with(scope) {
                Modifier.clickable(onClick = remember(
                    context,
                    click
                ) { clickAction(context, click) }).constrainAs(
                    title, remember(cover) { mixEditConstrainStart(cover) }
                )
            },
            enabled = false,
            placeholder = titlePlaceholder,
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
            shape = roundedCornerShape8
        )


        // Same setup as the title field, but bound to videoSubtitle, with its own click handler,
        // and constrained through titleTop against the cover.
        TextField(
            value = videoSubtitle.value,
            onValueChange = remember { onSubtitleChange(videoSubtitle) },
            textStyle = TextStyle(
                color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center
            ),
            modifier = with(scope) {
                Modifier.clickable(onClick = remember(
                    context,
                    click
                ) { subtitleClickAction(context, click) }).constrainAs(
                    titleTop, remember(cover) { mixEditConstrainTop(cover) }
                )
            },
            enabled = false,
            placeholder = subtitlePlaceholder,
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
            shape = roundedCornerShape8
        )


        Text(
            text = stringResource(R.string.O0),
            modifier = with(scope) {
                // The tip is the second anchor: both the icon row and the clip list are
                // constrained against it, so moving it moves them.
                Modifier.constrainAs(tip, remember(cover) { mixEditConstrainBottom(cover) })
            },
            color = colorResource(R.color.I),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        Row(
            modifier = with(scope) {
                Modifier.constrainAs(tipText, remember(tip) { mixEditConstrainWidth(tip) })
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's content description reuses the label's string, so accessibility services
            // read the same words as the visible text.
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
        // The item block is remembered only on context. It gets mixVideoList and selectedIndex as
        // state holders, so later edits to the list or the selection reach it without rebuilding
        // the block.
        LazyRow(
            modifier = with(scope) {
                Modifier.fillMaxWidth().constrainAs(templateList, remember(tip) { mixEditConstrainList(tip) })
            },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = remember(
                context
            ) { mixVideoListItems(mixVideoList, context, selectedIndex) }
        )

        // SideEffect runs after every successful composition of this body, once all references
        // above exist. The action it runs is remembered per scope and channel.
        SideEffect(remember(scope, channel) {
            sideEffectAction(
                scope,
                start,
                end,
                channel,
            )
        })
    }
}
