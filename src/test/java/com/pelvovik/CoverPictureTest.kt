/*
 * Drives the cover picker and the picture editor under Robolectric with native graphics, acting on
 * real views as a user would. Each test builds what it needs on disk and opens a screen through
 * its own static starter. It then clicks and touches views and reads what comes back through the
 * activity result. up() licenses the recorder engine and initialises the SDK before every test,
 * and down() revokes the licence, so the helpers only work inside a test. picture() and draft()
 * write real PNG files and a template.json that the picker reads; openCover() and cover() bracket
 * a test, taking the started picker and then waiting for its RESULT_OK.
 */
package com.pelvovik

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.recorder.RecorderEngine
import com.pelvovik.activity.CoverPadActivity
import com.pelvovik.api.SdkEntry
import com.pelvovik.demo.picture.EditPictureActivity
import com.pelvovik.demo.picture.view.StickerView
import com.pelvovik.demo.picture.view.SubtitleView
import com.pelvovik.fragment.subtitle.SubtitleNewFragment
import com.pelvovik.manager.DraftManager
import com.pelvovik.model.MediaCoverInfo
import com.pelvovik.model.ShortVideoInfoImp
import com.pelvovik.ui.edit.ThumbHorizontalScrollView
import com.pelvovik.ui.edit.ThumbNailLineGroup
import com.pelvovik.utils.PathUtils
import com.welvira.aicut.AppDriver
import com.welvira.aicut.utils.VESDKinit
import org.junit.After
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.io.File

