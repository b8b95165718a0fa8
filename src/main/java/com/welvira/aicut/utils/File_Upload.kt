/*
 * Uploads a local file to an OSS bucket on a background coroutine and reports either the object's
 * URL or a short error message through the given lambdas. Each upLoad call builds a new OSSClient
 * from the endpoint setting, an STS token provider and a fixed client configuration, then blocks
 * on putObject inside the IO scope.
 */
package com.welvira.aicut.utils

import android.util.Log

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class File_Upload  {
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * The token service URL comes from the system property aicut.sts.url, with a built-in default
     * when it is unset.
     */
    private  fun upLoadCheckUser() =
            OSSAuthCredentialsProvider(System.getProperty("aicut.sts.url") ?: "https://token-service.example/v1/dubbing/token/sts/ali")


    private  fun upLoadConfig(): ClientConfiguration {
        val config = ClientConfiguration()
        config.connectionTimeout = 15000
        config.socketTimeout = 15000
        config.maxConcurrentRequest = 5
        // With no retries, a single failed request goes straight to the error lambda.
        config.maxErrorRetry = 0
        return config
    }

    private val progress = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
        //示例代码简单打印日志, 请在主线程中更新UI, 否则会有线程冲突问题
        if(currentSize==totalSize){
            Log.e("uploader ","up success")
        }
    }

    fun upLoad(bucketName: String, objectName: String, path: String, upSuccessCallback: (String) -> Unit, error: (String) -> Unit) {
        // Both callbacks run on an IO thread, so callers must switch to the main thread before
        // touching views.
        scope.launch {
            try {
                val ossClient = OSSClient(Utils.getApp(),
                    System.getProperty("aicut.bucket.endpoint") ?: "http://oss-cn-shanghai.aliyuncs.com",
                    upLoadCheckUser(),
                    upLoadConfig())
                val request = PutObjectRequest(bucketName, objectName, path)
                request.progressCallback = progress
                ossClient.putObject(request)
                // Reached only after the blocking put returns; the object name is appended to the
                // base URL of the bucket (the setting aicut.bucket.url).
                upSuccessCallback((System.getProperty("aicut.bucket.url") ?: "http://upload-bucket.example") + "/$objectName")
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
