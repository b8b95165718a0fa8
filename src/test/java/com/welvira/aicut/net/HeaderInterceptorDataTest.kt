/*
 * Checks under Robolectric that the Retrofit service from RetrofitUtils sends its requests to the
 * base URL named by the aicut.service.url property and adds the common headers. A MockWebServer is
 * started before each test and the property is pointed at it. Afterwards the property is cleared,
 * so no later test reaches the stopped server. The test queues two empty 200 answers, then makes
 * one call with no login stored and one after a user id has been stored under userInfoLogin.
 */
package com.welvira.aicut.net

import com.tencent.mmkv.MMKV
import com.welvira.aicut.app.BasicApplication
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The data-binding version's service: every request carries the common headers, with the stored
 * login's user id ("-1" while nobody is logged in), and goes to the base the setting
 * aicut.service.url names. The app's Application is the data-binding version's BasicApplication too.
 */
@RunWith(RobolectricTestRunner::class)
class HeaderInterceptorDataTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // server.url("/") ends in a slash, so the relative path v1/user/info arrives as
        // /v1/user/info.
        System.setProperty("aicut.service.url", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("aicut.service.url")
        server.shutdown()
    }

    @Test
    fun requestsCarryTheStoredUserIdAndReachTheSetBase() = runBlocking {
        assertTrue(RuntimeEnvironment.getApplication() is BasicApplication)
        repeat(2) {
            // One answer for each of the two calls below; data is null because only the request is
            // examined.
            server.enqueue(MockResponse().setBody("""{"code":200,"sign":"","content":"","data":null}"""))
        }

        RetrofitUtils.getApiService().queryUserInfo("v1/user/info")
        // takeRequest blocks until the call arrives, so the headers are read only after the
        // request has been sent.
        val anonymous = server.takeRequest()
        assertEquals("/v1/user/info", anonymous.path)
        assertEquals("-1", anonymous.getHeader("userId"))
        assertEquals(RuntimeEnvironment.getApplication().packageName, anonymous.getHeader("packageName"))
        assertEquals("Android", anonymous.getHeader("phoneOs"))
        assertEquals("1.0.0", anonymous.getHeader("packageVersion"))

        // what the login screen stores for a logged-in user
        MMKV.defaultMMKV().encode("userInfoLogin", 1024)
        RetrofitUtils.getApiService().queryUserInfo("v1/user/info")
        // The id is stored as the Int 1024 and arrives in the header as the text 1024.
        assertEquals("1024", server.takeRequest().getHeader("userId"))
    }
}
