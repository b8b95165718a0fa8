/*
 * Shows the refreshing flag for three seconds, then asks the paged task records to reload and
 * clears the flag. The refresh() call does not wait for new data.
 */
package com.welvira.aicut.ui.activity

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import kotlinx.coroutines.delay

suspend fun refreshTaskRecord(
    resultTaskBeanList: LazyPagingItems<ResultTaskBean>,
    isRefreshing: MutableState<Boolean>
) {
    Log.i("TaskRecordActivity", "onRefresh...")
    isRefreshing.value = true
    delay(3000L)
    resultTaskBeanList.refresh()
    isRefreshing.value = false
}
