/*
 * Checks that SdkEntry.initialize fails while RecorderEngine is not licensed by the test, and that
 * drafts saved through DraftManager are listed, renamed, queried and deleted through SdkEntry. The
 * second test must license the engine before initialize. down clears the licence after every test,
 * so no test starts licensed.
 */
package com.pelvovik

import com.alvaza.recorder.RecorderEngine
import com.pelvovik.api.SdkEntry
import com.pelvovik.manager.DraftManager
import com.pelvovik.model.ShortVideoInfoImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The video-editing module's draft store, as the app reaches it through SdkEntry. */
@RunWith(RobolectricTestRunner::class)
class DraftStoreTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** SdkEntry.initialize as utils/VEService calls it, with the app's keys. */
    private fun initialize() = SdkEntry.initialize(app, File(app.filesDir, "ve").path, "YOUR_VE_APP_KEY", "",
        "YOUR_VE_LICENSE_KEY", null, null)

    @After fun down() = RecorderEngine.licensedByTest(false)

    @Test
    fun theEnginesLicenceCheckRefusesTheAppsKeys() {
        assertFalse(initialize())
    }

    @Test
    fun draftsAreKeptListedRenamedAndDeletedThroughSdkEntry() {
        RecorderEngine.licensedByTest(true)
        assertTrue(initialize())
        // the editor saves its drafts through DraftManager
        val first = DraftManager.getInstance().update(ShortVideoInfoImp())
        val second = DraftManager.getInstance().update(ShortVideoInfoImp())
        // Two saves give the order second, first: the list puts the newest change first.
        assertEquals(listOf(second, first), SdkEntry.getDraftList(app).map { it.id })

        // renaming makes it the newest change
        assertTrue(SdkEntry.updateNameDraft("Trip", SdkEntry.getDraftList(app)[1]))
        // Index 1 was the older draft. Renaming it moves it to the front, and the other draft's
        // name stays null.
        assertEquals(listOf(first to "Trip", second to null), SdkEntry.getDraftList(app).map { it.id to it.name })

        // Index 0 is now the renamed first draft. Afterwards only second is listed, and queryOne
        // no longer finds first.
        assertTrue(SdkEntry.deleteDraft(app, SdkEntry.getDraftList(app)[0]))
        assertEquals(listOf(second), SdkEntry.getDraftList(app).map { it.id })
        assertNull(SdkEntry.queryOne(app, first))
        // A fresh ShortVideoInfoImp was never saved through DraftManager, so deleting it returns
        // false.
        assertFalse(SdkEntry.deleteDraft(app, ShortVideoInfoImp()))
    }
}
