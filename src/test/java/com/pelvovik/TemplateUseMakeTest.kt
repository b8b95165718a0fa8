/*
 * Drives the module's template screens as a host starts them. TemplateUseActivity is opened on a
 * two-page template written to filesDir, where clips are replaced from the album, words and music
 * are changed and the export is returned to the host. TemplateMakeActivity is opened on a draft,
 * where pictures are grouped, the template is named, published to StandInServer and read back from
 * it. Shared helpers license the engine, register an H.264 encoder with Robolectric's codec list,
 * copy assets into files and start a screen from a bare host activity through AppDriver.next. The
 * fields use and make are set by openTemplate and openDraft and must be set before the slot, tab
 * and track helpers run.
 */
package com.pelvovik

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.VirtualVideo
import com.alvaza.models.MediaObject
import com.alvaza.recorder.RecorderEngine
import com.google.android.material.tabs.TabLayout
import com.pelvovik.activity.TemplateMakeActivity
import com.pelvovik.activity.TemplateUseActivity
import com.pelvovik.adapter.ReplaceMediaAdapter
import com.pelvovik.api.SdkEntry
import com.pelvovik.api.SdkEntryHandler
import com.pelvovik.callback.IExportCallBack
import com.pelvovik.fragment.edit.MusicFragment
import com.pelvovik.manager.DraftManager
import com.pelvovik.manager.ExportConfiguration
import com.pelvovik.manager.TemplateManager
import com.pelvovik.manager.UIConfiguration
import com.pelvovik.model.ExportInfo
import com.pelvovik.model.ShortVideoInfoImp
import com.pelvovik.model.template.TemplateInfo
import com.pelvovik.utils.PathUtils
import com.welvira.aicut.AppDriver
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File
import java.util.zip.ZipInputStream

