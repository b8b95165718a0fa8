/*
 * Runs one pull-to-refresh cycle: raises the refreshing flag, waits three seconds, reloads the
 * paging list, then clears the flag.
 */
package com.welvira.aicut.ui.activity

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.welvira.aicut.data.remote.bean.VideoStatus
import kotlinx.coroutines.delay

internal class RefreshVideosAction(
    private val videoStatusList: LazyPagingItems<VideoStatus>,
    private val isRefreshing: MutableState<Boolean>,
) {
    suspend fun execute() {
        Log.i("VideoRecordsActivity", "onRefresh...")
        isRefreshing.value = true
        delay(3000)
        videoStatusList.refresh()
        // refresh() does not suspend, so the flag drops once the reload is requested.
        isRefreshing.value = false
    }
}
