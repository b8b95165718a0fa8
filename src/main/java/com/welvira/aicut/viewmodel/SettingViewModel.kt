/*
 * Holds the settings screen's title, version and cache text as LiveData, and loads or deletes
 * local drafts in coroutines tied to the ViewModel's lifetime. Each draft call hands its matching
 * LiveData field to the repository instead of using a return value, so observers of draftList and
 * deleteDraft see the outcome.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvovik.api.IShortVideoInfo
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.utils.toArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingViewModel : BaseViewModel() {

    val title = MutableLiveData<String>()
    val version = MutableLiveData<String>()
    val cacheText = MutableLiveData<String>()

    //本地草稿是否删除成功
    val deleteDraft: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    //本地所有草稿
    val draftList: MutableLiveData<List<IShortVideoInfo>> by lazy { MutableLiveData<List<IShortVideoInfo>>() }


    init {
        // postValue can be called from any thread and delivers the title on the main thread
        // afterwards.
        title.postValue("设置")
    }

    /**
     * 获取草稿列表
     */
    fun getDraftData() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance().requestDraft(draftList)
            }
        }
    }

    /**
     * 删除草稿所有数据
     */
    fun deleteCheckDraftData(list: List<IShortVideoInfo>) {
        // Starts on the scope's main dispatcher; only the repository call runs on IO.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance().deleteDraftData(deleteDraft, list.toArrayList())
            }
        }
    }


}
