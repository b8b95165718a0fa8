/*
 * Drives the data-binding version from FirstActivity under Robolectric against StandInServer:
 * consent and the main tabs, WeChat login, VIP purchase and settings. openMain() taps 同意 only
 * while ComplianceGuidelines().privacy is false, then waits out the first screen to reach
 * MainActivity. logIn() builds on it through the 我的 tab, the agreement box and an answer injected
 * into WXEntryActivity. The logged-in user is read back from MMKV, and the server side is checked
 * through StandInServer.orders() and requests(). up() and down() start and stop the server and
 * swap the default ProxySelector around each test.
 */
package com.welvira.aicut.dbversion

import android.webkit.WebView
import android.widget.CheckBox
import com.bytedance.applog.AppLog
import com.pelvovik.api.SdkEntry
import com.pelvovik.manager.DraftManager
import com.pelvovik.model.ShortVideoInfoImp
import com.pelvovik.utils.PathUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.qiyukf.unicorn.api.Unicorn
import com.tencent.mmkv.MMKV
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.frames
import com.welvira.aicut.AppDriver.idle
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.onlyLocalNetwork
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.AppDriver.weChatAnswers
import com.welvira.aicut.R
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.ui.AboutActivity
import com.welvira.aicut.ui.FirstActivity
import com.welvira.aicut.ui.LoginActivity
import com.welvira.aicut.ui.MainActivity
import com.welvira.aicut.ui.SettingActivity
import com.welvira.aicut.ui.VipActivity
import com.welvira.aicut.ui.WebViewActivity
import com.welvira.aicut.utils.ComplianceGuidelines
import com.welvira.aicut.wxapi.WXEntryActivity
import com.welvira.aicut.wxapi.WXPayEntryActivity
import java.io.File
import java.net.ProxySelector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** The data-binding version from ui/FirstActivity: O1 start and main tabs, O2 WeChat login, O3 VIP purchase, O9 settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the pay choices and the settings row show below the rest
class DbStartTest {
    /**
     * A getter, so each access returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Default selector saved by up() and put back by down().
     */
    private lateinit var proxies: ProxySelector

    @Before fun up() {
        StandInServer.start()
        proxies = onlyLocalNetwork()
    }

    @After fun down() {
        StandInServer.shutdown()
        ProxySelector.setDefault(proxies)
    }

    /**
     * Latest toast text, or null when no toast has shown.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The app from its first screen: the privacy dialog agreed to on a first run, then the main tabs after the wait. */
    private fun openMain(): MainActivity {
        val first = start(FirstActivity::class.java)
        // Consent is stored, so a later openMain() in the same test skips the dialog. exact = true
        // keeps 同意 from also matching 不同意.
        if (!ComplianceGuidelines().privacy) click(first, "同意", exact = true)
        // 2100 ms lets the first screen's wait pass before MainActivity is taken.
        idle(2100)
        return next(first) as MainActivity
    }

