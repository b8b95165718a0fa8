/*
 * Checks the recorder screen opened on a list of teleprompter scripts: the first script shows,
 * another can be picked, a take scrolls the script and stopping it opens the preview with a saved
 * file. A second check covers the engine's licence being refused, where a dialog blocks recording
 * and its positive button closes the screen. Every test builds the screen through start(), which
 * grants camera and microphone, initializes the SDK and hands both scripts over in the intent.
 * down() resets the licence flag, so each test begins refused unless it licenses first.
 */
package com.pelvovik

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.recorder.RecorderEngine
import com.alvaza.recorder.api.RecorderCore
import com.pelvovik.activity.RecorderActivity
import com.pelvovik.api.SdkEntry
import com.pelvovik.demo.live.PreviewActivity
import com.pelvovik.model.bean.TeleprompterState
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** O7/E2: recording with the teleprompter, started as the app's teleprompter list starts it. */
@RunWith(RobolectricTestRunner::class)
class TeleprompterRecordingTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * One line repeated 60 times with the last newline trimmed, long enough that the script view
     * has to scroll during a take; the test compares the shown text to this exact string.
     */
    private val outro = "Thanks for watching.\n".repeat(60).trim()
    private val scripts = arrayListOf(TeleprompterState(1, "Intro", "Hello everyone"), TeleprompterState(2, "Outro", outro))

    private fun start(): RecorderActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        SdkEntry.initialize(app, File(app.filesDir, "ve").path, "YOUR_VE_APP_KEY", "", "YOUR_VE_LICENSE_KEY", null, null)
        // The whole list goes under one extra and its first entry under another, so the screen
        // opens on "Hello everyone"; the cast to Parcelable selects that overload of putExtra.
        val intent = Intent(app, RecorderActivity::class.java)
            .putParcelableArrayListExtra("XtoastFLoatListDAta", scripts).putExtra("XtoastFLoatDAta", scripts[0] as Parcelable)
        // setup() runs the activity through create, start and resume, so its views exist when it
        // returns.
        return Robolectric.buildActivity(RecorderActivity::class.java, intent).setup().get()
    }

    /** Lays the screen out on a 1080 x 1920 window (the lists and the script's scrolling need sizes). */
    private fun layOut(screen: RecorderActivity) {
        val root = screen.window.decorView
        // EXACTLY specs force the decor view to 1080 x 1920 whatever the default display is;
        // without a layout the RecyclerView has no children and the ScrollView has no range.
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    @After fun down() = RecorderEngine.licensedByTest(false)

    @Test
    fun theScriptShowsAnotherCanBePickedAndATakeOpensThePreview() {
        // Licensed before start(); the second test shows the unlicensed start leaving an alert
        // dialog up.
        RecorderEngine.licensedByTest(true)
        val screen = start()
        val script = screen.requireViewById<TextView>(R.id.tv_script)
        assertEquals("Hello everyone", script.text.toString())

        screen.requireViewById<View>(R.id.tv_scripts).performClick()
        val list = screen.requireViewById<RecyclerView>(R.id.rv_content)
        layOut(screen)
        // Child 1 is the Outro row; getChildAt returns null until layOut has run.
        list.getChildAt(1).requireViewById<View>(R.id.item_xtoast_content_change).performClick()
        assertEquals(outro, script.text.toString())
        assertEquals(View.GONE, list.visibility)

        // Laid out again so the ScrollView, now holding the long outro, has a range to scroll
        // through.
        layOut(screen)
        val record = screen.requireViewById<View>(R.id.btnRecorder)
        record.performClick()
        assertTrue(RecorderCore.isRecording())
        // Two seconds of main-looper time during the take; a scrollY above zero shows the script
        // moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(screen.requireViewById<ScrollView>(R.id.sv_script).scrollY > 0)
        record.performClick()
        assertFalse(RecorderCore.isRecording())
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertTrue(File(preview.getStringExtra(PreviewActivity.RECORDER_PATH)!!).isFile)
    }

    @Test
    fun withTheEnginesLicenceRefusedTheCameraDoesNotOpen() {
        val screen = start()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        screen.requireViewById<View>(R.id.btnRecorder).performClick()
        assertFalse(RecorderCore.isRecording())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the button click, so isFinishing reflects the dialog's answer.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
