/*
 * Tests the book template tab, template search and home drafts by driving the app from
 * FirstActivity under Robolectric. DbStart supplies the shared steps: storing a logged-in user in
 * MMKV, opening the main tabs, finding shown views, tapping and switching tabs. The test class
 * adds readers for the shown template grid and its items, and ends the shared-element transitions
 * that Robolectric never runs. StandInServer is started before each test; down clears the recorder
 * licence flag the first test sets and shuts the server down.
 */
package com.welvira.aicut.dbversion

import android.Manifest
import android.app.Activity
import android.transition.Transition
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.recorder.RecorderEngine
import com.pelvovik.activity.BookVideoActivity
import com.pelvovik.adapter.PageAdapter
import com.pelvovik.api.SdkEntry
import com.pelvovik.manager.DraftManager
import com.pelvovik.manager.TemplateManager
import com.pelvovik.model.ShortVideoInfoImp
import com.pelvovik.model.template.TemplateShowInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.welvira.aicut.AppDriver
import com.welvira.aicut.R
import com.welvira.aicut.adapter.BoomBookItemAdapter
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.net.RetrofitUtils
import com.welvira.aicut.ui.FirstActivity
import com.welvira.aicut.ui.LoginActivity
import com.welvira.aicut.ui.MainActivity
import com.welvira.aicut.ui.PlayActivity
import com.welvira.aicut.ui.SearchActivity
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.utils.VEinit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer
import java.io.File

/** The data-binding version's start as a user goes through it, for the tests of its jobs. */
object DbStart {
    private val mmkv get() = MMKV.defaultMMKV()

    /** Logs in as the version stores a WeChat login: the server's user under userInfoBean, its id under userInfoLogin. */
    fun login(): UserInfoState =
        runBlocking { RetrofitUtils.getApiService().wxLogin("v1/user/login/", hashMapOf("code" to "wx-book", "sign" to "")) }.data!!
            .also { mmkv.encode("userInfoBean", it); mmkv.encode("userInfoLogin", it.userId) }

    /** The start: FirstActivity opens the main tabs after its wait. */
    fun main(): MainActivity {
        // The privacy flag is stored before FirstActivity starts, and idling 2100 ms lets its wait
        // pass so the next started activity is the main screen.
        mmkv.encode("privacy", true)
        val first = AppDriver.start(FirstActivity::class.java)
        AppDriver.idle(2100)
        return AppDriver.next(first) as MainActivity
    }

    fun shown(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        // Walks the tree depth first, parents before children, and skips the whole subtree of a
        // view that is not shown, since its children cannot be shown either.
        if (!v.isShown) return out
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) shown(v.getChildAt(i), out)
        return out
    }

    fun tap(v: View) {
        var view = v
        // Climbs parent by parent to the nearest clickable view, so tapping a label inside a
        // clickable item clicks the item.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppDriver.idle()
    }

    /** Taps a tab of the bottom bar; the pager scrolls to its page frame by frame, as drawing moves it (Robolectric draws nothing). */
    fun tab(main: Activity, name: String) {
        // The tab is found by its exact text among the TextViews shown inside R.id.pagerIndicator.
        tap(shown(main.findViewById<View>(R.id.pagerIndicator)!!).filterIsInstance<TextView>().first { it.text == name })
        val pager = main.findViewById<View>(R.id.main_pager)!!
        // Forty 16 ms steps, about 640 ms, each followed by computeScroll so the pager's scroller
        // advances as a drawn frame would.
        repeat(40) { AppDriver.idle(16); pager.computeScroll() }
    }

}

