/*
 * Renders one entry of a paged list of video statuses as a generated-record card whose tap opens
 * that entry's generated-video screen.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import com.welvira.aicut.data.remote.bean.VideoStatus

internal class VideoRecordItem(
    private val videoStatusList: LazyPagingItems<VideoStatus>,
    private val context: Context,
) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        // Indexing may yield null for a placeholder not yet loaded; such rows render nothing.
        val videoStatus = videoStatusList[index] ?: return
        // The click lambda is remembered per context and status, so recomposition reuses it until
        // either changes.
        RecordCardGenerated(
            videoStatus,
            remember(context, videoStatus) {
                {
                    VideoGeneratedActivity.startActivity(context, videoStatus)
                }
            }
        )
    }
}
