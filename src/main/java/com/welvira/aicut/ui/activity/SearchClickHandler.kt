/*
 * Click handler for the search button. Blank input gets a toast and hides the results. Otherwise
 * it shows the results, saves the search record and requests creators with the trimmed text in a
 * coroutine.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.welvira.aicut.viewmodel.AICreateViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 搜索按钮点击处理器
 */
private class SearchClickHandler(
    private val context: Context,
    private val aICreateViewModel: AICreateViewModel,
    private val coroutineScope: CoroutineScope,
    private val searchContext: MutableState<String>,
    private val isShowSearchResult: MutableState<Boolean>
) : () -> Unit{
    override fun invoke() {
        // Whitespace-only text counts as blank and stores nothing.
        if (searchContext.value.trim().isEmpty()) {
            isShowSearchResult.value = false
            Toast.makeText(context, "搜索不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        isShowSearchResult.value = true

        // 保存搜索记录
        aICreateViewModel.storeSearchRecord(searchContext.value)

        coroutineScope.launch {
            aICreateViewModel.getCreatorList("", searchContext.value.trim(), 20)
        }
    }
}
