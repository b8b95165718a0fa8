/*
 * Loads pages of copywriting items for a category id and sends the results and errors through the
 * base class state holders.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BasePageViewModel
import com.welvira.aicut.base.CopyWritingItemState
import com.welvira.aicut.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CopyWritingItemViewModel : BasePageViewModel<CopyWritingItemState, Int>() {

    fun getMore(id: Int, isRefresh: Boolean) {
        super.getMoreData(isRefresh) {
            // The base class block only starts this coroutine. The repository call then runs on
            // the IO dispatcher with the pageIdx read at that moment.
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    DataRepository.instance
                        .getCopyWritingItem(baseTypeState, errorState, id, pageIdx, isRefresh)
                }
            }
        }
    }
}
