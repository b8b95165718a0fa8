/*
 * Holds the screen state for pulling text out of local or short-video sources, and runs the
 * network steps that produce that text. Each fetch method launches on viewModelScope, moves to the
 * IO dispatcher, and passes errorState plus a target LiveData to the DataRepository singleton,
 * which fills in the result. upLoadOss is the only method here that calls another step, starting
 * getDubbingTaskId after a successful upload. Moving from task id to state, JSON and showText is
 * left to the callers. showText writes either the local or the network fields, chosen by
 * isLocalView.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.AnalysisData
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.ChangeBase
import com.welvira.aicut.base.ChangeTextState
import com.welvira.aicut.base.ConfigDubbingTaskId
import com.welvira.aicut.base.DubbingState
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.utils.File_Upload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextChangeViewModel : BaseViewModel() {
    val title = MutableLiveData("文案提取")
    val viewpagerIndex = MutableLiveData<Int>()

    val isLocalView = MutableLiveData<Int>()
    val isShowExtractAuxiliary = MutableLiveData(false)

    //语音转文字结果提取
    val localVideoText = MutableLiveData("本地视频提取结果")
    val netVideoText = MutableLiveData("短视频提取结果")


    val localVideoTextCount = MutableLiveData("0/5000")
    val netVideoTextCount = MutableLiveData("0/5000")


    val netVideoEditText = MutableLiveData<String>()


    //语音转文字结果提取

    val dubbingTaskId by lazy {
        MutableLiveData<ConfigDubbingTaskId>()
    }
    val dubbingState by lazy {
        MutableLiveData<DubbingState>()
    }
    val analysisVideoD by lazy {
        MutableLiveData<AnalysisData>()
    }
    val analysisJson by lazy {
        MutableLiveData<ChangeBase>()
    }

    fun analysisJson(dubbingState: DubbingState) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The parsed result is posted into the analysisJson LiveData, read from the text
                // address carried by the given dubbing state.
                DataRepository.getInstance()
                    .analysisJson(errorState, analysisJson, dubbingState.textAddress, "video")
            }
        }
    }

    fun getAnalysisVideo(shareUrl: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .analysisVideoData(errorState, analysisVideoD, shareUrl)
            }
        }
    }

    fun showText(it: ChangeTextState) {
        var textBuild = StringBuilder()
        // Sentences are joined with no separator, so "Hi." and "Bye." become "Hi.Bye.".
        it.flash_result.sentences.forEach { sentence ->
            textBuild.append(sentence.text)
        }
        // A null isLocalView counts as 0, the network branch. Any value other than 0 or 1 updates
        // neither text, but still shows the auxiliary view.
        when (isLocalView.value ?: 0) {
            0 -> {
                netVideoText.postValue(textBuild.toString())
                // The counter is the text length over a fixed 5000, so 120 characters give
                // "120/5000".
                netVideoTextCount.postValue("${textBuild.length}/5000")
            }

            1 -> {
                localVideoText.postValue(textBuild.toString())
                localVideoTextCount.postValue("${textBuild.length}/5000")
            }

        }
        isShowExtractAuxiliary.postValue(true)
    }

    fun upLoadOss(objectName: String, path: String, error: (msg: String) -> Unit) {
        var upLoad = File_Upload()
        // On success, the returned ossPath becomes the media address of a "video" task with empty
        // media. On failure, the caller's error callback runs and no task is requested.
        upLoad.upLoad("dubbing-recognition", objectName, path, { ossPath ->
            getDubbingTaskId("", ossPath, "video")
        }, error)
    }


    fun getDubbingState(taskId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // Makes a single query that fills dubbingState for this taskId. Nothing here
                // repeats it.
                DataRepository.getInstance().getDubbingState(errorState,dubbingState,taskId)
            }
        }
    }


    fun getDubbingTaskId(media: String, mediaAddress: String, taskType: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance().configDubbingChange(
                    errorState,
                    dubbingTaskId,
                    media,
                    mediaAddress,
                    taskType
                )
            }
        }
    }
}
