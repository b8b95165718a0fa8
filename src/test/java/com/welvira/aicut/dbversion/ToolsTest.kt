/*
 * Provides shared helpers in DbVersion and uses them to test the text tools and the copywriting
 * library. logIn calls the repository's login directly and stores the user in MMKV the way the
 * login screen does. main then starts from FirstActivity, so the main screen reads that user back.
 * open taps a tool on the current tab, pick answers a file picker with a cache file, and type
 * fills a field found by its hint. Each test starts the StandInServer fresh and checks screen
 * texts, toasts, the clipboard and the recorded requests.
 */
package com.welvira.aicut.dbversion

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.transition.Transition
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.tencent.mmkv.MMKV
import com.welvira.aicut.AppDriver
import com.welvira.aicut.R
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.repository.DataRepository
import com.welvira.aicut.ui.CopyTextActivity
import com.welvira.aicut.ui.CopyWritingActivity
import com.welvira.aicut.ui.DubbingListActivity
import com.welvira.aicut.ui.FirstActivity
import com.welvira.aicut.ui.LoginActivity
import com.welvira.aicut.ui.MainActivity
import com.welvira.aicut.ui.MoreChangeActivity
import com.welvira.aicut.ui.TextChangeActivity
import com.welvira.aicut.viewmodel.MainViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The data-binding version's start and login, as its own screens store them, for its tool tests. */
internal object DbVersion {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A WeChat login as LoginActivity stores it: the service's user under userInfoBean and userInfoLogin. */
    fun logIn(code: String, vipGrade: Int = 0): UserInfoState {
        // The repository posts the logged-in user into this LiveData. Idling lets the value
        // arrive, and value!! fails if the login did not produce a user.
        val user = MutableLiveData<UserInfoState>()
        runBlocking { DataRepository.instance.login(user, MutableLiveData(), code) }
        AppDriver.idle()
        val login = user.value!!
        // The grant comes after the login, so the stored user keeps the grade the login returned.
        // A main screen opened later fetches the user again and picks up the grant.
        if (vipGrade > 0) StandInServer.grantVip(login.userId.toString(), vipGrade)
        MMKV.defaultMMKV().encode("userInfoBean", login)
        MMKV.defaultMMKV().encode("userInfoLogin", login.userId)
        return login
    }

    /** ui/FirstActivity: the privacy consent agreed, then its main screen on the tab titled [tab]. */
    fun main(tab: String): MainActivity {
        val first = AppDriver.start(FirstActivity::class.java)
        // The consent dialog is tapped only if it is shown. Waiting 2100 ms then lets the start
        // screen move on to the main screen.
        if (AppDriver.texts(first).contains("同意")) AppDriver.click(first, "同意", exact = true)
        AppDriver.idle(2100)
        val main = AppDriver.next(first) as MainActivity
        // a user logged in: the main screen asks the server for the user again and stores it (its VIP grade)
        if (main.isLogin()) AppDriver.waitUntil("the user stored") { ViewModelProvider(main)[MainViewModel::class.java].userInfo.value != null }
        AppDriver.idle(500)
        AppDriver.click(main, tab, exact = true)
        // the pager scrolls to the tab's page as frames are drawn, which Robolectric does not do
        val pager = main.requireViewById<ViewPager>(R.id.main_pager)
        // Runs forty steps of 16 ms each, about 640 ms of scrolling, which is enough for the pager
        // to settle on the tab's page.
        repeat(40) { pager.computeScroll(); AppDriver.idle(16) }
        return main
    }

    /** Opens the tool titled [tool] on the main screen's current tab. */
    fun open(main: MainActivity, tool: String): Activity {
        AppDriver.click(main, tool, exact = true)
        return AppDriver.next(main)
    }

