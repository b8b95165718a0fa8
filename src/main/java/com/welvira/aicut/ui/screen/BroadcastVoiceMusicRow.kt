/*
 * Supplies the music row's items as a function object, so invoking it with a LazyListScope
 * registers one lazy item per MusicBean. Selection index, playing flag, ExoPlayer, interaction
 * source and both change callbacks are fixed at construction and passed unchanged to the per-item
 * content builder, so new state needs a new instance.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.data.remote.bean.MusicBean

// Content of the music LazyRow: one item per entry of musicList.
internal class BroadcastVoiceMusicRow(
    private val musicList: List<MusicBean>,
    private val musicSelectedIndex: Int,
    private val mutableInteractionSource: MutableInteractionSource,
    private val musicSelectedIndexChanged: (Int) -> Unit,
    private val exoPlayer: ExoPlayer,
    private val isMusicPlaying: Boolean,
    private val isMusicPlayingChanged: (Boolean) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRowScope: LazyListScope) {
        // The item lambdas built below capture these locals rather than the instance fields.
        val musicList = musicList
        val musicSelectedIndex = musicSelectedIndex
        val mutableInteractionSource = mutableInteractionSource
        val musicSelectedIndexChanged = musicSelectedIndexChanged
        val exoPlayer = exoPlayer
        val isMusicPlaying = isMusicPlaying
        val isMusicPlayingChanged = isMusicPlayingChanged
        // A null key makes each item keyed by its position, so item state follows the index, not
        // the MusicBean; an empty musicList adds no items.
        lazyRowScope.items(musicList.size, null, musicItemContentType(
            musicList
        ), composableLambdaInstance(-1091073711, true, musicItemContent(musicList,musicSelectedIndex,mutableInteractionSource,musicSelectedIndexChanged,exoPlayer,isMusicPlaying,isMusicPlayingChanged)) as @Composable LazyItemScope.(Int) -> Unit)
    }
}
