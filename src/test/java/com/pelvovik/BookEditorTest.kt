/*
 * Drives BookVideoActivity under Robolectric on a template written into the app's files directory,
 * checking what the editor shows and keeps. Most tests license the engine, then open() writes the
 * page images and template.json, points TemplateManager at them and waits until the template is
 * loaded. It then grants media permissions, starts the editor and waits for its scene list to
 * fill. The tests cover page counts, durations and turning, and tapping a rotated text. They also
 * cover adding and deleting pages and texts, saving a draft and reopening it from the home tab,
 * export, and a refused licence. down() undoes the licence and the server after each test.
 */
package com.pelvovik

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.recorder.RecorderEngine
import com.pelvovik.activity.BookVideoActivity
import com.pelvovik.api.SdkEntry
import com.pelvovik.fragment.subtitle.SubtitleNewFragment
import com.pelvovik.manager.TemplateManager
import com.welvira.aicut.AppDriver
import com.welvira.aicut.dbversion.DbStart
import com.welvira.aicut.ui.MainActivity
import com.welvira.aicut.utils.VEinit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File

/** E1: the book editor opens an unzipped template (as ui/PlayActivity hands it over) and shows its pages. */
@RunWith(RobolectricTestRunner::class)
class BookEditorTest {
    /**
     * A getter, so each access returns the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun down() {
        RecorderEngine.licensedByTest(false)
        StandInServer.shutdown()
    }

    /** The book editor on an unzipped template of two pictures, with a text on the first page (as ui/PlayActivity hands it over). */
    private fun open(angle: Int = 0, more: String = ""): BookVideoActivity {
        // The same directory is reused by every test, and its files are overwritten on each call.
        val dir = File(app.filesDir, "book").apply { mkdirs() }
        // Both pages get the bytes of the same asset, under the names the template's path entries
        // refer to.
        for (page in listOf("page1.jpg", "page2.jpg")) app.assets.open("books.jpg").use { File(dir, page).writeBytes(it.readBytes()) }
        // Scene durations 2 and 3 give the 5-second total asserted later. The only text sits on p1
        // with the given rect fractions and angle. The more string is spliced in before the
        // closing brace, so it must begin with a comma, as the draft test's wordTemplate does.
        File(dir, "template.json").writeText("""{"base":{"name":"Trip","width":720,"height":1280},
            "scenes":[{"identifier":"p1","media":[{"path":"page1.jpg","duration":2}]},
                      {"identifier":"p2","media":[{"path":"page2.jpg","duration":3}]}],
            "wordExt":[{"text":"Our trip","identifier":"p1","rect":[0.1,0.1,0.9,0.3],"angle":$angle}]$more}""")
        TemplateManager.getInstance().setTemplateInfo(null) // a template another test left open
        // The callback is empty; loading is awaited by polling templateInfo instead.
        TemplateManager.getInstance().setLocalPath(dir.path) {}
        AppDriver.waitUntil("the template") { TemplateManager.getInstance().templateInfo != null }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val editor = AppDriver.start(BookVideoActivity::class.java)
        // waitUntil throws an AssertionError if the list is still empty after its default 20 s.
        AppDriver.waitUntil("the pages") { editor.findViewById<RecyclerView>(R.id.rvScene)!!.adapter!!.itemCount > 0 }
        return editor
    }

    private fun licensed() {
        RecorderEngine.licensedByTest(true)
        // initialize must return true once licensedByTest(true) is set; otherwise the test fails
        // here rather than later.
        assertTrue(SdkEntry.initialize(app, File(app.filesDir, "ve").path, "YOUR_VE_APP_KEY", "", "YOUR_VE_LICENSE_KEY", null, null))
    }

    /**
     * Returns the first match in pre-order (parent before children). It throws
     * NoSuchElementException if there is none.
     */
    private inline fun <reified T : View> first(v: View): T = views(v).filterIsInstance<T>().first()

