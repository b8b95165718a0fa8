/*
 * Hands the current values of a snapshot-state map of video beans to the view model's file
 * download, then reports the result with a short toast. On failure it also logs the download info
 * and the throwable.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoBean
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.VideoViewModel

/**
 * 下载文件
 */
private suspend fun downloadRandomVideos(
    videoViewModel: VideoViewModel,
    randomVideoList: State<SnapshotStateMap<Int, VideoBean>>,
    context: Context
) {
    // toList() copies the map's values at call time, so entries added to the map later are not
    // part of this download.
    videoViewModel.downLoadFiles(videoBeans = randomVideoList.value.values.toList(),
        onFailure = { downloadInfo, throwable ->
            Logger.e("MaterialDetailActivity", downloadInfo, throwable)
            Toast.makeText(context,
                context.getString(R.string.J) + ": $downloadInfo",
                Toast.LENGTH_SHORT).show()
        }, onSuccess = {
            Toast.makeText(context,
                context.getString(R.string.L),
                Toast.LENGTH_SHORT).show()
        })
}
