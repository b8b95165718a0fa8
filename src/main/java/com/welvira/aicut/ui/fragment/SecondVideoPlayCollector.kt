/*
 * Flow collector that takes each emitted video list, loads the second entry's videoUri into the
 * given ExoPlayer and starts playback.
 */
package com.welvira.aicut.ui.fragment

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.FlowCollector

internal class SecondVideoPlayCollector(
    private val exoPlayer: ExoPlayer,
) : FlowCollector<List<VideoTriple>> {
    override suspend fun emit(value: List<VideoTriple>) {
        Log.i(
            "BatchEditOldFragment",
            "EditBottomSheetScaffold -> content -> videoList: $value",
        )
        // Index 1 is read below, so lists with zero or one entry are skipped after logging; a
        // two-item list plays value[1].
        if (value.size <= 1) {
            return
        }
        val mediaItem = MediaItem.fromUri(value[1].videoUri)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        // Playback begins as soon as prepare has made the player ready.
        exoPlayer.playWhenReady = true
        Log.i("BatchEditOldFragment", "EditBottomSheetScaffold ready...")
    }
}