    /**
     * Pre-order flattening that includes v itself, so a match on the root is found first.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun page(editor: BookVideoActivity) = editor.findViewById<TextView>(R.id.tvPage)!!.text.toString()

    @Test
    fun bookEditorShowsTheTemplatesPagesAndItsTextAndTurnsThePage() {
        licensed()
        val editor = open()
        val pages = editor.findViewById<RecyclerView>(R.id.rvScene)!!
        assertEquals(2, pages.adapter!!.itemCount)
        // Two scenes give "Page 1 / 2"; a turn to the second gives "Page 2 / 2".
        assertEquals("Page 1 / 2", page(editor))
        // 2 s + 3 s = 5 s, within a tolerance of 0.01.
        assertEquals(5f, editor.editor.duration, 0.01f)
        assertEquals(listOf("Our trip"), editor.paramHandler.wordNewList.map { it.text })

        editor.findViewById<TextView>(R.id.btnNextPage)!!.performClick()
        assertEquals("Page 2 / 2", page(editor))
    }

    @Test
    fun turningOnFromTheLastPageStaysThere() {
        licensed()
        val editor = open()
        editor.findViewById<TextView>(R.id.btnNextPage)!!.performClick()
        // Each turn is given 3000 ms of looper time, so the second click lands after the first
        // turn's preview has finished.
        AppDriver.idle(3000) // the turn's preview plays out
        editor.findViewById<TextView>(R.id.btnNextPage)!!.performClick()
        AppDriver.idle(3000)
        assertEquals("Page 2 / 2", page(editor))
    }

    @Test
    fun aRotatedTextIsSelectedByATapOnItsDrawnBox() {
        licensed()
        val editor = open(angle = 90)
        val boxes = editor.findViewById<View>(R.id.dragAllView)!!
        // The point is 0.3w below the box centre at 0.2h. That is under the unturned box's bottom
        // edge at 0.3h whenever 0.3w > 0.1h (w=720, h=1280: 472 against 384). It is still within
        // the box's half width of 0.4w from the centre, which a quarter turn makes its vertical
        // reach.
        val (x, y) = 0.5f * boxes.width to 0.2f * boxes.height + 0.3f * boxes.width // inside the turned box, below the unturned one
        // A DOWN then an UP at the same point and time makes a tap with no movement.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) boxes.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        assertTrue(editor.paramHandler.wordNewList[0].isChecked)
    }

    @Test
    fun aPageIsAddedAsACopyAndDeletedAndATextIsAddedAndEdited() {
        licensed()
        val editor = open()
        val pages = editor.findViewById<RecyclerView>(R.id.rvScene)!!
        editor.findViewById<View>(R.id.btnAddPage)!!.performClick()
        // Waits both for the third page and for isNoPreview, so the duration below is read after
        // the turn to the new page.
        AppDriver.waitUntil("the new page, turned to") { pages.adapter!!.itemCount == 3 && editor.isNoPreview }
        // 2 + 3 + 2 = 7: the added page carries page 1's 2 seconds, and its copied text appears
        // twice below.
        assertEquals(7f, editor.editor.duration, 0.01f)
        assertEquals(listOf("Our trip", "Our trip"), editor.paramHandler.wordNewList.map { it.text })
        editor.findViewById<View>(R.id.btnDeletePage)!!.performClick()
        AppDriver.waitUntil("the page gone") { pages.adapter!!.itemCount == 2 }
        assertEquals(listOf("Our trip"), editor.paramHandler.wordNewList.map { it.text })

        // a new text box: its text typed in the text panel
        editor.findViewById<View>(R.id.btn_add)!!.performClick()
        // Lets the text panel fragment attach before it is looked up.
        AppDriver.idle()
        // single() also asserts that exactly one text panel is open.
        val panel = editor.supportFragmentManager.fragments.filterIsInstance<SubtitleNewFragment>().single()
        // The EditText is looked up afresh on each call rather than kept.
        fun input() = first<EditText>(panel.requireView())
        input().setText("Hello")
        first<Button>(panel.requireView()).performClick()
        AppDriver.idle()
        // The new text is appended after the template's text.
        assertEquals(listOf("Our trip", "Hello"), editor.paramHandler.wordNewList.map { it.text })

        // the template's text, tapped on its page, is edited in the panel
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.idle()
        // Tapping page 0 loads that page's text into the same panel's input.
        assertEquals("Our trip", input().text.toString())
        input().setText("Our summer")
        // setText alone updates the list; no confirm button is pressed for an edit.
        assertEquals("Our summer", editor.paramHandler.wordNewList[0].text)
    }

    /** The app as the host: started from ui/FirstActivity with the engine licensed (the app's own VEinit), a user logged in. */
    private fun host(): MainActivity {
        // Order matters: the engine is licensed before VEinit, and the server runs before the
        // login and the main screen.
        licensed()
        StandInServer.start()
        VEinit()
        DbStart.login()
        return DbStart.main()
    }

