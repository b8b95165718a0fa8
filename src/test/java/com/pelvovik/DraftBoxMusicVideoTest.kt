/*
 * Drives the draft box (local drafts and backups) and the music video editor under Robolectric,
 * starting each as the host does and acting on real views. Every test starts StandInServer,
 * registers an H.264 encoder with the shadow codec list, and licenses the engine before
 * initialising the SDK; down() clears the template the book editor may set and undoes the rest.
 * draft() writes a row plus its directory, and openBox() and openMusicVideo() bring the screens
 * up. The list helpers find rows by the name they show, so draft names must differ within a test.
 */
package com.pelvovik

import android.app.Activity
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.database.MatrixCursor
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import org.robolectric.shadows.ShadowContentResolver
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.pelvovik.demo.musicvideo.fragemnt.LocalFragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.recorder.RecorderEngine
import com.pelvovik.activity.BookVideoActivity
import com.pelvovik.api.SdkEntry
import com.pelvovik.demo.draft.BackupFragment
import com.pelvovik.demo.draft.DraftActivity
import com.pelvovik.demo.draft.DraftFragment
import com.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity
import com.pelvovik.manager.DraftManager
import com.pelvovik.manager.TemplateManager
import com.pelvovik.model.ShortVideoInfoImp
import com.pelvovik.model.SoundInfo
import com.pelvovik.utils.PathUtils
import com.welvira.aicut.AppDriver
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.utils.VESDKinit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer
import java.io.File

/**
 * The module's draft box and music video editor, started as the host starts them
 * (DraftActivity.newInstance, EditMusicVideoActivity.onMusic), behind the engine's licence.
 */
@RunWith(RobolectricTestRunner::class)
class DraftBoxMusicVideoTest {
    /**
     * A getter, so it always reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built on first use and then kept for the rest of that test's instance.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before fun up() {
        // Running from before initialize until down(), so backups and the resource lists always
        // have a server.
        StandInServer.start()
        // the phone's H.264 encoder, whose profiles the licensed engine reads for an export
        val avc = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) }
        // Baseline profile at level 3.1 is the only profile this encoder lists.
        val baseline = MediaCodecInfo.CodecProfileLevel().apply { profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline; level = MediaCodecInfo.CodecProfileLevel.AVCLevel31 }
        // Added to the shadow codec list so that an export finds an H.264 encoder with YUV420
        // flexible input.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                .setProfileLevels(arrayOf(baseline)).setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()).build())
        // Licensed before initialize, whose result is asserted true.
        RecorderEngine.licensedByTest(true)
        assertTrue(SdkEntry.initialize(app, File(app.filesDir, "ve").path, "YOUR_VE_APP_KEY", "", "YOUR_VE_LICENSE_KEY", null, null))
    }

    @After fun down() {
        TemplateManager.getInstance().setTemplateInfo(null) // the edited draft is no template for the next test
        // Clears the licence so no test inherits it.
        RecorderEngine.licensedByTest(false)
        StandInServer.shutdown()
    }

    /** A book draft as the book editor saves it: its row and its one page. */
    private fun draft(name: String): Int {
        // Each call adds a new row with that name and yields its id.
        val id = DraftManager.getInstance().update(ShortVideoInfoImp().apply { setName(name) })
        val dir = File(PathUtils.getDraftPath(id)).apply { mkdirs() }
        // Copies the asset books.jpg into the draft directory as its single page.
        app.assets.open("books.jpg").use { File(dir, "page1.jpg").writeBytes(it.readBytes()) }
        // The page path is relative to the draft directory; the base is 720 x 1280 portrait and
        // the one page lasts 2 s.
        File(dir, "template.json").writeText("""{"base":{"name":"$name","width":720,"height":1280},"template":true,
            "scenes":[{"identifier":"p1","media":[{"path":"page1.jpg","duration":2}]}]}""")
        return id
    }