    /** A picker for [type] answers the request that [tap] makes with the file [file]. */
    fun pick(screen: Activity, type: String, file: File, tap: () -> Unit) {
        // Registers an activity for ACTION_GET_CONTENT with this type, so the app's picker intent
        // resolves.
        val picker = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "picker"; name = "Picker" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_GET_CONTENT).setType(type), picker)
        tap()
        // The test takes the intent that the tap started for a result, checks that it asked for
        // the given type, and answers RESULT_OK with the file's Uri.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(type, request.intent.type)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** The shared-element enter transition the screen was opened with ends (the system's part of the start). */
    fun endEnterTransition(screen: Activity) {
        val transition = screen.window.sharedElementEnterTransition
        // The listeners are copied before they are called, so a listener that removes itself does
        // not disturb the loop. If there are no listeners, nothing is called.
        ReflectionHelpers.getField<ArrayList<Transition.TransitionListener>>(transition, "mListeners")?.toList()
            ?.forEach { it.onTransitionEnd(transition) }
        AppDriver.idle()
    }

    /**
     * The text of the clipboard's first item. It fails if nothing has been copied.
     */
    fun clipboard(): String = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    fun appViewModel(screen: BaseActivityCompant): AppViewModel = screen.getAppViewModelProvider()[AppViewModel::class.java]

    /** Types [text] into the screen's text field whose hint is [hint]. */
    fun type(screen: Activity, hint: String, text: String) {
        // The first EditText whose hint equals hint, depth first. If none matches, the !! below
        // fails.
        fun find(v: View): EditText? = if (v is EditText && v.hint == hint) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(screen.window.decorView)!!.setText(text)
        AppDriver.idle()
    }
}

