/*
 * Drives the AI text features end to end under Robolectric, clicking and typing through the app
 * with AppDriver and checking what each screen shows, returns and sends. Every test starts
 * StandInServer, signs in through the app's own MainActivity, and works only on server state
 * created inside that test. The top-level helpers are shared with AiTextRulesTest in the same
 * package: signIn gives a signed-in main screen, submitCreations adds records on the server
 * through the app's Retrofit service, answer builds the exact text expected for creator 101, and
 * clipboard reads what a copy button stored.
 */
package com.welvira.aicut.aitext

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import com.welvira.aicut.AppDriver
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.SubmitTaskBean
import com.welvira.aicut.data.remote.bean.TitleBean
import com.welvira.aicut.di.RetrofitModule
import com.welvira.aicut.ui.activity.AIWriteTextActivity
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.ReviewTaskResultActivity
import com.welvira.aicut.ui.activity.TaskDetailActivity
import com.welvira.aicut.ui.activity.TaskRecordActivity
import com.welvira.aicut.utils.PersonConfig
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
import standin.server.StandInServer

/** Opens the app (anonymous sign-in); a VIP's grade reaches the app when it opens again. */
internal fun signIn(vip: Boolean): MainActivity {
    var main = AppDriver.start(MainActivity::class.java)
    AppDriver.waitUntil("sign-in") { PersonConfig.isLogin }
    if (vip) {
        // The grade is granted after sign-in, so the running MainActivity still holds the non-VIP
        // user; starting MainActivity a second time is what lets the app pick up the new grade,
        // and the wait holds until PersonConfig reports VIP.
        StandInServer.grantVip(PersonConfig.userID, 4)
        main = AppDriver.start(MainActivity::class.java)
        AppDriver.waitUntil("the VIP grade") { PersonConfig.isVip }
    }
    return main
}

/** Creations of the signed-in user, submitted through the app's own service (主题 is [topic]). */
internal fun submitCreations(vararg topics: String) {
    val module = RetrofitModule()
    // Each provider feeds the next: the OkHttp client is built from the application, Retrofit
    // wraps that client, and the creation service is made from Retrofit.
    val service = module.providerAICreateService(module.providerRetrofit(module.providerOkhttpClient(RuntimeEnvironment.getApplication())))
    runBlocking {
        // Each topic becomes one creation for creator 101 with two title pieces, and piece 2 is
        // always 实惠, which is why the record checks look for answer(topic, "实惠"); a failed
        // submission fails the test at once instead of in a later wait.
        topics.forEach { assertTrue(service.submitCreatorTask(SubmitTaskBean(1, 101, "专业", "中文", 80, listOf(TitleBean(1, it), TitleBean(2, "实惠")))).isSuccess) }
    }
}

/**
 * Reads the first item of the primary clip; the !! fails the test with an exception when nothing
 * has been copied yet.
 */
