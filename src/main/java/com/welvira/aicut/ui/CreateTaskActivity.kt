/*
 * Shows the details of a finished dubbing task, plays its MP3 preview, and lets VIP users download
 * or copy the MP4, MP3 or WAV result. Each ClickProxy action stores a format code in checkFormat,
 * shows a loading indicator and asks the view model for a file URL, passing the getUrlOrMedia
 * callback. That callback later reads checkFormat to decide between saving the file through
 * DownloadHelper and copying the URL to the clipboard. A second route goes from the pushVoice
 * observer through queryVOiceFunction and queryVoice into synthesisSuccess, which makes the same
 * choice using the URLs stored in the task state. Playback progress is polled by a lazily started
 * coroutine and posted to the view model.
 */
package com.welvira.aicut.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.CreateDubbingTaskState
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.QueryPhshVoiceDataState
import com.welvira.aicut.dialog.VipDialog
import com.welvira.aicut.utils.DateUtils
import com.welvira.aicut.utils.copyContent
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.utils.download.DownloadHelper
import com.welvira.aicut.utils.download.DownloadCallback
import com.welvira.aicut.viewmodel.CreateTaskViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 创建任务界面
 */
class CreateTaskActivity : BaseActivityCompant() {
    /**
     * Holds the LiveData that the layout binds to, such as the task bean, the playing flag, the
     * progress values and the VIP logo flag.
     */
    private val createTaskViewModel: CreateTaskViewModel by viewModels()

