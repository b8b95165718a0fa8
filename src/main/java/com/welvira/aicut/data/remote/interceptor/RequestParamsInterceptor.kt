/*
 * Stamps every outgoing request with common headers and, for GET and POST, an extra timestamp
 * parameter, then passes the rebuilt request on down the chain. The clock is read once, so the
 * timestamp header, the signature input and the added parameter all carry the same millisecond
 * value. Requests with any other method get only the headers.
 */
package com.welvira.aicut.data.remote.interceptor

import android.content.Context
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import kotlin.text.Charsets

/**
 * 添加请求参数的拦截器
 */
class RequestParamsInterceptor(private val context:Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        val currentTime = System.currentTimeMillis()

        // HEAD 公共参数
        requestBuilder.addHeader("timestamp",currentTime.toString())
        // The signature is an MD5 over the timestamp string with a fixed string appended, so it
        // changes with each request's time and matches the timestamp header sent alongside it.
        requestBuilder.addHeader("signature", Utils.md5(currentTime.toString() + "YOUR_SIGNATURE_SALT"))
        requestBuilder.addHeader("packageName", context.packageName)
        requestBuilder.addHeader("userId", PersonConfig.userID)
        requestBuilder.addHeader("channel", Utils.getChannel())
        requestBuilder.addHeader("androidId", GlobalConfig.getString("mAId"))
        requestBuilder.addHeader("oaid", "")
        requestBuilder.addHeader("ua", System.getProperty("http.agent") ?: "")

        // 公共的 Query/Body 参数
        val params = mapOf(
            "timestamp" to currentTime.toString(),
        )

        // addHeader and addQueryParameter append rather than replace, so a request that already
        // carries a timestamp ends up with two.
        when (original.method) {
            "GET" -> {
                val url = original.url.newBuilder()
                params.forEach { url.addQueryParameter(it.key, it.value) }
                requestBuilder.url(url.build())
            }

            "POST" -> {
                // A POST body that is null, or is neither form nor multipart, is sent unchanged.
                // For the two handled types, the existing fields or parts are copied first and the
                // common parameters are appended after them.
                val body = original.body
                if (body is FormBody) {
                    val newFormBody = FormBody.Builder(Charsets.UTF_8).also { builder ->
                        for (i in 0 until body.size) builder.add(
                            body.name(i),
                            body.value(i)
                        )
                        params.forEach { builder.add(it.key, it.value) }
                    }.build()
                    requestBuilder.post(newFormBody)
                } else if (body is MultipartBody) {
                    val newMultipart = MultipartBody.Builder().setType(body.type).also { builder ->
                        for (i in 0 until body.size) builder.addPart(body.part(i))
                        params.forEach { builder.addFormDataPart(it.key, it.value) }
                    }.build()
                    requestBuilder.post(newMultipart)
                }
            }
        }

        return chain.proceed(requestBuilder.build())
    }

}
