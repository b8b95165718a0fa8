/*
 * Holds the LiveData state for a dubbing selection screen and loads the dubbing categories in the
 * background.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.DubbingListState
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.ui.DubbingSelectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DubbingSelectViewModel : BaseViewModel() {
    val title = MutableLiveData("促销广告模板")
    val dubbingTabStateAdapter = MutableLiveData<DubbingSelectActivity.DubbingTabState>()

    /**
     * Starts at -1, which lies outside any tab position, until an index is posted.
     */
    val tabLayoutIndex = MutableLiveData(-1)

    /**
     * @Description 配音分类
     */
    val dubbingClassIficationStat by lazy { MutableLiveData<ArrayList<DubbingListState>>() }
    fun getClassIfication() {
        viewModelScope.launch {
            // The repository call runs on the IO dispatcher and gets errorState and the category
            // LiveData, so results reach observers through those rather than a return value.
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .getDubbingClassState(errorState, dubbingClassIficationStat)
            }
        }
    }
}
