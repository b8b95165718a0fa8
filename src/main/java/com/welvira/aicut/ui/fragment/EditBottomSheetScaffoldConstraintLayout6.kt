/*
 * A composable function object that draws a small constraint-layout block: a title, a hint, a
 * minus button, the current edit-video count and a plus button. Each run marks the content
 * tracker, moves the composition source off Unknown once, resets the scope and creates five refs,
 * then places every child with a remembered constraint block. The plus button anchors the chain:
 * the count hangs off it and the minus button hangs off the count. A SideEffect at the end passes
 * the scope, start, end and channel to SideEffectBlock after each successful composition.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.MaterialTitle
import kotlinx.coroutines.channels.Channel

class EditBottomSheetScaffoldConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val context: Context,
    private val editVideoCount: MutableIntState,
    private val videoMaterialList: SnapshotStateList<*>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written on every run of the content, so any reader of this state sees a write each time
        // the content recomposes, subject to that state's equality policy.
        contentTracker.value = Unit
        // Only the first composition changes the source from Unknown; later runs leave whatever
        // value is already there.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs lets each recomposition start from the same state instead of
        // adding new refs on top of the old ones.
        this.scope.reset()
        // Order matters: text is the title, text2 the hint, image the minus button, text3 the
        // count and image2 the plus button, as they are wired below.
        val (text, text2, image, image2, text3) = this.scope.createRefs()
        with(this.scope) {
            MaterialTitle(
                stringResource(id = R.string.edit_video_count_title),
                modifier = Modifier.constrainAs(text, remember { TitleConstraintBlock })
            )
            // The hint is placed relative to the title; the block is remembered with text as its
            // key, so it is rebuilt only if that ref changes.
            Text(
                stringResource(id = R.string.edit_video_count_hint),
                Modifier.constrainAs(
                    text2,
                    remember(text, {
                        SubtitleConstraintBlock(text)
                    })
                ),
                colorResource(id = R.color.hint_text),
                11.sp
            )
            // The minus button is constrained to the count (text3), which is declared further
            // down; this works because createRefs made every ref before any child is placed.
            Image(
                ImageBitmap.imageResource(id = R.drawable.ic_minus),
                "减",
                Modifier.size(28.dp).clickable(
                    onClick = remember(context, {
                        ShrinkEditVideoAction(context, editVideoCount)
                    })
                ).constrainAs(
                    image,
                    remember(text3, {
                        ShrinkConstraintBlock(
                            text3
                        )
                    })
                )
            )
            // Reads editVideoCount.intValue during composition, so a change to the count
            // recomposes this text and shows the new number.
            Text(
                editVideoCount.intValue.toString(),
                Modifier.constrainAs(
                    text3,
                    remember(image2, {
                        CountConstraintBlock(
                            image2
                        )
                    })
                ),
                colorResource(id = R.color.count_text),
                18.sp
            )
            // The plus button's constraint block has no key and is remembered once; it is the
            // fixed anchor that the count and minus positions follow.
            Image(
                ImageBitmap.imageResource(id = R.drawable.ic_plus),
                "加",
                Modifier.size(28.dp).clickable(
                    onClick = remember(context, {
                        AddEditVideoAction(
                            context,
                            videoMaterialList,
                            editVideoCount
                        )
                    })
                ).constrainAs(
                    image2,
                    remember { AddConstraintBlock }
                )
            )
        }
        // SideEffect runs after every successful composition; the block is rebuilt only when the
        // scope or channel changes, while start and end are captured when it is created.
        SideEffect(remember(this.scope, channel, {
            SideEffectBlock(this.scope, start, end, channel)
        }))
    }
}
