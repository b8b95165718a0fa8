/*
 * Backs a dubber detail screen: it holds LiveData for the screen's state and starts three
 * repository requests, for details, for whether the dubber is collected, and for toggling that.
 * Each request runs in viewModelScope on the IO dispatcher and passes a target LiveData plus the
 * inherited errorState to the repository. No call order is enforced.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.ClassificationIdList
import com.welvira.aicut.base.DubbingDetailsAudiosState
import com.welvira.aicut.base.DubbingDetailsState
import com.welvira.aicut.base.DubbingDubberCollection
import com.welvira.aicut.base.DubbingDubberListState
import com.welvira.aicut.base.DubbingDubberSystemCollection
import com.welvira.aicut.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DubbingDetailsViewModel: BaseViewModel() {
    val title = MutableLiveData("配音员详情")
    val dubberId = MutableLiveData<Int>()
    /**
     * Starts as false, so observers get a value before any collection query has run.
     */
    val collection = MutableLiveData(false)
    val bean = MutableLiveData<DubbingDubberListState>()
    val submit = MutableLiveData<ArrayList<DubbingDetailsAudiosState>>()
    val footSubmit = MutableLiveData<ArrayList<ClassificationIdList>>()
    val notifyRecycler = MutableLiveData<Boolean>()
    val notifyFootRecycler = MutableLiveData<Boolean>()

    /**
     * These holders are created only on first access, when the screen or a request first reads
     * them.
     */
    val DubberDetails by lazy{ MutableLiveData<DubbingDetailsState>() }
    val isCollection by lazy{ MutableLiveData<DubbingDubberCollection>() }
    val changeCollectionState by lazy{ MutableLiveData<DubbingDubberSystemCollection>() }

    /**
     * 切换配音员收藏状态
     */
    fun changeCollection(id:Int) {
        // The coroutine is cancelled with the ViewModel, and withContext keeps the repository call
        // off the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                DataRepository.getInstance().changeDubbingCollection(changeCollectionState,errorState,id)
            }
        }
    }


    /**
     * 查询配音员是否已收藏
     */
    fun getisCollection(id:Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                DataRepository.getInstance().getDubbingIsCollection(isCollection,errorState,id)
            }
        }
    }
    /**
     * 获取配音员详情
     */
    fun queryDetails(id:Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                DataRepository.getInstance().queryDubbingDetails(DubberDetails,errorState,id)
            }
        }
    }
}