    /** A guest's "my" tab opens the login; ticked and tapped, WeChat answers with [code]; the main tabs open again. */
    private fun logIn(main: MainActivity, code: String): MainActivity {
        tab(main, "我的")
        val login = next(main) as LoginActivity
        // The agreement box must be ticked first; without it the tap only toasts 请仔细阅读并同意, as the
        // login test shows.
        login.findViewById<CheckBox>(R.id.agree_check)!!.performClick()
        click(login, "微信登录")
        // The auth answer is fed straight into WXEntryActivity with errCode OK and the given code,
        // as if it came from WeChat.
        weChatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code })
        // The login screen finishes only after the server's answer, so its finishing marks the
        // user as stored.
        waitUntil("the server's user") { login.isFinishing }
        return next(login) as MainActivity
    }

    /** Taps a tab of the main screen and lets its page slide in. */
    private fun tab(main: MainActivity, name: String) {
        // exact = true matches the tab label alone and not longer texts that contain it.
        click(main, name, exact = true)
        frames(main)
    }

    /**
     * The logged-in user's id is read from the MMKV key userInfoLogin; -1 means absent, which the
     * tests treat as logged out.
     */
    private val userId get() = MMKV.defaultMMKV().decodeInt("userInfoLogin", -1)

    @Test
    fun firstRunAsksForPrivacyConsentThenTheMainTabsOpen() {
        // AppLog.config before consent, compared by identity later to tell whether the
        // consent-gated init ran.
        val before = AppLog.config
        // turned (or restored) while the dialog shows, the screen comes back with it, and it still answers
        val turned = Robolectric.buildActivity(FirstActivity::class.java).setup().recreate().get()
        assertTrue("用户协议与隐私政策" in texts(turned))
        click(turned, "不同意", exact = true)
        assertTrue(turned.isFinishing)

        // Refusing finishes the screen, stores no consent and leaves AppLog's config the same
        // object.
        val refused = start(FirstActivity::class.java)
        assertTrue("用户协议与隐私政策" in texts(refused))
        click(refused, "不同意", exact = true)
        assertTrue(refused.isFinishing)
        assertFalse(ComplianceGuidelines().privacy)
        assertSame(before, AppLog.config)

        // privacy is still false here, so openMain() taps 同意.
        val main = openMain()
        assertTrue(ComplianceGuidelines().privacy)
        assertNotSame(before, AppLog.config) // the analytics SDK's init that consent gates ran
        assertTrue(AppLog.isStarted)
        // The four tab labels show only once the main screen is up.
        assertTrue(texts(main).containsAll(listOf("首页", "爆款书单", "工具", "我的")))

        // a guest's "my" tab opens the login screen
        tab(main, "我的")
        assertTrue(next(main) is LoginActivity)
        // back once warns, twice within two seconds leaves
        main.onBackPressed()
        assertEquals("再按一次返回键退出应用", toast())
        assertFalse(main.isFinishing)
        // The second press comes at once, well inside the two seconds.
        main.onBackPressed()
        assertTrue(main.isFinishing)

        // a later run skips the dialog
        val later = start(FirstActivity::class.java)
        assertFalse("用户协议与隐私政策" in texts(later))
        // The same 2100 ms wait as openMain(), with no dialog in the way.
        idle(2100)
        assertTrue(next(later) is MainActivity && later.isFinishing)
    }

    @Test
    fun weChatLoginStoresTheServersUserAndOpensTheMainTabs() {
        val main = openMain()
        tab(main, "我的")
        val login = next(main) as LoginActivity
        click(login, "微信登录")
        // Without the box ticked, the tap only warns and the screen stays.
        assertEquals("请仔细阅读并同意", toast())
        assertFalse(login.isFinishing)

        login.findViewById<CheckBox>(R.id.agree_check)!!.performClick()
        click(login, "微信登录")
        // ERR_AUTH_DENIED is -4, which appears in the toast, and userId stays -1 because nothing
        // is stored.
        weChatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED })
        waitUntil("the refusal shown") { toast() == "微信登录异常:-4" }
        assertEquals(-1, userId)

        click(login, "微信登录")
        weChatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "code-of-ann" })
        waitUntil("the server's user") { login.isFinishing }
        assertTrue(userId > 0)
        // requests() holds method-and-path pairs in first; the login POST must be among them.
        assertTrue("POST service/v1/user/login/" in StandInServer.requests().map { it.first })
        val again = next(login) as MainActivity
        tab(again, "我的")
        // The 我的 tab names the user as "user" followed by the stored id.
        assertTrue("user$userId" in texts(again))

        // the support chat is told the user, with the server's token for them
        click(again, "在线客服")
        // The chat's user is awaited; its userId is the stored int as a string.
        waitUntil("the support chat's user") { Unicorn.getUserInfo()?.userId == userId.toString() }
        // The token comes from the UserInfoState that MMKV holds under userInfoBean.
        val token = MMKV.defaultMMKV().decodeParcelable("userInfoBean", UserInfoState::class.java)!!.token
        assertTrue(token.isNotEmpty())
        assertEquals(token, Unicorn.getUserInfo().authToken)
    }

    @Test
    fun vipPurchaseEndsUnpaidUntilTheServerGrantsVip() {
        // A var, because logIn returns a new MainActivity that replaces this one.
        var main = openMain()
        tab(main, "工具")
        click(main, "开通会员")
        assertTrue(next(main) is LoginActivity) // a guest is sent to login first

        main = logIn(main, "code-of-bob")
        tab(main, "工具")
        click(main, "开通会员")
        val vip = next(main) as VipActivity
        // The goods arrive from the server; a 永久 text marks them as loaded.
        waitUntil("the goods") { texts(vip).any { it.contains("永久") } }
        assertTrue("未开通会员" in texts(vip))

        click(vip, "立即开通") // WeChat Pay: the order is made, no WeChat app pays it
        // It waits for the loading text to clear as well, so the next tap is not made while the
        // first order is still busy.
        waitUntil("the WeChat order") { StandInServer.orders().size == 1 && "加载中" !in texts(vip) }
        click(vip, "支付宝")
        // With 支付宝 chosen, the same button places a second order, through Alipay.
        click(vip, "立即开通")
        waitUntil("Alipay's answer") { StandInServer.orders().size == 2 && "加载中" !in texts(vip) }
        // Neither order is paid: WeChat never paid, and Alipay answered with a failure.
        assertEquals(listOf(false, false), StandInServer.orders().map { it["paid"] })
        assertTrue("未开通会员" in texts(vip))

        StandInServer.grantVip(userId.toString(), 8)
        // After the grant of grade 8, a WeChat OK answer makes the screen refresh the user from
        // the server, so VIP会员 shows and 购买成功 toasts.
        weChatAnswers(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        waitUntil("the refreshed user") { "VIP会员" in texts(vip) }
        assertEquals("购买成功", toast())
        click(vip, "立即开通")
        // A VIP is refused on the screen, so the count of orders stays at 2.
        assertEquals("您已是尊贵的VIP", toast())
        assertEquals(2, StandInServer.orders().size)
    }

    /** Without the server: the goods' error is shown, buying waits for goods, a failed refresh after a pay answer is no VIP. */
    @Test
    fun vipScreenShowsErrorsAndTakesNoFailedRefreshForAPaidOrder() {
        val main = logIn(openMain(), "code-of-dan")
        // The server stops after login, so both the goods request and the later refresh fail.
        StandInServer.shutdown()
        tab(main, "工具")
        click(main, "开通会员")
        val vip = next(main) as VipActivity
        // Any toast is taken as the goods' error.
        waitUntil("the goods' error") { toast() != null }
        click(vip, "立即开通")
        // With no goods loaded, the buy tap starts no loading.
        assertFalse("加载中" in texts(vip))

        // The toast count before the pay answer, so the refresh's error toast can be told apart
        // from the goods' error toast.
        val shown = ShadowToast.shownToastCount()
        weChatAnswers(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        waitUntil("the refresh's error") { ShadowToast.shownToastCount() > shown }
        // An OK pay answer alone grants nothing: the refresh failed, so there is no success toast,
        // the screen still shows 未开通会员 and the stored vipGrade stays 0.
        assertTrue(toast() != "购买成功" && "未开通会员" in texts(vip))
        assertEquals(0, MMKV.defaultMMKV().decodeParcelable("userInfoBean", UserInfoState::class.java)!!.vipGrade)
    }

    @Test
    fun settingsShowAndClearTheCacheOpenThePagesAndLogoutClearsTheUserAndTheDrafts() {
        val main = logIn(openMain(), "code-of-cat")
        // 3 * 1024 * 1024 bytes written into the thumb folder, which the screen shows as 3.00M;
        // clearing then shows 0.00M.
        File(PathUtils.getThumbDir(), "thumb.jpg").writeBytes(ByteArray(3 * 1024 * 1024))
        // One draft, so logout has a draft to delete.
        DraftManager.getInstance().update(ShortVideoInfoImp())
        tab(main, "我的")
        click(main, "设置")
        val settings = next(main) as SettingActivity
        waitUntil("the cache size") { "3.00M" in texts(settings) }
        assertTrue("V1.0.0" in texts(settings)) // the manifest's versionName
        click(settings, "清除缓存")
        // 确定 confirms the clear-cache dialog.
        click(settings, "确定", exact = true)
        waitUntil("the cache cleared") { "0.00M" in texts(settings) }

        // Each row opens a WebViewActivity that loads the page named for that row and shows the
        // row's own text.
        for ((row, page) in listOf("用户隐私" to "page_100", "隐私协议" to "page_101")) {
            click(settings, row, exact = true)
            val web = next(settings) as WebViewActivity
            idle()
            // The URL is built from the page name, and shadowOf reads the URL the WebView last
            // loaded.
            assertEquals("https://docs.example/docs/$page.html", shadowOf(web.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl)
            assertTrue(row in texts(web))
        }
        click(settings, "关于我们")
        assertTrue(next(settings) is AboutActivity)

        click(settings, "退出登录")
        // Logout finishes settings at once and removes the stored user, so userId reads -1.
        assertTrue(settings.isFinishing)
        assertEquals(-1, userId)
        // The drafts are deleted after the screen closes, so the test waits until SdkEntry's list
        // is empty.
        waitUntil("the drafts deleted") { SdkEntry.getDraftList(app).isEmpty() }
    }
}
