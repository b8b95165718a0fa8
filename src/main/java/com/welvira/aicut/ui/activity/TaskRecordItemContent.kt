/*
 * Builds the lazy-list row for one index of the paged task records. It renders a TaskRecordCard
 * with the current edit flag and the shared taskNoList.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.welvira.aicut.data.remote.bean.ResultTaskBean

class TaskRecordItemContent(
    private val resultTaskBeanList: LazyPagingItems<ResultTaskBean>,
    private val taskNoList: MutableList<String>,
    private val isEdited: MutableState<Boolean>
) {
    val invoke: @Composable LazyItemScope.(index: Int) -> Unit
        get() = { index ->
            val resultTaskBean = resultTaskBeanList[index]
            if (resultTaskBean != null) {
                // Indexing LazyPagingItems can prompt page loads. A null result is an entry that
                // has not loaded yet, so nothing is drawn for that index.
                TaskRecordCard(
                    resultTaskBean,
                    isEdited.value,
                    taskNoList
                )
            }
        }
}