    private fun openBox(): DraftActivity {
        // Started for a result from host; AppDriver.start then builds DraftActivity from the
        // intent host recorded.
        DraftActivity.newInstance(host, -1, 7)
        return AppDriver.start(DraftActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
    }

    /**
     * reified lets filterIsInstance pick the one fragment of type F; single() fails if there is
     * none or more than one.
     */
    private inline fun <reified F : Fragment> DraftActivity.list(): RecyclerView =
        supportFragmentManager.fragments.filterIsInstance<F>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

    private fun names(list: RecyclerView): List<String> {
        // Idles first so pending adapter changes are laid out; childCount then covers only the
        // rows attached to the list.
        AppDriver.idle()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName)!!.text.toString() }
    }

    /**
     * single() fails unless exactly one attached row shows that name.
     */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvName)!!.text.toString() == name }

    private fun menu(box: DraftActivity, name: String, option: String) {
        // Opens a row's more menu, then clicks the option whose whole text is option.
        row(box.list<DraftFragment>(), name).findViewById<View>(R.id.ivMore)!!.performClick()
        AppDriver.idle()
        AppDriver.click(box, option, exact = true)
    }

    @Test
    fun draftBoxListsTheDraftsNewestFirst() {
        draft("Trip")
        draft("Party")
        val box = openBox()
        // Party was written second and is listed first.
        assertEquals(listOf("Party", "Trip"), names(box.list<DraftFragment>()))
        // Both tabs of the box are on screen.
        assertTrue(AppDriver.texts(box).containsAll(listOf("Local draft", "Backup")))
    }

    @Test
    fun renameTakesTheNewNameAndKeepsTheDialogOnAnEmptyOne() {
        draft("Trip")
        draft("Party")
        val box = openBox()
        menu(box, "Trip", "Rename")
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.etName)!!
        // The field opens filled with the draft's current name.
        assertEquals("Trip", field.text.toString())
        field.setText("")
        AppDriver.click(box, "OK", exact = true)
        // Confirming with an empty name leaves the dialog open and the name unchanged.
        assertTrue("an empty name keeps the dialog", dialog.isShowing)
        field.setText("Holiday")
        AppDriver.click(box, "OK", exact = true)
        assertFalse(dialog.isShowing)
        // getDraftList reads the stored rows, so the new name reached storage and not just the
        // list.
        assertEquals(listOf("Holiday", "Party"), SdkEntry.getDraftList(app).map { it.name })
        assertTrue(names(box.list<DraftFragment>()).contains("Holiday"))
    }

    @Test
    fun pickedDraftsAreDeletedAfterTheConfirmation() {
        draft("Trip")
        draft("Party")
        draft("Home")
        val box = openBox()
        val list = box.list<DraftFragment>()
        // The long click enters picking; each click then picks one row, here Trip and Party.
        row(list, "Trip").performLongClick()
        row(list, "Trip").performClick()
        row(list, "Party").performClick()
        // With drafts picked, btnExport asks to delete them.
        box.findViewById<View>(R.id.btnExport)!!.performClick()
        AppDriver.click(box, "Cancel", exact = true)
        // Cancel deletes nothing: all three remain.
        assertEquals(3, SdkEntry.getDraftList(app).size)
        box.findViewById<View>(R.id.btnExport)!!.performClick()
        AppDriver.click(box, "Delete", exact = true)
        // Delete removes both picked drafts from storage and from the list.
        assertEquals(listOf("Home"), SdkEntry.getDraftList(app).map { it.name })
        assertEquals(listOf("Home"), names(list))
    }

    @Test
    fun aTappedDraftOpensInTheBookEditor() {
        draft("Trip")
        val party = draft("Party")
        val box = openBox()
        row(box.list<DraftFragment>(), "Party").performClick()
        // A tap starts the book editor for a result under REQUEST_EDIT.
        val started = shadowOf(box).nextStartedActivityForResult
        assertEquals(BookVideoActivity::class.java.name, started.intent.component!!.className)
        assertEquals(DraftActivity.REQUEST_EDIT, started.requestCode)
        // The template manager now points at Party's draft directory.
        assertEquals(PathUtils.getDraftPath(party), TemplateManager.getInstance().templateInfo.path)
    }

    @Test
    fun anExportedDraftIsHandedToTheHost() {
        draft("Trip")
        draft("Party")
        val box = openBox()
        // Export runs from the row's menu, and the box finishes once the video exists.
        menu(box, "Trip", "Export")
        waitUntil("the export") { box.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(box).resultCode)
        // The video's path is handed back under edit_result and must be a non-empty file.
        val video = File(shadowOf(box).resultIntent.getStringExtra("edit_result")!!)
        assertTrue(video.isFile && video.length() > 0)
    }

    /** Backs the picked drafts up from the upload panel; returns the box. */
    private fun backUp(box: DraftActivity, vararg names: String) {
        val list = box.list<DraftFragment>()
        // Enters picking with a long click on the first name, then picks every name with a click.
        row(list, names[0]).performLongClick()
        names.forEach { row(list, it).performClick() }
        // Opens the upload panel for the picked drafts.
        box.findViewById<View>(R.id.btn_export_template)!!.performClick()
        val prompt = box.findViewById<TextView>(R.id.tv_prompt)!!
        assertTrue(box.findViewById<View>(R.id.fragment)!!.isShown)
        // The prompt reads done of picked, then backed up and failed counts; with n picked it
        // starts at 0 of n.
        assertEquals("0 of ${names.size}: 0 backed up, 0 failed", prompt.text.toString())
        box.findViewById<View>(R.id.btn_backup)!!.performClick()
        // Waits until all n are done and none failed.
        waitUntil("the backups") { prompt.text.toString() == "${names.size} of ${names.size}: ${names.size} backed up, 0 failed" }
    }

    @Test
    fun pickedDraftsAreBackedUpAndListedAsBackups() {
        draft("Trip")
        draft("Party")
        draft("Home")
        val box = openBox()
        backUp(box, "Trip", "Party")
        val drafts = SdkEntry.getDraftList(app).associateBy { it.name }
        // A backed-up draft is flagged and carries a uBid; Home, not picked, stays unflagged.
        assertTrue(listOf("Trip", "Party").all { drafts[it]!!.isBackup && drafts[it]!!.uBid != null })
        assertFalse(drafts["Home"]!!.isBackup)
        box.onBackPressed()
        // Back closes the upload panel without leaving the box.
        assertFalse(box.findViewById<View>(R.id.fragment)!!.isShown)
        val backups = box.list<BackupFragment>()
        // Waits, since the backup list fills only after it has loaded.
        waitUntil("the backup list") { backups.adapter!!.itemCount == 2 }
        assertEquals(setOf("Trip", "Party"), names(backups).toSet())
    }

    @Test
    fun aDraftAlreadyBackedUpCountsAsDoneAmongThePickedOnes() {
        draft("Trip")
        draft("Party")
        draft("Home")
        // Backs Home up in one box; a second box then opens on the drafts as they now stand.
        backUp(openBox(), "Home")
        val box = openBox()
        waitUntil("the backup list") { box.list<BackupFragment>().adapter!!.itemCount == 1 } // Home counts as backed up once its backup is listed
        val list = box.list<DraftFragment>()
        row(list, "Trip").performLongClick()
        listOf("Trip", "Party", "Home").forEach { row(list, it).performClick() }
        box.findViewById<View>(R.id.btn_export_template)!!.performClick()
        val prompt = box.findViewById<TextView>(R.id.tv_prompt)!!
        // Home counts as already done and backed up, so the prompt starts at 1 of 3 rather than 0
        // of 3.
        assertEquals("1 of 3: 1 backed up, 0 failed", prompt.text.toString())
        box.findViewById<View>(R.id.btn_backup)!!.performClick()
        waitUntil("the backups") { prompt.text.toString() == "3 of 3: 3 backed up, 0 failed" }
        // All three end flagged with a uBid, Home through its earlier backup.
        assertTrue(SdkEntry.getDraftList(app).all { it.isBackup && it.uBid != null })
    }

    @Test
    fun aBackupIsRestoredAsALocalDraft() {
        draft("Trip")
        draft("Party")
        val box = openBox()
        backUp(box, "Trip")
        // Kept to compare with the uBid of the restored draft.
        val ubid = SdkEntry.getDraftList(app).single { it.name == "Trip" }.uBid
        // the local draft is lost; its backup stays
        SdkEntry.deleteDraft(app, SdkEntry.getDraftList(app).single { it.name == "Trip" })
        // Closes the upload panel, then switches to the Backup tab.
        box.onBackPressed()
        AppDriver.click(box, "Backup", exact = true)
        val backups = box.list<BackupFragment>()
        waitUntil("the backup list") { backups.adapter!!.itemCount == 1 }
        // Tapping a backup restores it as a local draft.
        row(backups, "Trip").performClick()
        waitUntil("the restored draft") { SdkEntry.getDraftList(app).any { it.name == "Trip" } }
        val restored = SdkEntry.getDraftList(app).single { it.name == "Trip" }
        // The restored draft carries the same uBid, and its template.json lies under its new id.
        assertEquals(ubid, restored.uBid)
        assertTrue(File(PathUtils.getDraftPath(restored.id), "template.json").isFile)
        // Waits until the local tab shows the restored draft too.
        waitUntil("the local list") { names(box.list<DraftFragment>()).contains("Trip") }
    }

    @Test
    fun aDeletedBackupLeavesItsDraftWithoutBackup() {
        draft("Trip")
        draft("Party")
        val box = openBox()
        backUp(box, "Trip", "Party")
        box.onBackPressed()
        AppDriver.click(box, "Backup", exact = true)
        val backups = box.list<BackupFragment>()
        waitUntil("the backup list") { backups.adapter!!.itemCount == 2 }
        row(backups, "Trip").findViewById<View>(R.id.ivMore)!!.performClick()
        AppDriver.idle()
        // The first Delete is the menu option and the second confirms it in the dialog; both carry
        // the same label.
        AppDriver.click(box, "Delete", exact = true)
        AppDriver.click(box, "Delete", exact = true)
        waitUntil("the backup gone") { names(backups) == listOf("Party") }
        val drafts = SdkEntry.getDraftList(app).associateBy { it.name }
        // Deleting the backup clears the draft's uBid and its backup flag; Party keeps its uBid.
        assertEquals(null, drafts["Trip"]!!.uBid)
        assertFalse(drafts["Trip"]!!.isBackup)
        assertTrue(drafts["Party"]!!.uBid != null)
    }

    private fun openMusicVideo(): EditMusicVideoActivity {
        // A 64-byte file of zeros serves as the song.
        val song = File(app.filesDir, "song.mp3").apply { writeBytes(ByteArray(64)) }
        // setLineTime(0, 8000) sets an 8 s range, shown as 00:08.
        EditMusicVideoActivity.onMusic(host, SoundInfo(song.path, "Song").apply { setLineTime(0, 8000) })
        // onMusic starts the editor from host, and next() brings it up.
        return AppDriver.next(host) as EditMusicVideoActivity
    }

    @Test
    fun aSongOfTheDeviceOpensTheMusicVideo() {
        // the device's songs, as the media store lists them
        val songs = MatrixCursor(arrayOf("_id", "title", "album", "artist", "_data", "_display_name", "year", "duration", "_size", "date_modified"))
        for ((id, title) in listOf(1 to "Zebra", 2 to "Apple")) {
            val file = File(app.filesDir, "$title.mp3").apply { writeBytes(ByteArray(64)) }
            // The duration is id times 6000 ms: Zebra 6 s and Apple 12 s.
            songs.addRow(arrayOf(id, title, "Album", "Band", file.path, file.name, "2020", id * 6000L, 64L, 0L))
        }
        // Answers only the external audio URI and returns null for any other query.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = songs.takeIf { uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        val picker = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow so the fragment's views exist before they are read.
        picker.supportFragmentManager.beginTransaction().add(android.R.id.content, LocalFragment.newInstance()).commitNow()
        val list = picker.findViewById<RecyclerView>(R.id.rv_data)!!
        AppDriver.idle()
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)!!.text.toString() }
        // Listed by title, so Apple comes before Zebra whatever order the rows were added in.
        assertEquals(listOf("Apple", "Zebra"), titles)
        // Tapping Apple (12 s) closes the picker and opens the editor, which shows 00:12.
        list.getChildAt(0).performClick()
        assertTrue(picker.isFinishing)
        val editor = AppDriver.next(picker) as EditMusicVideoActivity
        assertEquals("00:12", editor.findViewById<TextView>(R.id.tv_total_time)!!.text.toString())
    }

    /**
     * The background is the first media of the first scene.
     */
    private fun EditMusicVideoActivity.background(): String = sceneList[0].allMedia[0].mediaPath

    @Test
    fun aThemeSetsTheMusicVideosBackground() {
        val editor = openMusicVideo()
        assertEquals("00:08", editor.findViewById<TextView>(R.id.tv_total_time)!!.text.toString())
        // Opens with the default theme's background picture.
        assertTrue(editor.background().endsWith("1422/bg1422.jpg"))
        editor.findViewById<View>(R.id.em_theme_and_map)!!.performClick()
        AppDriver.idle()
        val themes = editor.findViewById<RecyclerView>(R.id.rvTheme)!!
        // Four themes; items 1 and 2 each swap the background for their own picture.
        assertEquals(4, themes.adapter!!.itemCount)
        themes.getChildAt(1).performClick()
        assertTrue(editor.background().endsWith("bg1214.jpg"))
        themes.getChildAt(2).performClick()
        assertTrue(editor.background().endsWith("bg1261.jpg"))
        // Changing the theme leaves the total time at 8 s.
        assertEquals("00:08", editor.findViewById<TextView>(R.id.tv_total_time)!!.text.toString())
    }

    @Test
    fun aBackgroundOfTheResourceServerReplacesThePicture() {
        VESDKinit() // as the app configures the module: the backgrounds at its appData address (the stand-in takes its host)
        val editor = openMusicVideo()
        editor.findViewById<View>(R.id.rb_ediem_select_backgroundt)!!.performClick()
        AppDriver.idle()
        val styles = editor.findViewById<RecyclerView>(R.id.rv_style)!!
        // Three backgrounds come from the resource server.
        waitUntil("the backgrounds") { styles.adapter!!.itemCount == 3 }
        AppDriver.idle()
        styles.getChildAt(1).performClick()
        // A tapped background is downloaded first; the scene's picture becomes a .png once it
        // arrives.
        waitUntil("the first background") { editor.background().endsWith(".png") }
        val first = editor.background()
        styles.getChildAt(2).performClick()
        // The second tap replaces the first with a different .png.
        waitUntil("the second background") { editor.background() != first && editor.background().endsWith(".png") }
        // the picture lasts the song (8 s)
        assertEquals(8f, editor.sceneList[0].allMedia[0].timelineTo, 0.01f)
    }

    @Test
    fun theProgressPanelTurnsTheElapsedAndRemainingTimesOnAndOff() {
        val editor = openMusicVideo()
        editor.findViewById<View>(R.id.em_progress_bar)!!.performClick()
        AppDriver.idle()
        // The handler and its flags are private, so they are read by reflection.
        val handler = ReflectionHelpers.getField<Any>(editor, "mCustomHandler")
        editor.findViewById<View>(R.id.ll_just)!!.performClick()
        // The first click on elapsed turns it on and leaves remaining off.
        assertEquals(true to false, ReflectionHelpers.getField<Boolean>(handler, "mIsJust") to ReflectionHelpers.getField<Boolean>(handler, "mIsCountdown"))
        editor.findViewById<View>(R.id.ll_countdown)!!.performClick()
        editor.findViewById<View>(R.id.ll_just)!!.performClick()
        // Remaining then turns on and a second click on elapsed turns it off: each click toggles
        // only its own flag.
        assertEquals(false to true, ReflectionHelpers.getField<Boolean>(handler, "mIsJust") to ReflectionHelpers.getField<Boolean>(handler, "mIsCountdown"))
        // The handler's duration is the song's 8000 ms range.
        assertEquals(8000, ReflectionHelpers.getField<Int>(handler, "mDuration"))
        editor.findViewById<View>(R.id.btnSure)!!.performClick()
        // The menu panel hides after btnSure, so the test waits for it.
        waitUntil("the panel closed") { !editor.findViewById<View>(R.id.ll_menu_fragment)!!.isShown }
    }

    @Test
    fun theFramePanelOpensOverTheMenu() {
        val editor = openMusicVideo()
        editor.findViewById<View>(R.id.em_colorful_border)!!.performClick()
        AppDriver.idle()
        // The border panel opens in the same menu area as the others.
        assertTrue(editor.findViewById<View>(R.id.ll_menu_fragment)!!.isShown)
        assertTrue(AppDriver.texts(editor).contains("Colourful border"))
    }

    @Test
    fun theMusicVideoIsExported() {
        val editor = openMusicVideo()
        editor.findViewById<View>(R.id.tvExport)!!.performClick()
        waitUntil("the export") { editor.isFinishing }
        // Exactly one file with the VE_ prefix appears in the temp directory, and it holds data.
        val videos = PathUtils.getTempDir().listFiles { f -> f.name.startsWith("VE_") }!!
        assertEquals(1, videos.size)
        assertTrue(videos[0].length() > 0)
    }
}