    @Test
    fun aSavedDraftListsOnTheHomeTabAndThroughSdkEntryAndATapThereOpensIt() {
        val main = host()
        // with a text box of an online template: its design and source stay in the draft
        val editor = open(more = ""","wordTemplate":[{"texts":[{"text":"Sale","style":{"font":"fonts/round.ttf","outlineColor":-16777216,"outlineWidth":2}}],
            "identifier":"p2","rect":[0.1,0.5,0.9,0.7],"category":"7","resourceId":"42","url":"https://resource.example/sale.zip"}]""")
        // its text changed, then saved as a draft
        editor.findViewById<RecyclerView>(R.id.rvScene)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.idle()
        first<EditText>(editor.supportFragmentManager.fragments.filterIsInstance<SubtitleNewFragment>().single().requireView()).setText("Our summer")
        editor.findViewById<View>(R.id.btn_draft)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Saving makes the editor start an activity. Taking it off the queue lets the later peek
        // on main see only what main starts.
        AppDriver.waitUntil("the draft") { shadowOf(editor).peekNextStartedActivity() != null }
        shadowOf(editor).nextStartedActivity // the editor reopens its draft
        // The draft is named after the template's base name, "Trip".
        assertEquals(listOf("Trip"), SdkEntry.getDraftList(app).map { it.name })

        // Switches the home screen to the tab whose text is 草稿箱.
        DbStart.tap(DbStart.shown(main.window.decorView).filterIsInstance<TextView>().first { it.text == "草稿箱" })
        AppDriver.waitUntil("the draft on home") { AppDriver.texts(main).contains("Trip") }
        // in edit mode a tap only ticks it; out of it the tap opens the draft in the book editor with its pages and text
        AppDriver.click(main, "编辑", exact = true)
        AppDriver.click(main, "Trip", exact = true)
        // In edit mode the tap starts nothing, so no intent is queued.
        assertNull(shadowOf(main).peekNextStartedActivity())
        AppDriver.click(main, "取消", exact = true)
        AppDriver.click(main, "Trip", exact = true)
        // Starts the intent main queued; the cast fails if it is not the book editor.
        val draft = AppDriver.next(main) as BookVideoActivity
        AppDriver.waitUntil("the draft's pages") { draft.findViewById<RecyclerView>(R.id.rvScene)!!.adapter!!.itemCount == 2 }
        assertEquals(listOf("Our summer"), draft.paramHandler.wordNewList.map { it.text })
        val box = draft.paramHandler.wordTemplateList.single()
        // Text, font and outline colour must match the wordTemplate JSON, as must resourceId and
        // url.
        assertEquals(listOf("Sale", "fonts/round.ttf", -16777216, "42", "https://resource.example/sale.zip"), box.caption.captionItem.let {
            listOf(it.textContent, it.fontFile, it.outlineColor, box.resourceId, box.url) })
    }

    @Test
    fun exportRunsTheAppsExportCallbackWhichCountsAUserWithoutVip() {
        // the device's H.264 encoder, which the engine reads when licensed
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                .setIsEncoder(true).setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply { profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; level = MediaCodecInfo.CodecProfileLevel.AVCLevel41 }))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()).build())
        host()
        val editor = open()
        editor.findViewById<View>(R.id.btnExport)!!.performClick()
        // The editor finishing marks the export as done.
        AppDriver.waitUntil("the export") { editor.isFinishing }
        // Each recorded request is a pair whose first element is the method and path.
        AppDriver.waitUntil("the count") { StandInServer.requests().any { it.first == "GET service/v1/aicut/add/count" } }
        assertEquals("保存到相册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withTheLicenceRefusedTheEditorStaysOnItsLoadingWithoutPages() {
        // Without licensed(), initialize returns false, since down() reset the licence after the
        // previous test.
        assertFalse(SdkEntry.initialize(app, File(app.filesDir, "ve").path, "YOUR_VE_APP_KEY", "", "YOUR_VE_LICENSE_KEY", null, null))
        val dir = File(app.filesDir, "book").apply { mkdirs() }
        // One scene with no media, and no size in base.
        File(dir, "template.json").writeText("""{"base":{"name":"Trip"},"scenes":[{"identifier":"p1","media":[]}]}""")
        TemplateManager.getInstance().setTemplateInfo(null) // a template another test left open
        TemplateManager.getInstance().setLocalPath(dir.path) {}
        AppDriver.waitUntil("the template") { TemplateManager.getInstance().templateInfo != null }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val editor = AppDriver.start(BookVideoActivity::class.java)
        // A fixed wait, as there is no state change to poll for.
        AppDriver.idle(1500)
        assertEquals(0, editor.findViewById<RecyclerView>(R.id.rvScene)!!.adapter!!.itemCount)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The message lists every shown text, so a failure reports what the screen showed instead.
        assertTrue(AppDriver.texts(editor).toString(), AppDriver.texts(editor).contains(editor.getString(R.string.recovery_template)))
    }
}
