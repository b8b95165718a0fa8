/*
 * Builds a video title panel inside a constraint layout: a heading, a bordered refresh button, a
 * copy chip and the trimmed title text. Each composition resets the scope, creates four references
 * and gives every child a constraint block tied to the heading or the copy chip. Taps go to
 * handler objects that refresh through the view model or copy the title. After composition, a side
 * effect passes the scope, the start and end states and the channel to a layout handler.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape4
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.channels.Channel

/**
 * Built as a composable function object so the captured states, scope and handlers travel
 * together, with invoke serving as the layout content.
 */
internal class VideoTitleConstraintContent(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<Unit>, private val start: MutableState<Any?>, private val end: MutableState<Any?>, private val videoViewModel: VideoViewModel, private val videoStatus: VideoStatus, private val clipboardManager: ClipboardManager, private val videoTitle: State<Any?>, private val context: Context):
    @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker on every composition lets anything reading that state see that the
        // content recomposed.
        contentTracker.value = Unit
        // The source only moves from Unknown to Content, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so references are handed out afresh, in the same order, on
        // each recomposition.
        scope.reset()
        // All four references are created at once, which lets the refresh button name the copy
        // chip's reference before that chip is composed.
        val (textRef, buttonRef, buttonRef1, verticalTextRef) = scope.createRefs()
        with(scope) {
            MaterialTitle(
                text = stringResource(R.string.u1),
                modifier = Modifier
                    .padding(12.dp)
                    .constrainAs(textRef, TitleConstraint())
            )
            // The border is applied before the padding, so the outline encloses the icon, the
            // label and six dp on each side.
            Row(
                modifier = Modifier
                    .border(1.dp, colorResource(R.color.n), roundedCornerShape4)
                    .padding(horizontal = 6.dp)
                    .constrainAs(buttonRef, ButtonConstraint(buttonRef1))
                    .clickable(onClick = RefreshClick(videoViewModel, videoStatus)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Icon(
                        bitmap = ImageBitmap.imageResource(R.drawable.e),
                        contentDescription = "刷新",
                    )
                    Text(
                        text = stringResource(R.string.y0),
                        modifier = Modifier.padding(vertical = 6.dp),
                        color = colorResource(R.color.J),
                        fontSize = 11.sp,
                        lineHeight = 16.sp,
                    )
                },
            )
            // Clickable follows the background and padding, so the whole padded chip takes the
            // tap, not only the text.
            Text(
                text = stringResource(R.string.E),
                fontSize = 11.sp,
                lineHeight = 16.sp,
                color = colorResource(R.color.p),
                modifier = Modifier
                    .background(
                        colorResource(R.color.f),
                        roundedCornerShape4
                    )
                    .padding(horizontal = 9.dp, vertical = 6.dp)
                    .clickable(onClick = CopyClick(clipboardManager, context, videoTitle))
                    .constrainAs(buttonRef1, CopyConstraint(textRef)),
            )
            // Full width followed by horizontal padding insets the title twelve dp from each edge.
            Text(
                text = videoTitleValue(videoTitle).content.trim(),
                color = colorResource(R.color.G),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .constrainAs(verticalTextRef, ContentConstraint(textRef)),
                fontSize = 14.sp,
            )
        }
        // SideEffect runs after each successful composition, so the handler sees the constraints
        // declared above.
        SideEffect(effect = LayoutSideEffect(scope, start, end, channel))
    }
}