/**
 * The cover picker (CoverPadActivity), started by the host editor's own call, and the picture
 * editor (EditPictureActivity) it opens for a picture cover: crop, doodle, texts and stickers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoverPictureTest {
    /**
     * A getter rather than a stored value, so every use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A bare activity that starts the screens under test, so what they start and return can be
     * read off its shadow.
     */
    private lateinit var host: Activity

    @Before
    fun up() {
        // The licence is switched on before initialize, whose result the test asserts true; down()
        // switches it off again so it does not carry into the next test.
        RecorderEngine.licensedByTest(true)
        assertTrue(SdkEntry.initialize(app, File(app.filesDir, "ve").path, "YOUR_VE_APP_KEY", "", "YOUR_VE_LICENSE_KEY", null, null))
        // Grants the media-reading permissions up front, so nothing in the tests waits on a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // setup() runs create, start and resume, so the host is resumed and can start activities
        // for a result.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun down() {
        RecorderEngine.licensedByTest(false)
        // Runs after every test, including those that never called StandInServer.start().
        StandInServer.shutdown()
    }

    /** A picture of that size and colour: its path. */
    private fun picture(name: String, width: Int, height: Int, color: Int): String {
        // Lives in filesDir under the given name; the same name twice overwrites the earlier
        // picture.
        val file = File(app.filesDir, name)
        // An ARGB_8888 bitmap of one colour, written as lossless PNG, so every pixel read back
        // keeps exactly that colour.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        return file.path
    }

    /** A draft of two pages (2 s and 3 s) that the editor saved: its id. */
    private fun draft(): Int {
        // update with a fresh ShortVideoInfoImp creates the draft row and yields its id, whose
        // directory is then filled as the editor would save it.
        val id = DraftManager.getInstance().update(ShortVideoInfoImp())
        // Two 64 x 36 pages, red for 2 s and blue for 3 s, 5 s in all on a 1280 x 720 base; 2.5 s
        // therefore lands in the blue page, which runs from 2 s to 5 s.
        File(PathUtils.getDraftPath(id)).apply { mkdirs() }.resolve("template.json").writeText("""{"base":{"name":"Trip","width":1280,"height":720},
            "scenes":[{"identifier":"p1","media":[{"path":"${picture("p1.png", 64, 36, Color.RED)}","duration":2}]},
                      {"identifier":"p2","media":[{"path":"${picture("p2.png", 64, 36, Color.BLUE)}","duration":3}]}]}""")
        // Each call creates a fresh row, so every call returns a new id.
        return id
    }

    /** The cover picker as the host editor opens it (for its result 10). */
    private fun openCover(id: Int): CoverPadActivity {
        // Started for a result from host with the draft id, a 16:9 proportion (about 1.78) and
        // request code 10.
        CoverPadActivity.newInstance(host, id, 16 / 9f, null, 10)
        // AppDriver.next brings up the activity that host has just started, and the cast fails the
        // test if it is not the picker.
        return AppDriver.next(host) as CoverPadActivity
    }

    /**
     * Depth-first: a matching view is returned alone, without looking into its children; a
     * non-matching view that is not a group gives an empty list.
     */
    private fun <V : View> View.all(type: Class<V>): List<V> = if (type.isInstance(this)) listOf(type.cast(this)!!)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } }.orEmpty()

    private fun cover(activity: Activity): MediaCoverInfo {
        // Waits because the picker finishes only once the cover has been produced, not at the
        // moment export is clicked.
        AppDriver.waitUntil("the cover handed back") { activity.isFinishing }
        // Anything other than RESULT_OK, such as a cancel, fails here, before the extra is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The !! fails the test if the picker finished without an extra_cover parcelable.
        return shadowOf(activity).resultIntent.getParcelableExtra("extra_cover")!!
    }

    @Test
    fun aFrameOfTheVideoWithTwoTextsIsHandedBackAsTheCover() {
        val cover = openCover(draft())
        // Switches the picker to a frame of the video as the cover.
        cover.findViewById<View>(R.id.btn_cover_video)!!.performClick()
        // One thumbnail per page, so two children means both pages of the draft have been laid out
        // on the time line.
        AppDriver.waitUntil("the pages' frames") { cover.findViewById<ThumbNailLineGroup>(R.id.thumbnail)!!.childCount == 2 }
        // two texts in the text panel, then the frame at 2.5 s (the second page) on the time line
        for (text in listOf("Summer", "2026")) {
            // Each pass opens a new text panel; single() below fails if an earlier panel were
            // still attached.
            cover.findViewById<View>(R.id.btn_add_text1)!!.performClick()
            AppDriver.idle()
            val panel = cover.supportFragmentManager.fragments.filterIsInstance<SubtitleNewFragment>().single()
            // The panel holds exactly one EditText, and single() fails if it holds none or more
            // than one.
            panel.requireView().all(EditText::class.java).single().setText(text)
            // exact matching clicks only a view whose text is the whole confirm string, not one
            // that merely contains it.
            AppDriver.click(cover, cover.getString(R.string.sure), exact = true)
        }
        // The texts are kept in the order they were added.
        assertEquals(listOf("Summer", "2026"), cover.paramHandler.wordNewList.map { it.text })
        val line = cover.findViewById<ThumbHorizontalScrollView>(R.id.hsv_timeline)!!
        // Lets the time line lay out first, since getScrollX needs its measured thumbnails.
        AppDriver.idle()
        // getScrollX converts 2500 ms into the time line's scroll offset; scrolling there moves
        // the picker's position.
        line.scrollTo(line.getScrollX(2500), 0)
        AppDriver.idle()
        // currentPosition is in milliseconds and follows the scroll.
        assertEquals(2500, cover.currentPosition)
        cover.findViewById<View>(R.id.btnExport)!!.performClick()

        val info = cover(cover)
        assertTrue(info.isCoverVideo)
        // coverTime is in seconds: 2500 ms becomes 2.5, within 0.01.
        assertEquals(2.5f, info.coverTime, 0.01f)
        // The frame itself is written out as a file.
        assertTrue(File(info.cover.path).isFile)
        assertEquals(listOf("Summer", "2026"), info.wordInfoExtList.map { it.text })
    }

    @Test
    fun aPictureEditedInThePictureEditorIsHandedBackAsTheCover() {
        // Started before VESDKinit and before the picker opens, so the sticker lists have a server
        // to load from.
        StandInServer.start()
        VESDKinit() // as the app configures the module: the stickers at its typeData/appData addresses (the stand-in takes their host)
        val cover = openCover(draft())
        // Picks a picture as the cover; btn_replace then opens the album for a result.
        cover.findViewById<View>(R.id.btn_cover_photo)!!.performClick()
        cover.findViewById<View>(R.id.btn_replace)!!.performClick()
        // the album hands back a green picture of 400 x 300; the picture editor opens on it, on its crop page
        val album = shadowOf(cover).nextStartedActivityForResult
        // Delivers the album's answer to the picker as if the album had returned it: a list of one
        // path under album_result.
        shadowOf(cover).receiveResult(album.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("album_result", arrayListOf(picture("green.png", 400, 300, Color.GREEN))))
        // The picker reacts to the album's result by starting the picture editor, which next()
        // brings up.
        val editor = AppDriver.next(cover) as EditPictureActivity
        AppDriver.idle()

        // crop: square proportion, then back to the menu
        editor.findViewById<View>(R.id.rb_scale)!!.performClick()
        // The proportion choices are shown as an AlertDialog list, the latest dialog shown.
        val proportions = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Item 0 is the square proportion that the final square check depends on.
        proportions.performItemClick(proportions.getChildAt(0), 0, 0)
        // rb_cancel leaves the crop page and returns to the editor's menu.
        editor.findViewById<View>(R.id.rb_cancel)!!.performClick()

        // doodle: two strokes
        editor.findViewById<View>(R.id.rb_menu_doodle)!!.performClick()
        val layer = editor.findViewById<SubtitleView>(R.id.sv_subtitle)!!
        // Waits for a measured, visible layer, since touches on a view of zero width would not
        // draw.
        AppDriver.waitUntil("the doodle layer") { layer.isShown && layer.width > 0 }
        for (y in listOf(10f, 30f)) {
            // One down time per stroke ties its down, move and up events into one gesture.
            val at = SystemClock.uptimeMillis()
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_UP to 60f)) {
                // Each stroke goes down at x 5, moves to 40 and lifts at 60 on a fixed y, and
                // should leave one doodle entry.
                layer.dispatchTouchEvent(MotionEvent.obtain(at, at + 1000, action, x, y, 0))
            }
        }
        // Two gestures, two doodles: the layer stores one entry per completed stroke.
        assertEquals(2, layer.doodleInfos.size)

        // texts: two, and a blank one that is dropped
        for (text in listOf("Hello", "   ", "World")) {
            // Each text opens the text page afresh, fills its field and confirms it with btn_sure.
            editor.findViewById<View>(R.id.rb_text)!!.performClick()
            editor.findViewById<EditText>(R.id.subtitle_et)!!.setText(text)
            editor.findViewById<View>(R.id.btn_sure)!!.performClick()
        }
        // The blank entry of three spaces is left out, so only the two real texts remain, in
        // order.
        assertEquals(listOf("Hello", "World"), layer.subtitleInfos.map { it.content })

        // stickers: the resource server's two (downloaded when tapped)
        editor.findViewById<View>(R.id.rb_sticker)!!.performClick()
        val stickers = editor.findViewById<RecyclerView>(R.id.rv_sticker)!!
        // Waits for both items and for position 1 to be bound, so that both view holders exist
        // before tapping.
        AppDriver.waitUntil("the stickers") { stickers.adapter!!.itemCount == 2 && stickers.findViewHolderForAdapterPosition(1) != null }
        val placed = editor.findViewById<StickerView>(R.id.sv_sticker)!!
        for (i in 0..1) {
            // A tap downloads the sticker and then places it.
            stickers.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            // Waits for each sticker to be placed before tapping the next, so the second is always
            // placed last and on top.
            AppDriver.waitUntil("sticker ${i + 1}") { placed.stickerList.size == i + 1 }
        }
        // Leaves the sticker page before export, as with the crop page.
        editor.findViewById<View>(R.id.rb_cancel)!!.performClick()
        editor.findViewById<View>(R.id.btnExport)!!.performClick()

        // the edited picture: square, the last sticker (blue) in its middle
        AppDriver.waitUntil("the edited picture") { editor.isFinishing }
        // The edited picture's path is handed back under PICTURE_PATH.
        val path = shadowOf(editor).resultIntent.getStringExtra(EditPictureActivity.PICTURE_PATH)!!
        val edited = BitmapFactory.decodeFile(path)
        // Width equals height, so the square crop was kept through the doodles, texts and
        // stickers.
        assertEquals(edited.width, edited.height)
        // The centre pixel belongs to the last placed sticker, which lies over the picture's
        // middle.
        assertEquals(0xFF1E88E5.toInt(), edited.getPixel(edited.width / 2, edited.height / 2))

        // back in the cover picker, the picture is the cover
        shadowOf(cover).receiveResult(editor.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        AppDriver.idle()
        cover.findViewById<View>(R.id.btnExport)!!.performClick()
        val info = cover(cover)
        // A picture cover is not a video cover, and its photoPath is the edited picture's path.
        assertFalse(info.isCoverVideo)
        assertEquals(path, info.photoPath)
        assertTrue(File(info.cover.path).isFile)
    }

    @Test
    fun discardingTheCropPagesChangesPutsThePictureBack() {
        // left half red, right half green; the cover's square proportion keeps the left 300 x 300
        val path = File(app.filesDir, "halves.png").path
        // 400 x 300 with columns 0 to 199 red and 200 to 399 green.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.GREEN)
            for (x in 0 until 200) for (y in 0 until 300) setPixel(x, y, Color.RED)
        }.compress(Bitmap.CompressFormat.PNG, 100, File(path).outputStream())
        // Opened straight on the crop function with proportion 1 (square) and request code 613.
        EditPictureActivity.newInstance(host, path, 1f, "Cover", EditPictureActivity.FUNCTION_CROP, true, 613)
        val editor = AppDriver.next(host) as EditPictureActivity
        AppDriver.idle()
        // Mirrors the picture horizontally, which would move the green half to the left.
        editor.findViewById<View>(R.id.rb_mirror_h)!!.performClick()
        // Back with an unsaved change asks for confirmation; the positive button discards the
        // mirror.
        editor.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        editor.findViewById<View>(R.id.btnExport)!!.performClick()
        AppDriver.waitUntil("the picture") { editor.isFinishing }
        val saved = BitmapFactory.decodeFile(shadowOf(editor).resultIntent.getStringExtra(EditPictureActivity.PICTURE_PATH))
        // The square crop of a 400 x 300 picture is 300 x 300, taken from the left: columns 0 to
        // 299.
        assertEquals(300, saved.width)
        // Column 10 is red only if the mirror was discarded; mirrored, it would come from column
        // 389, which is green.
        assertEquals(Color.RED, saved.getPixel(10, 150))
    }

    @Test
    fun thePictureEditorWithoutAPictureClosesAndIsDestroyedQuietly() {
        // newInstance only records the start on the host's shadow, with an empty path as the
        // picture.
        EditPictureActivity.newInstance(host, "", 1f, "Cover", EditPictureActivity.FUNCTION_CROP, true, 613)
        // Building from the recorded intent runs create through resume, after which the editor is
        // already finishing.
        val editor = Robolectric.buildActivity(EditPictureActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        assertTrue(editor.get().isFinishing)
        // Runs the rest of the lifecycle; the test passes if pause, stop and destroy throw
        // nothing.
        editor.pause().stop().destroy()
    }

    @Test
    fun aDraftThatIsNotThereOpensNoCoverPicker() {
        // No draft was created in this test, so the id 12345 has no row.
        val cover = openCover(12345)
        assertTrue(cover.isFinishing)
        // The picker cancels and hands back no intent at all, not even an empty one.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cover).resultCode)
        assertNull(shadowOf(cover).resultIntent)
    }
}
