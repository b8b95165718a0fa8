/*
 * Builds a dubbing task from typed text, voice settings and an optional background track, then
 * follows that task through three steps: creation, push and status query. Buttons and dialogs in
 * ClickProxy post values into DubbingViewModel LiveData. Observers registered in onCreate react to
 * each result by starting the next view-model call. AppViewModel brings in events from other
 * screens: a chosen background track, a selected dubbing and replacement text. Clip previews use
 * the shared MediaPlayerMp3, which is stopped when the screen is destroyed.
 */
package com.welvira.aicut.ui

import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.adapter.MoodAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BackMusicState
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.CreateDubbingTaskState
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.DubbingDetailsAudiosState
import com.welvira.aicut.base.DubbingDetailsState
import com.welvira.aicut.base.QueryPhshVoiceDataState
import com.welvira.aicut.dialog.DubbingVoiceSettingDialog
import com.welvira.aicut.dialog.TextPauseDialog
import com.welvira.aicut.helper.BackMusicFragmentHelper
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.utils.TransitionAnimationManager
import com.welvira.aicut.viewmodel.DubbingViewModel

class DubbingActivity : BaseActivityCompant() {

    private val dubbingViewModel : DubbingViewModel by viewModels()

    private lateinit var appViewModel: AppViewModel

    /**
     * 编辑器内容的长度监听
     */
    private val contentChange = Observer<String>{
        // Only formats a counter: 120 characters becomes "120/5000". The limit is shown here but
        // not enforced.
        dubbingViewModel.textEditContentCount.postValue("${it.length}/5000")
    }
    /**
     * 默认背景音乐的回调
     */
    private val backMusicCallBackObser = Observer<Pair<BackMusicState,Boolean>>{
        // A true flag means a track was chosen and its title becomes the label. False clears
        // musicState and restores the default label.
        if (it.second){
            //修改音频
            dubbingViewModel.musicName.postValue(it.first.title)
            dubbingViewModel.musicState.postValue(it.first)
        }else{
            //取消
            dubbingViewModel.musicState.postValue(null)
            dubbingViewModel.musicName.postValue("背景音乐")
        }
    }


    inner class ClickProxy{

        //配音设置
        fun voiceSetting(){
            // Falls back to a fresh VoiceSettingBean (0, 50, 0, 50) when no config exists yet. The
            // dialog's result replaces the stored config.
            val voiceBean = dubbingViewModel.configVoiceBean.value ?: VoiceSettingBean()
            DubbingVoiceSettingDialog(voiceBean){
                dubbingViewModel.configVoiceBean.postValue(it)
            }.show(supportFragmentManager)
        }

        //创建配音
        fun create(){
            // When the user is not logged in, they are redirected and no loading indicator
            // appears. Otherwise the loading indicator stays up until queryCallBack or
            // errorCallBack hides it.
            if (!isLogin()){
                gotoActivity(LoginActivity::class.java)
                return
            }
            showLoading("生成中")
            dubbingViewModel.createDubbing()
        }

        //配音背景音乐
        fun backSetting(){
            gotoActivity(BackMusicActivity::class.java)
        }

        //插入分段停顿
       fun insertPause(){
        TextPauseDialog {
            dubbingViewModel.editInsertData.postValue(it)
        }.show(supportFragmentManager)
       }

        //返回
        fun back(){
            finish()
        }

        //更改配音
        fun changeDubbing(){
            gotoActivity(DubbingListActivity::class.java)
        }

        //清空文本
        fun clearText(){
            dubbingViewModel.changeEditContent("")
        }


        //导入文本文件
        fun importText(){
            gotoActivity(TextChangeActivity::class.java)
        }

        //新增配音方式
            fun dubbingModel(){
            gotoActivity(DubbingSelectActivity::class.java)
        }
    }

    //点击条目切换播放状态，同一时间只播放一条
    private fun setonItem(): (View, DubbingDetailsAudiosState, Int) -> Unit = {_ : View,bean : DubbingDetailsAudiosState,i : Int ->
        dubbingViewModel.submit.value?.let {
            it.forEachIndexed { index, dubbingDetailsAudiosState ->
                if (i == index){
                    if (it[index].isPlayer){
                        MediaPlayerMp3.onDestory()
                    }else{
                        MediaPlayerMp3.play(bean.audioUrl){

                        }
                    }
                }
                it[index].isPlayer = (i == index) && !it[index].isPlayer
            }
            // The list was changed in place, so the same instance is posted again. notifyRecycler
            // is posted as a separate signal to refresh the list.
            dubbingViewModel.submit.postValue(it)
            dubbingViewModel.notifyRecycler.postValue(true)
        }
    }

    /**
     * 配音基本信息的回调
     */
    private val dataCallback = Observer<IntArray>{
        // Expects at least two ints, which are passed in order to getDubbingIdDetails.
        Log.e("dubbing","${it[0]},${it[1]}")
        dubbingViewModel.getDubbingIdDetails(it[0],it[1])
    }