/** Use a template (replace clips, edit its words, music, export) and make one (name, groups, publish to the stand-in). */
@RunWith(RobolectricTestRunner::class)
class TemplateUseMakeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun down() {
        // Each reset undoes something licensed(), openDraft or StandInServer.start set on objects
        // that outlive a single test.
        RecorderEngine.licensedByTest(false)
        SdkEntryHandler.getInstance().setExportCallBack(null)
        StandInServer.shutdown()
    }

    /**
     * ui and exportGuide go straight into initConfiguration; the defaults (no UI configuration, no
     * custom export guide) are what the template-use tests run with.
     */
    private fun licensed(ui: UIConfiguration? = null, exportGuide: Boolean = false) {
        RecorderEngine.licensedByTest(true)
        // the device's H.264 encoder, whose profiles the engine's export settings read at start-up
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
                .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply { profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline; level = MediaCodecInfo.CodecProfileLevel.AVCLevel31 }))
                .build())
            .build())
        // Asserted, so a refused initialization fails here rather than later inside a screen.
        assertTrue(SdkEntry.initialize(app, File(app.filesDir, "ve").path, "YOUR_VE_APP_KEY", "", "YOUR_VE_LICENSE_KEY", null, null))
        // Exports are written under filesDir/out.
        SdkEntry.getSdkService().initConfiguration(ExportConfiguration.Builder().setSavePath(File(app.filesDir, "out").path).useCustomExportGuide(exportGuide).get(), ui, null)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /**
     * Copies an asset (books.jpg by default) to filesDir/path, making the parent folders first and
     * overwriting an earlier copy; it returns the File so callers can take its path.
     */
    private fun file(path: String, asset: String = "books.jpg") =
        File(app.filesDir, path).apply { parentFile!!.mkdirs(); app.assets.open(asset).use { writeBytes(it.readBytes()) } }

    /** What the host does: its screen starts the module's screen through newInstance. */
    private fun <A : Activity> startFromHost(start: (Activity) -> Unit): A {
        // A bare Activity plays the host: start receives it as the context for newInstance, and
        // AppDriver.next then starts whatever intent it recorded, failing if there is none.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // Unchecked: a wrong A only fails where the caller first uses the result as that type.
        @Suppress("UNCHECKED_CAST")
        return AppDriver.next(host) as A
    }

    // --- use a template ---

    private lateinit var use: TemplateUseActivity

    /**
     * A template of two pages with a text on each and its music, opened as the template detail hands it over;
     * [firstText] adds fields to its first text, and [online] false opens it with no active network.
     */
    private fun openTemplate(firstText: String = "", online: Boolean = true) {
        licensed()
        // The folder holds both pages, a song copied from ending.mp4 and template.json, which
        // names those files relative to the folder.
        val dir = File(app.filesDir, "trip")
        file("trip/page1.jpg"); file("trip/page2.jpg"); file("trip/song.mp4", "ending.mp4")
        // Two scenes, p1 lasting 2 s and p2 lasting 3 s, a text tied to each by identifier with
        // its rect given as fractions of the frame, and one music entry; firstText is spliced
        // inside the first text's object, so it has to begin with a comma.
        File(dir, "template.json").writeText("""{"base":{"name":"Trip","width":720,"height":1280},
            "scenes":[{"identifier":"p1","media":[{"path":"page1.jpg","duration":2}]},{"identifier":"p2","media":[{"path":"page2.jpg","duration":3}]}],
            "wordExt":[{"text":"Our trip","identifier":"p1","rect":[0.1,0.1,0.9,0.3]$firstText},{"text":"The end","identifier":"p2","rect":[0.1,0.6,0.9,0.8]}],
            "music":[{"path":"song.mp4","name":"Song"}]}""")
        // Cleared first, so the wait below is satisfied only by this template.
        TemplateManager.getInstance().setTemplateInfo(null) // a template another test left open
        // setLocalPath loads with an empty callback, and waitUntil polls templateInfo until the
        // load has finished.
        TemplateManager.getInstance().setLocalPath(dir.path) {}
        AppDriver.waitUntil("the template") { TemplateManager.getInstance().templateInfo != null }
        // With no active network info the connectivity manager reports no network before the
        // screen starts.
        if (!online) shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        use = startFromHost { TemplateUseActivity.newInstance(it, 7) }
        // Ready once the slot list holds both scenes and the mask view is gone.
        AppDriver.waitUntil("the template's clips") { slots().adapter!!.itemCount == 2 && use.findViewById<View>(R.id.mask)!!.visibility == View.GONE }
        // getLatestDialog is null until some dialog has shown, and null == false is false, so this
        // waits for a dialog that was shown and has since closed.
        AppDriver.waitUntil("the template's texts and music in place") { ShadowDialog.getLatestDialog()?.isShowing == false }
        AppDriver.idle(1000) // it starts playing: pause it
        // Clicked only while isPlaying, so a template that never started playing is left as it is.
        if (use.isPlaying) use.findViewById<View>(R.id.btn_full_play)!!.performClick()
    }

    private fun slots() = use.findViewById<RecyclerView>(R.id.rv_media)!!
    private fun slotAdapter() = slots().adapter as ReplaceMediaAdapter

    private fun tapSlot(position: Int) {
        // Rows are bound only after layout passes run on the looper, so the holder may not exist
        // yet.
        AppDriver.waitUntil("slot $position") { slots().findViewHolderForAdapterPosition(position) != null }
        slots().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppDriver.idle()
    }

    private fun tab(name: String) {
        val tabs = use.findViewById<TabLayout>(R.id.tabMenu)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == name }.select()
        AppDriver.idle()
    }

    @Test
    fun usingATemplateReplacesItsClipsFromTheAlbumAndACancelledPickKeepsTheClip() {
        openTemplate()
        val pictures = listOf(file("album/sea.jpg").path, file("album/hill.jpg").path)
        for ((slot, picture) in pictures.withIndex()) {
            tapSlot(slot)
            tapSlot(slot) // a second tap on the checked clip opens its menu
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btn_replace)!!.performClick()
            // Pops the album request the replace button made; receiveResult answers it with one
            // path under "album_result".
            val album = shadowOf(use).nextStartedActivityForResult
            assertEquals("com.pelvovik.activity.SelectMediaActivity", album.intent.component!!.className)
            shadowOf(use).receiveResult(album.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("album_result", arrayListOf(picture)))
            AppDriver.idle()
            assertEquals(picture, slotAdapter().currentMedia!!.mediaObject.mediaPath)
        }
        // The first page lasts 2 s, so 2500 ms falls in the second page; the first media of each
        // page must be the picked pictures, in order.
        assertEquals(pictures, listOf(0, 2500).map { use.getIndexScene(it).allMedia[0].mediaPath })

        // the album closed without a pick: the clip stays
        tapSlot(0)
        tapSlot(0)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btn_replace)!!.performClick()
        // RESULT_CANCELED with no data: the first slot keeps sea.jpg.
        shadowOf(use).receiveResult(shadowOf(use).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(pictures[0], use.getIndexScene(0).allMedia[0].mediaPath)
    }

    @Test
    fun withoutANetworkATemplateWhoseTextHasAnAnimationStillOpens() {
        // Adds an "in" animation object to the first text; with the network off, every wait in
        // openTemplate must still pass.
        openTemplate(firstText = ""","in":{"path":"anim/fade","duration":1}""", online = false)
        // Not null here, because openTemplate's last wait needed a dialog that had shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun usingATemplateEditsTheWordsOfItsTexts() {
        openTemplate()
        tab(use.getString(R.string.template_word))
        // In the words tab the same list holds the two texts instead of the clips.
        assertEquals(2, slotAdapter().itemCount)
        for ((slot, words) in listOf("Sea days", "Goodbye").withIndex()) {
            tapSlot(slot)
            tapSlot(slot)
            // The second tap on a checked text opens an AlertDialog with et_word, and its positive
            // button keeps the typed words.
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.et_word)!!.setText(words)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppDriver.idle()
        }
        // wordNewList follows the texts' order, so the new words come back in slot order.
        assertEquals(listOf("Sea days", "Goodbye"), use.paramHandler.wordNewList.map { it.text })
    }

    @Test
    fun usingATemplateReplacesItsMusicWithAVideosSoundAndTakesTheDefaultBack() {
        openTemplate()
        tab(use.getString(R.string.template_music))
        val name = use.findViewById<TextView>(R.id.tvMusicName)!!
        assertEquals("Song", name.text.toString())
        AppDriver.click(use, use.getString(R.string.replace_music))
        // Counts as open only once exactly one MusicFragment exists and its view is shown.
        AppDriver.waitUntil("the music panel") { use.supportFragmentManager.fragments.filterIsInstance<MusicFragment>().singleOrNull()?.view?.isShown == true }
        // a video's sound, trimmed (TrimMediaActivity's answer to the panel)
        val clip = MediaObject(file("clips/clip.mp4", "ending.mp4").path)
        // The answer goes straight to onActivityResult, carrying a scene with one clip under
        // intent_extra_scene; the music name then reads the clip's file name.
        use.onActivityResult(617, Activity.RESULT_OK, Intent().putExtra("intent_extra_scene", VirtualVideo.createScene().addMedia(clip)))
        AppDriver.idle(1000)
        assertEquals("clip.mp4", name.text.toString())
        // The panel closes after the pick.
        assertEquals(View.GONE, use.findViewById<View>(R.id.ll_menu_fragment)!!.visibility)

        // default_music brings the template's own song back.
        AppDriver.click(use, use.getString(R.string.default_music))
        assertEquals("Song", name.text.toString())
    }

    @Test
    fun usingATemplateExportsTheVideoToTheHost() {
        openTemplate()
        use.findViewById<View>(R.id.btnExport)!!.performClick()
        // The screen finishes once the export is done, and its result intent names the exported
        // file under edit_result.
        AppDriver.waitUntil("the export") { use.isFinishing }
        val result = shadowOf(use).resultIntent.getStringExtra("edit_result")!!
        assertTrue(File(result).length() > 0)
    }

    // --- make a template ---

    private lateinit var make: TemplateMakeActivity

    /** A draft of two pictures and a video, made into a template with the stand-in's upload server configured. */
    private fun openDraft(exportGuide: IExportCallBack? = null) {
        // start returns the server's base address; it is stored only after the screen is up, and
        // assertPublished builds its URLs on it.
        val base = StandInServer.start()
        // The custom export guide is turned on exactly when a callback is passed.
        licensed(UIConfiguration.Builder().setResourceTypeUrl("https://d.56show.com/filemanage/file/typeData").setUploadContent("").get(), exportGuide != null)
        SdkEntryHandler.getInstance().setExportCallBack(exportGuide)
        val draft = ShortVideoInfoImp()
        draft.name = "Trip"
        // Three scenes in order: two pictures, then a video copied from ending.mp4.
        draft.setSceneList(listOf("draft/a.jpg", "draft/b.jpg").map { VirtualVideo.createScene().addMedia(MediaObject(file(it).path)) } +
            VirtualVideo.createScene().addMedia(MediaObject(file("draft/c.mp4", "ending.mp4").path)))
        // 16f makes this a float division, 0.5625, rather than the integer 0.
        draft.setProportionAsp(9 / 16f)
        DraftManager.getInstance().setShortInfo(draft)
        // the frame the device's retriever gives of the preview video the template's cover is cut from
        ShadowMediaMetadataRetriever.addFrame(File(PathUtils.getTemplateDir(), "make_${draft.id}/video.mp4").path, 0, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        make = startFromHost { TemplateMakeActivity.newInstance(it, ExportInfo(), 9) }
        // Four rows for three scenes; the test treats rows 1 to 3 as the scenes, in order.
        AppDriver.waitUntil("the draft's tracks") { make.findViewById<RecyclerView>(R.id.rv_track_info)!!.adapter!!.itemCount == 4 }
        this.base = base
    }

    private var base = ""

    private fun track(position: Int): View {
        val rows = make.findViewById<RecyclerView>(R.id.rv_track_info)!!
        // Scrolled first so the row gets bound; only then can its view holder be found.
        rows.scrollToPosition(position)
        AppDriver.waitUntil("row $position") { rows.findViewHolderForAdapterPosition(position) != null }
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun makingATemplateGroupsItsPicturesNamesItAndPublishesItToTheServer() {
        openDraft()
        // group the two pictures
        make.findViewById<View>(R.id.btn_group)!!.performClick()
        for (row in 1..2) track(row).findViewById<View>(R.id.cb_group)!!.performClick()
        make.findViewById<View>(R.id.btn_group)!!.performClick()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), (1..3).map { track(it).findViewById<View>(R.id.tv_group)!!.visibility })

        // next: the publish form with the groups and the server's categories
        make.findViewById<View>(R.id.btnExport)!!.performClick()
        val groups = make.findViewById<RecyclerView>(R.id.rv_group)!!
        AppDriver.waitUntil("the groups") { groups.adapter!!.itemCount == 2 }
        val category = make.findViewById<TextView>(R.id.species)!!
        // The category comes from StandInServer, so it is polled rather than read at once.
        AppDriver.waitUntil("the categories") { category.text.toString() == "Daily" }

        // publishing without a name is refused
        make.findViewById<View>(R.id.btnExport)!!.performClick()
        assertEquals(make.getString(R.string.edit_name), ShadowToast.getTextOfLatestToast())
        assertFalse(make.isFinishing)

        publish()
        // 30 s are allowed because the upload runs over a real socket to StandInServer while
        // waitUntil sleeps 20 ms each round.
        AppDriver.waitUntil("the upload", 30000) { make.isFinishing }
        assertPublished()
    }

    private fun publish() {
        make.findViewById<EditText>(R.id.et_name)!!.setText("Trip template")
        make.findViewById<EditText>(R.id.et_description)!!.setText("Two pictures and a clip")
        make.findViewById<View>(R.id.btnExport)!!.performClick()
    }

    /** Listed, and its package read back in a folder of its own names there its preview video, cover, slots' covers and pages. */
    private fun assertPublished() {
        // A blocking OkHttp call that returns the body; !! fails when the answer has none.
        val get = { url: String -> OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!! }
        val listed = get("${base}filemanage/file/appData?type=templateapi&category=u1&page=1").string()
        assertTrue(listed, listed.contains("\"name\":\"Trip template\""))
        val dir = File(app.filesDir, "published").apply { mkdirs() }
        // The first listed entry's "file" URL yields a zip, and each entry is written straight
        // into published under its name, so entries must have plain names with no folders.
        ZipInputStream(get(JSONObject(listed).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("file")).byteStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { File(dir, it.name).writeBytes(zip.readBytes()) }
        }
        val template = TemplateInfo()
        assertTrue(template.readInfo(dir.path))
        val edit = template.shortInfoImp
        // One cover for each of the three scenes.
        val covers = template.readReplaceList(edit).map { it.cover }
        assertEquals(3, covers.size)
        // The preview video, the cover, the three slot covers and each scene's media must all be
        // non-empty files directly inside published.
        for (path in listOf(template.base.mVideo, template.base.mCover) + covers + edit.sceneList.map { it.allMedia[0].mediaPath }) {
            assertTrue(path, File(path).parentFile == dir && File(path).length() > 0)
        }
    }

    @Test
    fun withTheHostsExportGuideTheTemplateIsSavedOnlyWhenTheHostResumesIt() {
        // Receives the context handed to onExportTemplate, so the test can resume with it.
        var asked: android.content.Context? = null
        openDraft(object : IExportCallBack {
            override fun onExport(context: android.content.Context) {}
            override fun onExportSuccess() {}
            override fun onSaveDraftDataSuccess() {}
            override fun onExportTemplate(context: android.content.Context) { asked = context }
        })
        make.findViewById<View>(R.id.btnExport)!!.performClick()
        AppDriver.waitUntil("the categories") { make.findViewById<TextView>(R.id.species)!!.text.toString() == "Daily" }
        publish()
        // A second of looper time after publishing, yet the screen must still be open: the host
        // was asked first.
        AppDriver.idle(1000)
        assertFalse(make.isFinishing) // the host's guide shows first
        // !! fails if the host was never asked; resuming with that context lets the upload go on.
        SdkEntry.onContinueExportTemplate(asked!!)
        AppDriver.waitUntil("the upload", 30000) { make.isFinishing }
        assertPublished()
    }
}
