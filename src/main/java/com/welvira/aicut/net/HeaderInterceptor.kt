/*
 * Adds the shared header set from HeaderInterceptorData to every outgoing request.
 */
package com.welvira.aicut.net

import java.util.HashMap

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor: Interceptor {
    private fun addHeaders(builder: Request.Builder, headerMaps: HashMap<String, String>): Request.Builder {
        for (entry in headerMaps.entries) {
            builder.addHeader(entry.key, entry.value)
        }
        return builder
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        var builder = chain.request().newBuilder()
        // A fresh HeaderInterceptorData per request re-reads the stored userId each time, and
        // addHeader keeps any same-named header already present.
        builder = addHeaders(builder, HeaderInterceptorData().getPublicRequestMap())
        return chain.proceed(builder.build())
    }

}
