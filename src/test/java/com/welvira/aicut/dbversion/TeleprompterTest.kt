/*
 * Drives the teleprompter of the data-binding version under Robolectric: the script list, its
 * editor, the reading screen, the floating window and the hand-off to the recorder. save() opens
 * the editor, pauses the list under it and fills in and submits the script. When that save goes
 * through, saved() waits for the editor to finish and resumes the list so it shows the change.
 * scripts() uses both to leave a VIP user with two scripts, and prompt() opens the first script's
 * dialog and picks a mode. StandInServer's request log shows which script calls reached the
 * server.
 */
package com.welvira.aicut.dbversion

import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.pelvovik.activity.RecorderActivity
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.AppDriver
import com.welvira.aicut.R
import com.welvira.aicut.ui.PromptModelActivity
import com.welvira.aicut.ui.TeleprompterActivity
import com.welvira.aicut.ui.TeleprompterAddActivity
import com.welvira.aicut.ui.VipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer

/** O7, the teleprompter of the data-binding version, from its home tab against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TeleprompterTest {
    @Before fun setUp() { StandInServer.start() }

    @After fun tearDown() = StandInServer.shutdown()

    /**
     * Opens the list through the home tab's 提词器 entry; each caller logs in first.
     */
    private fun list(): TeleprompterActivity = DbVersion.open(DbVersion.main("首页"), "提词器") as TeleprompterActivity

    /** From the list: a new script (or the one titled [edit]) saved with [title] and [content]. */
    private fun save(list: TeleprompterActivity, title: String, content: String, edit: String? = null): TeleprompterAddActivity {
        // A new script comes from the + button; an existing one opens when its title is tapped
        // exactly.
        if (edit == null) AppDriver.click(list, "+ 新建台词") else AppDriver.click(list, edit, exact = true)
        val add = AppDriver.next(list) as TeleprompterAddActivity
        // the list is paused under the editor (and its views, left by the scene transition, come back when it resumes)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list)
        AppDriver.idle()
        DbVersion.type(add, "请输入标题", title)
        DbVersion.type(add, "请输入台词内容", content)
        // A refused save leaves the editor open, which is why callers inspect the returned editor
        // afterwards.
        AppDriver.click(add, "完成", exact = true)
        return add
    }

    /** The save went through: the editor closes and the list, under it, resumes. */
    private fun saved(list: TeleprompterActivity, add: TeleprompterAddActivity) {
        AppDriver.waitUntil("the script saved") { add.isFinishing }
        // The resume is done by hand to match the pause in save().
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list)
        AppDriver.idle()
    }

    /**
     * Waits until the text appears in any view of the screen.
     */
    private fun shown(screen: TeleprompterActivity, text: String) =
        AppDriver.waitUntil("\"$text\" in the list") { AppDriver.texts(screen).contains(text) }

    @Test
    fun scriptsAreAddedEditedAndDeleted() {
        // VIP grade 1 is enough to save scripts.
        DbVersion.logIn("wx-prompt", vipGrade = 1)
        val list = list()
        shown(list, "还没有台词")
        saved(list, save(list, "开场白", "大家好，欢迎来到直播间。"))
        // 已添加 toasts for a new script, and 修改完成 below toasts for an edit.
        assertEquals("已添加", ShadowToast.getTextOfLatestToast())
        shown(list, "开场白")
        // The header counts the one saved script.
        assertTrue(AppDriver.texts(list).contains("台词草稿(1)"))

        // Editing 开场白 renames it to 结束语 in place; the delete below brings the count to 0, so only
        // one script existed.
        saved(list, save(list, "结束语", "感谢大家的观看。", edit = "开场白"))
        assertEquals("修改完成", ShadowToast.getTextOfLatestToast())
        shown(list, "结束语")

        AppDriver.click(list, "编辑", exact = true)
        AppDriver.click(list, "删除", exact = true)
        // 编辑 turns on edit mode, and 删除 needs a confirmation before the delete request is sent.
        AppDriver.click(list, "确定", exact = true)
        shown(list, "台词草稿(0)")
        assertTrue(StandInServer.requests().any { it.first == "POST service/v1/cleaner/autocue/text/delete" })
    }

    @Test
    fun savingNeedsVipAndRefusesEmptyFields() {
        // A free user's save is met by a VIP prompt instead of an insert.
        val user = DbVersion.logIn("wx-free")
        val list = list()
        val add = save(list, "标题", "内容")
        assertTrue(AppDriver.texts(add).contains("该功能需要VIP"))
        (add.supportFragmentManager.fragments.last() as DialogFragment).requireDialog().requireViewById<View>(R.id.confirm_text).performClick()
        // The prompt is the last fragment, and its confirm_text starts VipActivity, which is read
        // from the next started intent.
        assertEquals(VipActivity::class.java.name, shadowOf(add).nextStartedActivity.component!!.className)

        // After grade 1 is granted, a fresh main screen and list are opened to pick up the VIP.
        StandInServer.grantVip(user.userId.toString(), 1)
        val vip = DbVersion.main("首页")
        val vipList = DbVersion.open(vip, "提词器") as TeleprompterActivity
        val vipAdd = save(vipList, "", "内容")
        // An empty title, and then empty content, are each refused with a toast, and no insert
        // request reaches the server.
        assertEquals("标题不可以为空", ShadowToast.getTextOfLatestToast())
        DbVersion.type(vipAdd, "请输入标题", "标题")
        DbVersion.type(vipAdd, "请输入台词内容", "")
        AppDriver.click(vipAdd, "完成", exact = true)
        assertEquals("内容不可以为空", ShadowToast.getTextOfLatestToast())
        assertTrue(StandInServer.requests().none { it.first == "POST service/v1/cleaner/autocue/text/insert" })
    }

    /** A VIP user's list holding two scripts, and the first one's teleprompter dialog. */
    private fun scripts(): TeleprompterActivity {
        DbVersion.logIn("wx-read", vipGrade = 1)
        val list = list()
        // The first script adds 300 short lines so the reading screen has room to scroll; the
        // second is a single line.
        for ((title, content) in listOf("第一段" to "第一段的台词。\n" + "台词\n".repeat(300), "第二段" to "第二段的台词。")) {
            saved(list, save(list, title, content))
            shown(list, title)
        }
        return list
    }

    /** Opens the teleprompter dialog of the script titled 第一段 and picks [option]. */
    private fun prompt(list: TeleprompterActivity, option: String) {
        // Depth-first search under the decor view for the first RecyclerView, which is the script
        // list.
        fun rows(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rows(g.getChildAt(it)) } }
        val rows = rows(list.window.decorView)!!
        // Only laid-out children are searched, so the 第一段 row must be on screen.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.requireViewById<TextView>(R.id.edt_title).text == "第一段" }
        row.requireViewById<View>(R.id.iv_notify).performClick()
        AppDriver.idle()
        AppDriver.click(list, option, exact = true)
    }

    /** How far the reading screen's text scrolls in one second once it is moving. */
    private fun scrolledInASecond(text: TextView): Int {
        // Waits for motion first, so the measured second starts after any delay before scrolling
        // begins.
        AppDriver.waitUntil("the script scrolling") { text.scrollY > 0 }
        val from = text.scrollY
        AppDriver.idle(1000)
        return text.scrollY - from
    }

    @Test
    fun theReadingScreenScrollsPausesOnTouchAndItsSettingsChangeTheScript() {
        val list = scripts()
        prompt(list, "提词器模式")
        val reading = AppDriver.next(list) as PromptModelActivity
        val text = reading.requireViewById<TextView>(R.id.prompt_text)
        assertTrue(text.text.startsWith("第一段的台词。"))
        // Frames come at each vsync of the clock: unpaused, Robolectric moves the clock on 15 ms for each frame the
        // scrolling asks for, so every 10 ms step falls due at once and the script ends in one idle.
        ShadowChoreographer.setPaused(true)
        // a finger on the text holds it; lifted, the script scrolls by itself, 1 px every 10 ms at speed 1
        fun touch(action: Int) = text.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, 10f, 0))
        // Held down for 4 s of clock, the text does not move.
        touch(MotionEvent.ACTION_DOWN)
        AppDriver.idle(4000)
        assertEquals(0, text.scrollY)
        touch(MotionEvent.ACTION_UP)
        // At 1 px per 10 ms the text moves 100 px in a second, with a margin of 5.
        assertEquals(100.0, scrolledInASecond(text).toDouble(), 5.0)

        // speed 5 from the settings scrolls five times as fast, and the script stops at its end
        reading.requireViewById<View>(R.id.prompt_setting).performClick()
        AppDriver.idle()
        val settings = (reading.supportFragmentManager.fragments.last() as DialogFragment).requireDialog().window!!.decorView
        // Setting progress calls the listener, which sets scrollSpeed to 5.
        settings.requireViewById<SeekBar>(R.id.prompt_speed).progress = 5
        assertEquals(5, reading.scrollSpeed)
        settings.requireViewById<View>(R.id.prompt_dialog_back).performClick()
        AppDriver.idle()
        // 5 × 100 = 500 px a second, with a margin of 25.
        assertEquals(500.0, scrolledInASecond(text).toDouble(), 25.0)
        // A minute is far past the end of the script, so the view's bottom must reach the text's
        // last line, and one more second moves nothing.
        AppDriver.idle(60_000)
        val end = text.scrollY
        assertTrue(text.height + end >= text.lineCount * text.lineHeight)
        AppDriver.idle(1000)
        assertEquals(end, text.scrollY)

        reading.requireViewById<View>(R.id.prompt_setting).performClick()
        AppDriver.idle()
        val speed = (reading.supportFragmentManager.fragments.last() as DialogFragment).requireDialog().window!!.decorView
        val size = text.textSize
        // A new size changes the text size and sends the scroll back to the top.
        speed.requireViewById<SeekBar>(R.id.prompt_size).progress = 30
        AppDriver.idle()
        assertNotEquals(size, text.textSize)
        assertEquals(0, text.scrollY)
        val colour = text.currentTextColor
        // Tapping the third text-colour swatch must change the text colour.
        speed.requireViewById<RecyclerView>(R.id.prompt_text_colors).getChildAt(2).performClick()
        AppDriver.idle()
        assertNotEquals(colour, text.currentTextColor)
        val root = text.parent as View
        // The root may have no ColorDrawable at first, so the old colour can be null.
        val back = (root.background as? ColorDrawable)?.color
        speed.requireViewById<RecyclerView>(R.id.prompt_back_colors).getChildAt(2).performClick()
        AppDriver.idle()
        assertNotEquals(back, (root.background as ColorDrawable).color)
        val scripts = speed.requireViewById<RecyclerView>(R.id.prompt_scripts)
        // True for a TextView reading 第二段 anywhere inside a script row.
        fun shows(v: View): Boolean = v is TextView && v.text.toString() == "第二段" || v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) }
        (0 until scripts.childCount).map { scripts.getChildAt(it) }.first(::shows).performClick()
        AppDriver.idle()
        // Picking the second script replaces the whole text with it.
        assertEquals("第二段的台词。", text.text.toString())
    }

    @Test
    fun theFloatingWindowShowsTheScriptAndRecordingOpensTheRecorder() {
        // Overlay permission is granted so the floating mode can add its window.
        ShadowSettings.setCanDrawOverlays(true)
        val list = scripts()
        prompt(list, "悬浮窗模式")
        // The floating window belongs to no activity, so the views held by WindowManagerGlobal are
        // read by reflection.
        val manager = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        val overlays = ReflectionHelpers.getField<List<View>>(manager, "mViews")
        val overlay = overlays.last { it.findViewById<TextView>(R.id.item_xtoast_content_title) != null }
        assertEquals("第一段", overlay.requireViewById<TextView>(R.id.item_xtoast_content_title).text.toString())
        // its close view takes the window away
        overlay.requireViewById<View>(R.id.item_xtoast_close).performClick()
        AppDriver.idle()
        // mViews is read again after the click, so the overlay's absence shows that its window was
        // removed.
        assertFalse(overlay in overlays)

        prompt(list, "录制模式")
        // The recorder is only started and not run; its intent carries the chosen script and the
        // list of both scripts.
        val recorder = shadowOf(list).nextStartedActivity
        assertEquals(RecorderActivity::class.java.name, recorder.component!!.className)
        assertEquals("第一段", recorder.getParcelableExtra<TeleprompterState>("XtoastFLoatDAta")!!.title)
        assertEquals(2, recorder.getParcelableArrayListExtra<TeleprompterState>("XtoastFLoatListDAta")!!.size)
    }
}
