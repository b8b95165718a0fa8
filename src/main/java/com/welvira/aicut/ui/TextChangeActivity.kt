/*
 * Lets a user pull the text out of a video, either from a pasted link or from a video picked on
 * the device, then copy it or send it on to the dubbing list. For a link, changeText calls
 * getAnalysisVideo. Its AnalysisData result starts getDubbingTaskId, and the task id starts
 * getDubbingState polling. A state with status 2 goes to analysisJson, whose result is shown and
 * then gated by a VIP check. A picked video is uploaded with upLoadOss from onActivityResult. Each
 * path that calls showLoading relies on one of these observers, or the upload failure callback, to
 * call hideLoading.
 */
package com.welvira.aicut.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.alvaza.utils.UriUtils
import com.welvira.aicut.R
import com.welvira.aicut.adapter.TextChangeMagicAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.AnalysisData
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.ChangeBase
import com.welvira.aicut.base.ChangeTextState
import com.welvira.aicut.base.ConfigDubbingTaskId
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.DubbingState
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.dialog.VipDialog
import com.welvira.aicut.utils.copyContent
import com.welvira.aicut.utils.ViewPagerScrollListener
import com.welvira.aicut.viewmodel.TextChangeViewModel

import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextChangeActivity : BaseActivityCompant() {

    private val textChangeViewModel: TextChangeViewModel by viewModels()

    /**
     * Used both when starting the video picker and when matching its result, so the two must stay
     * equal.
     */
    private val REQUEST_VIDEO_GET = 1

    /**
     * Assigned in onCreate from the app-level provider; the dubbing handlers use it to pass text
     * to DubbingListActivity.
     */
    lateinit var appViewModel:AppViewModel
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_text_change,120,textChangeViewModel)
            .addBindinParam(118,ClickProxy())
            .addBindinParam(119,TextChangeMagicAdapter(arrayListOf<String>("短视频链接","本地视频")).apply {
                // Tapping a tab posts its index to viewpagerIndex; postValue delivers it
                // asynchronously, not before this call returns.
                clickItem = magicItemClick()
            })
            .addBindinParam(126,viewpagerScroll)
            .addBindinParam(89,linkTextListener)
    }

    private fun magicItemClick():(Int)->Unit = {
        textChangeViewModel.viewpagerIndex.postValue(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)

        // Observers are registered here, before any click can start a request, so no result of the
        // chain is missed.
        textChangeViewModel.dubbingTaskId.observe(this,taskIdObserver)

        textChangeViewModel.dubbingState.observe(this,dubbingState)

        textChangeViewModel.analysisVideoD.observe(this,analysisD)

        textChangeViewModel.analysisJson.observe(this,analysisJ)

        textChangeViewModel.errorState.observe(this,errorStateCallback)
    }

    /**
     * Each parsed link starts a dubbing task for its videoUrl, with an empty first argument and
     * the type "video".
     */
    private val analysisD = Observer<AnalysisData>{
        //开始获取配音的taskid
        textChangeViewModel.getDubbingTaskId("",it.videoUrl,"video")
    }

    private val taskIdObserver = Observer<ConfigDubbingTaskId>{
        // Only the first state query starts here; every later query comes from the dubbingState
        // observer.
        textChangeViewModel.getDubbingState(it.taskId)
    }

    /**
     * Each state waits one second on IO inside lifecycleScope, so polling stops when the activity
     * is destroyed. Status 0 or 1 queries the same taskId again, which repeats the loop once per
     * second. Status -1 hides loading and shows a toast on Main. Status 2 passes the state on to
     * analysisJson.
     */
    private val dubbingState = Observer<DubbingState>{
        lifecycleScope.launch {
            withContext(Dispatchers.IO){
                 delay(1000L)
                 if(it.status == -1){
                     withContext(Dispatchers.Main){
                         hideLoading()
                         Toast.makeText(this@TextChangeActivity,"生成失败",Toast.LENGTH_SHORT).show()
                     }
                 }else if(it.status == 0){
                     //任务未完成时继续轮询
                     textChangeViewModel.getDubbingState(it.taskId)
                 }else if(it.status == 1){
                     textChangeViewModel.getDubbingState(it.taskId)
                 }else if(it.status == 2){
                     textChangeViewModel.analysisJson(it)
                 }
            }
        }
    }

    private val analysisJ = Observer<ChangeBase>{
        hideLoading()
        // Assumes the result is a ChangeTextState; any other ChangeBase subtype would throw here.
        val cv = it as ChangeTextState
        textChangeViewModel.showText(cv)
        // The text is shown before the VIP check. For non-VIP users, both dialog buttons finish
        // this screen, and the upgrade button opens VipActivity first.
        if(!isVip()){
            val dialog = VipDialog("该功能需要VIP", "升级会员", {
                finish()
            }) {
                val intent = Intent(this@TextChangeActivity, VipActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
                finish()
            }
            dialog.show(supportFragmentManager)
        }
    }

    private val errorStateCallback = Observer<Triple<Int,String,*>>{text->
        hideLoading()
        // Only the message part of the error triple is shown; the code and third value are
        // ignored.
        Toast.makeText(this@TextChangeActivity,text.second,Toast.LENGTH_SHORT).show()
    }

    private val viewpagerScroll = object:ViewPagerScrollListener{
        override fun selected(page: Int) {
            // Keeps isLocalView in step with swiping, just as tab clicks update viewpagerIndex.
            textChangeViewModel.isLocalView.postValue(page)
        }
    }

    private val linkTextListener = object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Clearing the link hides the extract helper; typing text again does not show it from
            // here.
            if(s.isNullOrEmpty()){
                textChangeViewModel.isShowExtractAuxiliary.postValue(false)
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_VIDEO_GET) {
            if (resultCode== RESULT_OK){
                // A successful result with no uri returns early, before super.onActivityResult
                // runs.
                val uri = data!!.data ?: return
                val videoSourcePath: String = UriUtils.getAbsolutePath(this, uri.toString())
                val userInfo = mmkv.decodeParcelable("userInfoBean", UserInfoState::class.java)
                // Builds the upload key from the stored user id, or -1 when none is saved, plus
                // the current millis. For example, user 42 gives wait4rec/42/<millis>.mp4.
                val wmLUri = "wait4rec/" + (if (userInfo != null) userInfo.userId else -1) + "/" + System.currentTimeMillis() + ".mp4"
                showLoading("解析中")
                textChangeViewModel.upLoadOss(wmLUri,videoSourcePath,{
                    Log.e("tomas","上传服务失败")
                    // The failure callback may run off the main thread, so hiding the loader and
                    // showing the toast are moved onto it.
                    runOnUiThread {
                        hideLoading()

                        Toast.makeText(this@TextChangeActivity,it, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    inner class ClickProxy{
        fun selectImg(){
            //跳转到系统图册选择视频
            if (!isLogin()) {
                val loginIntent = Intent(this@TextChangeActivity, LoginActivity::class.java)
                intentValues(loginIntent, arrayOf())
                startActivity(loginIntent)
                return
            }

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "video/*"
            val resolveActivity = intent.resolveActivity(packageManager)
            if (resolveActivity != null) {
                startActivityForResult(intent,REQUEST_VIDEO_GET)
            }
        }

        fun back(){
            finish()
        }

        fun clearlink(){
            //清除链接
            textChangeViewModel.netVideoEditText.postValue("")
        }

        /**
         * Needs a login and a non-empty link field; an empty field does nothing.
         */
        fun changeText(){
            if (!isLogin()) {
                val loginIntent = Intent(this@TextChangeActivity, LoginActivity::class.java)
                intentValues(loginIntent, arrayOf())
                startActivity(loginIntent)
                return
            }
            //解析视频
            val value = textChangeViewModel.netVideoEditText.value ?: ""
            if(value.isNotEmpty()){
                val lk = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?").matcher(value)
                if( !lk.find()){
                    Toast.makeText(this@TextChangeActivity, "链接异常", Toast.LENGTH_SHORT).show()
                    return
                }
                val m1 = lk.group()
                showLoading("解析中")
                textChangeViewModel.getAnalysisVideo(m1)
            }

        }

        /**
         * Restores the placeholder and a 0/5000 counter. The copy and dubbing handlers treat that
         * placeholder as empty text.
         */
        fun clearEnd(){
            //清除短视频链接解析结果
            textChangeViewModel.netVideoText.postValue("短视频提取结果")
            textChangeViewModel.netVideoTextCount.postValue("0/5000")
        }

        /**
         * Copies only real extracted text, never the placeholder.
         */
        fun loaclCopyText(){
            //短视频链接拷贝文案
            val value = textChangeViewModel.netVideoText.value ?: ""
            if(value.isNotEmpty() && value!="短视频提取结果"){
                val cb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cb.copyContent(value)
                Toast.makeText(this@TextChangeActivity,"已复制到粘贴板",Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * The extracted link text is posted to the shared notifyDubbingChangeTextContent before
         * DubbingListActivity opens. A null, empty or placeholder value shows a toast instead.
         */
        fun localDubbingText(){
            //进入配音列表
            val value = textChangeViewModel.netVideoText.value
            if(!(value.isNullOrEmpty()) && value!="短视频提取结果"){
                appViewModel.notifyDubbingChangeTextContent.postValue(value)
                val intent = Intent(this@TextChangeActivity, DubbingListActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }else{
                Toast.makeText(this@TextChangeActivity,"文案不可为空",Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Same flow as localDubbingText, but reads the local-video text and checks it against its
         * own placeholder.
         */
        fun videoTextDubbing(){
            //进入配音列表
            val value = textChangeViewModel.localVideoText.value
            if(!(value.isNullOrEmpty()) && value!="本地视频提取结果"){
                appViewModel.notifyDubbingChangeTextContent.postValue(value)
                val intent = Intent(this@TextChangeActivity, DubbingListActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }else{
                Toast.makeText(this@TextChangeActivity,"文案不可为空",Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Restores the local tab's placeholder and counter, which its copy and dubbing handlers
         * check against.
         */
        fun clearlocal(){
            //清除本地视频链接解析结果
            textChangeViewModel.localVideoText.postValue("本地视频提取结果")
            textChangeViewModel.localVideoTextCount.postValue("0/5000")
        }

        /**
         * Copies local-video text unless it is empty or still the placeholder.
         */
        fun copyVideoText(){
            //本地视频拷贝文案
            val value = textChangeViewModel.localVideoText.value ?: ""
            if(value.isNotEmpty()  && value!="本地视频提取结果"){
                val cb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cb.copyContent(value)
                Toast.makeText(this@TextChangeActivity,"已复制到粘贴板",Toast.LENGTH_SHORT).show()
            }
        }
    }
}
