/*
 * Builds two stacked white cards with rounded corners, each a title above a horizontally scrolling
 * row: the first row lists voices from dubberList, the second lists music from musicList. The
 * screen holds no selection state of its own; selected indices and the playing flag come from the
 * caller, and every change goes back through the matching callback. Both rows receive the same
 * exoPlayer, and the voice row also gets isMusicPlayingChanged, so both lists can drive one shared
 * player and one playing flag.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.MusicBean
import com.welvira.aicut.data.remote.bean.VoiceBean

private const val TAG = "BroadcastVoiceScreen"

@Composable
fun BroadcastVoiceScreen(
    modifier: Modifier,
    exoPlayer: ExoPlayer,
    dubberList: List<VoiceBean>,
    musicList: List<MusicBean>,
    voiceSelectedIndex: Int,
    voiceSelectedIndexChanged: (Int) -> Unit,
    musicSelectedIndex: Int,
    musicSelectedIndexChanged: (Int) -> Unit,
    isMusicPlaying: Boolean,
    isMusicPlayingChanged: (Boolean) -> Unit,
) {

    // Remembered so the same source survives recomposition; it is handed only to the music row,
    // and the voice row gets none.
    val interactionSource = remember { MutableInteractionSource() }
    // The two cards and the spacer are emitted as siblings with no wrapping container, so their
    // vertical stacking depends on the caller placing this screen in a column-like parent; the
    // caller's modifier is applied to both cards.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, roundedCornerShape8)
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 12.dp,
            )
    ) {
        // These refs are scoped to this ConstraintLayout, so the second card can reuse the same
        // names without clashing.
        val (cTitle, cTextFlowRow) = createRefs()

        MaterialTitle(
            modifier = Modifier.constrainAs(cTitle) {
                top.linkTo(parent.top, margin = 16.dp)
                start.linkTo(parent.start)
            },
            title = stringResource(R.string.s)
        )

        LazyRow(
            modifier = Modifier.fillMaxWidth().constrainAs(cTextFlowRow) {
                top.linkTo(cTitle.bottom, margin = 16.dp)
                start.linkTo(parent.start)
            },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The voice row is given the playing-state setter but not the current isMusicPlaying
            // value.
            dubberItems(
                dubberList,
                voiceSelectedIndex,
                voiceSelectedIndexChanged,
                exoPlayer,
                isMusicPlayingChanged,
            )
        }
    }

    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(16.dp))

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, roundedCornerShape8)
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 12.dp,
            )
    ) {
        val (cTitle, cTextFlowRow) = createRefs()

        MaterialTitle(
            modifier = Modifier.constrainAs(cTitle) {
                top.linkTo(parent.top, margin = 16.dp)
                start.linkTo(parent.start)
            },
            title = stringResource(R.string.m)
        )

        LazyRow(
            modifier = Modifier.fillMaxWidth().constrainAs(cTextFlowRow) {
                top.linkTo(cTitle.bottom, margin = 16.dp)
                start.linkTo(parent.start)
            },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            backgroundMusicItems(
                musicList,
                musicSelectedIndex,
                interactionSource,
                musicSelectedIndexChanged,
                exoPlayer,
                isMusicPlaying,
                isMusicPlayingChanged,
            )
        }
    }
}