internal fun clipboard(): String =
    (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

/** The answer the stand-in's text model writes for creator 101 (种草笔记), style 专业, one piece. */
internal fun answer(topic: String, point: String) =
    "【种草笔记·专业】$topic，$point。说到主题，就是$topic。说到卖点，就是$point。用专业的口吻告诉你：$topic，值得一试！"

@RunWith(RobolectricTestRunner::class)
class AiTextJobsTest {
    @Before
    fun startServer() {
        StandInServer.start()
    }

    @After
    fun stopServer() {
        StandInServer.shutdown()
    }

    /** N8: the mixed-cut editor starts the copy rewrite for result; the rewrite comes back to it. */
    @Test
    fun copyRewriteFillsTheSubtitleAndHandsItBack() {
        signIn(vip = false)
        val write = AppDriver.start(AIWriteTextActivity::class.java,
            AIWriteTextActivity.getStartActivityIntent(RuntimeEnvironment.getApplication(), "春天来了，花开了", ""))
        // The scene names arrive from the server, so the test waits for them; the 探店 and 种草
        // choices are what give the expected rewrite its 【探店·种草】 prefix.
        AppDriver.waitUntil("the scenes") { "探店" in AppDriver.texts(write) }
        AppDriver.click(write, "探店", exact = true)
        AppDriver.click(write, "种草", exact = true)
        AppDriver.click(write, write.getString(R.string.X), exact = true)
        AppDriver.waitUntil("the rewrite") { write.getString(R.string.q1) in AppDriver.texts(write) }
        val rewrite = "【探店·种草】花开了，春天来了！"
        assertTrue(rewrite in AppDriver.texts(write))

        AppDriver.click(write, write.getString(R.string.q1), exact = true)
        // The shadow exposes the result set before finishing: the title extra must be the title
        // the screen was started with, unchanged, and the subtitle extra the rewritten text.
        assertEquals(Activity.RESULT_OK, shadowOf(write).resultCode)
        assertEquals("春天来了，花开了", shadowOf(write).resultIntent.getStringExtra("title"))
        assertEquals(rewrite, shadowOf(write).resultIntent.getStringExtra("subtitle"))
        assertTrue(write.isFinishing)
    }

    /** N9: a creator's form from the AI creation tab, submitted by a VIP, streams its answer; regenerate, copy. */
    @Test
    fun oneKeyCreationStreamsTheAnswerRegeneratesAndCopies() {
        val main = signIn(vip = true)
        main.binding.tabLayout.getTabAt(2)!!.select()
        AppDriver.waitUntil("the creators") { "种草笔记" in AppDriver.texts(main) }
        AppDriver.click(main, "种草笔记", exact = true)
        // AppDriver.next gives the activity that the clicked creator started, here the creator's
        // form.
        val form = AppDriver.next(main)
        AppDriver.waitUntil("the form") { "请输入主题" in AppDriver.texts(form) }
        AppDriver.type(form, "请输入主题", "春季新品")
        AppDriver.click(form, "自定义", exact = true)
        AppDriver.type(form, form.getString(R.string.k0), "轻薄透气")
        // The word-count field is found by its hint, R.string.l0 formatted with 300, and given 80.
        AppDriver.type(form, form.getString(R.string.l0, 300), "80")
        AppDriver.click(form, form.getString(R.string.b1), exact = true)

        val detail = AppDriver.next(form)
        assertTrue(detail is TaskDetailActivity)
        val full = answer("春季新品", "轻薄透气")
        // The answer is awaited twice, first its opening sentence and then the whole text,
        // following it as it grows on screen.
        AppDriver.waitUntil("the first sentence") { "【种草笔记·专业】春季新品，轻薄透气。" in AppDriver.texts(detail) }
        AppDriver.waitUntil("the whole answer") { full in AppDriver.texts(detail) }
        assertTrue("主题：春季新品；卖点：轻薄透气" in AppDriver.texts(detail))

        AppDriver.click(detail, detail.getString(R.string.Q0), exact = true)
        // The same inputs bring back the same text, so only the full answer disappearing first
        // shows that R.string.Q0 fetched a new one.
        AppDriver.waitUntil("a new answer") { full !in AppDriver.texts(detail) }
        AppDriver.waitUntil("the new answer in full") { full in AppDriver.texts(detail) }

        AppDriver.click(detail, detail.getString(R.string.E), exact = true)
        // The copy must put the whole answer on the clipboard and confirm it with this toast.
        assertEquals(full, clipboard())
        assertEquals("文本已复制到剪贴板", ShadowToast.getTextOfLatestToast())
    }

    /** N9 records: from the AI creation tab; pull to refresh; a record opens with copy; deleted one by one. */
    @Test
    fun recordsRefreshOpenAndDelete() {
        val main = signIn(vip = false)
        // One record exists before the records screen opens, so its first load must show it.
        submitCreations("记录一")
        main.binding.tabLayout.getTabAt(2)!!.select()
        AppDriver.waitUntil("the AI creation tab") { main.getString(R.string.w0) in AppDriver.texts(main) }
        AppDriver.click(main, main.getString(R.string.w0), exact = true)
        val records = AppDriver.next(main)
        assertTrue(records is TaskRecordActivity)
        AppDriver.waitUntil("the record") { answer("记录一", "实惠") in AppDriver.texts(records) }
        submitCreations("记录二")
        // 记录二 is submitted after the list loaded, so it can only appear through the pull-down
        // refresh.
        AppDriver.swipeDown(records)
        AppDriver.waitUntil("the new record") { answer("记录二", "实惠") in AppDriver.texts(records) }

        AppDriver.click(records, answer("记录二", "实惠"), exact = true)
        val review = AppDriver.next(records)
        assertTrue(review is ReviewTaskResultActivity)
        assertTrue(AppDriver.texts(review).containsAll(listOf("主题：记录二；卖点：实惠", answer("记录二", "实惠"))))
        AppDriver.click(review, review.getString(R.string.E), exact = true)
        assertEquals(answer("记录二", "实惠"), clipboard())

        // The first record's box each time (newest first); the server deletes it and the list follows.
        // Nothing ticked yet (not even after the last deletion): delete only asks to choose.
        val deletes = { StandInServer.requests().count { it.first == "POST v1/chatgpt/aiopen/creator/task/del" } }
        // Each element lists the topics that should remain after that pass: 记录一 after the first
        // deletion, nothing after the second.
        for (left in listOf(listOf("记录一"), listOf())) {
            AppDriver.click(records, records.getString(R.string.q0), exact = true)
            val sent = deletes()
            AppDriver.click(records, records.getString(R.string.F), exact = true)
            assertEquals("请选择删除的内容!", ShadowToast.getTextOfLatestToast())
            assertEquals(sent, deletes())
            AppDriver.click(records, "编辑", exact = true)
            AppDriver.click(records, records.getString(R.string.F), exact = true)
            AppDriver.waitUntil("${left.size} left") {
                val shown = AppDriver.texts(records)
                // Every answer ends with 值得一试！, so counting texts with that ending counts the
                // records still shown and catches a deleted one that stayed in the list.
                left.all { answer(it, "实惠") in shown } && shown.count { it.endsWith("值得一试！") } == left.size
            }
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        }
        // After the last deletion the list shows R.string.z0's text.
        AppDriver.waitUntil("the empty list") { records.getString(R.string.z0) in AppDriver.texts(records) }
    }
}
