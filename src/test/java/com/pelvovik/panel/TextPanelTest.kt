/*
 * Exercises the book editor's text panel and its pages against StandInServer's fonts, bubbles and
 * flower texts. openText licenses the engine, starts the SDK and the server, writes a two-page
 * template with one text, opens BookVideoActivity through AppDriver and taps the first page. It
 * returns that page's WordInfoExt, and each test watches the object's caption, resource, flower,
 * rect or animation change as it taps. panel, page and open look fragments up by type in the
 * editor's and the panel's fragment managers and fail unless exactly one matches.
 */
package com.pelvovik.panel

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.recorder.RecorderEngine
import com.pelvovik.R
import com.pelvovik.activity.BookVideoActivity
import com.pelvovik.api.SdkEntry
import com.pelvovik.fragment.subtitle.SubtitleAnimFragment
import com.pelvovik.fragment.subtitle.SubtitleBubbleFragment
import com.pelvovik.fragment.subtitle.SubtitleFlowerFragment
import com.pelvovik.fragment.subtitle.SubtitleNewFragment
import com.pelvovik.fragment.subtitle.SubtitlePositionFragment
import com.pelvovik.fragment.subtitle.SubtitleStyleFragment
import com.pelvovik.manager.TemplateManager
import com.pelvovik.model.WordInfoExt
import com.welvira.aicut.AppDriver
import com.welvira.aicut.utils.VESDKinit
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
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.io.File

/**
 * The book editor's text panel (SubtitleNewFragment) and the pages it opens for a text: style,
 * bubble, flower text, place and animation, with the resource server's styles.
 */
