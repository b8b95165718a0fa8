/*
 * Loads one category's background music page by page and marks which track is in use or playing.
 * getBackMusicItemState fetches a page through DataRepository on the IO dispatcher into
 * backMusicItemState, and failures go to errorState. notifyData takes such a page, advances page,
 * marks the items, merges the page into submit and posts one outcome flag. A refresh resets page
 * and both marking flags.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BackMusicPagerState
import com.welvira.aicut.base.BackMusicState
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.helper.BackMusicFragmentHelper
import com.welvira.aicut.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackMusicFragmentViewModel : BaseViewModel() {
    /**
     * Set once an item matching the helper's in-use data has been marked, so later pages are not
     * marked again; it is cleared on refresh.
     */
    var isExistUse = false
    var isExistPlayer = false
    //刷新成功
    val successRefresh = MutableLiveData<Boolean>()
    //加载更多成功
    val successLoadMore = MutableLiveData<Boolean>()
    //加载更多成功 但是当前是最后一页
    val succrssLoadMoreWithNoMoreData = MutableLiveData<Boolean>()
    //id
    val category_ID = MutableLiveData<Int>()
    //通知更新适配器
    val notifyRecycler = MutableLiveData<Boolean>()

    /**
     * Number of the last page merged into submit. After a refresh it is 1, a load more then
     * requests 2, and notifyData raises it to 2 when that page arrives.
     */
    var page = 1

    val submit = MutableLiveData<ArrayList<BackMusicState>>()

    private val backMusicItemStateLiveData by lazy {
        MutableLiveData<BackMusicPagerState>()
    }

    val backMusicItemState: MutableLiveData<BackMusicPagerState>
        get() = backMusicItemStateLiveData

    fun notifyData(it: BackMusicPagerState){
        if (!it.isRefresh) {
            page += 1
        }
        if (!isExistUse || !isExistPlayer) {
            val useData = BackMusicFragmentHelper.INSTANCE().getUseData()
            val playData = BackMusicFragmentHelper.INSTANCE().getPlayerData()
            if (useData != null || playData != null) {
                for (data in it.list) {
                    // The in-use item is matched by id but the playing item by equality, and each
                    // is marked at most once across all pages until a refresh.
                    if (data.id == useData?.id && !isExistUse) {
                        data.isUse = true
                        isExistUse = true
                    }
                    if (data == playData && !isExistPlayer) {
                        data.isPlayer = true
                        isExistPlayer = true
                    }
                }
            }
        }
        // On the last page the no-more-data flag is posted even for a refresh. A load more appends
        // into the list already held by submit and posts that same list.
        if (it.cyrrentPage==it.lastPage){
           val list =  if (it.isRefresh) {
                it.list
            } else {
                (submit.value?:it.list).also {  sublist ->
                    sublist.addAll(it.list)
                }
            }
            submit.postValue(list)
            succrssLoadMoreWithNoMoreData.postValue(true)
        }else{
            val list = if (it.isRefresh) {
                it.list
            } else {
                (submit.value?:it.list).also {  sublist ->
                    sublist.addAll(it.list)
                }
            }
            submit.postValue(list)
            if (it.isRefresh) {
                successRefresh.postValue(true)
            } else {
                successLoadMore.postValue(true)
            }
        }
    }

    fun getBackMusicItemState(id: Int, isRefresh: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (isRefresh) {
                    page = 1
                    isExistUse = false
                    isExistPlayer = false
                }
                // A load more asks for the next page; the counter only moves on once that page
                // arrives in notifyData, so a failed load can be retried with the same page.
                DataRepository.instance.getBackMusicItemState(
                    backMusicItemState, errorState, id, if (isRefresh) page else page + 1,isRefresh
                )
            }
        }
    }
}
