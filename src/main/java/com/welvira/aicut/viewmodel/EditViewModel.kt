/*
 * Fetches a download count for an editing screen through the repository and exposes it as
 * LiveData, alongside the inherited errorState.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.DownLoadCountBeean
import com.welvira.aicut.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditViewModel : BaseViewModel() {

    /**
     * @Description 查询下载次数
     */
    val queryDownLoadCountState by lazy { MutableLiveData<DownLoadCountBeean>() }

    fun getDownCount() {
        viewModelScope.launch {
            // The IO work runs inside viewModelScope, so it is cancelled when the ViewModel is
            // cleared; the repository posts into the LiveData itself.
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .queryDowanLoad(queryDownLoadCountState,errorState)
            }
        }
    }
}
