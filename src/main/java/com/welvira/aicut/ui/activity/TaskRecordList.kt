/*
 * Renders the task records as Box content. A lazy column draws one TaskRecordItemContent row per
 * paged item, and every row shares the same taskNoList and edit flag.
 */
package com.welvira.aicut.ui.activity

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.ui.screen.topLeftRightRoundedCornerShape20

class TaskRecordList(
    private val resultTaskBeanList: LazyPagingItems<ResultTaskBean>,
    private val taskNoList: MutableList<String>,
    private val isEdited: MutableState<Boolean>
) {

    /**
     * Padding comes after background in the chain, so the colour and shape cover the padded area.
     * Rows sit 16 dp inside it with 12 dp gaps between them.
     */
    val invoke: @Composable BoxScope.() -> Unit
        get() = {
            LazyColumn(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.w0),
                        shape = topLeftRightRoundedCornerShape20
                    )
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // This log runs whenever the list content block is evaluated, not once per row.
                Log.i("TaskRecordActivity", "TaskRecord -> resultTaskBeanList: ${resultTaskBeanList.itemCount}")
                // itemCount may count entries that have not loaded yet. A new
                // TaskRecordItemContent is built for each row every time that row composes.
                items(resultTaskBeanList.itemCount) { index ->
                    TaskRecordItemContent(
                        resultTaskBeanList,
                        taskNoList,
                        isEdited
                    ).invoke(this, index)
                }
            }
        }
}
