/*
 * Builds the content of a ConstraintLayout card for one VideoStatus: a cover image, a one-line
 * title, a status line, and either a progress bar or a clickable label depending on the status
 * code. Content() writes contentTracker, lays out the children through the shared
 * ConstraintLayoutScope, and then snapshots the scope's constraints after composition. That
 * snapshot seeds the start and end state pair on the first pass and goes to the channel on later
 * passes, so whatever reads that channel sees each new layout.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.ui.screen.roundedCornerShape4
import com.welvira.aicut.ui.screen.roundedCornerShape8
import kotlinx.coroutines.channels.Channel

class RecordCardConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val context: Context,
    private val videoStatus: VideoStatus,
    private val animatedProgress: Float,
    private val onClick: () -> Unit
) {
    @Composable
    fun Content() {
        // Writing the tracker invalidates the measure policy that reads it
        contentTracker.value = Unit
        // The source is only moved out of Unknown, so any value set earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the constraints and reference counter recorded by the previous composition so the
        // refs and links below describe the layout from scratch instead of piling up.
        scope.reset()
        with(scope) {
            // All five refs are created on every pass, even when the status means pb or tvClose is
            // never constrained.
            val (ivImg, tvTitle, tvContent, pb, tvClose) = scope.createRefs()
            // Placeholder and error use the same drawable, so a loading cover and a failed cover
            // look identical.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(videoStatus.cover)
                        .placeholder(R.drawable.o0)
                        .error(R.drawable.o0)
                        .build()
                ),
                contentDescription = "封面",
                modifier = Modifier
                    .border(width = 0.5.dp, color = colorResource(R.color.j0), shape = roundedCornerShape8)
                    .size(80.dp)
                    .clip(roundedCornerShape8)
                    .constrainAs(ivImg) {
                        // Linking both top and bottom to the parent with a fixed 80dp size centres
                        // the image between the two 12dp margins.
                        start.linkTo(parent.start, 12.dp)
                        top.linkTo(parent.top, 12.dp)
                        bottom.linkTo(parent.bottom, 12.dp)
                    },
                contentScale = ContentScale.Crop
            )
            Text(
                modifier = Modifier.constrainAs(tvTitle) {
                    start.linkTo(ivImg.end, 12.dp)
                    top.linkTo(ivImg.top)
                    end.linkTo(parent.end, 12.dp)
                    // fillToConstraints stretches the title from 12dp past the image to 12dp
                    // before the parent's end, so a long title is cut to one ellipsized line
                    // instead of overflowing.
                    width = Dimension.fillToConstraints
                },
                text = videoStatus.title,
                color = colorResource(R.color.u),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                modifier = Modifier.constrainAs(tvContent) {
                    start.linkTo(ivImg.end, 12.dp)
                    // Bottom-aligned with the image, so the status line sits opposite the title,
                    // which is top-aligned with it.
                    bottom.linkTo(ivImg.bottom)
                },
                text = stringResource(
                    when (videoStatus.status) {
                        // Statuses 0 and 1 share a message, and they are also the only statuses
                        // that show the progress bar below; -1 and every other value get their own
                        // strings.
                        0,1 -> R.string.M0
                        -1 -> R.string.U
                        else -> R.string.B
                    }
                ),
                color = colorResource(R.color.V),
                fontSize = 12.sp
            )
            if (videoStatus.status == 0 || videoStatus.status == 1) {
                // Vertical links to both the title's bottom and the status line's top centre the
                // bar in the gap between them, and its width follows the title's horizontal span.
                LinearProgressIndicator(
                    progress = { animatedProgress },
                    modifier = Modifier.constrainAs(pb) {
                        start.linkTo(ivImg.end, 12.dp)
                        end.linkTo(tvTitle.end)
                        top.linkTo(tvTitle.bottom)
                        bottom.linkTo(tvContent.top)
                        width = Dimension.fillToConstraints
                    },
                    color = colorResource(R.color.p),
                    trackColor = colorResource(R.color.l0)
                )
            }
            // Only status 2 gets the clickable label; for other statuses tvClose stays
            // unconstrained and nothing is drawn for it.
            if(videoStatus.status == 2){
                Text(
                    modifier = Modifier
                        .background(
                            shape = roundedCornerShape4,
                            color = colorResource(id = R.color.b)
                        )
                        .padding(horizontal = 9.dp, vertical = 4.dp)
                        .constrainAs(tvClose) {
                            // Background and padding come before constrainAs, and clickable comes
                            // after it, so the tap area covers the padded, tinted box.
                            end.linkTo(parent.end, 12.dp)
                            bottom.linkTo(ivImg.bottom)
                        }
                        .clickable(onClick = { onClick() }),
                    text = stringResource(id = R.string.w1),
                    color = colorResource(R.color.p),
                    fontSize = 11.sp
                )
            }
        }
        // The first composition seeds both sets; later ones are sent to the channel
        SideEffect {
            // The SideEffect runs after the composition is applied, so containerObject holds the
            // constraints recorded above. Cloning it keeps the snapshot unchanged when the next
            // pass calls reset.
            val set = RawConstraintSet(scope.containerObject.clone())
            if (start.value == null || end.value == null) {
                start.value = set
                // Both states point to the same set, so the first layout starts with no difference
                // between start and end.
                end.value = start.value
            } else {
                // trySend does not suspend, which lets it be called from SideEffect, outside any
                // coroutine.
                channel.trySend(set)
            }
        }
    }
}
