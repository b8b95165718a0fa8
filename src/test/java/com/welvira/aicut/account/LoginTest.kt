/*
 * Tests LoginActivity's phone-and-code login, the rules it enforces, one-tap login through
 * JVerificationInterface, and the bind-phone sheet, against StandInServer, which issues SMS codes
 * and records users. Fields are filled by index with AppDriver.type, 0 for the phone and 1 for the
 * code. Buttons are found by the texts of R.string.a0 and R.string.Z0, or by the agreement text.
 * Outcomes are read from the latest toast, the server's user list and PersonConfig.
 */
package com.welvira.aicut.account

import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.idle
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.type
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.R
import com.welvira.aicut.ui.activity.LoginActivity
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.SplashAdActivity
import com.welvira.aicut.ui.activity.VipCenterActivity
import com.welvira.aicut.ui.screen.BindPhoneBottomSheet
import com.welvira.aicut.utils.PersonConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** N7: phone + SMS code login, its rules, one-tap login and the bind-phone sheet. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The number has eleven digits, and every test that logs in with it expects PersonConfig to
     * mask it as 139****5678.
     */
    private val phone = "13912345678"

    @Before fun up() {
        StandInServer.start()
        JVerificationInterface.phoneNumber = null // no SIM: no one-tap login
    }

    @After fun down() {
        StandInServer.shutdown()
        // It is cleared again so a number that one test sets cannot reach the next.
        JVerificationInterface.phoneNumber = null
    }

    @Test
    fun codeLoginStoresTheServersUser() {
        val login = start(LoginActivity::class.java)
        type(login, phone, 0)
        click(login, login.getString(R.string.a0))
        waitUntil("the code sent") { StandInServer.smsCode(phone) != null && ShadowToast.getTextOfLatestToast() == "验证码发送成功!" }
        // the button turns into a countdown from 59, one step a second
        assertTrue(texts(login).mapNotNull { it.toIntOrNull() }.single() in 55..59)
        // Seeing 58 shows the number keeps going down.
        waitUntil("the countdown") { "58" in texts(login) }

        type(login, StandInServer.smsCode(phone)!!, 1)
        // The agreement must be ticked before Z0 is pressed, or the screen refuses with a toast,
        // as the next test shows.
        click(login, "我已阅读并同意")
        click(login, login.getString(R.string.Z0))
        waitUntil("the login") { login.isFinishing }
        // A list of exactly the stored id shows the code login made one server user and the app
        // holds its id.
        assertEquals(listOf(PersonConfig.userID), StandInServer.userIds().toList())
        assertEquals("139****5678", PersonConfig.getDesensitizationPhoneNumber())
        assertTrue(PersonConfig.userLoginPhoneState)
    }

    @Test
    fun codeLoginNeedsAPhoneTheAgreementAndTheIssuedCode() {
        val login = start(LoginActivity::class.java)
        // With the phone field empty, a0 is refused at once with a toast, so no wait is needed.
        click(login, login.getString(R.string.a0))
        assertEquals("请输入有效电话号码!", ShadowToast.getTextOfLatestToast())

        type(login, phone, 0)
        click(login, login.getString(R.string.a0))
        waitUntil("the code sent") { StandInServer.smsCode(phone) != null }
        // Adds one to the issued code and wraps at a million, keeping six zero-padded digits. So
        // 123456 becomes 123457 and 999999 becomes 000000, and the typed code never equals the
        // issued one.
        val wrong = "%06d".format((StandInServer.smsCode(phone)!!.toInt() + 1) % 1_000_000)
        type(login, wrong, 1)
        // The agreement is still unticked here, so the refusal is about the policy, not the code.
        click(login, login.getString(R.string.Z0))
        assertEquals("请阅读并同意相关政策!", ShadowToast.getTextOfLatestToast())

        click(login, "我已阅读并同意")
        click(login, login.getString(R.string.Z0))
        // The server refuses the wrong code, and the app reports it while staying logged out.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "绑定失败" }
        assertFalse(PersonConfig.isLogin)

        // no server: the screen says so and stays
        StandInServer.shutdown()
        // The typed code is still the wrong one. With the server down, the request fails before
        // any check of it.
        click(login, login.getString(R.string.Z0))
        waitUntil("the network error") { ShadowToast.getTextOfLatestToast().startsWith("Failed to connect") }
        assertFalse(login.isFinishing || PersonConfig.isLogin)
    }

    @Test
    fun oneTapLoginUsesTheSimNumber() {
        val splash = start(SplashAdActivity::class.java)
        waitUntil("the consent dialog") { splash.getString(R.string.E0) in texts(splash) }
        click(splash, splash.getString(R.string.d)) // consent starts the SDKs, JVerification among them
        // The number is set after consent and before LoginActivity starts, so the one-tap path
        // finds it when the screen opens.
        JVerificationInterface.phoneNumber = phone
        val login = start(LoginActivity::class.java)
        // No typing or clicks are needed: the screen finishes on its own once the one-tap login
        // succeeds.
        waitUntil("the one-tap login") { login.isFinishing }
        assertEquals(listOf(PersonConfig.userID), StandInServer.userIds().toList())
        assertEquals("139****5678", PersonConfig.getDesensitizationPhoneNumber())
    }

    /** The VIP center shows this sheet after a paid order; no order is paid here, so the test shows it on that screen. */
    @Test
    fun bindPhoneSheetGivesTheAnonymousUserThePhone() {
        val main = start(MainActivity::class.java)
        waitUntil("the anonymous login") { PersonConfig.isLogin }
        // The id is kept to show that binding changes no identity: the server still has this
        // single user, and PersonConfig keeps the id.
        val anonymous = PersonConfig.userID
        VipCenterActivity.startActivity(main)
        val vip = next(main) as VipCenterActivity
        // This is Compose state: the sheet's dismiss callback sets it to false, which removes the
        // sheet and ends the binding wait below.
        var shown by mutableStateOf(true)
        // setContent replaces the VIP center's own content with only the sheet, so type and click
        // find the sheet's fields.
        vip.setContent { if (shown) BindPhoneBottomSheet({ shown = false }) }
        // The idle lets the sheet compose before its fields are typed into.
        idle(500)
        type(vip, phone, 0)
        click(vip, vip.getString(R.string.a0))
        waitUntil("the code sent") { StandInServer.smsCode(phone) != null }
        type(vip, StandInServer.smsCode(phone)!!, 1)
        click(vip, "我已阅读并同意")
        click(vip, vip.getString(R.string.Z0))
        waitUntil("the binding") { !shown }
        assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(anonymous), StandInServer.userIds().toList())
        assertEquals(anonymous, PersonConfig.userID)
        assertEquals("139****5678", PersonConfig.getDesensitizationPhoneNumber())
    }
}
