/*
 * Suspending wrapper that passes the batch task fields unchanged, in the same order, to the view
 * model's submitBatchVideoTask.
 */
package com.welvira.aicut.ui.fragment

import com.welvira.aicut.viewmodel.VideoViewModel

suspend fun runBatchVideoSubmit(
    model: VideoViewModel,
    videoCount: Int,
    videos: String,
    title: String,
    subtitle: String,
    dubberId: Int,
    music: String
) {
    model.submitBatchVideoTask(
        videoCount, videos, title, subtitle, dubberId, music
    )
}
