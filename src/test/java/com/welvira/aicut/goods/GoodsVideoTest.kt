/*
 * Drives the goods-video flow under Robolectric against a StandInServer started fresh for each
 * test. The main test goes from the main shell's goods screen to a commodity's material detail,
 * then through clip picking and downloading, the compose screen, the generating screen and the
 * result, and ends on the records list. The helpers share the server's base URL and the
 * application. mainShell must run before composeScreen so that a signed-in user exists, and
 * downloads must be registered before a save is triggered so that its streams receive the bytes.
 * generatingScreen builds the generating activity from the intent the compose screen started and
 * tears it down once it finishes. Three shorter tests cover the compose screen's refusals and a
 * failed task.
 */
package com.welvira.aicut.goods

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.clickDescribed
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.VideoBean
import com.welvira.aicut.ui.activity.ComeIntoVideoActivity
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.VideoGeneratedActivity
import com.welvira.aicut.ui.activity.VideoGeneratingActivity
import com.welvira.aicut.ui.guide.GuideLoadingActivity
import com.welvira.aicut.utils.PersonConfig
import java.io.ByteArrayOutputStream
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** N11 goods video: commodities, material detail and clip download, compose and submit, generating, records, result. */
@RunWith(RobolectricTestRunner::class)
class GoodsVideoTest {
    /**
     * Fetched through the getter on every access instead of being stored when the test object is
     * built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set anew by each test's server start; paths such as media/clip.mp4 are joined straight onto
     * it.
     */
    private lateinit var base: String

    @Before fun up() {
        base = StandInServer.start()
        // The generating screen's animation loops for ever: frames come at each vsync of the clock, not
        // all at once when the looper idles.
        ShadowChoreographer.setPaused(true)
    }

    @After fun down() { StandInServer.shutdown() }

    /** The main shell with its anonymous user signed in, made VIP by the test when [vip]. */
    private fun mainShell(vip: Boolean = true): MainActivity {
        // The first start signs in the anonymous user, and the test waits until PersonConfig
        // reports the login.
        val main = start(MainActivity::class.java)
        waitUntil("the anonymous login") { PersonConfig.isLogin }
        if (!vip) return main
        // The grant is made on the server after the first shell has loaded the user, so the shell
        // is started again and the test waits until PersonConfig.isVip turns true.
        StandInServer.grantVip(PersonConfig.userID, 1)
        return start(MainActivity::class.java).also { waitUntil("the VIP grade") { PersonConfig.isVip } }
    }

