/*
 * Lays out a card from a Creator using ConstraintLayout's raw scope: title at top-left,
 * description below it ending at the cover, and a cover image in the bottom-right corner. On each
 * composition it touches the shared tracker and source, rebuilds the scope's constraints, and
 * afterwards passes the resulting constraint set either to the start and end states or to the
 * channel.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.Creator
import com.welvira.aicut.ui.screen.roundedCornerShape12

import kotlinx.coroutines.channels.Channel

/**
 * Every collaborator is passed in and shared with the caller; this class keeps no state of its own
 * across calls.
 */
class ContentCardConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val creator: Creator,
    private val context: Context
) {

    @Composable
    fun invoke() {
        // Writes the shared tracker state on every composition of this content.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set by someone else stays as it
        // was.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.apply {
            // Clears the scope first so each composition builds the constraint set anew instead of
            // adding to the previous one.
            reset()
            // Refs are created after reset, so the same three names are rebuilt on each pass.
            val (titleRef, userNameRef, coverRef) = createRefs()
            Text(
                text = creator.title,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top, margin = 12.dp)
                    start.linkTo(parent.start, margin = 12.dp)
                },
                color = colorResource(id = R.color.w),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400
            )
            Text(
                text = creator.description,
                modifier = Modifier.constrainAs(userNameRef) {
                    top.linkTo(titleRef.bottom, margin = 8.dp)
                    start.linkTo(parent.start, margin = 12.dp)
                    // Ending at the cover's start with fillToConstraints bounds the width, so long
                    // descriptions wrap before the image; the title has no end link and is not
                    // bounded this way.
                    end.linkTo(coverRef.start)
                    width = Dimension.fillToConstraints
                },
                color = colorResource(id = R.color.W),
                fontSize = 11.sp,
            )
            // Placeholder and error use the same drawable, so the card looks the same while
            // loading and after a failed load.
            val painter =
                rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(creator.cover)
                        .placeholder(R.drawable.o0)
                        .error(R.drawable.o0)
                        .build()
                )
            // Fixed at 82 by 73 dp and linked only to the parent's end and bottom, so it sits
            // flush in that corner with no margin.
            Image(
                painter = painter,
                contentDescription = "图片",
                modifier = Modifier
                    .size(width = 82.dp, height = 73.dp)
                    .clip(roundedCornerShape12)
                    .constrainAs(coverRef) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                contentScale = ContentScale.Crop,
            )
        }
        // After composition, the first constraint set is stored as both start and end;
        // later sets are sent to the channel.
        SideEffect {
            // Wraps the scope's container as built by this composition pass.
            val raw = RawConstraintSet(scope.containerObject.clone())
            // Either state being null counts as not yet set up, and then both are filled together.
            if (start.value == null || end.value == null) {
                start.value = raw
                // End receives the very same instance as start, so the two match until a later set
                // arrives.
                end.value = start.value
            } else {
                // trySend does not suspend; if the channel cannot take the set, it is dropped and
                // the result is ignored.
                channel.trySend(raw)
            }
        }
    }
}
