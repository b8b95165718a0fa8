/*
 * Composes the children of a constraint layout for an edit bottom sheet: a clickable video card,
 * an "add" image and label shown only for a single-item material list, and two read-only title and
 * subtitle fields. Each composition resets the scope, creates five refs and constrains every child
 * to one of them. It then registers a SideEffect that gets the scope together with the start and
 * end constraint-set states and the channel. Shared states (dialog visibility, title, subtitle,
 * music playing) are handed to remembered click and change handlers rather than changed here
 * directly.
 */
package com.welvira.aicut.ui.fragment

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.VipDialog
import com.welvira.aicut.ui.screen.roundedCornerShape8
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

/**
 * Runs as a two-argument function of composer and change flags, holding the layout scope,
 * constraint-set states, players and screen states it needs to compose the layout's children.
 */
class EditBottomSheetScaffoldConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val activity: Activity,
    private val context: Context,
    private val requestActivityResultLauncher: ManagedActivityResultLauncher<*, *>,
    private val exoPlayer: ExoPlayer,
    private val voiceExoPlayer: ExoPlayer,
    private val videoMaterialList: SnapshotStateList<*>,
    private val onUploadVideo: () -> Unit,
    private val isShowVipDialog: MutableState<Boolean>,
    private val videoTitle: MutableState<String>,
    private val videoSubtitle: MutableState<String>,
    private val isMusicPlaying: MutableState<Boolean>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Wraps Content as a composable lambda so that invoke can call it through the
     * composer-and-flags function type.
     */
    private val content: @Composable () -> Unit = { Content() }

    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda is compiled to a function taking the composer and the change flags
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun Content() {
        // Assigns the shared tracker state on every composition of this content, before any child
        // is emitted.
        contentTracker.value = Unit
        // Records Content as the composition source only if none is known yet, so a source that is
        // already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before createRefs below, so the refs are handed out from a fresh start
        // on each composition.
        scope.reset()
        with(scope) {
            // The VIP dialog is composed only while this check on isShowVipDialog returns true;
            // otherwise it leaves the composition.
            if (editBottomSheetScaffoldLambda74(isShowVipDialog)) {
                // The dismiss handler is rebuilt only when context changes, so a new
                // isShowVipDialog instance alone does not replace it.
                val onDismiss = remember(context) {
                    EditBottomSheetScaffold8_1_1_1_1(
                        context,
                        isShowVipDialog
                    )
                }
                VipDialog(activity, onDismiss)
            }
            // Shared click handler for the title and subtitle fields; keyed on context and
            // launcher only, so the videoTitle and videoSubtitle states captured first stay in
            // use.
            val onClick = remember(context, requestActivityResultLauncher) {
                EditBottomSheetScaffold8_1_1_onClick_1_1(
                    context,
                    requestActivityResultLauncher,
                    videoTitle,
                    videoSubtitle
                )
            }
            // Five refs, one for each possible child; addRef and addTextRef are constrained only
            // when the add controls are composed.
            val (videoRef, titleRef, subtitleRef, addRef, addTextRef) = scope.createRefs()
            // Handler for taps on the video card, built from both players and the music-playing
            // state and rebuilt only when a player changes.
            val onVideoClick = remember(voiceExoPlayer, exoPlayer) {
                EditBottomSheetScaffold8_1_1_2_1(
                    voiceExoPlayer,
                    exoPlayer,
                    isMusicPlaying
                )
            }
            val modifier = Modifier.clickable(onClick = onVideoClick)
            // No keys, so the video card's constraints are created once and kept for the life of
            // this composition.
            val videoConstraints = remember { EditBottomSheetScaffold8_1_1_3_1 }
            EditVideoCard(exoPlayer, modifier.constrainAs(videoRef, videoConstraints))
            // With exactly one item the add controls appear; with zero or two or more items they
            // are not composed at all.
            if (videoMaterialList.size == 1) {
                val painter = painterResource(R.drawable.d)
                // The add image is constrained relative to the video card through videoRef.
                val addConstraints = remember(videoRef) { EditBottomSheetScaffold8_1_1_4_1(videoRef) }
                val onAddClick = remember(onUploadVideo) { EditBottomSheetScaffold8_1_1_5_1(onUploadVideo) }
                Image(
                    painter,
                    "添加",
                    Modifier.constrainAs(addRef, addConstraints).clickable(onClick = onAddClick)
                )
                val text = stringResource(R.string.p1)
                val color = colorResource(R.color.h)
                // The label is constrained relative to the add image, so it moves with it.
                val addTextConstraints = remember(addRef) { EditBottomSheetScaffold8_1_1_6_1(addRef) }
                Text(
                    text,
                    modifier = Modifier.constrainAs(addTextRef, addTextConstraints),
                    color = color,
                    fontSize = 14.sp
                )
            }
            // The title tap wraps the shared onClick and is rebuilt whenever that handler changes.
            val onTitleClick = remember(onClick) { EditBottomSheetScaffold8_1_1_7_1(onClick) }
            val titleConstraints = remember(videoRef) { EditBottomSheetScaffold8_1_1_8_1(videoRef) }
            val modifier2 =
                Modifier.clickable(onClick = onTitleClick).constrainAs(titleRef, titleConstraints)
            val value = editBottomSheetScaffoldLambda47(videoTitle)
            // The same container color for the focused, unfocused and disabled states keeps the
            // disabled field looking like an active one, and transparent indicators hide the
            // underline.
            val colors = TextFieldDefaults.colors(
                focusedContainerColor = colorResource(R.color.j),
                unfocusedContainerColor = colorResource(R.color.j),
                disabledContainerColor = colorResource(R.color.j),
                cursorColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
            val textStyle = TextStyle(color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center)
            // With enabled set to false the field takes no keyboard input, so the shown text
            // changes only through videoTitle.
            val onTitleChange = remember(context) { EditBottomSheetScaffold8_1_1_9_1(context, videoTitle) }

            // The fields are disabled; taps go through the clickable modifiers
            TextField(
                value,
                onValueChange = onTitleChange,
                modifier = modifier2,
                enabled = false,
                textStyle = textStyle,
                placeholder = ComposableSingletons1.lambda1,
                singleLine = true,
                shape = roundedCornerShape8,
                colors = colors
            )
            // The subtitle tap also wraps the shared onClick, and is rebuilt when context or that
            // handler changes.
            val onSubtitleClick = remember(context, onClick) {
                EditBottomSheetScaffold8_1_1_10_1(context, onClick)
            }
            val subtitleConstraints = remember(videoRef) { EditBottomSheetScaffold8_1_1_11_1(videoRef) }
            val modifier3 =
                Modifier.clickable(onClick = onSubtitleClick).constrainAs(subtitleRef, subtitleConstraints)
            val value2 = editBottomSheetScaffoldLambda50(videoSubtitle)
            val colors2 = TextFieldDefaults.colors(
                focusedContainerColor = colorResource(R.color.j),
                unfocusedContainerColor = colorResource(R.color.j),
                disabledContainerColor = colorResource(R.color.j),
                cursorColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
            val textStyle2 =
                TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            // No keys, so this handler stays bound to the first videoSubtitle state it captured.
            val onSubtitleChange = remember { EditBottomSheetScaffold8_1_1_12_1(videoSubtitle) }
            TextField(
                value2,
                onValueChange = onSubtitleChange,
                modifier = modifier3,
                enabled = false,
                textStyle = textStyle2,
                placeholder = ComposableSingletons1.lambda2,
                singleLine = true,
                shape = roundedCornerShape8,
                colors = colors2
            )
        }
        // Built from the scope, both constraint-set states and the channel, and rebuilt only when
        // the scope or channel changes.
        val onApplied = remember(scope, channel) {
            EditBottomSheetScaffoldConstraintLayout1_1(
                scope,
                start,
                end,
                channel
            )
        }
        // SideEffect runs the handler after each composition that succeeds, so it sees the
        // constraints all the children above have declared.
        SideEffect(onApplied)
    }
}
