package com.welvira.aicut.utils

import android.util.Log

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException

import g.a.a.a.a.a
import g.a.a.a.a.c
import g.a.a.a.a.e.b
import g.a.a.a.a.h.d_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class File_Upload  {
    private val scope = CoroutineScope(Dispatchers.IO)
    private  fun upLoadCheckUser() =
            g.a.a.a.a.f.e.b("https://token-service.example/v1/dubbing/token/sts/ali")


    private  fun upLoadConfig(): a {
        val config: a = a()
        config.p(15000)
        config.s(15000)
        config.q(5)
        config.r(0)
        return config
    }

    /**
     * Runs on the upload thread, so any UI update must go to the main thread.
     */
    private val progress = b<d_2> { request, currentSize, totalSize ->
        //示例代码简单打印日志, 请在主线程中更新UI, 否则会有线程冲突问题
        if(currentSize==totalSize){
            Log.e("uploader ","up success")
        }
    }

    fun upLoad(bucketName: String, objectName: String, path: String, upSuccessCallback: (String) -> Unit, error: (String) -> Unit) {
        // Callbacks run on the IO dispatcher, not on the main thread.
        scope.launch {
            try {
                // A new client with fresh STS credentials is built for each upload.
                val ossClient = c(Utils.getApp(),
                    "http://oss-cn-shanghai.aliyuncs.com",
                    upLoadCheckUser(),
                    upLoadConfig())
                val request = d_2(bucketName, objectName, path)
                request.q(progress)
                ossClient.a(request)
                // Reached only after the blocking put returns; the object name is appended to the
                // fixed base URL.
                upSuccessCallback("http://upload-bucket.example/$objectName")
            } catch (e: ClientException) {
                Log.w("File_upClient:", e.message!!)
                error("网络异常")
            } catch (e: ServiceException) {
                Log.w("File_upService:", e.message!!)
                error("服务器异常,请稍后重试")
            }
        }

    }

}
