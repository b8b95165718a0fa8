package com.welvira.aicut.tabs

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.idle
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.R
import com.welvira.aicut.ui.activity.AboutUsActivity
import com.welvira.aicut.ui.activity.FeedbackActivity
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.MixVideoActivity
import com.welvira.aicut.ui.activity.OneClickCreationActivity
import com.welvira.aicut.ui.activity.OneKeyVideoActivity
import com.welvira.aicut.ui.activity.SearchActivity
import com.welvira.aicut.ui.activity.SellGoodsActivity
import com.welvira.aicut.ui.activity.SettingsActivity
import com.welvira.aicut.ui.activity.SplashAdActivity
import com.welvira.aicut.ui.activity.WebViewActivity
import com.welvira.aicut.ui.fragment.HomeFragment
import com.welvira.aicut.ui.guide.GuideActivity
import com.welvira.aicut.utils.Constants
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.PersonConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** N3 home tab, N5 AI creation tab and creator search, N6 mine tab and settings, N2 exit. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    @Before fun up() { StandInServer.start() }
    @After fun down() { StandInServer.shutdown() }

    @Test
    fun homeTabListsEachCategorysGoodsAndOpensItsStripAndShortcuts() {
        val main = fromLauncher()
        val home = main.fragment<HomeFragment>().binding
        waitUntil("the first category's goods") { rowTitles(home.listView) == listOf("保湿面霜", "哑光口红") }
        val tabs = home.tabLayout
        assertEquals(listOf("美妆", "食品", "家居"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        tabs.getTabAt(1)!!.select()
        waitUntil("the second category's goods") { rowTitles(home.listView) == listOf("坚果礼盒", "挂耳咖啡") }

        // the quick-mixing strip lists the mix templates; a template opens the mixed-cut screen
        waitUntil("the mix templates") { rowTitles(home.gridView, R.id.label_text) == listOf("好物推荐", "门店宣传", "节日促销") }
        home.gridView.getChildAt(1).performClick()
        assertTrue(next(main) is MixVideoActivity)
        // each shortcut opens the screen it names; a creation shortcut, its creator
        mapOf(home.backIcon to OneClickCreationActivity::class.java, home.menuIcon to SellGoodsActivity::class.java,
            home.searchIcon to MixVideoActivity::class.java).forEach { (button, screen) ->
            button.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        home.textA.performClick()
        val creation = next(main) as OneKeyVideoActivity
        waitUntil("creator 82") { "万能写作" in texts(creation) }
    }

    @Test
    fun aiCreationTabPagesTheCreatorsRefreshesAndOpensOneKeyCreation() {
        val main = mainShell()
        main.binding.tabLayout.getTabAt(2)!!.select()
        val titles = creatorTitles(cid = 1)
        assertTrue(titles.size > 40) // more than the first load (twice the page size of 20)
        // scrolling to the end appends the next page: every creator once, in the server's order
        waitUntil("the first creators") { titles.first() in texts(main) }
        val seen = mutableListOf<String>()
        waitUntil("the last creator", 20_000) {
            val shown = texts(main).filter { it in titles }
            seen += shown.drop((minOf(seen.size, shown.size) downTo 0).first { seen.takeLast(it) == shown.take(it) })
            scrollBy(main, 60f)
            seen.lastOrNull() == titles.last()
        }
        assertEquals(titles, seen)

        click(main, "视频脚本")
        waitUntil("the second category's creators") { creatorTitles(cid = 2).all { it in texts(main) } }
        val firstPages = { StandInServer.requests(CREATOR_LIST).count { it["cid"] == "2" && it["pageIdx"] == "1" } }
        assertEquals(1, firstPages())
        pull(main)
        waitUntil("the reload") { firstPages() == 2 && "短视频脚本" in texts(main) }
        click(main, "短视频脚本")
        val creation = next(main) as OneKeyVideoActivity
        assertEquals(201, creation.intent.getIntExtra("id_key", 0))
    }

    @Test
    fun searchListsMatchingCreatorsAndKeepsItsHistoryUntilCleared() {
        val main = mainShell()
        main.binding.tabLayout.getTabAt(2)!!.select()
        waitUntil("the search bar") { main.getString(R.string.U0) in texts(main) }
        click(main, main.getString(R.string.U0))
        val search = next(main) as SearchActivity
        type(search, "标题")
        click(search, search.getString(R.string.U0))
        waitUntil("the matching creators") { listOf("商品标题", "爆款标题", "视频标题").all { it in texts(search) } }
        assertFalse("种草笔记" in texts(search))

        val again = start(SearchActivity::class.java)
        waitUntil("the history") { "标题" in texts(again) }
        node(again) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("删除") == true }.let(::tap)
        waitUntil("the cleared history") { "标题" !in texts(again) }
        assertFalse("标题" in texts(start(SearchActivity::class.java)))
    }

    @Test
    fun searchShowsTheEmptyResultAndABlankKeywordClosesIt() {
        mainShell()
        val search = start(SearchActivity::class.java)
        type(search, "没有这种")
        click(search, search.getString(R.string.U0))
        waitUntil("the empty result") { search.getString(R.string.A0) in texts(search) }
        type(search, "  ")
        click(search, search.getString(R.string.U0))
        assertTrue(search.isFinishing)
    }

    @Test
    fun mineShowsTheUserAndSettingsShowVersionAboutAgreementsAndLogOut() {
        val main = mainShell()
        main.binding.tabLayout.getTabAt(3)!!.select()
        val userId = PersonConfig.userID
        waitUntil("the user") { "user$userId" in texts(main) && main.getString(R.string.mine_user_id, userId) in texts(main) }
        click(main, main.getString(R.string.mine_settings))
        val settings = next(main) as SettingsActivity
        assertTrue(settings.getString(R.string.k, "1.0.0") in texts(settings)) // the build sets no versionName

        click(settings, settings.getString(R.string.a))
        assertTrue(settings.getString(R.string.i) in texts(next(settings) as AboutUsActivity))
        click(settings, settings.getString(R.string.r1))
        val page = next(settings) as WebViewActivity
        assertEquals(Constants.USER_AGREEMENT, shadowOf(page.webView).lastLoadedUrl)

        click(settings, settings.getString(R.string.S))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(PersonConfig.isLogin)
        assertEquals("", PersonConfig.userID)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun feedbackIsStoredByTheServerAndARefusalIsShown() {
        mainShell()
        val screen = start(FeedbackActivity::class.java)
        screen.binding.inputText.setText("   ")
        screen.binding.countText.performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "please enter your feedback" }
        assertFalse(screen.isFinishing)

        screen.binding.inputText.setText("导出太慢")
        screen.binding.contentText.setText("13800138000")
        screen.binding.countText.performClick()
        waitUntil("the stored feedback") { screen.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("导出太慢" to "13800138000"), StandInServer.feedback().map { it["content"] to it["contacts"] })
    }

    @Test
    fun backOnTheMainShellAsksBeforeLeaving() {
        val main = start(MainActivity::class.java)
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(main.getString(R.string.l) in texts(main))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(main.isFinishing || ShadowAlertDialog.getLatestAlertDialog().isShowing)
        main.onBackPressedDispatcher.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    // ---- the way there

    /** Launcher to main shell as a returning, unpaid user goes: splash, "no ad", guide, main. */
    private fun fromLauncher(): MainActivity {
        GlobalConfig.setFirstEntryApp()
        val splash = start(SplashAdActivity::class.java)
        waitUntil("the guide") { shadowOf(splash).peekNextStartedActivity() != null }
        val guide = next(splash) as GuideActivity
        guide.binding.skipText.performClick()
        guide.binding.bannerImage.performClick()
        return (next(guide) as MainActivity).also { waitUntil("the anonymous sign-in") { PersonConfig.isLogin } }
    }

    private fun mainShell() = start(MainActivity::class.java).also { waitUntil("the anonymous sign-in") { PersonConfig.isLogin } }

    private inline fun <reified F : Fragment> MainActivity.fragment(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** The titles a RecyclerView shows, row by row. */
    private fun rowTitles(list: ViewGroup, titleId: Int = R.id.commodity_title) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(titleId)!!.text.toString() }

    private fun creatorTitles(cid: Int) = JsonParser.parseString(StandInServer::class.java.getResource("catalogue.json")!!.readText())
        .asJsonObject["creators"].asJsonArray.map { it.asJsonObject }.filter { it["cid"].asInt == cid }.map { it["title"].asString }

    // ---- Compose input the driver lacks: typing, tapping an icon, scrolling, pulling

    private fun roots(activity: Activity): List<RootForTest> {
        val found = mutableListOf<RootForTest>()
        fun walk(v: View) {
            if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
            if (v is RootForTest) found += v.also { it.measureAndLayoutForTest() }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /** The first matching node on screen, with the Compose view that holds it. */
    private fun located(activity: Activity, match: (SemanticsNode) -> Boolean): Pair<View, SemanticsNode> {
        fun find(n: SemanticsNode): SemanticsNode? = if (match(n)) n else n.children.firstNotNullOfOrNull(::find)
        return roots(activity).firstNotNullOfOrNull { root -> find(root.semanticsOwner.unmergedRootSemanticsNode)?.let { root as View to it } }
            ?: throw AssertionError("no such node in ${texts(activity)}")
    }

    private fun node(activity: Activity, match: (SemanticsNode) -> Boolean) = located(activity, match).second

    private fun tap(node: SemanticsNode) {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun type(activity: Activity, text: String) {
        node(activity) { it.config.getOrNull(SemanticsActions.SetText) != null && it.config.getOrNull(SemanticsProperties.EditableText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    private fun grid(activity: Activity) = node(activity) { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }

    private fun scrollBy(activity: Activity, dy: Float) {
        grid(activity).config[SemanticsActions.ScrollBy].action!!.invoke(0f, dy)
        idle()
    }

    /** A finger pulling the grid down from its top edge, far enough to refresh, then lifting. */
    private fun pull(activity: Activity) {
        val (view, grid) = located(activity) { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
        val x = grid.boundsInRoot.center.x
        val y = grid.boundsInRoot.top + 10
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, at: Float, time: Long) {
            MotionEvent.obtain(down, time, action, x, at, 0).also { view.dispatchTouchEvent(it) }.recycle()
            idle(16)
        }
        send(MotionEvent.ACTION_DOWN, y, down)
        for (step in 1..25) send(MotionEvent.ACTION_MOVE, y + step * 20, down + step * 16)
        send(MotionEvent.ACTION_UP, y + 500, down + 26 * 16)
    }

    private companion object {
        const val CREATOR_LIST = "v1/chatgpt/aiopen/creator/list"
    }
}

