/*
 * Flow collector that handles each emitted list of mix videos. It loads the currently selected
 * video's URI into the ExoPlayer, prepares it and asks it to play once ready.
 */
package com.welvira.aicut.ui.activity

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.welvira.aicut.data.remote.bean.MixVideoBean
import kotlinx.coroutines.flow.FlowCollector

internal class MixEditPlaybackCollector(
    private val exoPlayer: ExoPlayer,
    private val selectedIndex: MutableIntState
) : FlowCollector<List<MixVideoBean>> {
    override suspend fun emit(list: List<MixVideoBean>) {
        Log.i("MixVideoActivity", "MixEditBottomSheetScaffold 播放视频 list: $list")
        // An empty list has no entry to play, and indexing into it would throw.
        if (list.isEmpty()) return
        // selectedIndex must lie within the list's bounds. It is read only when a list is emitted.
        exoPlayer.setMediaItem(MediaItem.fromUri(list[selectedIndex.intValue].video))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        Log.i("MixVideoActivity", "EditBottomSheetScaffold ready...")
    }
}
