/*
 * Builds the content of a constraint layout: a heading, a tappable commodity button, a copy-title
 * chip and the trimmed video title. Each composition marks contentTracker, moves compositionSource
 * to Content if it is still Unknown, resets the scope and then creates four refs that the
 * constraint objects link together. The label and content are placed relative to the title, and
 * the row relative to the label. Click handlers and constraint objects are remembered with keys,
 * so they are rebuilt only when their inputs change. After composition, a side effect built from
 * the scope, start, end and channel runs.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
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
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.data.remote.bean.VideoTitle
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape4
import com.welvira.aicut.viewmodel.VideoViewModel
import kotlinx.coroutines.channels.Channel

internal class CommodityTitleConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: androidx.compose.runtime.MutableState<Any?>,
    private val end: androidx.compose.runtime.MutableState<Any?>,
    private val videoViewModel: VideoViewModel,
    private val commodity: Commodity,
    private val clipboardManager: ClipboardManager,
    private val videoTitle: androidx.compose.runtime.State<VideoTitle>,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        val contentTracker = contentTracker
        val compositionSourceState = compositionSource
        val scope = scope
        // This is written on every composition and is paired with the contentTracker read in
        // ConstraintMeasurePolicy.measure, which ties recomposition of this content to the measure
        // pass.
        contentTracker.value = Unit
        // Only a still-Unknown value is changed, and a value already set stays as it is.
        if (compositionSourceState.value == CompositionSource.Unknown) {
            compositionSourceState.value = CompositionSource.Content
        }
        // Clears what the scope gathered in the previous composition before refs and constraints
        // are declared again.
        scope.reset()
        with(scope) {
            val (title, row, label, content) = scope.createRefs()

            // TitleConstraint is an object, so the unkeyed remember just keeps that one instance.
            MaterialTitle(
                stringResource(R.string.u1),
                modifier = Modifier
                    .padding(12.dp)
                    .constrainAs(title, remember { TitleConstraint }),
            )

            // Clickable follows padding, so only the row's inner box takes taps, not the 6 dp side
            // padding inside the border. The constraint is rebuilt only when the label ref
            // changes.
            Row(
                modifier = Modifier
                    .border(
                        1.dp,
                        colorResource(R.color.n),
                        roundedCornerShape4
                    )
                    .padding(horizontal = 6.dp)
                    .constrainAs(row, remember(label) { ImageConstraint(label) }).clickable(
                        onClick = remember(videoViewModel, commodity) {
                            CommodityClick(videoViewModel, commodity)
                        }),
                verticalAlignment = Alignment.CenterVertically,

                ) {
                Icon(ImageBitmap.imageResource(R.drawable.e), contentDescription = "刷新")
                // The color is passed positionally as Text's third parameter.
                Text(
                    stringResource(id = R.string.y0),
                    modifier = Modifier.padding(vertical = 6.dp),
                    colorResource(R.color.J),
                    fontSize = 11.sp,
                    lineHeight = 16.sp,
                )
            }
            // Clickable follows padding here as well, so the 9 dp by 6 dp padding around the chip
            // text does not respond to taps.
            Text(
                stringResource(R.string.E),
                fontSize = 11.sp,
                lineHeight = 16.sp,
                color = colorResource(R.color.p),
                modifier = Modifier
                    .background(
                        colorResource(R.color.f),
                        roundedCornerShape4,
                    )
                    .padding(
                        horizontal = 9.dp,
                        vertical = 6.dp,
                    )
                    .clickable(
                        onClick = remember(clipboardManager, videoTitle, context) {
                            // Keyed on the videoTitle State object rather than its value, so a new
                            // title does not recreate this handler.
                            CopyTitleClick(clipboardManager, context, videoTitle)
                        })
                    .constrainAs(label, remember(title) { LabelConstraint(title) }),

                )
            // Reading videoTitle.value during composition makes this recompose when the title
            // changes, and surrounding whitespace is trimmed before display.
            Text(
                videoTitle.value.content.trim(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .constrainAs(content, remember(title) { ContentConstraint(title) }),
                colorResource(R.color.G),
                fontSize = 14.sp,
            )
        }
        // SideEffect runs after each successful composition. The effect object is rebuilt only
        // when scope or channel change, not when start or end do.
        SideEffect(remember(scope, channel) { ConstraintSideEffect(scope, start, end, channel) })
    }
}
