package com.welvira.aicut

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/**
 * Drives the app as a user does under Robolectric: starts activities from their intents, lets the
 * main looper and the stand-in server's answers run, reads what the screen shows and taps it.
 */
object AppDriver {
    /** Runs the main looper (and Compose's frames) for [millis] of clock time. */
    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Lets the app work until [done] holds, giving background requests real time; fails after [timeoutMs]. */
    fun waitUntil(what: String, timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A {
        deliverDroppedFrame()
        return Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()
    }

    /**
     * Robolectric empties the main looper after each test, dropping a frame that Compose's main
     * dispatcher (one per JVM) may have asked for; it would wait for that frame for ever and no later
     * test would recompose. Handing it a frame lets it go on (an extra frame is harmless).
     */
    private fun deliverDroppedFrame() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        (AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
            .get(dispatcher) as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    /** Starts the activity that [from] asked for last (the intent it passed to startActivity). */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return start(cls, intent)
    }

    /** Every text the activity shows: Compose text and editable text, and visible TextViews. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        roots(activity).filter { onScreen(it as View) }.forEach { collect(it.semanticsOwner.unmergedRootSemanticsNode, out) }
        fun views(v: View) {
            if (!onScreen(v)) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        windows(activity).forEach { views(it) }
        return out
    }

    /** Taps the first Compose node whose text contains [text]. */
    fun click(activity: Activity, text: String) {
        val node = roots(activity).filter { onScreen(it as View) }.firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, text) }
            ?: throw AssertionError("no \"$text\" to tap in ${texts(activity)}")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        (n ?: throw AssertionError("\"$text\" is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The activity's window and the dialogs showing over it (the top one last). */
    private fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs()
            .filter { it.isShowing && owner(it.context) === activity }.map { it.window!!.decorView }

    private fun owner(context: Context): Context =
        if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    /** On screen: shown, and not scrolled or paged out of the window. */
    private fun onScreen(v: View) = v.isShown && v.getGlobalVisibleRect(Rect())

    /** The Compose roots, measured and laid out (Robolectric draws no frames, which is where Compose lays out changes). */
    private fun roots(activity: Activity): List<RootForTest> {
        val found = mutableListOf<RootForTest>()
        fun walk(v: View) {
            if (v is RootForTest) found += v.also { it.measureAndLayoutForTest() }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows(activity).forEach { walk(it) }
        return found
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        node.children.forEach { collect(it, out) }
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true) return node
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }
}