    private val detailsCallback = Observer<DubbingDetailsState>{
        dubbingViewModel.setViewValues(it)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Binds the layout to dubbingViewModel and ClickProxy. MoodAdapter item clicks are routed
        // to setonItem.
        return DataBindingConfig(R.layout.activity_dubbing,BR.activity_view_model,dubbingViewModel)
            .addBindinParam(BR.click,ClickProxy())
            .addBindinParam(BR.adapter,MoodAdapter(this).apply {
                setClick = setonItem()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before any observer is registered. onDestroy also relies on it.
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
        appViewModel.notifyDubbingBackMusic.observe(this,backMusicCallBackObser)
        appViewModel.notifyDubbingDetalsByDubbing.d(dataCallback)
        appViewModel.notifyDubbingChangeTextContent.d(changeTextCallBack)

        dubbingViewModel.errorState.observe(this, errorCallBack)
        // When this extra is present, it carries the same two ints that dataCallback receives.
        // detailsCallback is attached before the fetch starts.
        val intent = intent.getIntArrayExtra(GotoActivityValues.debbingSelectItemFragment_By_State)
        dubbingViewModel.dubbingDetails.observe(this,detailsCallback)
        if (intent != null){
            dubbingViewModel.getDubbingIdDetails(intent[0],intent[1])
        }
        dubbingViewModel.textEditContent.observe(this,contentChange)
        // Seeds the default voice settings at startup.
        dubbingViewModel.configVoiceBean.postValue(VoiceSettingBean())
        dubbingViewModel.createDubbingState.observe(this, createSuccessCallback)
        dubbingViewModel.pushVoice.observe(this,pushVoiceCallBack)
        dubbingViewModel.queryVoice.observe(this, queryCallBack)

        // Gives these header views the transition names the shared-element animation matches on.
        // The !! throws if the layout lacks any of these ids.
        ViewCompat.setTransitionName(findViewById<View>(R.id.tv_const_media_back_img)!!,
            TransitionAnimationManager.dubbingActivity_By_Header_Img)
        ViewCompat.setTransitionName(findViewById<View>(R.id.tv_const_media_back_intro)!!,
            TransitionAnimationManager.dubbingActivity_By_Header_Intro)
        ViewCompat.setTransitionName(findViewById<View>(R.id.tv_const_media_back)!!,
            TransitionAnimationManager.dubbingActivity_By_Const_Back)
        ViewCompat.setTransitionName(findViewById<View>(R.id.tv_const_media_back_name)!!,
            TransitionAnimationManager.dubbingActivity_By_Header_Name)

        addTransitionListener()
    }

    override fun onDestroy() {
        // Resets the shared selection to null before teardown. The player is then stopped, the
        // BackMusicFragmentHelper singleton is cleared, and changeTextCallBack is removed
        // explicitly.
        appViewModel.notifyDubbingDetalsByDubbing.postValue(null)
        super.onDestroy()
        MediaPlayerMp3.onDestory()
        BackMusicFragmentHelper.INSTANCE().clear()
        appViewModel.notifyDubbingChangeTextContent.removeObserver(changeTextCallBack)
    }
    /**
     * Default voice settings: yusu 0, yinliang 50, yudiao 0, yinyue 50.
     */
    data class VoiceSettingBean(val yusu : Int = 0,val yinliang : Int = 50,val yudiao : Int = 0,
                                val yinyue : Int = 50)

    /**
     * 动画结束时或得到回调
     */
    fun addTransitionListener() {
        /**
         * The listener removes itself on end or cancel, so it acts on a single transition run.
         */
        window.sharedElementEnterTransition.addListener(object :
            Transition.TransitionListener {

            override fun onTransitionEnd(transition: Transition) {
                transition.removeListener(this)
            }

            override fun onTransitionCancel(transition: Transition) {
                transition.removeListener(this)
            }

            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
            override fun onTransitionStart(transition: Transition) {}
        })
    }


    //生成配音成功的回调
    private val createSuccessCallback = Observer<CreateDubbingTaskState>{
        // First link of the chain: the new task's id is handed to the push step.
        dubbingViewModel.pushVoiceFunction(it.taskId)
    }

    private val pushVoiceCallBack = Observer<CreateDubbingTaskState>{
        // Second link: the pushed task's id starts the status query.
        dubbingViewModel.queryVOiceFunction(it.taskId)
    }

    private val queryCallBack = Observer<QueryPhshVoiceDataState>{state ->
        dubbingViewModel.checkStatusIsSuccess(state) {
            runOnUiThread {
                hideLoading()
                if (it == "生成完毕"){
                    startActivity(Intent(this, CreateTaskActivity::class.java).apply {
                        intentValues(GotoActivityValues.dubbingActivity_By_TaskId to state)
                    })
                }else{
                    Toast.makeText(this,it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    //监听一个字符串
    private val changeTextCallBack = Observer<String>{
        // Text sent from another screen is handed to the view model for insertion into the editor.
        dubbingViewModel.changeTextsetEditInsert(it)
    }

    private val errorCallBack = Observer<Triple<Int,String,*>>{
        // Every view-model error ends loading and shows the Triple's second element as a toast.
        // The first and third elements are ignored.
        hideLoading()
        Toast.makeText(this,it.second, Toast.LENGTH_SHORT).show()
    }

}
