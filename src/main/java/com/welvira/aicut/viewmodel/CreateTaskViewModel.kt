/*
 * Lets a screen fetch an MP3, MP4 or WAV result of a dubbing task and poll its generation status.
 * The current task state sits in bean. The download methods read bean and either hand back a file
 * URL or ask the repository to start generating that format. Repository calls run on the IO
 * dispatcher inside viewModelScope and report into pushVoice, queryVoice or errorState.
 * checkStatusIsSuccess reads a queried state's status and reports failure, success, or re-queries
 * after a delay.
 */
package com.welvira.aicut.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvira.aicut.base.BaseViewModel
import com.welvira.aicut.base.CreateDubbingTaskState
import com.welvira.aicut.base.FormatTask
import com.welvira.aicut.base.QueryPhshVoiceDataState
import com.welvira.aicut.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateTaskViewModel:BaseViewModel() {
    val title: MutableLiveData<String> = MutableLiveData("保存配音")
    val bean: MutableLiveData<QueryPhshVoiceDataState> = MutableLiveData()
    val showVipLogo: MutableLiveData<Boolean> = MutableLiveData(true)
    val isplayer: MutableLiveData<Boolean> = MutableLiveData(false)
    val allTime: MutableLiveData<String> = MutableLiveData()
    val progressLength: MutableLiveData<Int> = MutableLiveData()
    val progressMax: MutableLiveData<Int> = MutableLiveData()

    /**
     * Returns silently while bean is still null. When the format has no usable id, it requests
     * generation and never calls callback. Otherwise callback gets the URL, which is asserted
     * non-null. Any style other than the six listed spellings throws.
     */
    private fun checkData(style: String,callback:(String) -> Unit) {
        val it=bean.value
        if (it==null)return
        when (style) {
            "MP3", "mp3" -> {
                if (checkId(it.mp3Task)){
                    pushVoiceFunction(it.taskId,"mp3")
                }else{
                    callback(it.mp3Task.url!!)
                }
            }
            "MP4", "mp4" -> {
                if (checkId(it.mp4Task)){
                    pushVoiceFunction(it.taskId,"mp4")
                }else{
                    callback(it.mp4Task.url!!)
                }
            }
            "WAV", "wav" -> {
                if (checkId(it.wavTask)){
                    pushVoiceFunction(it.taskId,"wav")
                }else{
                    callback(it.wavTask.url!!)
                }
            }
            else -> {
                throw IllegalArgumentException("请在MP4,MP3,WAV之间选择")
            }
        }
    }

    /**
     * 检查返回的结果是否有id
     * */
    private fun checkId(task: FormatTask):Boolean{
        if (task.id!=null){
            if (task.id!=0){
                return false
            }
        }
        return true
    }

    fun copyMp3() {

    }
    fun copyMp4() {

    }
    fun copyWav() {

    }
    /**
     * The three download methods differ only in the format name passed to checkData.
     */
    fun downloadMp4(function: (String) -> Unit) {
        checkData("MP4",function)
    }

    fun downloadMp3(function: (String) -> Unit) {
        checkData("MP3",function)
    }

    fun downloadWav(function: (String) -> Unit) {
        checkData("WAV",function)
    }

    /**
     * Created on first access. The repository writes the result of pushVoiceTask here.
     */
    val pushVoice: MutableLiveData<CreateDubbingTaskState> by lazy {
        MutableLiveData<CreateDubbingTaskState>()
    }
    val queryVoice: MutableLiveData<QueryPhshVoiceDataState> by lazy {
        MutableLiveData<QueryPhshVoiceDataState>()
    }


    /**
     * The repository receives the LiveData objects and reports into them, so callers must observe
     * pushVoice and errorState.
     */
    fun pushVoiceFunction(taskid: String,style:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                DataRepository.instance.pushVoiceTask(pushVoice,errorState,taskid,style)
            }
        }
    }

    fun queryVOiceFunction(taskid: String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                DataRepository.instance.queryPushVoiceTask(queryVoice,errorState,taskid)
            }
        }
    }

    /**
     * copyOrDownload picks the format: 0 or 1 means MP4, 4 or 5 means WAV, and any other value
     * (such as 2 or 3) means MP3. Both callbacks run on the IO dispatcher.
     */
    fun checkStatusIsSuccess(copyOrDownload:Int, queryPhshVoiceDataState: QueryPhshVoiceDataState, statusFailCallBack: (String) -> Unit, statusCallback: (QueryPhshVoiceDataState) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val status= when(copyOrDownload){
                    //mp4
                    0,1->{
                        queryPhshVoiceDataState.mp4Task.status
                    }
                    //wav
                    4,5->{
                        queryPhshVoiceDataState.wavTask.status
                    }
                    // mp3
                    else->{
                        queryPhshVoiceDataState.mp3Task.status
                    }
                }
                // Statuses other than -1, 0, 1 and 2 trigger no callback.
                if (status==-1){
                    statusFailCallBack("生成失败,请重新生成") //生成失败
                }else if (status==0||status==1){
                    // Waits 2000 ms and then issues a single re-query. The new state arrives in
                    // queryVoice, and this method does not loop by itself.
                    delay(2000)
                    queryVOiceFunction(queryPhshVoiceDataState.taskId) // 正在生成 —— 重新查询
                }else if (status==2){
                    statusCallback(queryPhshVoiceDataState) //生成成功
                }
            }
        }
    }


}
