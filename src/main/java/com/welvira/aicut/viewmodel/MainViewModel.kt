/*
 * Holds screen state as LiveData and starts two repository calls on the IO dispatcher inside
 * viewModelScope; each call receives its target LiveData plus the inherited errorState, so callers
 * observe those fields instead of return values.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.DownLoadCountBeean
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel() {

    val pagerIndex = MutableLiveData<Int>()
    /**
     * Starts as true, while pagerIndex and index hold no value until set.
     */
    val center = MutableLiveData<Boolean>(true)

    val index = MutableLiveData<Int>()


    val userInfo: MutableLiveData<UserInfoState> by lazy { MutableLiveData<UserInfoState>() }


    val addDownLoadCountState: MutableLiveData<DownLoadCountBeean> by lazy { MutableLiveData<DownLoadCountBeean>() }

    fun addDownCount() {
        // Work launched in viewModelScope is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.addDownLoad(addDownLoadCountState, errorState)
            }
        }
    }

    fun queryUserInfo() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.instance.queryUserInfo(userInfo, errorState)
            }
        }
    }
}
