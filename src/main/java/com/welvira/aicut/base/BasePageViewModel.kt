/*
 * Runs paged list loading in two steps that share pageIdx and loadedPageIdx: getMoreData picks the
 * page and runs the caller's request on the IO dispatcher, then the result goes to notifyData.
 * notifyData builds the shown list and reports the outcome through the LiveData fields.
 */
package com.welvira.aicut.base

import android.util.Log
import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BasePageViewModel<T,A> : BaseViewModel(){
    var isExistPlaer =false
    val successRefresh=MutableLiveData<Boolean>()
    val successLoadMore=MutableLiveData<Boolean>()
    val succrssLoadMoreWithNoMoreData=MutableLiveData<Boolean>()
    val submit=MutableLiveData<ArrayList<T>>()
    val changeRecyclerView=MutableLiveData<Boolean>()


    var pageIdx=1
    /**
     * Last page that notifyData accepted; load more asks for the page after it.
     */
    private var loadedPageIdx=1
    val category_ID=MutableLiveData<A>()
    val haveData=MutableLiveData<Boolean>()

    val baseTypeState: MutableLiveData<BasePageUseBean<*,*>> by lazy {
        MutableLiveData<BasePageUseBean<*,*>>()
    }


    /**
     * pageIdx is reset to 1 or set to the page after the last one received before request runs,
     * so request should read pageIdx only after that; a failed load more is retried with the same
     * page.
     */
    fun getMoreData(isRefresh: Boolean,request:suspend ()->Unit){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                if (isRefresh) {
                    pageIdx = 1
                    // Only a refresh touches isExistPlaer here, setting it back to false.
                    isExistPlaer=false
                } else {
                    pageIdx=loadedPageIdx+1
                }
                request()
            }
        }

    }


    // 若允许子类重写notify 方法，该方法会来分派分页的逻辑
    @CallSuper
    open fun notifyData(it: BasePageUseBean<T,A>)
    {
        // The requested page counts as received even if it comes back empty.
        loadedPageIdx=pageIdx
        // 如果第一页，且没有请求到数据，要通知到页面！
        if(pageIdx==1&&it.list.isEmpty()){
            // This checks the requested pageIdx, not the bean's cyrrentPage, so any empty answer
            // to page 1 lands here.
            Log.i("BasePageViewModel:","pageIdx == 1 no data")
            haveData.postValue(false)
            successRefresh.postValue(true)
            return
        }
        haveData.postValue(true)
        // 如果当前是最后一页
        if (it.cyrrentPage == it.lastPage) {
            // On the last page even a refresh posts only succrssLoadMoreWithNoMoreData, never
            // successRefresh.
            val list =
                if (it.isRefresh) it.list else submit.value?:it.list
            if (!it.isRefresh){
                // Load more appends into the ArrayList already held by submit, so that same
                // instance is posted again.
                list.addAll(it.list)
            }
            submit.postValue(list)
            succrssLoadMoreWithNoMoreData.postValue(true)
        } else { // 如果不是最后一页

            val list = if(it.isRefresh) it.list else submit.value?:it.list
            if (!it.isRefresh){
                list.addAll(it.list)
            }
            submit.postValue(list)
            // Example: a refresh of page 1 of 3 fires successRefresh, and a load of page 2 fires
            // successLoadMore.
            if (it.isRefresh) successRefresh.postValue(true) else successLoadMore.postValue(true)
        }
    }
}