    /**
     * An instance is handed to the layout through data binding in getDataBindingConfig, so the
     * layout's click handlers call these methods.
     */
    inner class ClickProxy { //点击事件处理代理类
        /**
         * 返回
         */
        fun back() {
            finish()
        }

        /**
         * 人声配音嗯
         */
        fun dubbingListen() {
            // Does nothing while isplayer has no value; otherwise the flag decides whether this
            // tap starts or stops playback.
            createTaskViewModel.isplayer.value?.apply {
                if (!this) createTaskViewModel.bean.value?.apply {
                    // The job is lazy, so the first tap starts the polling loop and later calls to
                    // start() on the running job have no effect.
                    getProgress.start()
                    // The first callback sets the progress maximum to the track duration; the
                    // second fills the bar to that duration, clears the playing flag and releases
                    // the player.
                    MediaPlayerMp3.play(mp3Task.url!!, {
                        createTaskViewModel.progressMax.postValue(MediaPlayerMp3.media?.duration)
                    }, {
                        createTaskViewModel.progressLength.postValue(MediaPlayerMp3.media?.duration)
                        createTaskViewModel.isplayer.postValue(false)
                        MediaPlayerMp3.onDestory()
                    })
                } else MediaPlayerMp3.stop()
                // Flips the flag from the value read above, so a tap on a stopped player posts
                // true and a tap on a playing one posts false.
                createTaskViewModel.isplayer.postValue(!this)
            }
        }

        /**
         * 下载mp3
         */
        fun downloadlMp3() {
            // Non-VIP users get an upgrade dialog that opens VipActivity, and no request is made;
            // the same gate is repeated in every action below.
            if (!isVip()) VipDialog("该功能需要开通VIP", "升级会员") {
                val intent = Intent(this@CreateTaskActivity, VipActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }.show(supportFragmentManager) else {
                showLoading()
                // The code must be stored before the request, because getUrlOrMedia and
                // synthesisSuccess read checkFormat only when the result arrives.
                checkFormat = 2
                createTaskViewModel.downloadMp3(getUrlOrMedia())
            }

        }

        /**
         * 下载wav
         */
        fun downloadWAV() {
            if (!isVip()) VipDialog("该功能需要开通VIP", "升级会员") {
                val intent = Intent(this@CreateTaskActivity, VipActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }.show(supportFragmentManager) else {
                showLoading()
                checkFormat = 4
                createTaskViewModel.downloadWav(getUrlOrMedia())
            }
        }

        /**
         * MP4 下载到相册
         */
        fun downloadMP4() {
            if (!isVip()) VipDialog("该功能需要开通VIP", "升级会员") {
                val intent = Intent(this@CreateTaskActivity, VipActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }.show(supportFragmentManager) else {
                showLoading()
                checkFormat = 0
                createTaskViewModel.downloadMp4(getUrlOrMedia())
            }
        }

        // Uses the same WAV request as downloadWAV; only code 5 makes the result go to the
        // clipboard instead of a file.
        fun copyWav() {
            if (!isVip()) VipDialog("该功能需要开通VIP", "升级会员") {
                val intent = Intent(this@CreateTaskActivity, VipActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }.show(supportFragmentManager) else {
                showLoading()
                checkFormat = 5
                createTaskViewModel.downloadWav(getUrlOrMedia())
            }
        }

        fun copyMp3() {
            if (!isVip()) VipDialog("该功能需要开通VIP", "升级会员") {
                val intent = Intent(this@CreateTaskActivity, VipActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }.show(supportFragmentManager) else {
                showLoading()
                checkFormat = 3
                createTaskViewModel.downloadMp3(getUrlOrMedia())
            }
        }

        fun copyMp4() {
            if (!isVip()) VipDialog("该功能需要开通VIP", "升级会员") {
                val intent = Intent(this@CreateTaskActivity, VipActivity::class.java)
                intentValues(intent, arrayOf())
                startActivity(intent)
            }.show(supportFragmentManager) else {
                showLoading()
                checkFormat = 1
                createTaskViewModel.downloadMp4(getUrlOrMedia())
            }
        }
    }

    /**
     * Binds the view model and a new ClickProxy to the variables of activity_create_task.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_create_task, BR.createTaskViewModel, createTaskViewModel)
            .addBindinParam(BR.clickproxy, ClickProxy())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createTaskViewModel.errorState.observe(this, errorCallback)
        // The activity cannot run without this extra: both it and mp3Task.duration are
        // dereferenced with !! just below.
        val parcelableExtra =
            intent.getParcelableExtra<QueryPhshVoiceDataState>(GotoActivityValues.dubbingActivity_By_TaskId)
        createTaskViewModel.bean.postValue(parcelableExtra)
        // The total-time label is derived once, from the MP3 duration of the passed task.
        createTaskViewModel.allTime.postValue(DateUtils.cal2(parcelableExtra!!.mp3Task.duration!!))
        //获取提交的任务后的结果
        createTaskViewModel.pushVoice.observe(this, pushVoiceCallBack)
        createTaskViewModel.queryVoice.observe(this, queryCallBack)
        createTaskViewModel.showVipLogo.postValue(isVip())

    }

    override fun onDestroy() {
        super.onDestroy()
        MediaPlayerMp3.onDestory()
    }

    /**
     * 提交任务的返回结果的回调
     */
    private val pushVoiceCallBack = Observer<CreateDubbingTaskState> {
        //根据任务id去查询结果
        createTaskViewModel.queryVOiceFunction(it.taskId)
    }


    /**
     * 查询添加任务的结果的回调
     */
    private val queryCallBack = Observer<QueryPhshVoiceDataState> {
        // synthesisSuccess() builds a new handler on each emission, and the handler reads
        // checkFormat when it runs, not when it is built; failure messages are shown as toasts on
        // the UI thread.
        createTaskViewModel.checkStatusIsSuccess(checkFormat, it, {
            runOnUiThread {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }, synthesisSuccess())
    }

    /**
     * 错误回调
     */
    private val errorCallback: Observer<Triple<Int, String, Any?>> = Observer {
        // Any error first clears the loading indicator so it is not left spinning, then shows the
        // message in the Triple's second slot.
        hideLoading()
        Toast.makeText(this, it.second, Toast.LENGTH_SHORT).show()
    }

    /**
     * 播放有一个进度条，协程循环获取进度
     */
    private val getProgress = lifecycleScope.launch(start = CoroutineStart.LAZY) {
        // Polls every 500 ms and posts the player position while a player exists; the loop ends
        // only when lifecycleScope is cancelled with the activity.
        delay(500)
        while (true) {
            MediaPlayerMp3.media?.apply {
                createTaskViewModel.progressLength.postValue(currentPosition)
            }
            delay(500)
        }
    }

    /**
     * Format codes: 0 saves the MP4, 1 copies the MP4 URL, 2 saves the MP3, 3 copies the MP3 URL,
     * 4 saves the WAV, 5 copies the WAV URL. The value is shared by every pending callback.
     */
    var checkFormat = 1 //1代表的是视频

    /**
     * 合成成功，下载
     */
    fun synthesisSuccess(): (QueryPhshVoiceDataState) -> Unit = fun(state: QueryPhshVoiceDataState) {
        // Clears the indicator left by the click; the download branches then show a new one for
        // progress.
        hideLoading()
        runOnUiThread {
            // For example, code 4 downloads wavTask.url into the music directory, while code 5
            // copies that same URL to the clipboard.
            when (checkFormat) {
                0 -> {
                    //下载MP4 到相册这里
                    showLoading("下载中")
                    // The preview player is released before every file download here and in
                    // getUrlOrMedia.
                    MediaPlayerMp3.onDestory()
                    DownloadHelper.getInstance()
                        .download(state.mp4Task.url, this, Environment.DIRECTORY_DOWNLOADS, downloadCallback)
                }
                1 -> {
                    //复制MP4到剪贴板
                    hideLoading()
                    val clipboardManager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.copyContent(state.mp4Task.url!!)
                    Toast.makeText(this, "复制到粘贴板", Toast.LENGTH_SHORT).show()
                }
                2 -> {
                    //下载MP3
                    showLoading("下载中")
                    MediaPlayerMp3.onDestory()
                    DownloadHelper.getInstance().download(state.mp3Task.url, this, Environment.DIRECTORY_MUSIC, downloadCallback)
                }
                3 -> {
                    hideLoading()
                    val clipboardManager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.copyContent(state.mp3Task.url!!)
                    Toast.makeText(this, "复制到粘贴板", Toast.LENGTH_SHORT).show()
                }
                4 -> {
                    //下载WAV
                    showLoading("下载中")
                    MediaPlayerMp3.onDestory()
                    DownloadHelper.getInstance().download(state.wavTask.url, this, Environment.DIRECTORY_MUSIC, downloadCallback)
                }
                5 -> {
                    //复制WAV到剪贴板
                    hideLoading()
                    val clipboardManager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.copyContent(state.wavTask.url!!)
                    Toast.makeText(this, "复制到粘贴板", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Receives progress from every DownloadHelper download started by this activity.
     */
    private val downloadCallback = object : DownloadCallback() {
        override fun onFileDownStatus(downStatus: Int, obj: Any?, proGress: Int, currentDownProGress: Long, totalProGress: Long) {
            // Status 1 only hides the indicator; any other status shows the percentage and, at
            // 100, hides it and shows a toast.
            if (downStatus == 1) hideLoading() else {
                showLoading("下载进度$proGress")
                // Code 0 selects the video message and every other code selects the audio message.
                if (proGress == 100) runOnUiThread {
                    hideLoading()
                    Toast.makeText(
                        this@CreateTaskActivity,
                        if (checkFormat == 0) "视频以保存到相册" else "音频文件以保存到文件管理",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        override fun error(e: Exception?) {
            hideLoading()
        }
    }

    /**
     * Returns the URL handler given to the view model's download calls; like synthesisSuccess it
     * branches on checkFormat when invoked.
     */
    fun getUrlOrMedia(): (String) -> Unit = fun(it: String) {
        hideLoading()
        when (checkFormat) {
            //下载文件
            0, 2, 4 -> {
                // Codes 2 and 4 replace the default with the music directory, so code 4 saves into
                // DIRECTORY_MUSIC and code 0 keeps DIRECTORY_DOWNLOADS.
                var type = Environment.DIRECTORY_DOWNLOADS
                if (checkFormat == 0) {
                    type = Environment.DIRECTORY_DOWNLOADS
                } else if (checkFormat == 2 || checkFormat == 4) {
                    type = Environment.DIRECTORY_MUSIC
                }
                MediaPlayerMp3.onDestory()
                DownloadHelper.getInstance().download(it, this, type, downloadCallback)
            }
            //复制MP4到剪贴板
            1 -> {
                // Copies the received URL itself, not a file, so the user gets a link to paste.
                val clipboardManager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.copyContent(it)
                Toast.makeText(this, "复制到粘贴板", Toast.LENGTH_SHORT).show()
            }
            //复制到粘贴板
            3, 5 -> {
                val clipboardManager: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.copyContent(it)
                Toast.makeText(this, "复制到粘贴板", Toast.LENGTH_SHORT).show()
            }
        }
    }


}
