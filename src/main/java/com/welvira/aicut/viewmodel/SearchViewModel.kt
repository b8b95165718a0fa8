/*
 * Backs a search screen. It turns the comma-joined search history into a list for display, posts a
 * fixed hot-search list on creation, and pages search results through the base class. addFlowData
 * and initFlowData both take the history as one comma-separated string and post the parsed list to
 * flowSubmit.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvovik.model.template.TemplateShowInfo
import com.welvira.aicut.base.BasePageViewModel
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.utils.toArrayListString
import kotlinx.coroutines.launch

class SearchViewModel : BasePageViewModel<TemplateShowInfo, String>() {
    val showRecycerView = MutableLiveData(false)
    val editViewText = MutableLiveData<String>()
    val notifySelection = MutableLiveData(false)
    //搜索过的记录
    val flowSubmit = MutableLiveData<ArrayList<String>>()
    //热门搜索数据
    val flowHotSubmit = MutableLiveData<ArrayList<String>>()
    val hideDeleteTextButton = MutableLiveData(false)
    val hideHistoryView = MutableLiveData<Boolean>()

    init {
        flowHotSubmit.postValue(arrayListOf("毕业生","送给自己","幸福","励志","梦想","生活"))
    }
    /**
     * Moves title to the front of the history and removes its earlier copies, then returns the new
     * comma-terminated string. For example, title "a" with mmkv "b,a," posts [a, b] and returns
     * "a,b,".
     */
    fun addFlowData(title: String,mmkv:String):String{
        if (mmkv.isEmpty()){
            flowSubmit.postValue(arrayListOf(title))
            return "$title,"
        }else{
            val oldList =mmkv.split(",").toArrayListString { it != title }
            val spList=StringBuilder("$title,")
            oldList.forEach {
                spList.append("$it,")
            }
            // Splitting the trailing comma yields a final empty entry, which toArrayListString drops.
            val newList = spList.split(",").toArrayListString {true}
            flowSubmit.postValue(newList)
            return spList.toString()
        }
    }

    fun getMoreData(title:String,isRefresh: Boolean) {
        // Runs through the base getMoreData with isRefresh, and the search uses baseTypeState and
        // pageIdx from the base class.
        super.getMoreData(isRefresh) {
            viewModelScope.launch {
                DataRepository.getInstance().searchBookList(baseTypeState, title, pageIdx, isRefresh)
            }
        }
    }

    fun initFlowData(title:String) {
        // An empty string hides the history view, while a non-empty string without a comma returns
        // without posting and leaves hideHistoryView unchanged.
        if (title.isEmpty()){
            hideHistoryView.postValue(true)
            return
        }
        if(!title.contains(",")){//没有分隔符说明没有有效记录
            return
        }
        val list = title.split(",")
        flowSubmit.postValue(list.toArrayListString{true})
        hideHistoryView.postValue(false)
    }
}
