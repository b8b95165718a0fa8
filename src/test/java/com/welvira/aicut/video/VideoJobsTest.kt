/*
 * Robolectric tests that drive the app's video screens end to end against StandInServer and check
 * both what appears on screen and the exact parameters each request carried. ClipProvider serves
 * files the tests write to the cache folder, so picked clips can be read and uploaded. The private
 * helpers build the flows: mainShell signs in, clip writes a file, pick answers the gallery
 * through PictureSelector's result listener, consent answers the dialog, and requests reads the
 * recorded traffic. up has to run before any screen starts, because the server, the provider
 * authority and the granted permission must already exist when the app first uses them.
 */
package com.welvira.aicut.video

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.core.content.IntentCompat
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.clickDescribed
import com.welvira.aicut.AppDriver.clickField
import com.welvira.aicut.AppDriver.idle
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.type
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.R
import com.welvira.aicut.ui.activity.AIWriteTextActivity
import com.welvira.aicut.ui.activity.BatchTaskVideoActivity
import com.welvira.aicut.ui.activity.BatchVideoRecordsActivity
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.MixVideoRecordsActivity
import com.welvira.aicut.ui.activity.OneClickCreationActivity
import com.welvira.aicut.ui.activity.VideoReviewActivity
import com.welvira.aicut.ui.guide.GuideLoadingActivity
import com.welvira.aicut.utils.PersonConfig
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

