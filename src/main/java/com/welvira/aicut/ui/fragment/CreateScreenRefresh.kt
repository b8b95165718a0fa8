/*
 * Drives a pull-to-refresh: shows the refreshing flag, waits, then reloads the paged creator list.
 */
package com.welvira.aicut.ui.fragment

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import com.welvira.aicut.data.remote.bean.Creator

import kotlinx.coroutines.delay

internal suspend fun refreshCreators(
    creatorList: LazyPagingItems<Creator>,
    isRefreshing: MutableState<Boolean>
) {
    Log.i("CreateFragment", "onRefresh...")
    isRefreshing.value = true
    // The fixed three-second wait keeps the indicator visible before any reload starts.
    delay(3000)
    // refresh only triggers the paging reload, so the flag is cleared right after the trigger, not
    // when new data arrives.
    creatorList.refresh()
    isRefreshing.value = false
}
