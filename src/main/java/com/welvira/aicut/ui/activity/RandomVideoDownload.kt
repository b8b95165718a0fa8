/*
 * Sends every video currently in the map to downLoadFiles. A failure is logged with its file name
 * and exception and shown in a short toast. The trailing callback shows a different toast.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoBean
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.viewmodel.VideoViewModel

suspend fun VideoViewModel.downloadRandomVideos(
    randomVideoList: SnapshotStateMap<Int, VideoBean>,
    context: Context
) {
    // Copying the values into a list fixes this batch, so later edits to the map do not change
    // what is passed to downLoadFiles.
    val values = randomVideoList.values.toList()
    downLoadFiles(
        values,
        onFailure = { fileName, exception ->
            Logger.e("MaterialDetailActivity", fileName, exception)
            Toast.makeText(
                context,
                "${context.getString(R.string.J)}: $fileName",
                Toast.LENGTH_SHORT
            ).show()

        }
    ) {
        // This toast text comes from a different string resource than the per-file failure toasts.
        Toast.makeText(context, context.getString(R.string.L), Toast.LENGTH_SHORT).show()
    }
}
