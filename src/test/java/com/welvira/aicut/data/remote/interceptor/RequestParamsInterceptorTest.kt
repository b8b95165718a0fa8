/*
 * Checks that RequestParamsInterceptor adds a timestamp and a matching signature to outgoing
 * requests. The client runs that interceptor first and then a last interceptor that records the
 * request it receives into sent and answers 200 with an empty JSON object, so no network is used
 * and each test reads sent after execute returns.
 */
package com.welvira.aicut.data.remote.interceptor

import com.welvira.aicut.utils.Utils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestParamsInterceptorTest {
    private var sent: Request? = null

    private val client = OkHttpClient.Builder()
        .addInterceptor(RequestParamsInterceptor(RuntimeEnvironment.getApplication()))
        .addInterceptor(Interceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        })
        .build()

    private fun assertSigned(request: Request, timestamp: String?) {
        assertEquals(request.header("timestamp"), timestamp)
        // The signature header must be the MD5 of the timestamp followed by the fixed salt string,
        // and the timestamp header must equal the timestamp added to the query or form.
        assertEquals(Utils.md5(timestamp + "YOUR_SIGNATURE_SALT"), request.header("signature"))
    }

    @Test
    fun getCarriesTimestampQueryAndItsSignature() {
        client.newCall(Request.Builder().url("http://127.0.0.1/v1/user/info?userId=7").build()).execute()
        val request = sent!!
        assertEquals("7", request.url.queryParameter("userId"))
        assertSigned(request, request.url.queryParameter("timestamp"))
    }

    @Test
    fun postFormKeepsItsFieldsAndAddsTheTimestamp() {
        val form = FormBody.Builder().add("phoneNum", "13800000000").build()
        client.newCall(Request.Builder().url("http://127.0.0.1/v5/user/login/").post(form).build()).execute()
        val body = sent!!.body as FormBody
        // The form keeps its own field first and gains timestamp as the last field, so value(1) is
        // the timestamp.
        assertEquals(listOf("phoneNum", "timestamp"), (0 until body.size).map { body.name(it) })
        assertEquals("13800000000", body.value(0))
        assertSigned(sent!!, body.value(1))
    }
}
