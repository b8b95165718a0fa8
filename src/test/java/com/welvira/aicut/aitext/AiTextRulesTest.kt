/*
 * Checks the input rules and gates of the AI text screens under Robolectric. Each test starts
 * StandInServer, signs in with signIn from AiTextJobsTest, opens one screen and checks either the
 * newest toast or which activity, if any, was started next. A refused form shows up only as a
 * toast and as no new screen.
 */
package com.welvira.aicut.aitext

import android.view.View
import com.welvira.aicut.AppDriver
import com.welvira.aicut.R
import com.welvira.aicut.ui.activity.AIWriteTextActivity
import com.welvira.aicut.ui.activity.OneKeyVideoActivity
import com.welvira.aicut.ui.activity.TaskRecordActivity
import com.welvira.aicut.ui.guide.GuideLoadingActivity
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
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AiTextRulesTest {
    @Before
    fun startServer() {
        StandInServer.start()
    }

    @After
    fun stopServer() {
        StandInServer.shutdown()
    }

    /** N8: a custom length must be a number up to 500, and the title must not be empty. */
    @Test
    fun copyRewriteChecksTheCustomLengthAndTheTitle() {
        signIn(vip = false)
        val write = AppDriver.start(AIWriteTextActivity::class.java,
            AIWriteTextActivity.getStartActivityIntent(RuntimeEnvironment.getApplication(), "", ""))
        AppDriver.waitUntil("the scenes") { "探店" in AppDriver.texts(write) }
        // Each call clicks R.string.X's text and returns the newest toast, so each assertion sees
        // the message for the form state just before it.
        fun generate(): String? {
            AppDriver.click(write, write.getString(R.string.X), exact = true)
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("请输入标题文案!", generate())
        // After 自定义 the length rules are checked before the title: an empty field gives the number
        // message, 501 the 500 limit, a cleared field the greater-than-0 message, and 500 passes
        // on to the title message.
        AppDriver.click(write, "自定义", exact = true)
        assertEquals("请输入有效数字!", generate())
        AppDriver.type(write, write.getString(R.string.j0), "501")
        assertEquals("最多支持500个字!", generate())
        // The field is found this time by its current text 501 and emptied.
        AppDriver.type(write, "501", "")
        assertEquals("请输入大于0的数字!", generate())
        AppDriver.type(write, write.getString(R.string.j0), "500")
        assertEquals("请输入标题文案!", generate())
        // R.string.X's text is still shown after every refused attempt.
        assertTrue(write.getString(R.string.X) in AppDriver.texts(write))
    }

    /** N9: a home shortcut opens its creator; a user who is not VIP is sent to the paywall funnel. */
    @Test
    fun oneKeyCreationSendsAUserWithoutVipToThePaywall() {
        val main = signIn(vip = false)
        // R.id.text_a is clicked straight from the main layout, and the screen it starts must be
        // OneKeyVideoActivity.
        main.findViewById<View>(R.id.text_a)!!.performClick()
        val form = AppDriver.next(main)
        assertTrue(form is OneKeyVideoActivity)
        AppDriver.waitUntil("the form") { "爆款文案" in AppDriver.texts(form) }
        AppDriver.click(form, form.getString(R.string.b1), exact = true)
        // For a user without VIP, R.string.b1 starts GuideLoadingActivity instead of going on with
        // the form.
        assertEquals(GuideLoadingActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
    }

    /** N9: a VIP must fill every text input and give a word count before the task is submitted. */
    @Test
    fun oneKeyCreationNeedsEachInputAndAWordCount() {
        val main = signIn(vip = true)
        // The form for creator 101 is opened directly, without going through the tabs.
        OneKeyVideoActivity.startActivity(main, 101)
        val form = AppDriver.next(main)
        AppDriver.waitUntil("the form") { "请输入主题" in AppDriver.texts(form) }
        AppDriver.click(form, form.getString(R.string.b1), exact = true)
        assertEquals("请输入关于主题的描述", ShadowToast.getTextOfLatestToast())
        AppDriver.type(form, "请输入主题", "春季新品")
        AppDriver.click(form, form.getString(R.string.b1), exact = true)
        assertEquals("请输入字数", ShadowToast.getTextOfLatestToast())
        // With the word count still empty no activity has been started.
        assertNull(shadowOf(form).nextStartedActivity)
    }

    /** N9 records: the list pages past its first load to the user's oldest creation. */
    @Test
    fun recordsPageToTheOldestCreation() {
        val main = signIn(vip = false)
        // Forty-one creations named 记录01 to 记录41; the zero padding makes each name exactly what
        // answer() is given below.
        submitCreations(*Array(41) { "记录%02d".format(it + 1) })
        TaskRecordActivity.startActivity(main)
        val records = AppDriver.next(main)
        AppDriver.waitUntil("the newest record") { answer("记录41", "实惠") in AppDriver.texts(records) }
        // Each check scrolls once more, so the wait keeps scrolling until later pages have loaded
        // and 记录01 is shown.
        AppDriver.waitUntil("the oldest record") {
            AppDriver.scrollDown(records)
            answer("记录01", "实惠") in AppDriver.texts(records)
        }
    }
}