/** O8: the data-binding version's book templates, template search and home drafts, from ui/FirstActivity. */
@RunWith(RobolectricTestRunner::class)
class BookTemplatesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val mmkv get() = MMKV.defaultMMKV()

    @Before fun up() {
        StandInServer.start()
    }

    @After fun down() {
        RecorderEngine.licensedByTest(false)
        StandInServer.shutdown()
    }

    /** The shown list of templates (the grid of the book tab's page, or the search results). */
    private fun grid(activity: Activity) = DbStart.shown(activity.window.decorView).filterIsInstance<RecyclerView>()
        .last { it.adapter is BoomBookItemAdapter }

    /**
     * getCurrentList is called by reflection and cast unchecked, giving the templates the grid's
     * adapter currently holds.
     */
    @Suppress("UNCHECKED_CAST")
    private fun items(list: RecyclerView) = ReflectionHelpers.callInstanceMethod<List<TemplateShowInfo>>(list.adapter, "getCurrentList")

    /** Robolectric runs no window transitions: the screen's shared-element entry ends as Android ends it. */
    private fun endEnterTransition(activity: Activity) {
        val transition = activity.window.sharedElementEnterTransition
        // The listener list is copied before each onTransitionEnd runs, so a listener that removes
        // itself does not disturb the loop; a null list means none was added.
        ReflectionHelpers.getField<ArrayList<Transition.TransitionListener>?>(transition, "mListeners")?.toList()
            ?.forEach { it.onTransitionEnd(transition) }
        AppDriver.idle()
    }

    /** The book tab: its categories from the template server, the first one's first page of templates. */
    private fun bookTab(main: MainActivity): RecyclerView {
        DbStart.tab(main, "爆款书单")
        // Waiting for Birthday, then for a grid with at least one item, makes sure categories and
        // templates have both answered before grid() picks the list.
        AppDriver.waitUntil("the categories") { AppDriver.texts(main).contains("Birthday") }
        AppDriver.waitUntil("the templates") { DbStart.shown(main.window.decorView).filterIsInstance<RecyclerView>().any { it.adapter is BoomBookItemAdapter && it.adapter!!.itemCount > 0 } }
        return grid(main)
    }

    @Test
    fun bookTabListsCategoriesAndTemplatesAndMakeTheSameOpensTheBookEditor() {
        // E1 begins behind the engine's licence check: the test's own call, then the app's start-up (VEinit)
        RecorderEngine.licensedByTest(true)
        VEinit()
        // Both media read permissions are granted on the application before any screen runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        DbStart.login()
        val main = DbStart.main()
        val grid = bookTab(main)
        val texts = AppDriver.texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Birthday", "Travel", "Family")))
        // The first category's first page holds exactly five templates, Birthday book 1 to 5, in
        // that order.
        assertEquals((1..5).map { "Birthday book $it" }, items(grid).map { it.name })

        DbStart.tap(grid.getChildAt(0))
        val play = AppDriver.next(main) as PlayActivity
        // PlayActivity's shared-element entry is ended by hand before its preview is checked.
        endEnterTransition(play)
        // the preview plays the template's video
        val player = play.findViewById<View>(R.id.img)!!
        // The player view keeps its URL in the private field mUrl, compared with the first
        // template's video.
        AppDriver.waitUntil("the preview") { ReflectionHelpers.getField<String?>(player, "mUrl") == items(grid)[0].video }
        AppDriver.click(play, "做同款")
        AppDriver.waitUntil("the book editor") { shadowOf(play).peekNextStartedActivity() != null }
        // By the time the editor is started, TemplateManager holds the chosen template and
        // PlayActivity is finishing.
        assertEquals("Birthday book 1", TemplateManager.getInstance().templateInfo!!.shortInfoImp.name)
        assertTrue(play.isFinishing)

        // the downloaded template's two pages, each with its picture as thumbnail, and its text
        val editor = AppDriver.next(play) as BookVideoActivity
        val pages = editor.findViewById<RecyclerView>(com.pelvovik.R.id.rvScene)!!
        // The template has exactly two pages; a holder that is not yet bound counts as lacking its
        // thumbnail, so the wait continues.
        AppDriver.waitUntil("the pages") { pages.adapter!!.itemCount == 2 }
        AppDriver.waitUntil("the thumbnails") {
            (0..1).all { (pages.findViewHolderForAdapterPosition(it) as? PageAdapter.MediaHolder)?.mIvIcon?.drawable != null }
        }
        // The editor's word list holds a single text, the template's name.
        assertEquals(listOf("Birthday book 1"), editor.paramHandler.wordNewList.map { it.text })
    }

    @Test
    fun aTemplateTappedWithoutLoginAsksForTheLogin() {
        val main = DbStart.main()
        DbStart.tap(bookTab(main).getChildAt(0))
        // Without DbStart.login no user is stored, so tapping a template starts LoginActivity
        // instead of PlayActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The search screen, opened from the book tab's search button. */
    private fun search(main: MainActivity): SearchActivity {
        bookTab(main)
        // The search button is found by its content description 搜索 among the shown views.
        DbStart.tap(DbStart.shown(main.window.decorView).first { it.contentDescription == "搜索" })
        return (AppDriver.next(main) as SearchActivity).also { endEnterTransition(it) }
    }

    private fun find(search: SearchActivity, keyword: String) {
        search.findViewById<EditText>(R.id.search_edit)!!.setText(keyword)
        // The keyword is set straight on the EditText before the view whose exact text is 搜索 is
        // clicked.
        AppDriver.click(search, "搜索", exact = true)
    }

    @Test
    fun searchFindsTemplatesKeepsTheKeywordAndClearsTheHistoryOnConfirmation() {
        DbStart.login()
        val main = DbStart.main()
        var search = search(main)
        find(search, "travel")
        // travel matches five templates, and the wait checks the adapter's item count because the
        // grid is only shown once results arrive.
        AppDriver.waitUntil("the results") { DbStart.shown(search.window.decorView).any { it is RecyclerView && it.adapter is BoomBookItemAdapter && it.adapter!!.itemCount == 5 } }
        assertEquals((1..5).map { "Travel book $it" }, items(grid(search)).map { it.name })
        DbStart.tap(grid(search).getChildAt(1))
        // Tapping the second result starts PlayActivity with that template as a parcelable extra
        // under GotoActivityValues.playActivity_By_Key.
        val play = shadowOf(search).nextStartedActivity
        assertEquals(PlayActivity::class.java.name, play.component!!.className)
        assertEquals("Travel book 2", play.getParcelableExtra<TemplateShowInfo>(GotoActivityValues.playActivity_By_Key)!!.name)

        // the next search screen offers the keyword; deleting the history asks first
        search.finish()
        search = search(main)
        // A fresh search screen reads the stored history, so travel shows again.
        AppDriver.waitUntil("the history") { AppDriver.texts(search).contains("travel") }
        DbStart.tap(DbStart.shown(search.window.decorView).first { it.contentDescription == "删除历史" })
        AppDriver.click(search, "取消")
        // Cancelling leaves the stored history as it was, each keyword followed by a comma.
        assertEquals("travel,", mmkv.decodeString("search:flow:title"))
        DbStart.tap(DbStart.shown(search.window.decorView).first { it.contentDescription == "删除历史" })
        AppDriver.click(search, "确定")
        // Confirming removes the MMKV key, so decodeString returns null, and the keyword leaves
        // the screen.
        assertNull(mmkv.decodeString("search:flow:title"))
        assertTrue(!AppDriver.texts(search).contains("travel"))
    }

    @Test
    fun aKeywordThatMatchesNothingShowsNoResultsAndKeepsNoHistory() {
        val search = search(DbStart.main())
        find(search, "zebra")
        AppDriver.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("没有找到相应的模板", ShadowToast.getTextOfLatestToast())
        assertTrue(DbStart.shown(search.window.decorView).none { it is RecyclerView && it.adapter is BoomBookItemAdapter })
        // A search that finds nothing stores no history.
        assertNull(mmkv.decodeString("search:flow:title"))
    }

    @Test
    fun loadingMoreResultsAsksForTheNextPage() {
        val search = search(DbStart.main())
        find(search, "book")
        AppDriver.waitUntil("the first page") { DbStart.shown(search.window.decorView).any { it is RecyclerView && it.adapter is BoomBookItemAdapter && it.adapter!!.itemCount == 5 } }
        // autoLoadMore on the single shown SmartRefreshLayout asks for the next page as scrolling
        // to the end would.
        DbStart.shown(search.window.decorView).filterIsInstance<SmartRefreshLayout>().single().autoLoadMore()
        AppDriver.waitUntil("the second page") { grid(search).adapter!!.itemCount == 10 }
        // the second page, not the first again
        assertEquals(10, items(grid(search)).map { it.id }.distinct().size)
    }

    @Test
    fun backBeforeAnySearchClosesTheSearchScreen() {
        val search = search(DbStart.main())
        search.onBackPressed()
        assertTrue(search.isFinishing)
    }

    @Test
    fun homeListsTheDraftsAndDeletesTheTickedOnes() {
        // The cover is copied from the asset books.jpg into filesDir so both drafts point at a
        // real file.
        val cover = File(app.filesDir, "cover.jpg").apply { app.assets.open("books.jpg").use { writeBytes(it.readBytes()) } }.path
        val kept = ShortVideoInfoImp().apply { name = "Kept"; setCover(cover) }
        val gone = ShortVideoInfoImp().apply { name = "Gone"; setCover(cover) }
        // Both drafts are saved through DraftManager before the app starts, so the home screen
        // lists them on its first load.
        listOf(kept, gone).forEach { DraftManager.getInstance().update(it) }
        val main = DbStart.main()
        DbStart.tap(DbStart.shown(main.window.decorView).filterIsInstance<TextView>().first { it.text == "草稿箱" })
        AppDriver.waitUntil("the drafts") { AppDriver.texts(main).containsAll(listOf("Kept", "Gone")) }

        AppDriver.click(main, "编辑", exact = true)
        // In edit mode a draft is ticked by clicking its name; only Gone is ticked before 删除.
        AppDriver.click(main, "Gone", exact = true)
        AppDriver.click(main, "删除", exact = true)
        // The stored draft list must hold only Kept before the screen is checked.
        AppDriver.waitUntil("the delete") { SdkEntry.getDraftList(app).map { it.name } == listOf("Kept") }
        AppDriver.waitUntil("the list without it") { !AppDriver.texts(main).contains("Gone") } // the adapter diffs off the main thread
        assertTrue(AppDriver.texts(main).contains("Kept"))
    }
}