@RunWith(RobolectricTestRunner::class)
class TextPanelTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var editor: BookVideoActivity

    @After
    fun down() {
        RecorderEngine.licensedByTest(false)
        StandInServer.shutdown()
    }

    /** Opens the book editor on a template with a text on its first page, and that text in the text panel (tapping the page). */
    private fun openText(resources: Boolean = true): WordInfoExt {
        RecorderEngine.licensedByTest(true)
        assertTrue(SdkEntry.initialize(app, File(app.filesDir, "ve").path, "YOUR_VE_APP_KEY", "", "YOUR_VE_LICENSE_KEY", null, null))
        StandInServer.start()
        if (resources) {
            // With resources false the addresses stay unset, which the last test depends on.
            VESDKinit() // as the app configures the module: its typeData/appData addresses (the stand-in takes their host)
        }
        val dir = File(app.filesDir, "book").apply { mkdirs() }
        // Both pages are copies of books.jpg.
        for (page in listOf("page1.jpg", "page2.jpg")) app.assets.open("books.jpg").use { File(dir, page).writeBytes(it.readBytes()) }
        // Only the first page carries a text.
        File(dir, "template.json").writeText("""{"base":{"name":"Trip","width":720,"height":1280},
            "scenes":[{"identifier":"p1","media":[{"path":"page1.jpg","duration":2}]},{"identifier":"p2","media":[{"path":"page2.jpg","duration":3}]}],
            "wordExt":[{"text":"Our trip","identifier":"p1","rect":[0.1,0.1,0.9,0.3]}]}""")
        // Cleared so the wait below is satisfied only by this template.
        TemplateManager.getInstance().setTemplateInfo(null) // a template another test left open
        TemplateManager.getInstance().setLocalPath(dir.path) {}
        AppDriver.waitUntil("the template") { TemplateManager.getInstance().templateInfo != null }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // AppDriver.start repairs Compose's dispatcher and the Choreographer before building,
        // since an earlier test in the same JVM can leave them stuck.
        editor = AppDriver.start(BookVideoActivity::class.java)
        val pages = editor.findViewById<RecyclerView>(R.id.rvScene)!!
        AppDriver.waitUntil("the pages") { pages.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first page opens the text panel for its text.
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.waitUntil("the text panel") { panel().view?.isShown == true }
        // The only text; tests keep this object and watch its fields change.
        return editor.paramHandler.wordNewList[0]
    }

    private fun panel() = editor.supportFragmentManager.fragments.filterIsInstance<SubtitleNewFragment>().single()

    /**
     * Searches the panel's child fragments, not the editor's; single fails on zero matches or more
     * than one.
     */
    private inline fun <reified T : Fragment> page(): T = panel().childFragmentManager.fragments.filterIsInstance<T>().single()

    /** Taps the panel's menu item of that name and waits for its page. */
    private inline fun <reified T : Fragment> open(menu: String): T {
        // The menu label is matched exactly among every TextView in the panel's tree, so a second
        // view with the same text makes single fail.
        texts(panel().requireView()).single { it.text.toString() == menu }.performClick()
        AppDriver.waitUntil("the $menu page") { panel().childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()?.view?.isShown == true }
        return page()
    }

    /**
     * Depth-first and without any visibility check, unlike AppDriver.texts, so hidden views count
     * too.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Waits for the row to be bound before tapping it, then runs the looper.
     */
    private fun RecyclerView.tap(position: Int) {
        AppDriver.waitUntil("item $position") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppDriver.idle()
    }

    private fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)!!

    @Test
    fun tappingTheTextOpensItsStylePageWhereBoldPresetsAndFontsApply() {
        val text = openText()
        val style = page<SubtitleStyleFragment>()
        assertTrue(style.requireView().isShown)

        style.list(R.id.rv_preset).tap(1) // black text, white outline
        style.requireView().findViewById<View>(R.id.btn_bold)!!.performClick()
        assertTrue(text.captionItem.isBold)
        // toInt on the Long keeps the ARGB bits, so opaque black comes out as a negative Int.
        assertEquals(0xFF000000.toInt(), text.captionItem.textColor)
        assertEquals(0xFFFFFFFF.toInt(), text.captionItem.outlineColor)

        val fonts = style.list(R.id.rv_font)
        // Three fonts from the server; tapping row 2 downloads the font first, so its fontFile
        // ending in .ttf is polled.
        AppDriver.waitUntil("the server's fonts") { fonts.adapter!!.itemCount == 3 }
        fonts.tap(2) // "Mono", downloaded first
        AppDriver.waitUntil("the font") { text.captionItem.fontFile?.endsWith(".ttf") == true }
        // Row 0 takes the font off at once: fontFile is null without waiting.
        fonts.tap(0) // the default font takes the font off
        assertNull(text.captionItem.fontFile)
    }

    @Test
    fun theDraftKeepsTheTextsStyle() {
        openText()
        val style = page<SubtitleStyleFragment>()
        style.list(R.id.rv_preset).tap(1)
        style.requireView().findViewById<View>(R.id.btn_bold)!!.performClick()

        // Saving the draft asks for confirmation; after the positive button the editor starts
        // another activity, which AppDriver.next builds, and that activity must be a
        // BookVideoActivity carrying the same style.
        editor.findViewById<View>(R.id.btn_draft)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.waitUntil("the draft") { shadowOf(editor).peekNextStartedActivity() != null }
        val reopened = AppDriver.next(editor) as BookVideoActivity
        AppDriver.waitUntil("the draft's text") { reopened.paramHandler.wordNewList.isNotEmpty() }
        val item = reopened.paramHandler.wordNewList[0].captionItem
        assertTrue(item.isBold)
        assertEquals(0xFF000000.toInt(), item.textColor)
        assertEquals(0xFFFFFFFF.toInt(), item.outlineColor)
    }

    @Test
    fun theBubblePageListsTheServersBubblesByCategoryAndPutsThePickedOneOnTheText() {
        val text = openText()
        val bubbles = open<SubtitleBubbleFragment>("Bubble")
        val categories = bubbles.list(R.id.rv_sort)
        AppDriver.waitUntil("two categories") { categories.adapter?.itemCount == 2 }

        // Waits until the second category's page is filled before its tab is tapped.
        AppDriver.waitUntil("the labels") { labelsPage(bubbles)?.adapter?.itemCount == 2 }
        categories.tap(1) // "Labels"
        labelsPage(bubbles)!!.tap(1) // "Blue label": downloaded, then applied
        AppDriver.waitUntil("the bubble") { text.resourceId == "b22" }
        // The category is kept as the string "2".
        assertEquals("2", text.category)
    }

    /** The second category's page (the pager's fragment of item 1). */
    private fun labelsPage(bubbles: SubtitleBubbleFragment): RecyclerView? =
        bubbles.childFragmentManager.findFragmentByTag("f1")?.view?.findViewById(R.id.rv_data)

    @Test
    fun theFlowerPageSetsAFlowerTextAndItsNoneEntryTakesItOff() {
        val text = openText()
        val flowers = open<SubtitleFlowerFragment>("Flower text").list(R.id.rv_flower_text)
        // A "none" entry at row 0 plus the two flower texts.
        AppDriver.waitUntil("none and two flower texts") { flowers.adapter?.itemCount == 3 }

        flowers.tap(2) // "Neon"
        AppDriver.waitUntil("the flower text") { text.flower?.id == "f2" }
        flowers.tap(0)
        assertNull(text.flower)
    }

    @Test
    fun thePositionPagePutsTheTextInACornerAndNudgesIt() {
        val text = openText()
        val position = open<SubtitlePositionFragment>("Position")
        // Kept to check that moving the text leaves its size unchanged.
        val height = text.showRectF.height()
        position.requireView().findViewById<View>(R.id.btn_right_bottom)!!.performClick()
        // The rect is in fractions of the frame, so the right-bottom corner puts both right and
        // bottom at 1.
        assertEquals(1f, text.showRectF.right, 0.001f)
        assertEquals(1f, text.showRectF.bottom, 0.001f)
        assertEquals(height, text.showRectF.height(), 0.001f)

        position.requireView().findViewById<View>(R.id.btn_move_left)!!.performClick()
        // One nudge left takes 0.01 off, moving right from 1 to 0.99.
        assertEquals(0.99f, text.showRectF.right, 0.001f)
    }

    @Test
    fun theAnimationPageGivesTheTextAnEntryAnimationAndNoneTakesItOff() {
        val text = openText()
        val anims = open<SubtitleAnimFragment>("Anim").list(R.id.rv_anim)
        anims.tap(1) // push left
        assertEquals("Push left", text.recoverInAnim!!.name)
        anims.tap(0)
        assertNull(text.recoverInAnim)
    }

    @Test
    fun withoutTheResourceServersAddressTheBubblePageSaysSo() {
        openText(resources = false)
        val bubbles = open<SubtitleBubbleFragment>("Bubble")
        // With no addresses configured, the bubble page shows "no type url".
        AppDriver.waitUntil("the notice") { texts(bubbles.requireView()).any { it.isShown && it.text.toString() == "no type url" } }
    }
}
