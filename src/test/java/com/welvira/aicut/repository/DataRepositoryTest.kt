/*
 * Checks how DataRepository passes StandInServer's answers into two LiveData holders: user for the
 * data and error for (code, message, extra) triples. Results are posted to the main looper, so
 * each step runs posted before its values are read. The order matters. The first user query runs
 * before any login is stored. The login then creates a user, whose id is stored and given VIP
 * grade 2. The last call is pointed at a port where nothing listens.
 */
package com.welvira.aicut.repository

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.base.VipDataState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * What every view model of the data-binding version rests on: an answer other than 200 reaches the
 * error state as (code, message, extra) and leaves the data unset (the user query's extra is 1,
 * which the VIP screen reads), a failed call reaches it with code -1, and a good answer the data.
 */
@RunWith(RobolectricTestRunner::class)
class DataRepositoryTest {
    private val user = MutableLiveData<UserInfoState>()
    /**
     * The third slot is untyped because its type varies: the Int 1 for a refused user query and an
     * empty String for a failed call.
     */
    private val error = MutableLiveData<Triple<Int, String, *>>()

    @Before
    fun setUp() {
        StandInServer.start()
    }

    @After
    fun tearDown() {
        StandInServer.shutdown()
    }

    /**
     * Runs what the repository posted to the main looper, so the LiveData values are set before
     * the assertions read them.
     */
    private fun posted() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun answersReachTheDataOrTheErrorState() = runBlocking {
        DataRepository.instance.queryUserInfo(user, error)
        posted()
        // With no user stored yet, the user query is refused with 401 and extra 1, and user stays
        // null.
        assertEquals(401, error.value!!.first)
        assertEquals(1, error.value!!.third)
        assertNull(user.value)

        DataRepository.getInstance().login(user, error, "wx-code")
        posted()
        val created = user.value!!
        assertEquals(0, created.vipGrade)
        // Storing the new id makes the next query ask for this user, whom the server has just
        // given grade 2.
        MMKV.defaultMMKV().encode("userInfoLogin", created.userId)
        StandInServer.grantVip(created.userId.toString(), 2)
        DataRepository.instance.queryUserInfo(user, error)
        posted()
        assertEquals(2, user.value!!.vipGrade)

        // Port 1 on loopback has no listener, so the call fails before any answer arrives and
        // reaches the error state with code -1 and an empty extra.
        System.setProperty("aicut.service.url", "http://127.0.0.1:1/")
        DataRepository.instance.getVip(MutableLiveData<VipDataState>(), error)
        posted()
        assertEquals(-1, error.value!!.first)
        assertEquals("", error.value!!.third)
    }
}
