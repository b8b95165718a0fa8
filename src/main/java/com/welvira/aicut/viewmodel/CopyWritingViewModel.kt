/*
 * Holds observable state for a copy-writing screen: a title posted on creation, a selected tab
 * index, an item state typed from CopyWritingActivity, and a lazily created list of
 * CopyWritingClassState that getCopyTitle asks DataRepository to fill from a background thread.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.CopyWritingClassState
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.ui.CopyWritingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CopyWritingViewModel : BaseViewModel() {

    //标题
    val title = MutableLiveData<String>()

    val copyWritingViewModelState = MutableLiveData<CopyWritingActivity.CopyItemViewModelState>()
    /**
     * Starts at -1, so no tab counts as selected until a caller sets a real index.
     */
    val tabLayoutIndex = MutableLiveData(-1)

    val copyWritingtitle by lazy {
        MutableLiveData<ArrayList<CopyWritingClassState>>()
    }

    init {
        title.postValue("短视频文案提取")

    }


     /**
      * The repository call's return value is ignored, so results and failures reach observers only
      * through copyWritingtitle and the inherited errorState. The work stops if viewModelScope is
      * cancelled when the ViewModel is cleared.
      */
     fun getCopyTitle() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                    DataRepository.instance.getCopyWritingClass(copyWritingtitle,errorState)
            }
        }
    }


}
