/*
 * Drives the data-binding version's dubbing flow end to end under Robolectric, against the
 * StandInServer. Each test logs in from the start screen, opens the dubbing screen from a
 * template, and then works one area: the text editor, the settings and music, the voice list, the
 * dubber details, the result screen's VIP rules, or the list of past works. The helpers depend on
 * each other in order: dubbing() calls logIn(), which sets the shared main field that tab() and
 * the works test read, and dubbing() keeps the first dubbing screen's controller in dubbingScreen
 * so a test can close it later. generate() only peeks at the screen the finished task starts, then
 * takes it with next() and returns it. The asserts read the server's recorded requests to check
 * what the app sent, and down() releases the shared player and stops the server after every test.
 */
package com.welvira.aicut.dbversion

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mmkv.MMKV
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.idle
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.ui.BackMusicActivity
import com.welvira.aicut.ui.BubbingCollectActivity
import com.welvira.aicut.ui.CreateTaskActivity
import com.welvira.aicut.ui.DubbingActivity
import com.welvira.aicut.ui.DubbingDetailsActivity
import com.welvira.aicut.ui.DubbingListActivity
import com.welvira.aicut.ui.DubbingSelectActivity
import com.welvira.aicut.ui.FirstActivity
import com.welvira.aicut.ui.LoginActivity
import com.welvira.aicut.ui.VipActivity
import com.welvira.aicut.utils.MediaPlayerMp3
import com.welvira.aicut.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/**
 * O4, the data-binding version's dubbing, from its start ui/FirstActivity (tool tab → 文字配音, my tab →
 * 我的配音作品) against the stand-in server: template or voice, text, settings, music, generate, result.
 */
@RunWith(RobolectricTestRunner::class)
class DubbingTest {
    /**
     * The text that the first template of 带货 puts in the editor. Tests look for it on screens, and
     * its length feeds the counter check, template.length followed by /5000.
     */
    private val template = "春季新品上市啦。轻薄透气，穿上就不想脱。点击下方链接，马上带回家。"
    /**
     * The main tab screen. logIn sets it and sets it again after the login, so tab() and the works
     * test can only use it after logIn has run.
     */
    private lateinit var main: Activity
    /**
     * Built in dubbing() from the intent the template screen started, so the test owns the
     * screen's lifecycle and can pause, stop and destroy it while a second dubbing screen stays
     * open.
     */
    private lateinit var dubbingScreen: ActivityController<DubbingActivity>

    @Before fun up() {
        // Started before each test so every request the screens make reaches the server and is
        // recorded for the asserts.
        StandInServer.start()
        // Robolectric's player plays any address it is given as three seconds of sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    @After fun down() {
        // Tests leave a dubbing, a demo or a sample playing, so the shared player in
        // MediaPlayerMp3 is released before the server stops.
        MediaPlayerMp3.onDestory()
        StandInServer.shutdown()
    }

    /**
     * From the start to the main tabs as a user who logs in with WeChat where the tool tab asks for it:
     * the privacy dialog, then the tab's 文字配音 opens the login, WeChat answers WXEntryActivity with a code.
     * [vip]: the server made the user VIP before the main screen asks for the user again.
     */
    private fun logIn(vip: Boolean = false): Activity {
        // Agreeing to the privacy dialog lets the start screen finish and start the main screen,
        // which next() then takes.
        val first = start(FirstActivity::class.java)
        click(first, "同意", exact = true)
        waitUntil("the main tabs") { first.isFinishing }
        main = next(first)
        // Index 2 is the tool tab's page in the main pager.
        tab("工具", 2)
        // While the user is logged out, 文字配音 opens the login screen instead of the templates.
        click(main, "文字配音")
        val login = next(main) as LoginActivity
        login.findViewById<CheckBox>(R.id.agree_check)!!.performClick()
        click(login, "微信登录")
        // The WeChat reply is delivered by building WXEntryActivity directly and calling onResp
        // with a successful SendAuth response (errCode 0) that carries a code. The login screen
        // then finishes once the login goes through.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-dubbing" })
        waitUntil("the login") { login.isFinishing }
        // The grant has to happen before next(login) takes the main screen, because that screen
        // asks the server for the user again and stores whatever grade it gets back. userId()
        // reads the id the login just stored.
        if (vip) StandInServer.grantVip(userId().toString(), 1)
        main = next(login)
        // VIP tests wait until the stored user reports VIP, so the result screen's download
        // buttons see it.
        if (vip) waitUntil("the VIP user stored") { (main as BaseActivityCompant).isVip() }
        return main
    }

