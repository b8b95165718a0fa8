/*
 * Holds the fields of a teleprompter entry being added or edited as LiveData and forwards add and
 * update requests to the repository. Each request runs in viewModelScope, so it is cancelled when
 * the ViewModel is cleared, and its result goes to the LiveData passed in.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.repository.DataRepository
import kotlinx.coroutines.launch

/**
 * 功能描述:提词版本 视图
 */
class TeleprompterAddViewModel : BaseViewModel() {

    val title = MutableLiveData<String>()
    val bean_title = MutableLiveData<String>()
    val bean_content = MutableLiveData<String>()
    /**
     * Starts as counter text showing zero; nothing in this class updates it.
     */
    val contentLength = MutableLiveData<String>("0/5000")
    val bean_tid = MutableLiveData<Int>()

    //添加提词版本是否成功
    val addTeleprompterList: MutableLiveData<TeleprompterState> by lazy { MutableLiveData<TeleprompterState>() }

    //更新提词版本内容
    val updateTeleprompterList: MutableLiveData<TeleprompterState> by lazy { MutableLiveData<TeleprompterState>() }

    fun addData(title: String, content: String) {
        viewModelScope.launch {
            DataRepository.getInstance().addTeleprompterList(addTeleprompterList, title, content)
        }
    }

    fun updateData(tid: Int, title: String, content: String) {
        viewModelScope.launch {
            DataRepository.getInstance().updateTeleprompterList(updateTeleprompterList, tid, title, content)
        }
    }


}
