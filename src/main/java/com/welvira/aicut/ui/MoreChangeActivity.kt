/*
 * Lets a logged-in user pick an image or audio file, upload it, wait for a server task, and then
 * show the recognized text, which can be copied, cleared or sent to dubbing. The file picker
 * returns to onActivityResult, which calls upLoadOss. A task id then arrives through dubbingTaskId
 * and starts repeated getDubbingState calls, driven by dubbingStateCallBack. When the task
 * completes, analysisJson delivers the result and analysisJsonCallback displays it. The view
 * model's title picks image or audio mode at each step, so onCreate must set it before any click
 * or result arrives.
 */
package com.welvira.aicut.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.alvaza.utils.UriUtils
import com.welvira.aicut.R
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.ChangeBase
import com.welvira.aicut.base.ChangeTextState
import com.welvira.aicut.base.ConfigDubbingTaskId
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.DubbingState
import com.welvira.aicut.base.ImageChangeTextState
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.dialog.VipDialog
import com.welvira.aicut.utils.copyContent
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.viewmodel.MoreChangeViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoreChangeActivity : BaseActivityCompant() {
    internal val moreChangeViewModel: MoreChangeViewModel by viewModels()
    /**
     * Assigned in onCreate from the app-wide provider, so textDubbing must not run earlier; it
     * carries the text over to DubbingListActivity.
     */
    lateinit var appViewModel: AppViewModel

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.activity_more_change, 85,
            moreChangeViewModel
        ).addBindinParam(84, ClickProxy())
    }

    /**
     * Click handlers bound into the layout through the binding config; each reads or writes
     * moreChangeViewModel's LiveData.
     */
    inner class ClickProxy {
        fun back() {
            finish()
        }

        fun clear() {
            moreChangeViewModel.callBackText.postValue("")
            // Resets the counter to match the now empty text, keeping the shown 5000 limit.
            moreChangeViewModel.moreChangeCount.postValue("0/5000")
        }

        fun copyText() {
            // A null value counts as empty, so the toast shows instead of copying.
            val text = moreChangeViewModel.callBackText.value ?: ""
            if (text.isEmpty()) {
                Toast.makeText(this@MoreChangeActivity, "无内容可复制", Toast.LENGTH_SHORT).show()
                return
            }
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).copyContent(text)
            Toast.makeText(this@MoreChangeActivity, "已复制到粘贴板", Toast.LENGTH_SHORT).show()
        }

        fun textDubbing() {
            val callBackText = moreChangeViewModel.callBackText.value
            if (callBackText == null || callBackText.isEmpty()) {
                Toast.makeText(this@MoreChangeActivity, "文案不可为空", Toast.LENGTH_SHORT).show()
                return
            }
            // The text goes through app-wide LiveData, not intent extras, so DubbingListActivity
            // must read it from AppViewModel.
            appViewModel.notifyDubbingChangeTextContent.postValue(callBackText)
            val intent = Intent(this@MoreChangeActivity, DubbingListActivity::class.java)
            intentValues(intent)
            startActivity(intent)
        }

        fun selectImgOrAudio() {
            // Users who are not logged in go to LoginActivity and never see the picker.
            if (!isLogin()) {
                val loginIntent = Intent(this@MoreChangeActivity, LoginActivity::class.java)
                intentValues(loginIntent)
                startActivity(loginIntent)
                return
            }
            // With no title nothing happens; the image title asks for image MIME types, and any
            // other title asks for audio.
            val data = moreChangeViewModel.title.value ?: return
            val type = if (data == "图片转文字") { "image/*" } else { "audio/*" }
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = type
            // The picker opens only if some app handles ACTION_GET_CONTENT; otherwise the tap does
            // nothing.
            if (intent.resolveActivity(packageManager) != null) {
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1)
            }
        }

    }

    /**
     * Each new task id starts the polling loop.
     */
    private val dubbingTaskIdCallBack = Observer<ConfigDubbingTaskId> {
        moreChangeViewModel.getDubbingState(it.taskId)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private val dubbingStateCallBack = Observer<DubbingState> { state ->
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(1000)
                // Status 0 and 1 mean the task is still running, so poll again
                if (state.status == -1) {
                    // Toast and dialog calls must run on the main thread, not inside the IO block.
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        Toast.makeText(this@MoreChangeActivity, "生成失败", Toast.LENGTH_SHORT).show()
                    }
                } else if (state.status == 0) {
                    moreChangeViewModel.getDubbingState(state.taskId)
                } else if (state.status == 1) {
                    moreChangeViewModel.getDubbingState(state.taskId)
                } else if (state.status == 2) {
                    // The fallback matches the onCreate default; analysisJson receives "image" or
                    // "audio".
                    val data = moreChangeViewModel.title.value ?: "图片转文字"
                    val type = if (data == "图片转文字") { "image" } else { "audio" }
                    moreChangeViewModel.analysisJson(state, type)
                }
            }
        }


    }

    /**
     * The success path ends here, so the loading dialog started in onActivityResult is closed.
     */
    private val analysisJsonCallback = Observer<ChangeBase> {
        hideLoading()
        // An image gives OCR words (ImageChangeTextState), a recording the sentences of a ChangeTextState.
        moreChangeViewModel.showText(if (it is ImageChangeTextState) it.content else (it as ChangeTextState).flash_result.sentences.joinToString("") { s -> s.text })
        // The text is shown first. Non-VIP users then get a dialog where either choice closes this
        // screen, and the upgrade choice opens VipActivity first.
        if (!isVip()) {
            VipDialog(
                "该功能需要VIP", "升级会员",
                { finish() },
                {
                    val vipIntent = Intent(this@MoreChangeActivity, VipActivity::class.java)
                    intentValues(vipIntent)
                    startActivity(vipIntent)
                    finish()
                }).show(supportFragmentManager)
        }

    }

    /**
     * Only the message element of the triple is used.
     */
    private val errorCallBack = Observer<Triple<Int, String, *>> {
        hideLoading()
        Toast.makeText(this@MoreChangeActivity, it.second, Toast.LENGTH_SHORT).show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val title = moreChangeViewModel.title.value ?: return
            val fileTitle = if (title == "图片转文字") "image" else "audio"

            // A missing uri ends quietly, before loading starts.
            val uri = data!!.data ?: return
            val userInfoBean = mmkv.decodeParcelable("userInfoBean", UserInfoState::class.java)
            val filePath = UriUtils.getAbsolutePath(this@MoreChangeActivity, uri.toString())
            // Example: user 42 uploading audio at time 1700000000000 gives
            // wait4rec/42/1700000000000.mp3; with no stored user info the id part is -1.
            val objectName = "wait4rec/${if (userInfoBean != null) userInfoBean.userId else -1}/${System.currentTimeMillis()}.${if (fileTitle == "image") "jpg" else "mp3"}"
            showLoading("解析中")
            // The callback is wrapped in runOnUiThread, so it may be invoked from any thread; it
            // reports the message and closes loading.
            moreChangeViewModel.upLoadOss(objectName, filePath, fileTitle) { text ->
                runOnUiThread {
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
                    hideLoading()
                }
            }
        }
        // The superclass receives every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
        // A missing extra selects image mode.
        moreChangeViewModel.setTitleText(intent.getStringExtra(GotoActivityValues.moreChangeActivity_By_Key) ?: "图片转文字")
        // Observers follow this activity's lifecycle, so polling callbacks stop once it is
        // destroyed.
        moreChangeViewModel.dubbingTaskId.observe(this, dubbingTaskIdCallBack)
        moreChangeViewModel.dubbingState.observe(this, dubbingStateCallBack)
        moreChangeViewModel.analysisJson.observe(this, analysisJsonCallback)
        moreChangeViewModel.errorState.observe(this, errorCallBack)
    }
}
