/*
 * Exposes download counts to the UI. Each public call launches a coroutine in viewModelScope,
 * switches to the IO dispatcher and passes one of the LiveData holders, along with errorState, to
 * the DataRepository singleton. All three holders are created lazily on first access.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvovik.viewmodel.BookViewModel
import com.welvira.aicut.base.DownLoadCountBeean
import com.welvira.aicut.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyBookViewModel : BookViewModel() {

    /**
     * Both requests share this error channel. The Triple holds an Int, a String and a payload of
     * any type.
     */
    val errorState: MutableLiveData<Triple<Int, String, *>> by lazy {
        MutableLiveData<Triple<Int, String, *>>()
    }

    val addDownLoadCountState: MutableLiveData<DownLoadCountBeean> by lazy {
        MutableLiveData<DownLoadCountBeean>()
    }

    val queryDownLoadCountState: MutableLiveData<DownLoadCountBeean> by lazy {
        MutableLiveData<DownLoadCountBeean>()
    }

    /**
     * Calls are not deduplicated, so two quick taps start two repository requests. Any running
     * request is cancelled along with viewModelScope when the ViewModel is cleared.
     */
    fun addDownCount() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .addDownLoad(addDownLoadCountState, errorState)
            }
        }
    }

    fun getDownCount() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .queryDowanLoad(queryDownLoadCountState, errorState)
            }
        }
    }



}
