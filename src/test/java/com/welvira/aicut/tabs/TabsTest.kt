package com.welvira.aicut.tabs

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.clickDescribed
import com.welvira.aicut.AppDriver.field
import com.welvira.aicut.AppDriver.idle
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.scrollDown
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.swipeDown
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.type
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
        // The two rows must match exactly and in order, so an extra or reordered item of the first
        // category also fails the wait.
        waitUntil("the first category's goods") { rowTitles(home.listView) == listOf("保湿面霜", "哑光口红") }
        val tabs = home.tabLayout
        // Tab labels live in each tab's custom TextView, and the !! fails at once if a tab has
        // none.
        assertEquals(listOf("美妆", "食品", "家居"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        // Index 1 is the second label, 食品, and selecting it must replace the list with that
        // category's goods.
        tabs.getTabAt(1)!!.select()
        waitUntil("the second category's goods") { rowTitles(home.listView) == listOf("坚果礼盒", "挂耳咖啡") }

        // the quick-mixing strip lists the mix templates; a template opens the mixed-cut screen
        waitUntil("the mix templates") { rowTitles(home.gridView, R.id.label_text) == listOf("好物推荐", "门店宣传", "节日促销") }
        // Child 1 is the second template, 门店宣传, given the order awaited just above.
        home.gridView.getChildAt(1).performClick()
        assertTrue(next(main) is MixVideoActivity)
        // each shortcut opens the screen it names; a creation shortcut, its creator (AiTextRulesTest fills its form)
        mapOf(home.backIcon to OneClickCreationActivity::class.java, home.menuIcon to SellGoodsActivity::class.java,
            home.searchIcon to MixVideoActivity::class.java).forEach { (button, screen) ->
            button.performClick()
            // Robolectric's nextStartedActivity removes the intent it returns, so each loop step
            // sees only the screen its own click started.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        home.textA.performClick()
        // The default of 0 means a missing id_key extra fails as a wrong value.
        assertEquals(82, shadowOf(main).nextStartedActivity.getIntExtra("id_key", 0))
    }

    @Test
    fun aiCreationTabPagesTheCreatorsRefreshesAndOpensOneKeyCreation() {
        val main = mainShell()
        main.binding.tabLayout.getTabAt(2)!!.select()
        val titles = creators(cid = 1).map { it.second }
        assertTrue(titles.size > 40) // more than the first load (twice the page size of 20)
        // scrolling to the end appends the next page: every creator once, in the server's order
        waitUntil("the first creators") { titles.first() in texts(main) }
        val seen = mutableListOf<String>()
        waitUntil("the last creator", 20_000) {
            val shown = texts(main).filter { it in titles }
            // Appends only what earlier snapshots have not yet recorded. It finds the largest k
            // for which the last k titles of seen equal the first k of shown, then drops those k.
            // For seen [a, b, c] and shown [b, c, d, e], k=3 fails ([a, b, c] against [b, c, d])
            // and k=2 matches, so d and e are added. k=0 always matches, so first never throws.
            seen += shown.drop((minOf(seen.size, shown.size) downTo 0).first { seen.takeLast(it) == shown.take(it) })
            // Small steps keep consecutive snapshots overlapping, so no creator can scroll past
            // between two polls without being recorded.
            scrollDown(main, 60f)
            seen.lastOrNull() == titles.last()
        }
        // Comparing with the catalogue list checks the order, and also that no creator was skipped
        // or recorded twice.
        assertEquals(titles, seen)

        click(main, "视频脚本")
        val (firstId, firstTitle) = creators(cid = 2).first()
        waitUntil("the second category's creators") { firstTitle in texts(main) }
        // Written as a lambda so that each call counts the server's request log again. Only first
        // pages (pageIdx 1) of category 2 are counted.
        val firstPages = { StandInServer.requests().count { (call, query) -> call == CREATOR_LIST && query["cid"] == "2" && query["pageIdx"] == "1" } }
        assertEquals(1, firstPages())
        swipeDown(main)
        // The pull-to-refresh must send a second first-page request and show the first creator
        // again.
        waitUntil("the reload") { firstPages() == 2 && firstTitle in texts(main) }
        click(main, firstTitle, exact = true)
        val creation = next(main) as OneKeyVideoActivity
        // The creator's catalogue id must reach the one-key creation screen as its id_key extra.
        assertEquals(firstId, creation.intent.getIntExtra("id_key", 0))
    }

    @Test
    fun searchListsMatchingCreatorsAndKeepsItsHistoryUntilCleared() {
        val main = mainShell()
        main.binding.tabLayout.getTabAt(2)!!.select()
        waitUntil("the search bar") { main.getString(R.string.U0) in texts(main) }
        // The same U0 string opens search from the tab here and submits the keyword below.
        click(main, main.getString(R.string.U0))
        val search = next(main) as SearchActivity
        type(search, "标题")
        click(search, search.getString(R.string.U0))
        waitUntil("the matching creators") { listOf("商品标题", "视频标题", "笔记标题").all { it in texts(search) } }
        // 种草笔记 lacks the keyword, so the search must leave it out.
        assertFalse("种草笔记" in texts(search))

        // A new SearchActivity shows the keyword from the earlier search, so the history outlives
        // the screen that stored it.
        val again = start(SearchActivity::class.java)
        waitUntil("the history") { "标题" in texts(again) }
        clickDescribed(again, "删除")
        waitUntil("the cleared history") { "标题" !in texts(again) }
        // A further fresh instance proves that the clearing was stored, not just removed from the
        // visible list.
        assertFalse("标题" in texts(start(SearchActivity::class.java)))
    }

    @Test
    fun searchShowsTheEmptyResultAndABlankKeywordClosesIt() {
        mainShell()
        val search = start(SearchActivity::class.java)
        assertTrue(field(search).positionInRoot.y >= 0) // the whole field shows, below the screen's top
        type(search, "没有这种")
        click(search, search.getString(R.string.U0))
        waitUntil("the empty result") { search.getString(R.string.A0) in texts(search) }
        // Two spaces count as blank, and submitting them finishes the screen instead of searching.
        type(search, "  ")
        click(search, search.getString(R.string.U0))
        assertTrue(search.isFinishing)
    }

    @Test
    fun mineShowsTheUserAndSettingsShowVersionAboutAgreementsAndLogOut() {
        val main = mainShell()
        main.binding.tabLayout.getTabAt(3)!!.select()
        val userId = PersonConfig.userID
        // Both the display name ("user" followed by the id) and the formatted id line must appear.
        waitUntil("the user") { "user$userId" in texts(main) && main.getString(R.string.mine_user_id, userId) in texts(main) }
        click(main, main.getString(R.string.mine_settings))
        val settings = next(main) as SettingsActivity
        assertTrue(settings.getString(R.string.k, "1.0.0") in texts(settings)) // the build sets no versionName

        click(settings, settings.getString(R.string.a))
        assertTrue(settings.getString(R.string.i) in texts(next(settings) as AboutUsActivity))
        click(settings, settings.getString(R.string.r1))
        val page = next(settings) as WebViewActivity
        // The WebView shadow records the last URL loaded, which must be the agreement constant.
        assertEquals(Constants.USER_AGREEMENT, shadowOf(page.webView).lastLoadedUrl)

        click(settings, settings.getString(R.string.S))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the posted logout work run before PersonConfig is checked.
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
        // Feedback made only of spaces is refused with a toast. Clicking countText is what submits
        // on this screen.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "please enter your feedback" }
        // After a refusal the screen must stay open.
        assertFalse(screen.isFinishing)

        screen.binding.inputText.setText("导出太慢")
        // contentText carries the contact number, which the server stores under contacts.
        screen.binding.contentText.setText("13800138000")
        screen.binding.countText.performClick()
        waitUntil("the stored feedback") { screen.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // A single stored entry shows that the blank attempt never reached the server.
        assertEquals(listOf("导出太慢" to "13800138000"), StandInServer.feedback().map { it["content"] to it["contacts"] })
    }

    @Test
    fun backOnTheMainShellAsksBeforeLeaving() {
        val main = start(MainActivity::class.java)
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // The first back press must show the leave confirmation (R.string.l) instead of finishing.
        assertTrue(main.getString(R.string.l) in texts(main))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // The negative button must both keep the activity running and dismiss the dialog.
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
        // peekNextStartedActivity leaves the intent queued, so next(splash) below can still take
        // it.
        waitUntil("the guide") { shadowOf(splash).peekNextStartedActivity() != null }
        val guide = next(splash) as GuideActivity
        guide.binding.skipText.performClick()
        guide.binding.bannerImage.performClick()
        return (next(guide) as MainActivity).also { waitUntil("the anonymous sign-in") { PersonConfig.isLogin } }
    }

    private fun mainShell() = start(MainActivity::class.java).also { waitUntil("the anonymous sign-in") { PersonConfig.isLogin } }

    /**
     * single() throws when no HomeFragment, or more than one, is attached.
     */
    private inline fun <reified F : Fragment> MainActivity.fragment(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** The titles a RecyclerView shows, row by row. */
    private fun rowTitles(list: ViewGroup, titleId: Int = R.id.commodity_title) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(titleId)!!.text.toString() }

    /** The stand-in's creators of a category (id, title), in the order it serves them. */
    private fun creators(cid: Int) = JsonParser.parseString(StandInServer::class.java.getResource("catalogue.json")!!.readText())
        .asJsonObject["creators"].asJsonArray.map { it.asJsonObject }.filter { it["cid"].asInt == cid }.map { it["id"].asInt to it["title"].asString }

    private companion object {
        /**
         * Matched against the "METHOD path" keys of StandInServer.requests() in the first-page
         * count.
         */
        const val CREATOR_LIST = "GET v1/chatgpt/aiopen/creator/list"
    }
}

