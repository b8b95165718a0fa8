/*
 * Loads paged dubber lists through DataRepository into the paging state inherited from
 * BasePageViewModel, choosing the list by tab id or by the collection request. dubbingTabShow
 * takes the tab list that getDubbingDubber delivers through dbingDubberState, prepends a
 * collection tab, selects the first real tab and requests its first page. Every loaded page passes
 * through notifyData, which flags the entry matching the helper's stored id as playing before the
 * base class handles the page.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.BasePageViewModel
import com.welvira.aicut.base.DubbingDubberListState
import com.welvira.aicut.base.DubbingDubberState
import com.welvira.aicut.helper.DubbingListActivityHelper
import com.welvira.aicut.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DubbingListViewModel : BasePageViewModel<DubbingDubberListState, Int>() {

    val title: MutableLiveData<String> = MutableLiveData("配音主播")
    val topSubmit: MutableLiveData<java.util.ArrayList<DubbingDubberState>> = MutableLiveData()
    val topNotifyRecycler: MutableLiveData<Boolean> = MutableLiveData()

    val collectionShow: MutableLiveData<Boolean> = MutableLiveData(true)
    val dbingDubberState: MutableLiveData<java.util.ArrayList<DubbingDubberState>> by lazy { MutableLiveData() }

    /**
     * The incoming list must hold at least one tab, because after the insert it[1] is read. For
     * example, [A, B] becomes [collection, A, B], so A is marked in use and its id is posted and
     * refreshed.
     */
    fun dubbingTabShow(it: java.util.ArrayList<DubbingDubberState>) {
        it.add(0, DubbingDubberState(-1, "我的收藏", 1, false))
        it[1].isUse = true
        category_ID.postValue(it[1].id)
        topSubmit.postValue(it)
        getMore(it[1].id, true)
    }

    /**
     * Uses the same inherited paging fields as getMore, so collection pages and tab pages share
     * one page index and result state.
     */
    fun getCollecationData(refresh: Boolean) {
        super.getMoreData(refresh) {
            DataRepository.instance.getDubbingCollection(
                baseTypeState,
                errorState,
                pageIdx,
                refresh
            )
        }
    }

    fun getDubbingDubber() {
        // The repository call runs on the IO dispatcher, and its results reach callers only
        // through the dbingDubberState and errorState objects passed in.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.getDubbingDubber(dbingDubberState, errorState)
            }
        }
    }

    fun getMore(id: Int, refresh: Boolean) {
        super.getMoreData(refresh) {
            DataRepository.instance.getDubbingDubberList(
                baseTypeState,
                errorState,
                id,
                pageIdx,
                refresh
            )
        }
    }


    override fun notifyData(it: BasePageUseBean<DubbingDubberListState, Int>) {
        // An id of -1 skips marking, and any other id flags every item on the page that carries
        // it, including duplicates.
        DubbingListActivityHelper.INSTANCE().getData().let { id ->
            if (id != -1) {
                it.list.forEach { data ->
                    if (data.id == id) {
                        data.isPlayer = true
                    }
                }
            }
        }
        // Flags are set before the base call, so the page handed on already carries them.
        super.notifyData(it)
    }
}
