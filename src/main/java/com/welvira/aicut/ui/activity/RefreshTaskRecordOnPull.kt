/*
 * Turns the refreshing flag on, waits three seconds, requests a reload of the paged task records,
 * and then turns the flag off.
 */
package com.welvira.aicut.ui.activity

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import kotlinx.coroutines.delay

suspend fun refreshTaskRecordOnPull(
    resultTaskBeanList: LazyPagingItems<ResultTaskBean>,
    isRefreshing: MutableState<Boolean>
) {
    Log.i("TaskRecordActivity", "onRefresh...")
    isRefreshing.value = true
    // If the coroutine is cancelled during this delay, the flag stays true.
    delay(3000L)
    resultTaskBeanList.refresh()
    isRefreshing.value = false
}
