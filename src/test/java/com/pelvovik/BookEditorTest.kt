package com.pelvovik

import android.Manifest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.recorder.RecorderEngine
import com.pelvovik.activity.BookVideoActivity
import com.pelvovik.api.SdkEntry
import com.pelvovik.manager.TemplateManager
import com.welvira.aicut.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** E1: the book editor opens an unzipped template (as ui/PlayActivity hands it over) and shows its pages. */
@RunWith(RobolectricTestRunner::class)
class BookEditorTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun down() = RecorderEngine.licensedByTest(false)

    @Test
    fun bookEditorShowsTheTemplatesPagesAndItsTextAndTurnsThePage() {
        RecorderEngine.licensedByTest(true)
        assertTrue(SdkEntry.initialize(app, File(app.filesDir, "ve").path, "YOUR_VE_APP_KEY", "", "YOUR_VE_LICENSE_KEY", null, null))
        // a template of two pictures, with a text on the first page
        val dir = File(app.filesDir, "book").apply { mkdirs() }
        for (page in listOf("page1.jpg", "page2.jpg")) app.assets.open("books.jpg").use { File(dir, page).writeBytes(it.readBytes()) }
        File(dir, "template.json").writeText("""{"base":{"name":"Trip","width":720,"height":1280},
            "scenes":[{"identifier":"p1","media":[{"path":"page1.jpg","duration":2}]},
                      {"identifier":"p2","media":[{"path":"page2.jpg","duration":3}]}],
            "wordExt":[{"text":"Our trip","identifier":"p1","rect":[0.1,0.1,0.9,0.3]}]}""")
        TemplateManager.getInstance().setLocalPath(dir.path) {}
        AppDriver.waitUntil("the template") { TemplateManager.getInstance().templateInfo != null }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

        val editor = AppDriver.start(BookVideoActivity::class.java)
        val pages = editor.findViewById<RecyclerView>(R.id.rvScene)!!
        AppDriver.waitUntil("the pages") { pages.adapter!!.itemCount == 2 }
        assertEquals("Page 1 / 2", editor.findViewById<TextView>(R.id.tvPage)!!.text.toString())
        assertEquals(5f, editor.editor.duration, 0.01f)
        assertEquals(listOf("Our trip"), editor.paramHandler.wordNewList.map { it.text })

        editor.findViewById<TextView>(R.id.btnNextPage)!!.performClick()
        assertEquals("Page 2 / 2", editor.findViewById<TextView>(R.id.tvPage)!!.text.toString())
    }
}