    /**
     * Keeps what the app saves to MediaStore's Downloads, the next [count] rows' bytes. Robolectric's
     * media provider takes videos only under DCIM, Movies and Pictures (a device's Downloads takes any
     * file), so the rows are kept by Robolectric's content resolver instead.
     */
    private fun downloads(count: Int): List<ByteArrayOutputStream> {
        // Unregistering the media authority makes inserts go to Robolectric's content resolver,
        // which records them in insertStatements and routes their writes to the streams registered
        // below.
        ShadowContentResolver.registerProviderInternal("media", null)
        // The streams are keyed by row ids 1 to count, so entry i receives the bytes of the
        // (i+1)th saved row, as the assertions read them: saved[1] is the second clip and saved[2]
        // the result video.
        return (1..count).map { n ->
            ByteArrayOutputStream().also { shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/$n"), it) }
        }
    }

    /**
     * Returns the text of the clipboard's first item and throws if nothing has been copied.
     */
    private fun clipboard() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    /**
     * Each recorded request is a pair of method-and-path and its parameters; this keeps the
     * parameters of every task submission, in the order they were made.
     */
    private fun submits() = StandInServer.requests().filter { it.first == "POST v1/kocqd/hwcp/task/submit" }.map { it.second }

    /** The compose screen for commodity 21 with [clips] picked, loaded. */
    private fun composeScreen(vararg clips: VideoBean): Activity {
        // The picked clips go under video_list_key and commodity 21 under cid_key; calling with no
        // clips sends an empty array.
        val intent = Intent(app, ComeIntoVideoActivity::class.java).putExtra("video_list_key", clips).putExtra("cid_key", 21)
        return start(ComeIntoVideoActivity::class.java, intent).also { compose ->
            waitUntil("the broadcast text and dubbers") { "六种坚果混合，独立小包装。" in texts(compose) && "晓晓" in texts(compose) }
        }
    }

    /**
     * The generating screen [from] asked for, until it hands on to the result and finishes; it is
     * then destroyed as the system does (Robolectric does not), which ends its looping animation.
     */
    private fun generatingScreen(from: Activity): VideoGeneratingActivity {
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity below can
        // still take it.
        waitUntil("the task submitted") { shadowOf(from).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(VideoGeneratingActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        // The wait is bounded at 20 seconds, and the finally block tears the screen down even on a
        // timeout, so the paused choreographer's endless animation never outlives the test;
        // callers then read the destroyed activity's intent and what it started.
        try { waitUntil("the task ended", 20_000) { screen.get().isFinishing } } finally { screen.pause().stop().destroy() }
        return screen.get()
    }

    @Test fun goodsVideoFromTheHomeTabToTheResultAndRecords() {
        // The clip's bytes are fetched straight from the server so they can be compared with what
        // the app writes to Downloads.
        val clip = URL(base + "media/clip.mp4").readBytes()
        val main = mainShell()
        main.requireViewById<View>(R.id.menu_icon).performClick()
        val goods = next(main)
        val tabs = goods.requireViewById<TabLayout>(R.id.tabs)
        // Three category tabs, with the first category's commodity 保湿面霜 shown.
        waitUntil("the categories") { tabs.tabCount == 3 && "保湿面霜" in texts(goods) }
        tabs.getTabAt(1)!!.select()
        // Requiring 保湿面霜 to be gone shows that the list was replaced by the second category's
        // commodities, not appended to.
        waitUntil("the second category's commodities") { "坚果礼盒" in texts(goods) && "保湿面霜" !in texts(goods) }
        goods.requireViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val detail = next(goods)
        // The detail shows the broadcast text, the clip tabs 开箱 and 使用, and the durations 00:12
        // and 00:08.
        waitUntil("the material detail") { texts(detail).containsAll(listOf("每天一把好坚果", "开箱", "使用", "00:12", "00:08")) }
        assertTrue(texts(detail).containsAll(listOf("坚果礼盒", detail.getString(R.string.K0, 68.0), detail.getString(R.string.T0, 3400))))
        assertEquals(listOf<String>(), texts(detail).filter { "null" in it }) // the commission 10.20 has no R.string.H part
        // The button labelled R.string.D copies the commodity's link to the clipboard.
        click(detail, detail.getString(R.string.D), exact = true)
        assertEquals("https://shop.example/item/21", clipboard())
        // After R.string.y0 is clicked, the button labelled R.string.E copies the broadcast text.
        click(detail, detail.getString(R.string.y0), exact = true)
        click(detail, detail.getString(R.string.E), exact = true)
        assertEquals("每天一把好坚果", clipboard())
        click(detail, "使用", exact = true)
        // Switching to 使用 swaps the clip list: 00:15 appears and 00:12 goes.
        waitUntil("the clips of 使用") { "00:15" in texts(detail) && "00:12" !in texts(detail) }
        clickDescribed(detail, "选中", 1) // the first clip's preview
        clickDescribed(detail, "close")
        clickDescribed(detail, "选中", 0) // picks it in place of the clip drawn for 使用

        // Three streams in all: two for the clips saved here and one for the result video saved
        // later.
        val saved = downloads(3)
        // Each saved file shows one toast, so the counts are checked as this baseline plus 2 and
        // later plus 3.
        val toasts = ShadowToast.shownToastCount()
        clickDescribed(detail, "下载")
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.btn_confirm).performClick()
        // Robolectric shows no permission prompt, so the test checks that the request was started,
        // grants what was asked and reports the result itself.
        val asked = shadowOf(detail).lastRequestedPermission
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).nextStartedActivity.action)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // IntArray starts as all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        waitUntil("both picked clips saved") { ShadowToast.shownToastCount() == toasts + 2 }
        // The inserted rows in order; both go to the Download relative path, and the second row's
        // name is 1_ followed by digits and .mp4.
        val rows = shadowOf(app.contentResolver).insertStatements.map { it.contentValues }
        assertEquals(listOf("Download", "Download"), rows.map { it.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) })
        assertTrue(rows[1].getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("1_\\d+\\.mp4")))
        assertArrayEquals(clip, saved[1].toByteArray())

        // R.string.y opens the compose screen with the picked clips; the clip with sid 3 has id 5,
        // the one picked in place of the clip drawn for 使用.
        clickDescribed(detail, detail.getString(R.string.y))
        val compose = next(detail)
        val picked = IntentCompat.getParcelableArrayExtra(compose.intent, "video_list_key", VideoBean::class.java)!!.map { it as VideoBean }
        assertEquals(setOf(1, 3), picked.map { it.sid }.toSet())
        assertEquals(5, picked.single { it.sid == 3 }.id)
        waitUntil("the broadcast text and dubbers") { "六种坚果混合，独立小包装。" in texts(compose) && "云扬" in texts(compose) }
        click(compose, "云扬", exact = true)
        // Dubber 云扬 is chosen, then R.string.c0 submits the task.
        click(compose, compose.getString(R.string.c0), exact = true)
        val generating = generatingScreen(compose)
        // Exactly one submission, carrying dubber 2, subtitle 1, tid 1 and commodity 21, with the
        // picked clips' video URLs joined by commas in the order of the intent extra.
        val submit = submits().single()
        assertEquals(listOf("2", "1", "1", "21"), listOf("dubberId", "subtitle", "tid", "cid").map { submit[it] })
        assertEquals(picked.joinToString(",") { it.video }, submit["videos"])

        // The generating intent's dubberId extra holds the value that names the output file the
        // result's player fetches.
        val taskNo = generating.intent.getStringExtra("dubberId")!!
        val result = next(generating)
        waitUntil("the result") { texts(result).containsAll(listOf("坚果礼盒", result.getString(R.string.K0, 68.0))) }
        waitUntil("the player loading the video") { StandInServer.requests().any { it.first == "GET media/out/$taskNo.mp4" } }
        // No permission prompt appears this time, since the permissions were granted above; the
        // save adds a third toast and fills saved[2].
        clickDescribed(result, "下载")
        waitUntil("the video saved") { ShadowToast.shownToastCount() == toasts + 3 }
        assertArrayEquals(clip, saved[2].toByteArray())

        // Video records is reached from the goods screen; the record's R.string.w1 button reopens
        // VideoGeneratedActivity, which shows the same formatted R.string.K0 value.
        click(goods, "Video records")
        val records = next(goods)
        waitUntil("the record") { texts(records).containsAll(listOf("坚果礼盒", records.getString(R.string.B))) }
        click(records, records.getString(R.string.w1), exact = true)
        val again = next(records)
        assertTrue(again is VideoGeneratedActivity)
        waitUntil("the record's result") { result.getString(R.string.K0, 68.0) in texts(again) }
    }

    @Test fun noClipPickedIsRefusedBeforeSubmitting() {
        mainShell()
        // With no clips passed, R.string.c0 only shows the come_into_choose_clips toast: nothing
        // is started and nothing is submitted.
        val compose = composeScreen()
        click(compose, compose.getString(R.string.c0), exact = true)
        assertEquals(compose.getString(R.string.come_into_choose_clips), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(compose).nextStartedActivity)
        assertTrue(submits().isEmpty())
    }

    @Test fun aNonVipIsSentToThePaywallWithoutSubmitting() {
        mainShell(vip = false)
        val compose = composeScreen(VideoBean(1, 1, "开箱", base + "media/cover.png", base + "media/clip.mp4", 12.5f))
        // A user without VIP is sent to GuideLoadingActivity, which receives the first clip's
        // cover image, and no task is submitted.
        click(compose, compose.getString(R.string.c0), exact = true)
        val paywall = shadowOf(compose).nextStartedActivity
        assertEquals(GuideLoadingActivity::class.java.name, paywall.component!!.className)
        assertEquals(base + "media/cover.png", paywall.getStringExtra("image"))
        assertTrue(submits().isEmpty())
    }

    @Test fun aFailedTaskEndsOnItsResultShowingTheFailure() {
        mainShell()
        // The clip points at media/gone.mp4; the task still ends on its result, which shows
        // R.string.U and not R.string.K.
        val compose = composeScreen(VideoBean(1, 1, "开箱", base + "media/cover.png", base + "media/gone.mp4", 12.5f))
        click(compose, compose.getString(R.string.c0), exact = true)
        val result = next(generatingScreen(compose))
        waitUntil("the result") { result.getString(R.string.U) in texts(result) }
        assertFalse(result.getString(R.string.K) in texts(result))
    }
}
