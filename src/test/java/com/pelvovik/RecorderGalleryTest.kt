/*
 * Drives the module's camera, recording preview, template gallery and book editor under
 * Robolectric, each opened through its own newInstance from a bare host activity. initModule sets
 * up the device and the app's configuration of the module: mounted storage, an H.264 encoder, a
 * licensed RecorderEngine and optionally the StandInServer. Screens are then driven by clicks, and
 * AppDriver runs or waits on the main looper between steps. Results are read back from
 * Robolectric's shadows: finished results, started intents, dialogs and MediaStore inserts. down
 * undoes the process-wide state after each test: the licence, the server and TemplateManager's
 * chosen book.
 */
package com.pelvovik

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.net.Uri
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.recorder.RecorderEngine
import com.alvaza.recorder.api.RecorderCore
import com.pelvovik.activity.BookVideoActivity
import com.pelvovik.activity.RecorderNewActivity
import com.pelvovik.activity.TemplateActivity
import com.pelvovik.api.SdkEntry
import com.pelvovik.demo.live.PreviewActivity
import com.pelvovik.fragment.recorder.RecorderBeautyFragment
import com.pelvovik.fragment.recorder.RecorderFilterFragment
import com.pelvovik.fragment.recorder.RecorderMusicFragment
import com.pelvovik.fragment.recorder.RecorderToningFragment
import com.pelvovik.fragment.subtitle.SubtitleNewFragment
import com.pelvovik.handler.CameraZoomHandler
import com.pelvovik.manager.TemplateManager
import com.pelvovik.ui.CustomMenuView
import com.pelvovik.ui.GlTouchView
import com.pelvovik.utils.PathUtils
import com.welvira.aicut.AppDriver
import com.welvira.aicut.utils.VEinit
import com.welvira.aicut.utils.VESDKinit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer
import java.io.File

/**
 * The module's camera (RecorderNewActivity and its panels), the recording preview (PreviewActivity)
 * and the template gallery (TemplateActivity), each started as the module starts it (its
 * newInstance), over the app's own configuration of the module (VEinit, VESDKinit) with the
 * stand-in engine licensed by the test and the stand-in server up.
 */