    /** Taps a tab of the main screen and waits until its page has slid in (the pager scrolls as frames are drawn). */
    private fun tab(title: String, index: Int) {
        // Tapping only starts the pager's scroll. The wait below calls computeScroll on each poll
        // to advance it, because Robolectric draws no frames.
        click(main, title, exact = true)
        val pager = main.findViewById<ViewPager>(R.id.main_pager)!!
        // The tab counts as settled only when both the current item and the scroll offset match.
        // For example, a 480 px wide pager is on tab 2 at scrollX 960.
        waitUntil("the tab $title") { pager.computeScroll(); pager.currentItem == index && pager.scrollX == index * pager.width }
    }

    /**
     * The user id that the login stored in MMKV under userInfoLogin, or -1 if none is stored.
     */
    private fun userId() = MMKV.defaultMMKV()!!.decodeInt("userInfoLogin", -1)

    /** Logged in, the tool tab's 文字配音 → templates → the first template of 带货 opens the dubbing screen. */
    private fun dubbing(vip: Boolean = false): DubbingActivity {
        logIn(vip)
        tab("工具", 2)
        click(main, "文字配音")
        // With the user logged in, the same 文字配音 tap now opens the template screen instead of the
        // login.
        val select = next(main) as DubbingSelectActivity
        waitUntil("the templates") { "新品推荐" in texts(select) }
        click(select, "新品推荐")
        // The intent the template screen started is taken and built here, instead of through
        // next(), so the test holds the controller that dubbingScreen keeps.
        dubbingScreen = Robolectric.buildActivity(DubbingActivity::class.java, shadowOf(select).nextStartedActivity).setup()
        val dubbing = dubbingScreen.get()
        // The template's dubber 晓晓 and its text load after the screen opens, so the test waits for
        // both before it returns.
        waitUntil("the template's dubber and text") { "晓晓" in texts(dubbing) && template in texts(dubbing) }
        return dubbing
    }

    /** Taps 生成配音 and waits for the result screen the finished task opens. */
    private fun generate(dubbing: DubbingActivity): CreateTaskActivity {
        click(dubbing, "生成配音")
        // The wait only peeks, so the started intent is still queued when next() takes it on the
        // following line.
        waitUntil("the finished dubbing") { shadowOf(dubbing).peekNextStartedActivity() != null }
        val result = next(dubbing) as CreateTaskActivity
        // The result screen counts as ready once its 播放 button shows.
        waitUntil("the result") { "播放" in texts(result) }
        return result
    }

    /**
     * Fails unless the window holds exactly one EditText, which is the dubbing text field.
     */
    private fun edit(activity: Activity) = views(activity.window.decorView).filterIsInstance<EditText>().single()

