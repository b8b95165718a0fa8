/*
 * Uploads a local file, given by content Uri, to the "ipmdata" OSS bucket under a per-user,
 * per-day key and reports the outcome through caller-supplied callbacks instead of a return value.
 * Each public method first suspends to fetch temporary STS credentials from AliOssService. It then
 * builds a fresh OSSClient with the same timeouts, retry count, V4 signing and region, so no
 * client or credential is shared between calls. One method sends the file in a single request; the
 * other sends it in 10 MiB parts. On success both pass a URL built by objectUrl, which follows the
 * same endpoint override used to create the client.
 */
package com.welvira.aicut.data.remote.repository

import android.app.Application
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.signer.SignVersion
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.welvira.aicut.data.remote.service.AliOssService
import com.welvira.aicut.utils.Logger
import com.welvira.aicut.utils.PersonConfig
import java.util.Locale

private const val TAG = "AliOssRepository"

// The aicut.oss.endpoint property (set by the stand-in server's start) replaces the shipped OSS host;
// with an IP endpoint the SDK addresses the bucket by path, so an object is read at <endpoint>/<bucket>/<key>.
private fun ossEndpoint(): String? = System.getProperty("aicut.oss.endpoint")

/**
 * Without the property, the key is appended to the fixed bucket host, so the bucket name is not
 * part of that path.
 */
private fun objectUrl(objectName: String) =
    ossEndpoint()?.let { "$it/ipmdata/$objectName" } ?: "https://bucket.example/$objectName"

/**
 * The Application context is needed because OSSClient is constructed with it; the service supplies
 * fresh credentials for every upload.
 */
