/*
 * Passes the generated video's source to the view model's downLoadFile, named by the current epoch
 * milliseconds plus .mp4. Progress values and failures are logged under the VideoGeneratedActivity
 * tag.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.widget.Toast
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.VideoViewModel

suspend fun downloadGeneratedVideo(
    videoViewModel: VideoViewModel,
    videoStatus: VideoStatus,
    context: Context
) {
    videoViewModel.downLoadFile(
        videoStatus.video,
        "${System.currentTimeMillis()}.mp4",
        {
            Logger.i("VideoGeneratedActivity", "GeneratedVideo -> progress: $it")
        },
        {
            // The argument-free callback shows a short toast.
            Toast.makeText(context, R.string.L, Toast.LENGTH_SHORT)
                .show()
        },
        { message, throwable ->
            Logger.e("VideoGeneratedActivity", "GeneratedVideo -> message: $message", throwable)
        }
    )

}