    /**
     * Flattens the view tree depth first, with each parent before its children, so first() returns
     * the outermost match.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * The views of the most recently shown dialog, used for the settings sliders and the VIP
     * dialog.
     */
    private fun dialogViews() = views(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun templateTextPauseSettingsMusicGenerateAndPlay() {
        val dubbing = dubbing()
        assertTrue("${template.length}/5000" in texts(dubbing))

        // The counter follows the text. The eight characters set here show as 8/5000.
        edit(dubbing).setText("欢迎来到我的小店")
        waitUntil("the counter") { "8/5000" in texts(dubbing) }
        // The cursor goes after the first two characters, 欢迎, so the pause is inserted there.
        edit(dubbing).setSelection(2)
        click(dubbing, "插入停顿")
        click(dubbing, "0.5秒")
        // The 0.5秒 choice inserts the tag <break time="500ms"/> at the cursor, and the rest of the
        // text moves after it.
        assertEquals("欢迎<break time=\"500ms\"/>来到我的小店", edit(dubbing).text.toString())

        click(dubbing, "配音设置")
        // The task request checked below carries rate 200 once this step is set and confirmed.
        dialogViews().filterIsInstance<SeekBar>().first().progress = 5 // speed: step 5 of 7
        click(dubbing, "确定")

        click(dubbing, "背景音乐")
        val music = next(dubbing) as BackMusicActivity
        waitUntil("the musics") { "轻快" in texts(music) }
        click(music, "使用")
        // Choosing a track closes the music screen and puts the track's name 轻快 on the dubbing
        // screen.
        waitUntil("the music chosen") { music.isFinishing && "轻快" in texts(dubbing) }

        val result = generate(dubbing)
        // The body of the last task request. first is the method and path, and second is a map of
        // its fields.
        val task = StandInServer.requests().last { it.first == "POST service/v1/dubbing/voice/task" }.second
        assertEquals("欢迎<break time=\"500ms\"/>来到我的小店", task["text"])
        // The task's fields are compared as strings, in the order of the names listed.
        assertEquals(listOf("1", "1", "200", "50"), listOf("dubberId", "musicId", "rate", "volume").map { task[it] })
        assertTrue(listOf("晓晓", "欢迎<break time=\"500ms\"/>来到我的小店").all { it in texts(result) })

        click(result, "播放")
        // Playing is confirmed on both sides: the shared player reports that it is playing, and
        // the button changes to 暂停.
        waitUntil("the dubbing playing") { MediaPlayerMp3.media?.isPlaying == true && "暂停" in texts(result) }
    }

    @Test
    fun anEmptyTextIsRefusedAndNoTaskMade() {
        val dubbing = dubbing()
        click(dubbing, "清空文本")
        waitUntil("the text cleared") { "0/5000" in texts(dubbing) }
        // With the text empty, generating is refused with a toast. The test then checks that no
        // synthesis request went out and that no screen was started.
        click(dubbing, "生成配音")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "please enter the text" }
        assertTrue(StandInServer.requests().none { it.first == "POST service/v1/dubbing/voice/synthesis" })
        assertEquals(null, shadowOf(dubbing).peekNextStartedActivity())
    }

    @Test
    fun voiceListPlaysDemosShowsTheCollectionTabAndDubsWithTheVoice() {
        val dubbing = dubbing()
        click(dubbing, "更改配音")
        val list = next(dubbing) as DubbingListActivity
        // The voice list opens on 热门, with the collection and class tabs shown above it.
        waitUntil("the voices of 热门") { listOf("我的收藏", "热门", "女声", "晓晓", "云扬").all { it in texts(list) } }
        click(list, "试听")
        // A demo plays through the same shared player as the dubbing.
        waitUntil("the demo playing") { MediaPlayerMp3.media?.isPlaying == true }

        click(list, "女声", exact = true) // a class of two voices: 晓晓 stays, 云扬's row shows 小萌
        waitUntil("the voices of 女声") { "晓晓" in texts(list) && "小萌" in texts(list) && "云扬" !in texts(list) }
        click(list, "我的收藏")
        // The user has collected nothing, so 晓晓's row disappears.
        waitUntil("the empty collection") { "晓晓" !in texts(list) }
        click(list, "男声")
        waitUntil("the voices of 男声") { "云扬" in texts(list) && "晓晓" !in texts(list) }
        click(list, "配音", exact = true)
        // The voice list starts a second dubbing screen, this time for the chosen voice.
        val voiced = next(list) as DubbingActivity
        // The new screen shows 云扬 together with his own greeting text, not the template.
        waitUntil("dubbing with 云扬") { "云扬" in texts(voiced) && "你好，我是云扬，很高兴为你配音。" in texts(voiced) }

        dubbingScreen.pause().stop().destroy() // the first dubbing screen closes; the one open goes on
        idle()
        // The open screen still shows 云扬 after the first screen has been destroyed and the looper
        // has run.
        assertTrue("云扬" in texts(voiced))
    }