@RunWith(RobolectricTestRunner::class)
class RecorderGalleryTest {
    /**
     * A getter rather than a stored field, because Robolectric makes a fresh application for every
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun down() {
        RecorderEngine.licensedByTest(false)
        StandInServer.shutdown()
        // TemplateManager is a singleton, so a book picked in pickABook would otherwise still be
        // set in the next test.
        TemplateManager.getInstance().templateInfo = null // the book opened here is no other test's
    }

    /**
     * As the app sets the module up (its keys, then its configuration), with the engine licensed by
     * this test, on a device with its storage mounted and an H.264 encoder (what the engine looks up).
     */
    private fun initModule(server: Boolean = true) {
        // Storage is mounted first because the takes, photos and previews below are written to
        // files before anything else reads them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // One encoder for AVC at 1920×1080 with surface input, High profile at level 4.1. It is
        // registered with ShadowMediaCodecList so the engine's encoder lookup finds one.
        val avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface)).setIsEncoder(true)
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel41 })).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(avc).build())
        // The licence must be granted before VEinit and VESDKinit, since DraftStoreTest shows
        // initialize failing without it.
        RecorderEngine.licensedByTest(true)
        if (server) StandInServer.start()
        VEinit()
        VESDKinit()
        // A non-null service confirms that the module accepted the configuration before any screen
        // is opened.
        assertNotNull(SdkEntry.getSdkService())
    }

    /** A screen of the host that starts one of the module's screens through [open]; the started screen. */
    private fun <A : Activity> open(cls: Class<A>, open: (Activity) -> Unit): A {
        // A FragmentActivity taken through setup() is resumed, so it can start activities as a
        // real screen would.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        open(host)
        val intent = shadowOf(host).nextStartedActivity
        // Drains every queued start-for-result so that later peeks on this host see only starts
        // made after this point.
        while (shadowOf(host).nextStartedActivityForResult != null) continue // taken
        // Fails early if newInstance routed to a different screen than the one about to be
        // started.
        assertEquals(cls.name, intent.component!!.className)
        return AppDriver.start(cls, intent)
    }

    private fun camera(multiShoot: Boolean = true): RecorderNewActivity {
        // Camera and microphone are granted before RecorderNewActivity starts, so it never waits
        // on a permission result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return open(RecorderNewActivity::class.java) { RecorderNewActivity.newInstance(it, 0, 0, 0, multiShoot, true, null, 1) }
    }

    private fun Activity.click(id: Int) {
        requireViewById<View>(id).performClick()
        AppDriver.idle(0)
    }

    private fun Activity.shown(id: Int) = requireViewById<View>(id).isShown

    private fun RecyclerView.tap(position: Int) {
        // Rows are bound only after layout, so tapping waits until the position has a view holder.
        AppDriver.waitUntil("item $position") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppDriver.idle()
    }

    /**
     * Reads only the rows currently attached as children, not every item in the adapter.
     */
    private fun RecyclerView.names(): List<String> = (0 until childCount).map { getChildAt(it).requireViewById<TextView>(R.id.tv_name).text.toString() }

    /**
     * Waits for the screen to finish on its own. It then requires RESULT_OK and returns the result
     * intent, which can be null, as the discard case shows.
     */
    private fun result(screen: Activity): Intent? {
        AppDriver.waitUntil("the screen to close") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        return shadowOf(screen).resultIntent
    }

    // ---- camera shooting

    @Test
    fun videoTakesAtAChosenSpeedAreMergedIntoOneClip() {
        initModule()
        val camera = camera()
        // The mode menu's child 1 switches the shutter from photo to video.
        camera.requireViewById<CustomMenuView>(R.id.cmv_rec_photo).getChildAt(1).performClick() // video
        camera.click(R.id.menu_speed)
        (camera.requireViewById<RadioGroup>(R.id.rg_speed).getChildAt(3) as RadioButton).performClick() // 2x
        camera.onBackPressed() // closes the speeds, not the camera
        assertFalse(camera.shown(R.id.ll_speed))
        assertFalse(camera.isFinishing)
        // The speed icon switches to its on drawable once a speed other than the default is
        // picked.
        assertEquals(R.drawable.btn_camera_speed_on, shadowOf(camera.requireViewById<ImageView>(R.id.menu_speed).drawable).createdFromResId)

        // Three takes of one second each. The right-hand menu is hidden only while a take is
        // recording.
        repeat(3) {
            camera.click(R.id.btnRecorder)
            assertTrue(RecorderCore.isRecording())
            assertFalse(camera.shown(R.id.menu_right))
            AppDriver.idle(1000)
            camera.click(R.id.btnRecorder)
            assertFalse(RecorderCore.isRecording())
        }
        val takes = camera.requireViewById<RecyclerView>(R.id.rv_file)
        assertEquals(3, takes.adapter!!.itemCount)
        // Listed before the deletion and sorted, so the last element is the file that sorts last.
        // The assertions below tie it to the take deleted from the list.
        val taken = File(PathUtils.getRdVideoPath()).listFiles()!!.sorted()
        AppDriver.waitUntil("the takes") { takes.findViewHolderForAdapterPosition(2) != null }
        // The delete icon of the third row removes both the row and the take's file.
        takes.findViewHolderForAdapterPosition(2)!!.itemView.requireViewById<View>(R.id.iv_delete).performClick() // the last take
        assertEquals(2, takes.adapter!!.itemCount)
        assertFalse(taken[2].exists())
        camera.click(R.id.btn_sure)
        // The two remaining takes come back as a single merged clip under "media_path_list".
        val clips = result(camera)!!.getStringArrayListExtra("media_path_list")!!
        assertEquals(1, clips.size)
        assertTrue(File(clips[0]).isFile)
        assertTrue(taken.none { it.exists() }) // merged, the takes are gone
    }

    @Test
    fun photosAfterACountdownGoToTheGalleryAndBackAsksBeforeDroppingThem() {
        initModule()
        val camera = camera()
        val countdown = camera.requireViewById<TextView>(R.id.waiting_text)
        // One click on the delay menu sets a 3-second countdown, which the shutter then starts.
        camera.click(R.id.menu_delay) // 3 s
        camera.click(R.id.btnRecorder)
        AppDriver.idle(0)
        assertEquals("3", countdown.text.toString())
        // After 1000 ms the countdown text has dropped from 3 to 2.
        AppDriver.idle(1000)
        assertEquals("2", countdown.text.toString())
        // A further 2100 ms makes 3100 ms in all, past the 3 seconds, so the countdown has ended,
        // hidden its text and taken the photo.
        AppDriver.idle(2100)
        assertFalse(countdown.isShown)
        // The delay cycles 3 → 5 → 7 → off, so three more clicks turn it off and the next shutter
        // press shoots at once.
        repeat(3) { camera.click(R.id.menu_delay) } // 5, 7, then none
        AppDriver.idle(1000)
        camera.click(R.id.btnRecorder)
        val takes = camera.requireViewById<RecyclerView>(R.id.rv_file)
        // Two photos: the one after the countdown and the one just taken.
        assertEquals(2, takes.adapter!!.itemCount)

        // back by mistake: the screen asks first, and cancelling keeps the photos
        camera.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ask.isShowing)
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "Cancel" ("Delete" is the other)
        assertFalse(camera.isFinishing)
        camera.click(R.id.btn_sure)
        val photos = result(camera)!!.getStringArrayListExtra("media_path_list")!!
        assertEquals(2, photos.size)
        assertTrue(photos.all { File(it).isFile && it.endsWith(".jpg") })
        // Each photo is inserted into MediaStore, and the display names match the returned files
        // in the same order.
        val saved = shadowOf(app.contentResolver).insertStatements.map { it.contentValues.getAsString("_display_name") }
        assertEquals(photos.map { File(it).name }, saved)
    }

    @Test
    fun deletingThePhotosOnBackLeavesTheCamera() {
        initModule()
        val camera = camera()
        camera.click(R.id.btnRecorder)
        AppDriver.waitUntil("the photo") { camera.requireViewById<RecyclerView>(R.id.rv_file).adapter!!.itemCount == 1 }
        camera.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Delete"
        AppDriver.waitUntil("the camera to close") { camera.isFinishing }
    }

    @Test
    fun backDuringACountdownStopsItAndBackAgainLeavesTheCamera() {
        initModule()
        val camera = camera()
        camera.click(R.id.menu_delay) // 3 s
        camera.click(R.id.btnRecorder)
        // The first back press cancels the running countdown and hides its text. Only the second
        // back press leaves the camera.
        camera.onBackPressed()
        assertFalse(camera.shown(R.id.waiting_text))
        camera.onBackPressed()
        AppDriver.waitUntil("the camera to close") { camera.isFinishing }
    }

    @Test
    fun theFlashWorksOnTheRearCameraOnlyAndAPinchZooms() {
        initModule()
        val camera = camera()
        val flash = camera.requireViewById<View>(R.id.menu_flash)
        // The camera opens on the front lens, so the flash click leaves the flash mode off.
        camera.click(R.id.menu_flash) // the front camera has none
        assertFalse(RecorderCore.getFlashMode())
        camera.click(R.id.menu_switch)
        assertFalse(RecorderCore.isFaceFront())
        assertTrue(flash.isEnabled)
        camera.click(R.id.menu_flash)
        assertTrue(RecorderCore.getFlashMode())
        // Switching back to the front lens turns the flash off and disables its button.
        camera.click(R.id.menu_switch)
        assertFalse(RecorderCore.getFlashMode())
        assertFalse(flash.isEnabled)

        // Spreading the fingers from 100 to 400 px apart, a fourfold spread, is expected to zoom
        // past 1.5.
        pinch(camera.requireViewById(R.id.gl_touch), 100f, 400f)
        // The zoom handler is a private field of the activity, so it is read by reflection.
        val zoom = ReflectionHelpers.getField<CameraZoomHandler>(camera, "mCameraZoom")
        assertTrue(zoom.zoom > 1.5f)
    }

    /** Two fingers spreading from [from] to [to] pixels apart over the view's middle. */
    private fun pinch(view: GlTouchView, from: Float, to: Float) {
        // A fixed 1080×1920 layout puts the middle at (540, 960), where both fingers are placed.
        view.layout(0, 0, 1080, 1920)
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun event(action: Int, gap: Float, count: Int, time: Long): MotionEvent {
            // The two pointers sit symmetric about the middle, gap/2 to either side. For example,
            // a gap of 250 puts them at x = 415 and x = 665.
            val coords = Array(count) { MotionEvent.PointerCoords().apply { x = 540f + (if (it == 0) -gap else gap) / 2; y = 960f; pressure = 1f; size = 1f } }
            // props.copyOf(count) gives single-pointer events only pointer id 0. requireNoNulls is
            // there to satisfy obtain's non-null array type.
            return MotionEvent.obtain(0, time, action, count, props.copyOf(count).requireNoNulls(), coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, from, 1, 0))
        // The pointer index is shifted into the action so the second finger, at index 1, is the
        // one going down.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, 2, 10))
        // Ten moves 16 ms apart widen the gap linearly. Step 5 gives 100 + 300·5/10 = 250 px.
        for (step in 1..10) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, 2, 10L + step * 16))
        // The second finger lifts first at the final 400 px gap, then the last finger lifts.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, 2, 200))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, to, 1, 210))
    }

    @Test
    fun thePanelsOpenOverTheMenuTheServersMusicAndFiltersApply() {
        initModule()
        val camera = camera()
        camera.click(R.id.menu_music)
        val music = camera.supportFragmentManager.fragments.filterIsInstance<RecorderMusicFragment>().single()
        assertTrue(music.requireView().isShown)
        // While a panel is open, the bottom menu is hidden. It comes back once the panel closes or
        // a choice is applied.
        assertFalse(camera.shown(R.id.menu_fragment))
        val categories = music.requireView().requireViewById<RecyclerView>(R.id.rv_sort_sound)
        AppDriver.waitUntil("the music's categories") { categories.adapter?.itemCount == 2 }
        // "f0" is the tag that ViewPager2's FragmentStateAdapter gives the page at position 0,
        // here the first category's songs.
        val songs = { camera.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<RecyclerView>(R.id.rv_data) }
        AppDriver.waitUntil("the songs") { songs()?.adapter?.itemCount == 2 }
        songs()!!.tap(1) // "Night drive", downloaded
        val name = camera.requireViewById<TextView>(R.id.tv_music)
        AppDriver.waitUntil("the music") { name.isShown }
        assertEquals("Night drive", name.text.toString())
        assertTrue(camera.shown(R.id.menu_fragment))
        // Clicking the music's name removes the chosen music and hides the name.
        name.performClick() // takes the music off
        assertFalse(name.isShown)
        camera.requireViewById<CustomMenuView>(R.id.cmv_rec_photo).getChildAt(1).performClick() // a video take after it
        repeat(2) { camera.click(R.id.btnRecorder) }
        // Starting and stopping a video take does not bring the removed music back.
        assertFalse(name.isShown) // the music stays off

        camera.click(R.id.menu_filter)
        val filters = camera.supportFragmentManager.fragments.filterIsInstance<RecorderFilterFragment>().single()
        val list = filters.requireView().requireViewById<RecyclerView>(R.id.rv_data)
        AppDriver.waitUntil("the warm filters") { list.adapter?.itemCount == 2 }
        // The second category tab replaces the two warm filters with the single cool one.
        filters.requireView().requireViewById<RecyclerView>(R.id.rv_sort).tap(1) // "Cool"
        AppDriver.waitUntil("the cool filters") { list.adapter?.itemCount == 1 }
        // The strength is reset to 0 first, so reaching 1 proves that applying Frost set it.
        RecorderCore.setFilterValue(0f)
        list.tap(0) // "Frost": its lookup picture is downloaded, then applied at its strength
        AppDriver.waitUntil("the filter") { RecorderCore.getFilterValue() == 1f }

        // The adjust button swaps the filter panel for the toning panel rather than stacking them.
        filters.requireView().requireViewById<View>(R.id.tv_adjust).performClick()
        AppDriver.idle(0)
        val toning = camera.supportFragmentManager.fragments.filterIsInstance<RecorderToningFragment>().single()
        assertTrue(toning.requireView().isShown)
        assertFalse(filters.requireView().isShown)
        // Confirming the toning closes the panel and brings back the bottom menu.
        toning.requireView().requireViewById<View>(R.id.iv_sure).performClick()
        AppDriver.idle(0)
        assertTrue(camera.shown(R.id.menu_fragment))

        camera.click(R.id.menu_beauty)
        val beauty = camera.supportFragmentManager.fragments.filterIsInstance<RecorderBeautyFragment>().single()
        assertTrue(beauty.requireView().isShown)
        // Back closes the open beauty panel first and keeps the camera open.
        camera.onBackPressed() // closes the panel, not the camera
        assertFalse(camera.isFinishing)
        assertTrue(camera.shown(R.id.menu_fragment))
    }

    // ---- recording preview

    /** A take where the camera puts them, and the preview the module opens for it. */
    private fun preview(): Pair<PreviewActivity, File> {
        // No server is needed, because the preview only works on a local file.
        initModule(server = false)
        val take = File(PathUtils.getMp4FileNameForSdcard())
        // The take is written from the bundled asset to the path the camera uses, before the
        // preview is opened.
        app.assets.open("ending.mp4").use { take.writeBytes(it.readBytes()) }
        // Started for a result with request code 3, so the preview's result can be read through
        // result().
        return open(PreviewActivity::class.java) { it.startActivityForResult(PreviewActivity.newInstance(it, take.path), 3) } to take
    }

    @Test
    fun thePreviewSavesTheTakeToTheGallery() {
        val (preview, take) = preview()
        preview.click(R.id.btn_export)
        val saved = result(preview)!!
        assertEquals(PreviewActivity.SIGN_OUT, saved.getIntExtra(PreviewActivity.KEY, 0))
        assertTrue(saved.getStringExtra(PreviewActivity.TEMPLATE_PATH)!!.startsWith("content://media/"))
        val row = shadowOf(app.contentResolver).insertStatements.single().contentValues
        assertEquals(take.name, row.getAsString("_display_name"))
        // A single MediaStore insert, named after the take and placed under the relative path
        // DCIM/ve.
        assertEquals("DCIM/ve", row.getAsString("relative_path")) // the host's export folder
    }

    @Test
    fun thePreviewSharesTheTakeThroughTheFileProvider() {
        val (preview, take) = preview()
        preview.click(R.id.btn_share)
        // Sharing starts a chooser whose EXTRA_INTENT carries the send intent.
        val chooser = shadowOf(preview).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.welvira.aicut.fileprovider", uri.authority)
        // The shared URI belongs to the app's FileProvider authority and reads back exactly the
        // take's length. The intent also grants read permission to the receiver.
        assertEquals(take.length(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes().size.toLong() })
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun backAsksWhetherToKeepTheTakeAndDiscardDeletesIt() {
        val (preview, take) = preview()
        preview.onBackPressed()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // Back opens a two-item choice list instead of finishing the preview.
        assertEquals(2, menu.listView.adapter.count)
        menu.dismiss() // changed their mind: the preview stays
        assertFalse(preview.isFinishing)

        preview.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1) // discard
        assertFalse(take.exists())
        assertNull(result(preview))
    }

    @Test
    fun aTakeThatIsNotThereClosesThePreview() {
        initModule(server = false)
        // The file under filesDir was never written, so the preview finishes as soon as it starts.
        val preview = open(PreviewActivity::class.java) { it.startActivity(PreviewActivity.newInstance(it, File(app.filesDir, "gone.mp4").path)) }
        assertTrue(preview.isFinishing)
    }

    // ---- template gallery

    private fun gallery(): TemplateActivity = open(TemplateActivity::class.java) { TemplateActivity.newInstance(it, true, 4) }

    /** In the gallery (book mode), the second book of a category: what it opens (the book editor, for its result). */
    private fun pickABook(gallery: TemplateActivity, category: Int): ShadowActivity.IntentForResult {
        // Position 0 of the category list is "all", so at least four items means the server's
        // categories have arrived.
        val categories = gallery.requireViewById<RecyclerView>(R.id.rv_sort)
        AppDriver.waitUntil("all and the categories") { (categories.adapter?.itemCount ?: 0) >= 4 }
        categories.tap(category)
        // Each category's page is a ViewPager2 fragment tagged "f" followed by its position.
        val page = { gallery.supportFragmentManager.findFragmentByTag("f$category")?.view?.findViewById<RecyclerView>(R.id.rv_data) }
        // The wait needs five items and more than one laid-out row, so names() can read two rows
        // and tap(1) has a row to hit.
        AppDriver.waitUntil("the category's books") { page()?.adapter?.itemCount == 5 && page()!!.childCount > 1 }
        assertEquals(listOf("Travel book 1", "Travel book 2"), page()!!.names().take(2))
        page()!!.tap(1)
        // The book editor is started for a result, so the wait peeks at that queue without
        // consuming it.
        AppDriver.waitUntil("the book editor") { shadowOf(gallery).peekNextStartedActivityForResult() != null }
        return shadowOf(gallery).nextStartedActivityForResult
    }

    @Test
    fun theGalleryListsTheBooksByCategoryAndATappedOneOpensInTheBookEditor() {
        initModule()
        val editor = pickABook(gallery(), 2) // "Travel"
        assertEquals(BookVideoActivity::class.java.name, editor.intent.component!!.className)
        // The editor is started with CODE_DETAIL, and TemplateManager holds the picked book for it
        // to open.
        assertEquals(TemplateActivity.CODE_DETAIL, editor.requestCode)
        assertEquals("Travel book 2", TemplateManager.getInstance().templateInfo.shortInfoImp.name)
    }

    @Test
    fun aCategoryLoadsItsNextBooksAtItsEnd() {
        initModule()
        val gallery = gallery()
        val categories = gallery.requireViewById<RecyclerView>(R.id.rv_sort)
        AppDriver.waitUntil("the categories") { (categories.adapter?.itemCount ?: 0) >= 4 }
        // With five books a page, the first load holds five. Scrolling to the end asks for the
        // next page, which has the remaining two.
        categories.tap(1) // "Birthday": seven books, five a page
        val page = { gallery.supportFragmentManager.findFragmentByTag("f1")?.view?.findViewById<RecyclerView>(R.id.rv_data) }
        AppDriver.waitUntil("the first five books") { (page()?.adapter?.itemCount ?: 0) >= 5 }
        // Scrolls 10000 px on each check, so the end is reached again if the first scroll came
        // before the second page could load.
        AppDriver.waitUntil("all seven books") { page()!!.scrollBy(0, 10_000); page()!!.adapter!!.itemCount == 7 }
        // After a further 500 ms the count is still seven, so reaching the end again did not load
        // the same page twice.
        AppDriver.idle(500)
        assertEquals(7, page()!!.adapter!!.itemCount) // no page loaded twice
    }

    @Test
    fun theSearchFindsBooksByNameAndBackLeavesIt() {
        initModule()
        val gallery = gallery()
        val search = gallery.requireViewById<EditText>(R.id.et_search)
        // A search action with an empty field leaves the search results hidden.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH) // nothing typed: nothing searched
        assertFalse(gallery.shown(R.id.searchDataLayout))
        search.setText("family")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A search shows its own results layout in place of the main one.
        assertTrue(gallery.shown(R.id.searchDataLayout))
        assertFalse(gallery.shown(R.id.mainDataLayout))
        val found = { gallery.requireViewById<View>(R.id.searchDataLayout).findViewById<RecyclerView>(R.id.rv_data) }
        AppDriver.waitUntil("three family books") { found()?.adapter?.itemCount == 3 }
        // Back closes the search, clears the query and restores the main layout without finishing
        // the gallery.
        gallery.onBackPressed()
        assertTrue(gallery.shown(R.id.mainDataLayout))
        assertEquals("", search.text.toString())
        assertFalse(gallery.isFinishing)
    }

    @Test
    fun withoutTheServerTheGalleryShowsOneEmptyPage() {
        initModule(server = false)
        // Points the gallery's template URL at a local port where the comment says nothing
        // listens, so every request fails.
        System.setProperty(StandInServer.TEMPLATE_URL_PROPERTY, "http://127.0.0.1:9/") // nothing listens there
        val gallery = gallery()
        val categories = gallery.requireViewById<RecyclerView>(R.id.rv_sort)
        AppDriver.waitUntil("the empty page") {
            // A failed load shows the empty view on the first page and hides the category list.
            gallery.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<View>(R.id.tv_empty)?.isShown == true
        }
        assertEquals(View.GONE, categories.visibility)
    }

    // ---- the book editor's text panel, as a new text is typed

    @Test
    fun theEditorsTextPanelMakesANewTextAsItIsTypedAndColoursIt() {
        initModule()
        // Media read permissions are granted before the editor starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The editor is started with the very intent the gallery produced for "Travel book 2".
        val editor = AppDriver.start(BookVideoActivity::class.java, pickABook(gallery(), 2).intent)
        // wordNewList is the editor's live list of texts. It starts with the book's one text, and
        // typing adds to it.
        val texts = editor.paramHandler.wordNewList
        AppDriver.waitUntil("the book's text") { texts.size == 1 }
        // The wait covers the end of the editor's restore, shown by the scene list getting items,
        // before the panel is opened.
        AppDriver.waitUntil("the restore's end") { editor.findViewById<RecyclerView>(R.id.rvScene)!!.adapter!!.itemCount > 0 }
        editor.click(R.id.btn_add)
        val panel = editor.supportFragmentManager.fragments.filterIsInstance<SubtitleNewFragment>().single()
        AppDriver.waitUntil("the text panel") { panel.view?.isShown == true }
        val root = panel.requireView() as ViewGroup
        // Root child 0 is the text field and child 2 holds the colour choices. Index 2 of those is
        // red, by the order white, black, red.
        val red = (root.getChildAt(2) as ViewGroup).getChildAt(2) // the TEXT page's colours: white, black, red…
        assertTrue(red.isShown)
        // With nothing typed there is no new text, so choosing a colour creates none.
        red.performClick() // nothing typed yet: no text to colour, none made
        assertEquals(1, texts.size)

        (root.getChildAt(0) as EditText).setText("Day one")
        // Typing itself creates the new text as the second entry. The colour then applies only to
        // it, and the book's own text stays white.
        assertEquals(2, texts.size)
        assertEquals("Day one", texts[1].text)
        red.performClick()
        assertEquals(Color.RED, texts[1].captionItem.textColor)
        assertEquals(Color.WHITE, texts[0].captionItem.textColor) // the book's own text keeps its colour
    }
}