/** Serves the files a test writes to the cache folder as content://clips/<name>, as the media provider serves picked clips. */
class ClipProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * The mode is ignored and the file named by the uri's last segment is opened read-only; a name
     * with no written file makes ParcelFileDescriptor.open throw FileNotFoundException, which is
     * how the one-click test makes a picked clip fail to upload.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "video/mp4"
    /**
     * Only reading through openFile is served: query gives no cursor, insert gives no uri, and
     * update and delete report 0 rows changed.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}

/** N4 batch edit (tab 1 and one-click creation), N10 mixed-cut video, N14 the player. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {
    /**
     * A getter, not a stored value, so each access reads the application Robolectric built for the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Root URL from StandInServer.start, ending in a slash, since paths are appended directly as
     * in base + "media/clip.mp4".
     */
    private lateinit var base: String

    @Before fun up() {
        base = StandInServer.start()
        Robolectric.setupContentProvider(ClipProvider::class.java, "clips")
        // Granted on the shadow application before any activity starts, so a check for it finds it
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        // PictureSelector ignores a tap within 800 ms of its last one, kept in a static field; each
        // test's clock starts again from the same time
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    /**
     * Runs after every test, failed ones included, so each test's up starts a server of its own.
     */
    @After fun down() { StandInServer.shutdown() }

    /** The main shell with its anonymous user signed in, made VIP by the test when [vip]. */
    private fun mainShell(vip: Boolean = true): MainActivity {
        // The first shell exists to get the anonymous login; when vip is false this is the shell
        // returned.
        val main = start(MainActivity::class.java)
        waitUntil("the anonymous login") { PersonConfig.isLogin }
        if (!vip) return main
        // The grade is granted on the server only; a second MainActivity is then started and the
        // wait holds until PersonConfig.isVip turns true, and that second shell is the one
        // returned.
        StandInServer.grantVip(PersonConfig.userID, 1)
        return start(MainActivity::class.java).also { waitUntil("the VIP grade") { PersonConfig.isVip } }
    }

    /** A small clip file and its content Uri. */
    private fun clip(name: String, bytes: ByteArray): Uri {
        File(app.cacheDir, name).writeBytes(bytes)
        return Uri.parse("content://clips/$name")
    }

    /** Answers the gallery that [from] opened with [clips], as PictureSelector does when the user confirms. */
    private fun pick(from: Activity, vararg clips: Uri) {
        // nextStartedActivity removes the gallery's intent from the queue, so a later next() or
        // peek sees only what the app starts afterwards.
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        // The listener sits in the SelectorProviders singleton config, so this answers whichever
        // gallery was opened last, with one video/mp4 LocalMedia per uri in the order given.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(ArrayList(clips.map { LocalMedia.generateLocalMedia(it.toString(), "video/mp4") }))
        idle()
    }

    /** Answers the consent dialog shown before a batch is submitted. */
    private fun consent(agree: Boolean) {
        // The !! fails the test when the latest dialog has no such button.
        ShadowDialog.getLatestDialog().findViewById<View>(if (agree) R.id.btn_confirm else R.id.btn_cancel)!!.performClick()
        idle()
    }

    /**
     * Each recorded request is a pair of "METHOD path" (no leading slash) and its parameter map;
     * only exact matches are kept, in the order they arrived.
     */
    private fun requests(path: String) = StandInServer.requests().filter { it.first == path }.map { it.second }

    @Test
    fun batchEditTabUploadsClipsSubmitsABatchAndShowsItsVideos() {
        val main = mainShell()
        main.binding.tabLayout.getTabAt(1)!!.select()
        idle()
        // Kept to compare against the finished video at the end: 3000 bytes cycling 0 to 6, unlike
        // the first clip's 2000 bytes 0, 1, 2… wrapping past 127, so the final byte check shows
        // which clip came back.
        val second = ByteArray(3000) { (it % 7).toByte() }
        clickDescribed(main, "加")
        pick(main, clip("a.mp4", ByteArray(2000) { it.toByte() }))
        idle(800) // past the gallery's double-tap guard, while the first clip is still uploading
        clickDescribed(main, "加")
        pick(main, clip("b.mp4", second))
        // The text shown once for each finished upload; the wait below counts it until it appears
        // exactly twice, once per clip.
        val uploaded = main.getString(R.string.o1)
        waitUntil("both uploads") { texts(main).count { it == uploaded } == 2 }
        // each clip went up once (the second pick did not upload the first again), through the OSS SDK
        assertEquals(2, StandInServer.requests().count { it.first.startsWith("POST ipmdata/koc/wnhj/") && "uploads" in it.second })

        // The typed tags come back unchanged as the "tags" parameter of the submit.
        type(main, "春季,新品")
        clickDescribed(main, "加", 10) // the clip count's plus, after the 10 empty slots
        click(main, "9:16")
        click(main, "10s")
        click(main, main.getString(R.string.c0))
        consent(agree = true)
        // peek leaves the started activity in the queue, so next(main) below still receives it.
        waitUntil("the batch records") { shadowOf(main).peekNextStartedActivity() != null }
        // single() also fails the test if the batch was submitted more than once.
        val sent = requests("POST v1/mixing/videos/hj/batch/task/submit").single()
        assertEquals(listOf("2", "春季,新品", "9:16", "10-25", "1", "1"),
            listOf("count", "tags", "proportion", "videoDuration", "aiVoice", "originalVoice").map { sent[it] })
        // videos is a comma-separated list of URLs; both clips must lie under base +
        // ipmdata/koc/wnhj/<userID>/, that is, the URLs of the uploads counted above.
        assertEquals(2, sent.getValue("videos").split(',').count { it.startsWith("${base}ipmdata/koc/wnhj/${PersonConfig.userID}/") })

        // The cast fails if the app opened any other screen after submitting.
        val records = next(main) as BatchTaskVideoActivity
        waitUntil("the batch, being made") { texts(records).containsAll(listOf("春季,新品", records.getString(R.string.M0))) }
        val later = start(BatchTaskVideoActivity::class.java) // the user comes back once the batch is made
        waitUntil("the batch, done") { later.getString(R.string.B) in texts(later) }
        click(later, later.getString(R.string.w1))
        val grid = next(later) as BatchVideoRecordsActivity
        // The click throws until the grid holds a second "image" item (index 1), so runCatching
        // turns it into a condition waitUntil can retry.
        waitUntil("its second video") { runCatching { clickDescribed(grid, "image", 1) }.isSuccess }
        val video = IntentCompat.getParcelableExtra(shadowOf(grid).nextStartedActivity, "video_uri_key", Uri::class.java)!!
        // BatchVideoBean hands the player an https:// URL; the stand-in serves the same path over http
        assertArrayEquals(second, URL(base + video.path!!.removePrefix("/")).readBytes())
    }

    @Test
    fun oneClickCreationChecksClipsUploadsCountAndConsentBeforeSubmitting() {
        val main = mainShell()
        main.requireViewById<View>(R.id.back_icon).performClick()
        val screen = next(main) as OneClickCreationActivity
        // With no clips, submit only raises the toast checked next.
        click(screen, screen.getString(R.string.c0))
        assertEquals("请上传视频!", ShadowToast.getTextOfLatestToast())

        clickDescribed(screen, "加")
        // deleted.mp4 is never written, so opening it fails; a.mp4 is 2000 zero bytes.
        pick(screen, clip("a.mp4", ByteArray(2000)), Uri.parse("content://clips/deleted.mp4")) // gone before it could upload
        // One clip shows the uploaded text and the other the failed one, both at once.
        waitUntil("one upload done, one failed") { texts(screen).containsAll(listOf(screen.getString(R.string.o1), screen.getString(R.string.l1))) }
        type(screen, "春季")
        click(screen, screen.getString(R.string.c0))
        assertEquals("请删除上传失败的视频!", ShadowToast.getTextOfLatestToast())

        click(screen, screen.getString(R.string.P)) // delete mode
        // Index 1 is the second clip, the failed one, leaving only a.mp4.
        clickDescribed(screen, "删除", 1)
        clickDescribed(screen, "加", 11) // the clip count's plus: one clip allows a count of one
        assertEquals("剪辑视频数量不能大于视频素材数量!", ShadowToast.getTextOfLatestToast())

        click(screen, screen.getString(R.string.c0))
        // Cancelling must send nothing, as the next line checks; only the second, agreed consent
        // may submit.
        consent(agree = false)
        assertTrue(requests("POST v1/mixing/videos/hj/batch/task/submit").isEmpty())
        click(screen, screen.getString(R.string.c0))
        consent(agree = true)
        // The screen finishing marks the end of the submit, since it finishes when it hands over
        // to the records.
        waitUntil("the batch records") { screen.isFinishing }
        // The count stays "1": the rejected plus press above changed nothing.
        assertEquals("1", requests("POST v1/mixing/videos/hj/batch/task/submit").single()["count"])
        assertTrue(next(screen) is BatchTaskVideoActivity)
    }

    @Test
    fun mixedCutTakesTemplateTextVoiceAndMusicAndItsFinishedRecordPlays() {
        val main = mainShell()
        main.requireViewById<View>(R.id.search_icon).performClick()
        val mix = next(main)
        // Both texts arrive from the server, so the wait covers loading the templates and the
        // voices.
        waitUntil("templates and voices") { texts(mix).containsAll(listOf("门店宣传", "云扬")) }
        waitUntil("the template preview") { requests("GET media/clip.mp4").isNotEmpty() }
        click(mix, "门店宣传")
        click(mix, "云扬")
        clickDescribed(mix, "None", 1) // the first track after "no music"
        click(mix, mix.getString(R.string.c0))
        // Submitting without a title stops at this toast, before any request is sent.
        assertEquals("标题不能为空!", ShadowToast.getTextOfLatestToast())

        clickField(mix, 0)
        // clickField(mix, 0) must open AIWriteTextActivity for a result; its intent is kept so the
        // result below answers that same request.
        val editor = shadowOf(mix).nextStartedActivityForResult.intent
        assertEquals(AIWriteTextActivity::class.java.name, editor.component!!.className)
        // The editor's result is faked with the title and subtitle extras, and both texts must
        // then appear on the mix screen.
        shadowOf(mix).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("title", "门店开业").putExtra("subtitle", "全场八折"))
        shadowOf(mix).clearNextStartedActivities() // the editor itself is not run here
        idle()
        assertTrue(texts(mix).containsAll(listOf("门店开业", "全场八折")))
        click(mix, mix.getString(R.string.c0))
        waitUntil("the records") { mix.isFinishing }
        val sent = requests("POST v1/mixing/wnhj/task/submit").single()
        // The four parameters are checked by name; title and subtitles must carry exactly what the
        // editor returned.
        assertEquals(listOf("2", "门店开业", "全场八折", "2"), listOf("cid", "title", "subtitles", "dubberId").map { sent[it] })
        // The track at index 1 after "no music" is sent as a URL ending in media/audio.wav.
        assertTrue(sent.getValue("bgm").endsWith("media/audio.wav"))

        val records = next(mix) as MixVideoRecordsActivity
        waitUntil("the task, being made") { texts(records).containsAll(listOf("门店开业", records.getString(R.string.M0))) }
        val later = start(MixVideoRecordsActivity::class.java)
        waitUntil("the task, done") { later.getString(R.string.B) in texts(later) }
        click(later, later.getString(R.string.w1))
        val play = shadowOf(later).nextStartedActivity
        assertEquals(VideoReviewActivity::class.java.name, play.component!!.className)
        val video = IntentCompat.getParcelableExtra(play, "video_uri_key", Uri::class.java)!!
        // Both URLs are fetched, and the played video must be byte for byte the server's
        // media/clip.mp4; the returned uri is used whole, unlike the batch test, which rebuilds it
        // under base.
        assertArrayEquals(URL(base + "media/clip.mp4").readBytes(), URL(video.toString()).readBytes())
    }

    @Test
    fun mixedCutSendsAnUnpaidUserToThePaywallFunnel() {
        // Without the grant, PersonConfig.isVip is never awaited and the user stays unpaid.
        val main = mainShell(vip = false)
        main.requireViewById<View>(R.id.search_icon).performClick()
        val mix = next(main)
        waitUntil("templates") { "好物推荐" in texts(mix) }
        // Submit is pressed with nothing filled in, and the funnel opens rather than any
        // validation toast.
        click(mix, mix.getString(R.string.c0))
        val funnel = shadowOf(mix).nextStartedActivity
        assertEquals(GuideLoadingActivity::class.java.name, funnel.component!!.className)
        // The default 0 makes a missing "type" extra fail this check.
        assertEquals(1, funnel.getIntExtra("type", 0))
        assertEquals(base + "media/clip.mp4", funnel.getStringExtra("image"))
        assertTrue(requests("POST v1/mixing/wnhj/task/submit").isEmpty())
    }

    @Test
    fun playerPlaysTheGivenVideoAndReleasesItWhenClosed() {
        // Counts live threads by the name the test looks for, so each player adds one while it
        // plays.
        fun playbackThreads() = Thread.getAllStackTraces().keys.filter { it.name == "ExoPlayer:Playback" && it.isAlive }.toSet()
        // Snapshot taken first, so playback threads that an earlier test left running are not
        // counted as this player's.
        val earlier = playbackThreads()
        // A bare host activity only to call the static starter and capture the intent it queues.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoReviewActivity.startActivity(host, Uri.parse(base + "media/clip.mp4"))
        // setup() runs the player through create, start and resume with exactly the intent that
        // startActivity built.
        val player = Robolectric.buildActivity(VideoReviewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitUntil("the video fetched") { requests("GET media/clip.mp4").isNotEmpty() }
        val mine = playbackThreads() - earlier
        // Exactly one new playback thread, so the player was created once for this video.
        assertEquals(1, mine.size)
        player.pause().stop().destroy()
        // The thread noted above must end after destroy, which shows the player was released on
        // close and not left running.
        waitUntil("the player released") { mine.none { it.isAlive } }
    }
}
