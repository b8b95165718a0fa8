/*
 * Drives the VIP screens under Robolectric against StandInServer. It covers the VIP center and the
 * countdown VIP dialog, whose Alipay orders come back unpaid, the guide screens that lead a user
 * to the VIP center, and the WeChat-pay and Douyin entry activities. up() starts the server and
 * saves the default ProxySelector that onlyLocalNetwork() returns, and down() undoes both. Most
 * tests start MainActivity and wait for the anonymous login first, because orders and
 * StandInServer.grantVip are keyed by PersonConfig.userID. VIP is granted only on the server and
 * is read back when a screen opens again.
 */
package com.welvira.aicut.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.idle
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.onlyLocalNetwork
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.AppDriver.weChatAnswers
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.WeChatPayResultBean
import com.welvira.aicut.douyinapi.DouYinEntryActivity
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.SplashAdActivity
import com.welvira.aicut.ui.activity.VipCenterActivity
import com.welvira.aicut.ui.guide.GuideActivity
import com.welvira.aicut.ui.guide.GuideLoadingActivity
import com.welvira.aicut.ui.guide.GuideResultActivity
import com.welvira.aicut.ui.screen.VipDialog
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.viewmodel.PayViewModel
import com.welvira.aicut.wxapi.WXPayEntryActivity
import java.net.ProxySelector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** N12 VIP center and VIP dialog (Alipay), N13 guide screens, N15 WeChat-pay and Douyin callbacks. */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    /**
     * Default selector from before onlyLocalNetwork(); it is lateinit, so up() must set it before
     * down() restores it.
     */
    private lateinit var proxies: ProxySelector

    @Before fun up() {
        StandInServer.start()
        proxies = onlyLocalNetwork()
    }

    /**
     * Undoes up() in reverse order: the server stops first, then the saved proxies go back.
     */
    @After fun down() {
        StandInServer.shutdown()
        ProxySelector.setDefault(proxies)
    }

    /**
     * Text of the latest toast, or null when none has shown; payment results and refusals are
     * checked through it.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Builds a fresh MainActivity and waits for the anonymous login so the center's requests carry
     * a user. next(main) takes the activity that VipCenterActivity.startActivity launched from
     * main.
     */
    private fun openVipCenter(): VipCenterActivity {
        val main = start(MainActivity::class.java)
        waitUntil("the anonymous login") { PersonConfig.isLogin }
        VipCenterActivity.startActivity(main)
        return next(main) as VipCenterActivity
    }

    @Test
    fun vipCenterSellsTheServersGoodsUnpaidUntilTheServerGrantsVip() {
        val vip = openVipCenter()
        // The goods come from the server, so the list is read only once 月度会员 has appeared.
        waitUntil("the goods") { "月度会员" in texts(vip) }
        // The server's three grades in screen order; the 会员 suffix filter drops every other text.
        assertEquals(listOf("永久会员", "年度会员", "月度会员"), texts(vip).filter { it.endsWith("会员") })
        // With no grade tapped, the buy button labelled by R.string.d0 orders the default
        // selection, which shows up below as goodId 4.
        click(vip, vip.getString(R.string.d0))
        waitUntil("the Alipay answer") { toast()?.startsWith("支付失败") == true }
        // Exactly one order, for good 4, is still unpaid; only the goodId and paid keys are
        // compared, because the other fields vary.
        assertEquals(listOf(mapOf("goodId" to 4, "paid" to false)), StandInServer.orders().map { it.filterKeys { k -> k in setOf("goodId", "paid") } })
        assertFalse(PersonConfig.isVip)
        vip.onBackPressedDispatcher.onBackPressed() // an unpaid user is offered the deal before leaving
        // For an unpaid user, back is held: a dialog shows and the activity does not finish.
        assertTrue(ShadowDialog.getLatestDialog().isShowing && !vip.isFinishing)

        // Grade 8 is set only on the server, so a fresh center is opened to read it.
        StandInServer.grantVip(PersonConfig.userID, 8)
        val again = openVipCenter()
        waitUntil("the VIP grade read") { PersonConfig.isVip }
        click(again, again.getString(R.string.d0))
        // A VIP's buy is refused on the screen with this toast, and no second order reaches the
        // server.
        assertEquals("您已经购买了会员!", toast())
        assertEquals(1, StandInServer.orders().size)
        // Once the user is VIP, back finishes the center without the offer dialog.
        again.onBackPressedDispatcher.onBackPressed()
        assertTrue(again.isFinishing)
    }

    @Test
    fun gradesAtOrBelowTheOneOwnedAreNotSold() {
        val main = start(MainActivity::class.java)
        waitUntil("the anonymous login") { PersonConfig.isLogin }
        // The grade is granted before the center opens, so the center reads grade 4 when it
        // starts.
        StandInServer.grantVip(PersonConfig.userID, 4)
        VipCenterActivity.startActivity(main)
        val vip = next(main)
        // Both the grade and the goods must have arrived before the taps, or the refusal below
        // could not be told apart from a missing list.
        waitUntil("the year grade read and the goods") { PersonConfig.vipGrade == 4 && "年度会员" in texts(vip) }
        click(vip, "年度会员")
        // Buying the grade already owned gets the same refusal as a full VIP, and no order is
        // placed.
        click(vip, vip.getString(R.string.d0))
        assertEquals("您已经购买了会员!", toast())
        click(vip, "永久会员")
        // The higher 永久会员 grade is still sold: its order, good 4, is the only one the server
        // holds.
        click(vip, vip.getString(R.string.d0))
        waitUntil("the upgrade order") { StandInServer.orders().map { it["goodId"] } == listOf(4) }
    }

    /** No screen of the Compose version sets its flag to show this dialog, so the test shows it over the batch tab's host. */
    @Test
    fun vipDialogCountsDownAndBuysThePriciestGoodUnpaid() {
        val main = start(MainActivity::class.java)
        waitUntil("the anonymous login") { PersonConfig.isLogin }
        // Compose state that the dialog's dismiss callback clears; while it is true, setContent
        // shows only the dialog.
        var shown by mutableStateOf(true)
        main.setContent { if (shown) VipDialog(main, { shown = false }) }
        // The offer starts at 00:05:00, and seeing 00:04:59 next proves the timer ticks as the
        // clock moves.
        waitUntil("the offer") { "优惠将于00:05:00后失效" in texts(main) }
        waitUntil("a second less") { "优惠将于00:04:59后失效" in texts(main) }
        // The R.string.N0 button orders good 4, and the Alipay answer in this setup fails it.
        click(main, main.getString(R.string.N0))
        waitUntil("the Alipay answer") { toast()?.startsWith("支付失败") == true }
        assertEquals(listOf(4), StandInServer.orders().map { it["goodId"] })
        // A failed payment leaves the dialog up: the dismiss callback never set shown to false.
        assertTrue(shown)
        assertFalse(PersonConfig.isVip)
    }

    @Test
    fun guideLeadsAnUnpaidUserToTheVipCenterThenTheMainShell() {
        val splash = start(SplashAdActivity::class.java)
        // On a first start the splash shows the consent dialog, found by R.string.E0; the
        // R.string.d button accepts it.
        waitUntil("the consent dialog") { splash.getString(R.string.E0) in texts(splash) }
        click(splash, splash.getString(R.string.d))
        waitUntil("the guide") { shadowOf(splash).peekNextStartedActivity() != null }
        val guide = next(splash) as GuideActivity
        // Five skip taps pass the guide, which starts the VIP center and finishes itself.
        repeat(5) { guide.binding.skipText.performClick() }
        val vip = next(guide) as VipCenterActivity
        assertTrue(vip.intent.getBooleanExtra("firstJump", false) && guide.isFinishing)
        vip.onBackPressedDispatcher.onBackPressed()
        // Back on the unpaid first-jump center shows the offer. Its seconds view is kept so it can
        // be checked after the dialog closes.
        val offer = ShadowDialog.getLatestDialog()
        val second = offer.findViewById<TextView>(R.id.tv_second)!!
        offer.findViewById<View>(R.id.iv_close)!!.performClick()
        // Closing the offer from a first-jump center goes on to MainActivity rather than simply
        // back.
        assertTrue(next(vip) is MainActivity && vip.isFinishing)
        val shown = second.text.toString()
        // 1500 ms of clock would tick the countdown if it were still running, so an unchanged text
        // means closing stopped it.
        idle(1500)
        assertEquals(shown, second.text.toString()) // its countdown ended with it
    }

    @Test
    fun loadingGuideLeadsALoggedInUserOnToTheVipOffer() {
        val main = start(MainActivity::class.java)
        waitUntil("the anonymous login") { PersonConfig.isLogin }
        // The loading screen is started directly with the type extra set to 1, over an already
        // logged-in MainActivity.
        val loading = start(GuideLoadingActivity::class.java, Intent(main, GuideLoadingActivity::class.java).putExtra("type", 1))
        // The loading runs on the clock and needs longer than a plain wait, so it is given 15_000.
        waitUntil("the loading done", 15_000) { loading.isFinishing }
        val result = next(loading) as GuideResultActivity
        result.binding.actionText.performClick()
        val vip = next(result)
        // The result screen opens the center tagged with its own source, 结果引导_会员页.
        assertTrue(vip is VipCenterActivity && vip.intent.getStringExtra("eventTag") == "结果引导_会员页")
    }

    @Test
    fun payAndShareCallbacksReachTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // what WeChat sends back after a cancelled payment
        val wx = weChatAnswers(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // The result is read from a PayViewModel obtained for the WXPayEntryActivity; even a
        // cancelled payment arrives as UiState.Success.
        val pay = ViewModelProvider(wx)[PayViewModel::class.java]
        waitUntil("the pay result") { pay.globalWeChatPayState.value is UiState.Success }
        // ERR_USER_CANCEL is errCode -2, which is mapped to isSuccess false and the message 用户取消.
        assertEquals(WeChatPayResultBean(isSuccess = false, message = "用户取消", errorCode = -2),
            (pay.globalWeChatPayState.value as UiState.Success).data)
        assertTrue(wx.isFinishing) // its empty window closes over the paying screen

        // Douyin's answer to a share, then an intent it cannot read
        start(DouYinEntryActivity::class.java, Intent(app, DouYinEntryActivity::class.java).putExtra(DouYinOpenApi.EXTRA_TYPE, 4))
        // An answer of type 4 is handled silently, with no toast.
        assertNull(toast())
        // With no extras, the entry activity cannot read the intent and toasts Error.
        start(DouYinEntryActivity::class.java)
        assertEquals("Error", toast())
    }
}