    @Test
    fun dubberDetailsPlayOneSampleCollectAndUse() {
        val dubbing = dubbing()
        click(dubbing, "更改配音")
        val list = next(dubbing) as DubbingListActivity
        waitUntil("the voices") { "云扬" in texts(list) }
        // Tapping a voice's description opens its details screen.
        click(list, "沉稳有力的男声")
        val details = next(list) as DubbingDetailsActivity
        waitUntil("the details") { listOf("云扬", "激动", "限时优惠").all { it in texts(details) } }
        click(details, "激动")
        waitUntil("the sample playing") { MediaPlayerMp3.media?.isPlaying == true }
        // Exactly one playing image is visible, and it sits in the row whose title is 激动. Its
        // title is read from the image's parent row.
        waitUntil("the playing image of 激动") {
            views(details.window.decorView).filter { it.id == R.id.playing_gif && it.visibility == View.VISIBLE }
                .map { (it.parent as View).findViewById<TextView>(R.id.emotion_title_text)!!.text } == listOf("激动")
        }

        // The collect icon toggles: the first tap collects, and the second tap undoes it, each
        // with its own toast.
        details.findViewById<View>(R.id.collect_icon)!!.performClick()
        waitUntil("collected") { ShadowToast.getTextOfLatestToast() == "已收藏" }
        details.findViewById<View>(R.id.collect_icon)!!.performClick()
        waitUntil("uncollected") { ShadowToast.getTextOfLatestToast() == "取消收藏" }

        // Using the dubber from its details starts a new dubbing screen with that voice.
        click(details, "使用该配音员")
        val voiced = next(details) as DubbingActivity
        waitUntil("dubbing with 云扬") { "云扬" in texts(voiced) }
    }

    @Test
    fun aVipDownloadsToThePublicFoldersAndCopiesTheLinks() {
        val result = generate(dubbing(vip = true))
        click(result, "下载MP3")
        // A VIP's MP3 is saved to the public music folder and has to be non-empty.
        val music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        waitUntil("the MP3 saved") { ShadowToast.getTextOfLatestToast() == "音频文件以保存到文件管理" }
        assertTrue(music.listFiles()!!.any { it.name.endsWith(".mp3") && it.length() > 0 })

        click(result, "下载MP4")
        waitUntil("the MP4 saved") { ShadowToast.getTextOfLatestToast() == "视频以保存到相册" }
        // The MP4 is checked in the public downloads folder only by its extension.
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!.any { it.name.endsWith(".mp4") })

        click(result, "复制WAV链接")
        val clipboard = result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied WAV link shows up on the clipboard after the click returns, so the test waits
        // for it before checking the toast.
        waitUntil("the WAV link copied") { clipboard.primaryClip?.getItemAt(0)?.text?.endsWith(".wav") == true }
        assertEquals("复制到粘贴板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutVipTheResultOffersVipInstead() {
        val result = generate(dubbing())
        // Without VIP, copying the MP4 link opens a VIP prompt instead, and 取消 closes it.
        click(result, "复制MP4链接")
        assertTrue("该功能需要开通VIP" in texts(result))
        click(result, "取消")
        assertFalse("该功能需要开通VIP" in texts(result))
        click(result, "下载MP3")
        // The VIP dialog's 升级会员 has to be clickable, which tells it apart from any other TextView
        // with the same text.
        dialogViews().first { it is TextView && it.text == "升级会员" && it.isClickable }.performClick()
        assertTrue(next(result) is VipActivity)
        // No request asked for the MP4 media.
        assertTrue(StandInServer.requests().none { it.second["media"] == "mp4" })
        // listFiles returns null when the folder does not exist, and isNullOrEmpty accepts that as
        // well as an empty folder.
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles().isNullOrEmpty())
    }

    @Test
    fun myDubbingWorksListPlayAndOpen() {
        val dubbing = dubbing()
        // The template is generated first, then one work for each of the five texts, so six works
        // are listed in all.
        generate(dubbing)
        val own = listOf("一号", "二号", "三号", "四号", "五号")
        own.forEach { edit(dubbing).setText(it); generate(dubbing) }
        tab("我的", 3)
        click(main, "我的配音作品")
        val works = next(main) as BubbingCollectActivity
        waitUntil("my dubbing") { template in texts(works) && "晓晓" in texts(works) }
        // Tapping the first row plays that work through the shared player.
        views(works.window.decorView).first { it.id == R.id.item_CollectAudio }.performClick()
        waitUntil("the work playing") { MediaPlayerMp3.media?.isPlaying == true }
        idle()
        // after ▶ the rows are bound again: each still shows its own dubbing, newest first
        assertEquals(own.reversed() + template, texts(works).filter { it in own || it == template })
        // Opening a work starts a result screen that shows that work's text.
        click(works, "二号", exact = true)
        val result = next(works) as CreateTaskActivity
        waitUntil("the work's result") { "二号" in texts(result) && "播放" in texts(result) }
    }
}