/** O5 (video, image and recording to text) and O6 (copywriting library), from ui/FirstActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { StandInServer.start() }

    @After fun tearDown() = StandInServer.shutdown()

    /**
     * Writes a file of the given size into the app's cache. The server's recognition reports that
     * byte count back in its text.
     */
    private fun file(name: String, bytes: Int) = File(app.cacheDir, name).apply { writeBytes(ByteArray(bytes) { it.toByte() }) }

    /**
     * Unlike the exact matches elsewhere, this passes once any screen text contains text.
     */
    private fun shown(screen: Activity, text: String) = AppDriver.waitUntil("\"$text\" on screen") { AppDriver.texts(screen).any { text in it } }

    @Test
    fun aShareLinkBecomesTextThatIsCopiedAndHandedToDubbing() {
        DbVersion.logIn("wx-link", vipGrade = 1)
        val screen = DbVersion.open(DbVersion.main("工具"), "视频转文字") as TextChangeActivity
        // The link is embedded in the middle of the share text, and the recognised text quotes it
        // back.
        DbVersion.type(screen, "粘贴短视频分享链接", "看看这个 https://v.example.com/s/Ab12/ 复制打开")
        AppDriver.click(screen, "提取文案")
        shown(screen, "这段文字来自视频链接。链接是https://v.example.com/s/Ab12/。")

        AppDriver.click(screen, "复制文案")
        assertEquals("这段文字来自视频链接。链接是https://v.example.com/s/Ab12/。", DbVersion.clipboard())
        // 去配音 opens the voice list and hands it the recognised text through the shared
        // AppViewModel. That text equals what was just copied.
        AppDriver.click(screen, "去配音")
        assertEquals(DubbingListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(DbVersion.clipboard(), DbVersion.appViewModel(screen).notifyDubbingChangeTextContent.value)
    }

    @Test
    fun aLocalVideoIsUploadedAndRecognisedAndANonVipUserThenSeesTheVipDialog() {
        DbVersion.logIn("wx-local")
        val screen = DbVersion.open(DbVersion.main("工具"), "视频转文字") as TextChangeActivity
        AppDriver.click(screen, "本地视频", exact = true)
        // The picked video is uploaded with a PUT and recognised. The recognised text appears even
        // though a user without VIP then gets the VIP dialog.
        DbVersion.pick(screen, "video/*", file("clip.mp4", 2048)) { AppDriver.click(screen, "选择本地视频") }
        AppDriver.waitUntil("the VIP dialog") { AppDriver.texts(screen).any { "该功能需要VIP" in it } }
        assertTrue(AppDriver.texts(screen).any { it.matches(Regex("这段文字来自\\d+\\.mp4。它有2048个字节。")) })
        assertTrue(StandInServer.requests().any { it.first.startsWith("PUT dubbing-recognition/wait4rec/") })
    }

    @Test
    fun anImageAndARecordingBecomeTextThatIsCopiedAndCleared() {
        DbVersion.logIn("wx-more", vipGrade = 1)
        val main = DbVersion.main("工具")
        val image = DbVersion.open(main, "图片转文字") as MoreChangeActivity
        DbVersion.pick(image, "image/*", file("page.png", 300)) { AppDriver.click(image, "点击上传图片") }
        shown(image, "它有300个字节。")
        // The recognised text names the upload as a numbered .jpg, whatever the picked file was
        // called.
        assertTrue(AppDriver.texts(image).any { it.matches(Regex("这段文字来自\\d+\\.jpg。\n它有300个字节。")) })
        AppDriver.click(image, "复制文案")
        assertTrue(DbVersion.clipboard().endsWith("它有300个字节。"))
        AppDriver.click(image, "清空")
        // 清空 empties the result, and its counter goes back to 0/5000.
        assertTrue(AppDriver.texts(image).contains("0/5000"))

        val recording = DbVersion.open(main, "录音转文字") as MoreChangeActivity
        DbVersion.pick(recording, "audio/*", file("talk.mp3", 500)) { AppDriver.click(recording, "点击上传音频") }
        shown(recording, "它有500个字节。")
    }

    @Test
    fun toTextRules() {
        // logged out, the tools send the user to the login screen
        val main = DbVersion.main("工具")
        // While the user is logged out, a tool starts the login screen instead of opening.
        AppDriver.click(main, "视频转文字", exact = true)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Logging in afterwards updates the stored user, and the same main screen then opens the
        // tool.
        DbVersion.logIn("wx-rules")
        val screen = DbVersion.open(main, "视频转文字") as TextChangeActivity
        // a share text without a link is refused
        DbVersion.type(screen, "粘贴短视频分享链接", "没有链接的分享文字")
        AppDriver.click(screen, "提取文案")
        // Share text without a link is refused with 链接异常.
        assertEquals("链接异常", ShadowToast.getTextOfLatestToast())

        // a recognition that fails (media the server cannot read) is reported, from the main thread
        val image = DbVersion.open(main, "图片转文字") as MoreChangeActivity
        // The view model is called directly with a media address the server cannot read, and the
        // failure is shown as the toast 生成失败.
        image.moreChangeViewModel.getDubbingTaskId("", "http://elsewhere.example/none.jpg", "image")
        AppDriver.waitUntil("the failure toast") { ShadowToast.getTextOfLatestToast() == "生成失败" }
    }

    @Test
    fun theCopywritingLibraryListsScriptsByCategoryAndCopiesTheirSentences() {
        // The library opens and lists scripts without a login. Only copying asks the user to log
        // in.
        val home = DbVersion.main("首页")
        val library = DbVersion.open(home, "文案库") as CopyWritingActivity
        shown(library, "欢迎新朋友")
        assertTrue(AppDriver.texts(library).containsAll(listOf("直播开场", "带货口播")))
        AppDriver.click(library, "欢迎新朋友")
        val script = AppDriver.next(library) as CopyTextActivity
        // The copy screen's content waits for its enter transition to end, which Robolectric does
        // not do, so the transition is ended by hand.
        DbVersion.endEnterTransition(script)
        // the sentences' list diffs off the main thread
        AppDriver.waitUntil("the sentences") { AppDriver.texts(script).containsAll(listOf("欢迎来到直播间的新朋友", "点个关注不迷路", "今天的福利一个接一个")) }

        // logged out, copying opens the login screen first
        AppDriver.click(script, "复制全部")
        assertEquals(LoginActivity::class.java.name, shadowOf(script).nextStartedActivity.component!!.className)
        DbVersion.logIn("wx-copy")
        AppDriver.click(script, "复制全部")
        // 复制全部 joins the sentences, ending each one with 。. A single 复制 copies one sentence as it
        // is shown.
        assertEquals("欢迎来到直播间的新朋友。点个关注不迷路。今天的福利一个接一个。", DbVersion.clipboard())
        AppDriver.click(script, "复制", exact = true)
        assertEquals("欢迎来到直播间的新朋友", DbVersion.clipboard())
    }
}
