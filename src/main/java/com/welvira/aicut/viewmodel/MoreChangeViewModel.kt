/*
 * Drives a screen that turns an uploaded image or audio file into text. setTitleText picks the
 * mode and the upload prompt, and upLoadOss uploads a local file and, on success, requests a task
 * whose result lands in dubbingTaskId. getDubbingState then fills dubbingState for a task id, and
 * analysisJson reads that state's textAddress to fill analysisJson. Each repository call is handed
 * errorState and the LiveData it should fill.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.ChangeBase
import com.welvira.aicut.base.ConfigDubbingTaskId
import com.welvira.aicut.base.DubbingState
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.utils.File_Upload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoreChangeViewModel : BaseViewModel() {

    val title = MutableLiveData<String>()

    val isImgChange = MutableLiveData(true)

    val dynamicText = MutableLiveData<String>()

    val callBackText: MutableLiveData<String> = MutableLiveData<String>()

    val moreChangeCount: MutableLiveData<String> = MutableLiveData("0/5000")

    /**
     * Only the two titles in the when are accepted; any other text throws IllegalArgumentException
     * after title has already been posted.
     */
    fun setTitleText(text: String) {
        title.postValue(text)
        when (text) {
            "图片转文字" -> {
                isImgChange.postValue(true)
                dynamicText.postValue("点击上传图片")
            }
            "录音转文字" -> {
                isImgChange.postValue(false)
                dynamicText.postValue("点击上传音频")
            }
            else -> throw IllegalArgumentException("请传入'图片转文字' or '录音转文字' ")
        }
    }

    /**
     * Shows the text and a counter against 5000, e.g. "hello" gives "5/5000"; length counts UTF-16
     * units.
     */
    fun showText(it: String) {
        callBackText.postValue(it)
        moreChangeCount.postValue("${it.length}/5000")
    }

    /**
     * The upload's success value becomes mediaAddress for the task request, and upload failures go
     * to the caller's error callback.
     */
    fun upLoadOss(objectName: String, path: String, type: String, error: (errorMsg: String) -> Unit) {

        File_Upload().upLoad("dubbing-recognition", objectName, path = path, upSuccessCallback = {
            // Audio uploads are recognised as mp3; other media types pass no format
            getDubbingTaskId(media = if (type == "audio") "mp3" else "", it, type)
        }, error = {
            error.invoke(it)
        })
    }

    val dubbingTaskId: MutableLiveData<ConfigDubbingTaskId> by lazy {
        MutableLiveData<ConfigDubbingTaskId>()
    }

    fun getDubbingTaskId(media: String, mediaAddress: String, taskType: String) {
        viewModelScope.launch {
            DataRepository.instance.configDubbingChange(errorState, dubbingTaskId, media, mediaAddress, taskType)
        }
    }

    val dubbingState: MutableLiveData<DubbingState> by lazy {
        MutableLiveData<DubbingState>()
    }

    fun getDubbingState(taskId: String) {
        viewModelScope.launch {
            DataRepository.instance.getDubbingState(errorState, dubbingState, taskId)
        }
    }

    val analysisJson: MutableLiveData<ChangeBase> by lazy {
        MutableLiveData<ChangeBase>()
    }

    /**
     * Unlike the other launches this runs on Dispatchers.IO, and it needs a state that already
     * carries textAddress.
     */
    fun analysisJson(dubbingState: DubbingState, type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.instance.analysisJson(errorState, analysisJson, dubbingState.textAddress, type)
        }
    }
}
