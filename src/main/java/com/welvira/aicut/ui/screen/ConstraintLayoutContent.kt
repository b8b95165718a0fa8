/*
 * Fills a caller-supplied ConstraintLayoutScope with a title, a tappable label that copies to the
 * clipboard, and a fixed-height scrolling text block. The function records that content was
 * composed through contentTracker and compositionSource, then rebuilds the scope's references
 * before placing children. After each successful composition it hands the scope, the start and end
 * states and the channel to syncEffect, so the order is: record state, reset, constrain children,
 * then sync.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R
import kotlinx.coroutines.channels.Channel

/**
 * Lays children into an existing ConstraintLayoutScope instead of opening its own layout, so the
 * caller owns the scope, the channel and the start/end states shared with syncEffect.
 */
@Composable
fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource?>,
    constraintLayoutScope: ConstraintLayoutScope,
    channel: Channel<Unit>,
    start: MutableState<Any>,
    end: MutableState<Any>,
    clipboardManager: ClipboardManager,
    context: Context
) {
    // Assigning marks that this content ran; whether readers are invalidated depends on the
    // mutation policy the state was created with.
    contentTracker.value = Unit
    // The first composition of the content marks where the layout came from
    if (compositionSource.value == CompositionSource.Unknown) compositionSource.value =
        CompositionSource.Content

    // Clearing the scope first makes createRefs hand back the same fresh set on every
    // recomposition instead of piling up new references each pass.
    constraintLayoutScope.reset()
    // Destructuring order fixes the roles: first is the title, second the tappable label, third
    // the scrolling block.
    val (title, subtitle, text2) = constraintLayoutScope.createRefs()
    with(constraintLayoutScope) {
        MaterialTitle(
            text = stringResource(R.string.j1),
            modifier = Modifier.constrainAs(title) {
                // Inside constrainAs, top, start and end resolve to the ConstrainScope anchors,
                // not the start and end MutableState parameters of this function.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
        )
        // Style values are read before building the label so the Text call below only wires them
        // together.
        val text = stringResource(R.string.E)
        val fontSize = 11.sp
        val lineHeight = 16.sp
        val color = colorResource(R.color.p)
        // Modifier order matters: background is drawn under the padded area, and clickable comes
        // after padding so it covers only the inset content bounds.
        val modifier = Modifier.background(
            color = colorResource(R.color.f),
            shape = RoundedCornerShape4
        ).padding(horizontal = 9.dp, vertical = 6.dp)
            .clickable(onClick = remember(clipboardManager, context) { { copyToClipboard(clipboardManager, context) } })
        // Linking both top and bottom to the title's edges centres the label vertically on the
        // title, while end pins it to the parent's right edge.
        val constrainAs = modifier.constrainAs(subtitle) {
            top.linkTo(title.top)
            bottom.linkTo(title.bottom)
            end.linkTo(parent.end)
        }
        Text(
            text = text,
            modifier = constrainAs,
            color = color,
            fontSize = fontSize,
            lineHeight = lineHeight
        )
        // A long literal string shown in a box fixed at 100dp high; because background and padding
        // follow verticalScroll, they belong to the scrolled content and move with it.
        Text(
            text = "\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206",
            modifier = Modifier.height(100.dp)
                .verticalScroll(rememberScrollState())
                .background(
                    color = colorResource(R.color.x0),
                    shape = RoundedCornerShape8
                )
                .padding(12.dp).constrainAs(text2) {
                    // Placed directly below the title and aligned to the parent's start, with no
                    // end or bottom link, so its width wraps its content.
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                },
            fontSize = 14.sp,
            color = colorResource(R.color.A)
        )
    }
    // SideEffect runs after every successful composition; the remembered lambda is rebuilt only
    // when the scope or channel changes.
    SideEffect(remember(constraintLayoutScope, channel) { { syncEffect(constraintLayoutScope, start, end, channel) } })
}