class AliOssRepository(
    private val aliOssService: AliOssService,
    private val context: Application,
) {

    /**
     * Puts the whole file in one request. The function suspends only while fetching the token;
     * once asyncPutObject has queued the upload it returns, and progress, success and failure
     * arrive later through the three callbacks. An exception from getAliOssToken is thrown to the
     * caller rather than passed to onFailure.
     */
    suspend fun aliOssFileUpLoad(
        fileName: String,
        fileUri: Uri,
        onProgress: (progress: Int) -> Unit,
        onSuccess: (ossUrl: String) -> Unit,
        onFailure: (throwable: Throwable) -> Unit
    ) {
        val aliOssToken = aliOssService.getAliOssToken()
        // The security token must accompany the temporary key pair, so all three values come from
        // the same token response.
        val credentialProvider = OSSStsTokenCredentialProvider(
            aliOssToken.accessKeyId, aliOssToken.accessKeySecret, aliOssToken.securityToken
        )

        val conf = ClientConfiguration()
        // Timeouts are in milliseconds, so 15 * 1000 is 15 seconds; a failed request is retried up
        // to 3 times before onFailure is called.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxErrorRetry = 3
        conf.signVersion = SignVersion.V4
        val endpoint = ossEndpoint() ?: "oss-cn-qingdao.aliyuncs.com"
        val oss = OSSClient(context, endpoint, credentialProvider, conf)
        // V4 signing includes the region in the signature, so the region must match the default
        // cn-qingdao endpoint.
        oss.setRegion("cn-qingdao")
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        // The key is koc/wnhj/<userID>/<yyyyMMdd>/<fileName>; for user 42 uploading a.mp4 it reads
        // koc/wnhj/42/<today>/a.mp4. The same user uploading the same file name on the same day
        // gets the same key, so the later upload replaces the earlier object.
        val objectName = String.format(
            Locale.CHINA,
            "koc/wnhj/%s/%s/%s",
            PersonConfig.userID,
            sdf.format(System.currentTimeMillis()),
            fileName
        )

        Logger.i(
            TAG,
            "aliOssFileUpLoad -> fileName: $fileName, fileUri: $fileUri, objectName: $objectName"
        )
        // The bucket name here must match the one objectUrl puts into the returned path.
        val put = PutObjectRequest("ipmdata", objectName, fileUri)
        put.progressCallback =
            OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                Log.i(
                    TAG,
                    "aliOssFileUpLoad -> request: $request, currentSize: $currentSize, totalSize: $totalSize"
                )
                // Progress is a truncated whole percentage: 3,000,000 of 8,000,000 bytes gives
                // 37.5, reported as 37.
                onProgress((currentSize.toDouble() / totalSize * 100).toInt())
            }
        val task =
            oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult?) {
                    Log.i(TAG, "aliOssFileUpLoad -> onSuccess -> request: $request ")
                    Log.i(TAG, "aliOssFileUpLoad -> onSuccess -> eTag: ${result?.eTag}")
                    Log.i(TAG, "aliOssFileUpLoad -> onSuccess -> requestId: ${result?.requestId}")
                    // The URL is derived from the key computed above, not from the result, which
                    // is only logged.
                    onSuccess(objectUrl(objectName))
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // 请求异常。
                    Log.i(TAG, "aliOssFileUpLoad -> onFailure -> request: $request ")
                    // The logs record the cause of each exception, substituting a generic
                    // Exception when the cause is null so the logger always receives a Throwable.
                    Logger.e(
                        TAG,
                        "aliOssFileUpLoad -> onFailure -> clientException: ${clientException?.cause?.message}",
                        clientException?.cause ?: Exception("exception is null")
                    )
                    Logger.e(
                        TAG,
                        "aliOssFileUpLoad -> onFailure -> serviceException: ${serviceException?.cause?.message}",
                        serviceException?.cause ?: Exception("exception is null")
                    )
                    Log.i(
                        TAG,
                        "aliOssFileUpLoad -> onFailure -> serviceException -> errorCode: ${serviceException?.errorCode}, requestId: ${serviceException?.requestId}, hostId: ${serviceException?.hostId}, rawMessage: ${serviceException?.rawMessage}"
                    )
                    // A client-side exception takes precedence over a service exception; when both
                    // are null a generic Exception is passed, so onFailure always receives a
                    // non-null Throwable.
                    onFailure(clientException ?: serviceException ?: Exception("exception is null"))
                }
            })
        // The task handle is only logged and not returned to the caller.
        Log.i(TAG, "aliOssFileUpLoad -> task: $task")
    }

    /**
     * Follows the same flow as aliOssFileUpLoad, but the SDK sends the file in parts and joins
     * them into one object. The callbacks and the returned URL follow the same rules.
     */
    suspend fun aliOssMultipartFileUpLoad(
        fileName: String,
        fileUri: Uri,
        onProgress: (progress: Int) -> Unit,
        onSuccess: (ossUrl: String) -> Unit,
        onFailure: (throwable: Throwable) -> Unit
    ) {
        val aliOssToken = aliOssService.getAliOssToken()
        val credentialProvider = OSSStsTokenCredentialProvider(
            aliOssToken.accessKeyId, aliOssToken.accessKeySecret, aliOssToken.securityToken
        )

        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxErrorRetry = 3
        conf.signVersion = SignVersion.V4
        val endpoint = ossEndpoint() ?: "oss-cn-qingdao.aliyuncs.com"
        val oss = OSSClient(context, endpoint, credentialProvider, conf)
        oss.setRegion("cn-qingdao")
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val objectName = String.format(
            Locale.CHINA,
            "koc/wnhj/%s/%s/%s",
            PersonConfig.userID,
            sdf.format(System.currentTimeMillis()),
            fileName
        )

        Logger.i(
            TAG,
            "aliOssMultipartFileUpLoad -> fileName: $fileName, fileUri: $fileUri, objectName: $objectName"
        )
        val multipartUploadRequest =
            MultipartUploadRequest<MultipartUploadRequest<*>>("ipmdata", objectName, fileUri)
        // 10 * 1024 * 1024 = 10,485,760 bytes per part, so a 25 MiB file is sent as parts of 10,
        // 10 and 5 MiB.
        multipartUploadRequest.partSize = (10 * 1024 * 1024).toLong()
        multipartUploadRequest.progressCallback =
            OSSProgressCallback<MultipartUploadRequest<*>> { request, currentSize, totalSize ->
                Log.i(
                    TAG,
                    "aliOssMultipartFileUpLoad -> request: $request, currentSize: $currentSize, totalSize: $totalSize"
                )
                onProgress((currentSize.toDouble() / totalSize * 100).toInt())
            }
        val ossAsyncTask =
            oss.asyncMultipartUpload(multipartUploadRequest, object :
                OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
                override fun onSuccess(
                    request: MultipartUploadRequest<*>,
                    result: CompleteMultipartUploadResult?
                ) {
                    Logger.i(
                        TAG,
                        "aliOssMultipartFileUpLoad -> onSuccess: serverCallbackReturnBody: ${result?.serverCallbackReturnBody}"
                    )
                    Logger.i(
                        TAG,
                        "aliOssMultipartFileUpLoad -> onSuccess -> request: $request "
                    )
                    Logger.i(TAG, "aliOssMultipartFileUpLoad -> onSuccess -> eTag: ${result?.eTag}")
                    Logger.i(TAG, "aliOssMultipartFileUpLoad -> onSuccess -> requestId: ${result?.requestId}")
                    // As with the single upload, the URL is built from the key;
                    // serverCallbackReturnBody, eTag and requestId are only logged.
                    onSuccess(objectUrl(objectName))
                }

                override fun onFailure(
                    request: MultipartUploadRequest<*>,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // 请求异常。
                    Log.i(TAG, "aliOssMultipartFileUpLoad -> onFailure -> request: $request ")
                    Logger.e(
                        TAG,
                        "aliOssMultipartFileUpLoad -> onFailure -> clientException: ${clientException?.cause?.message}",
                        clientException?.cause ?: Exception("exception is null")
                    )
                    Logger.e(
                        TAG,
                        "aliOssMultipartFileUpLoad -> onFailure -> serviceException: ${serviceException?.cause?.message}",
                        serviceException?.cause ?: Exception("exception is null")
                    )
                    Log.i(
                        TAG,
                        "aliOssMultipartFileUpLoad -> onFailure -> serviceException -> errorCode: ${serviceException?.errorCode}, requestId: ${serviceException?.requestId}, hostId: ${serviceException?.hostId}, rawMessage: ${serviceException?.rawMessage}"
                    )
                    // Same precedence as the single upload: client exception first, then service
                    // exception, then a generic Exception.
                    onFailure(clientException ?: serviceException ?: Exception("exception is null"))
                }
            })
        Log.i(TAG, "aliOssMultipartFileUpLoad -> ossAsyncTask: $ossAsyncTask")
    }
}
