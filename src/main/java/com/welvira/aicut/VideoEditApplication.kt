/*
 * Sets up the application at startup. It stores the app context in a static field and initializes
 * MMKV on the calling thread, then launches the third-party SDK setup on coroutines. initSyncSdk
 * checks GlobalConfig.isFirstEntryApp: on the first entry it only turns off Jiguang collection
 * authorization, and on later entries it runs the full SDK init. The Douyin open SDK configuration
 * sends that SDK's logs to the app's Logger.
 */
package com.welvira.aicut

import android.annotation.SuppressLint
import android.content.Context

import app.base.HiltApplication

import cn.jiguang.api.utils.JCollectionAuth

import com.bytedance.sdk.open.aweme.core.OpenLogService
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.tencent.mmkv.MMKV
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.SdkServices

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DEBUG_PROPERTY_NAME
import kotlinx.coroutines.DEBUG_PROPERTY_VALUE_OFF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "VideoEditApplication"

class VideoEditApplication : HiltApplication() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mAppContext: Context
    }

    /**
     * This is lateinit and this class never assigns it, so it must be set before onCreate launches
     * on it, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var applicationScope: CoroutineScope

    private fun douYinInit() {
        DouYinOpenSDKConfig
            .Builder()
            .context(this)
            .clientKey("YOUR_DOUYIN_CLIENT_KEY")
            .logService(object : OpenLogService {
                override fun d(tag: String?, message: String?) {
                    Logger.d(TAG, "$message")
                }

                override fun e(tag: String?, message: String?) {
                    Logger.e(TAG, "$message", Throwable(message))
                }

                override fun i(tag: String?, message: String?) {
                    Logger.i(TAG, "$message")
                }

                override fun w(tag: String?, message: String?) {
                    Logger.w(TAG, "$message")
                }
            }).build()
    }

    private fun initAsyncSdk() {

    }


    /**
     * 同步初始化的逻辑
     */
    private fun initSyncSdk() {
        Logger.i(TAG, "IO线程 -> thread: ${Thread.currentThread()}")
        if (!GlobalConfig.isFirstEntryApp) { // 非首次进入应用时才初始化第三方sdk
            SdkServices.initSdk()
        } else {
            // 首次进入时关闭极光的采集授权
            JCollectionAuth.setAuth(this, false)
        }
    }

    /**
     * 初始化mmkv
     */
    private fun mmkvInit() {
        val rootDir = MMKV.initialize(this)
        // MMKV.initialize returns the root directory where MMKV keeps its files, and that path is
        // logged here.
        Logger.i(TAG, "mmkvInit -> rootDir: $rootDir")
    }








    override fun onCreate() {
        super.onCreate()
        mAppContext = this
        Logger.i(TAG, "onCreate...")

        // 设置CoroutineScope的调试模式
        System.setProperty(DEBUG_PROPERTY_NAME, DEBUG_PROPERTY_VALUE_OFF)

        // 初始化MMKV
        mmkvInit()

        // 初始化同步的任务
        applicationScope.launch {
            initSyncSdk()
        }

        // 这里指定IO线程执行初始化的任务
        applicationScope.launch(Dispatchers.IO) {
            initAsyncSdk()
        }
    }

}
