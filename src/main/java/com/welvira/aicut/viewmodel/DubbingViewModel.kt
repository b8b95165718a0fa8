/*
 * Drives a dubbing screen: it loads the details for a chosen voice, picks the voice entry, audio
 * list and starting text, then builds a creation request from the current settings and follows a
 * voice task until it is done. Each network call runs through DataRepository on the IO dispatcher,
 * posts its result into one of the LiveData fields here and is handed errorState as well.
 * setViewValues relies on showID having been posted by getDubbingIdDetails. createDubbing needs
 * state, configVoiceBean and a non-empty submit list to be filled first.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BackMusicState
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.ClassInnerDubberState
import com.welvira.aicut.base.ClassificationIdList
import com.welvira.aicut.base.CreateDubbingData
import com.welvira.aicut.base.CreateDubbingTaskState
import com.welvira.aicut.base.DubbingDetailsAudiosState
import com.welvira.aicut.base.DubbingDetailsState
import com.welvira.aicut.base.QueryPhshVoiceDataState
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.ui.DubbingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DubbingViewModel : BaseViewModel() {
    /**
     * Set to true once text has been inserted, so that setViewValues no longer replaces
     * textEditContent with the template or demo text.
     */
    var queryDetailisReplaceContenxt = MutableLiveData(false)

    val state = MutableLiveData<ClassInnerDubberState>()
    val textEditContent = MutableLiveData<String>()
    val textEditContentCount = MutableLiveData<String>()
    val editInsertData = MutableLiveData<String>()
    val configVoiceBean = MutableLiveData<DubbingActivity.VoiceSettingBean>()
    /**
     * -1 means no template is chosen yet. setViewValues compares each template id against this
     * value.
     */
    var showID = MutableLiveData(-1)

    val submit = MutableLiveData<ArrayList<DubbingDetailsAudiosState>>()
    val notifyRecycler = MutableLiveData<Boolean>()
    val musicName = MutableLiveData("背景音乐")
    val musicState = MutableLiveData<BackMusicState>()

    val dubbingDetails: MutableLiveData<DubbingDetailsState> by lazy { MutableLiveData<DubbingDetailsState>() }
    val createDubbingState: MutableLiveData<CreateDubbingTaskState> by lazy { MutableLiveData<CreateDubbingTaskState>() }

    //PushVoice
    val pushVoice: MutableLiveData<CreateDubbingTaskState> by lazy { MutableLiveData<CreateDubbingTaskState>() }

    //查询配音 队列情况 和状态
    val queryVoice: MutableLiveData<QueryPhshVoiceDataState> by lazy {
        MutableLiveData<QueryPhshVoiceDataState>()
    }

    fun changeEditContent(content: String) {
        textEditContent.postValue(content)
    }

    fun changeTextsetEditInsert(content: String) {
        // Empty input is ignored, so the flag and the current text stay as they are.
        if (content.isEmpty()) return
        queryDetailisReplaceContenxt.postValue(true)
        textEditContent.postValue(content)
    }

    /**
     * Status -1 reports failure and 2 reports completion. Statuses 0 and 1 wait 2 seconds and
     * query again, and that result arrives through queryVoice rather than through the callback.
     * Any other status does nothing. The callback runs on the IO dispatcher, so a caller that
     * touches views must switch threads itself.
     */
    fun checkStatusIsSuccess(queryPhshVoiceDataState: QueryPhshVoiceDataState, statusCallback: (String) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                when (queryPhshVoiceDataState.mp3Task.status) {
                    -1 -> statusCallback("生成失败,请重新生成")
                    //生成中,稍后重新查询
                    0, 1 -> {
                        delay(2000L)
                        queryVOiceFunction(queryPhshVoiceDataState.taskId)
                    }

                    2 -> statusCallback("生成完毕")
                }
            }
        }
    }

    fun createDubbing() {
        // The non-null assertions throw if state or configVoiceBean has not been set yet. musicId
        // falls back to 0 when no music is chosen.
        val templateId = state.value!!.id
        val musicId = musicState.value?.id ?: 0
        val gain = configVoiceBean.value!!.yinyue
        val text = textEditContent.value.toString()
        val speed = configVoiceBean.value!!.yusu
        val pitch = configVoiceBean.value!!.yudiao
        val volume = configVoiceBean.value!!.yinliang
        // Defaults to the first audio's emotion, and the first entry with isPlayer overrides it.
        // For [A(false), B(true), C(true)] the result is B's emotionId. This throws if submit is
        // empty.
        var emotionId = submit.value!![0].emotionId
        submit.value?.let { list ->
            for (it in list) {
                if (it.isPlayer) {
                    emotionId = it.emotionId
                    break
                }
            }
        }
        val data = CreateDubbingData(
            templateId, musicId, gain, text, speed, pitch, volume, emotionId
        )

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .createDubbing(createDubbingState, errorState, data)
            }
        }
    }

    fun getDubbingIdDetails(dubberId: Int, dataId: Int) {
        // Only dataId is stored for choosing a template later. dubberId is what gets queried.
        showID.postValue(dataId)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .queryDubbingDetails(dubbingDetails, errorState, dubberId)
            }
        }
    }

    fun pushVoiceFunction(taskid: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .pushVoiceTask(pushVoice, errorState, taskid, "mp3")
            }
        }
    }

    fun queryVOiceFunction(taskid: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                DataRepository.getInstance()
                    .queryPushVoiceTask(queryVoice, errorState, taskid)
            }
        }
    }

    fun setViewValues(dubbingDetailsState: DubbingDetailsState) {
        //查询当前配音分类,通过被点击的id 去判断当前ClassificationIdList的id
        var ClassificationIdList: ClassificationIdList? = null
        // If several templates share the id, the last match wins.
        dubbingDetailsState.templates.forEachIndexed { _, it ->
            if (it.id == showID.value) {
                ClassificationIdList = it
            }
        }
        //配音员 如果通过选择的出来的就是当前的否则 直接取值
        val dubbingDetails = ClassificationIdList?.dubber ?: if (dubbingDetailsState.templates.size > 1) {
            dubbingDetailsState.templates[0].dubber
        } else {
            ClassInnerDubberState(
                dubbingDetailsState.id, dubbingDetailsState.nickname, dubbingDetailsState.intro, dubbingDetailsState.avatar
            )
        }
        state.postValue(dubbingDetails)
        submit.postValue(dubbingDetailsState.audios)

        if (!queryDetailisReplaceContenxt.value!!) {
            // The matched template's text is preferred. demoText is used when no template matched.
            textEditContent.postValue(ClassificationIdList?.text ?: dubbingDetailsState.demoText)
        }
    }
}
