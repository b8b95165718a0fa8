/*
 * Passes a generate action's inputs, unchanged and in the same order, to
 * VideoViewModel.submitMixVideoTask and suspends until that call returns.
 */
package com.welvira.aicut.ui.activity

import com.welvira.aicut.viewmodel.VideoViewModel

suspend fun generateClick(
    videoViewModel: VideoViewModel,
    cid: Int,
    title: String,
    subtitle: String,
    dubberId: Int,
    music: String
) {
    videoViewModel.submitMixVideoTask(
        cid,
        title,
        subtitle,
        dubberId,
        music
    )
}
