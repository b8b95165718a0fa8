package com.welvira.aicut

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.server.StandInServer

/**
 * Drives the app as a user does under Robolectric: starts activities from their intents, lets the
 * main looper and the stand-in server's answers run, reads what the screen shows and taps it.
 */
object AppDriver {
    /** Runs the main looper (and Compose's frames) for [millis] of clock time. */
    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        // Compose lays out a changed inner node only when its window draws, and Robolectric draws
        // nothing: lay out the Compose roots of every window here.
        val windows = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        windows.toList().flatMap(::composeRoots).forEach { it.measureAndLayoutForTest() }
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
        restartComposeDispatcher()
        return Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()
    }

    /**
     * Compose's main dispatcher lives as long as the test JVM. When a coroutine was dispatched to it
     * just as Robolectric cleared the main looper between tests, the dispatcher waits for a message
     * that is gone and runs nothing any more: post that message again.
     */
    private fun restartComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        val callback = ReflectionHelpers.getField<Any>(dispatcher, "dispatchCallback")
        val handler = ReflectionHelpers.getField<Handler>(dispatcher, "handler")
        val waiting = listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").any { ReflectionHelpers.getField<Boolean>(dispatcher, it) }
        if (waiting && !handler.hasCallbacks(callback as Runnable)) {
            handler.post(callback)
            (dispatcher as AndroidUiDispatcher).choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        }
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

    /** Taps the first Compose node whose text (or typed text) contains [text]. */
    fun click(activity: Activity, text: String) {
        nearest(activity, text, SemanticsActions.OnClick).action!!.invoke()
        idle()
    }

    /** Types [text] into the Compose text field that shows [shown] (its placeholder or its text). */
    fun type(activity: Activity, shown: String, text: String) {
        nearest(activity, shown, SemanticsActions.SetText).action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** The [action] of the first Compose node whose text contains [text], or of its nearest parent that has one. */
    private fun <T : Function<Boolean>> nearest(activity: Activity, text: String, action: SemanticsPropertyKey<AccessibilityAction<T>>): AccessibilityAction<T> {
        val node = roots(activity).filter { onScreen(it as View) }.firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, text) }
            ?: throw AssertionError("no \"$text\" in ${texts(activity)}")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(action) == null) n = n.parent
        return (n ?: throw AssertionError("\"$text\" has no ${action.name}")).config[action]
    }

    /** The activity's window and the dialogs showing over it (the top one last). */
    private fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs()
            .filter { it.isShowing && owner(it.context) === activity }.map { it.window!!.decorView }

    private fun owner(context: Context): Context =
        if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    /** On screen: shown, and not scrolled or paged out of the window. */
    private fun onScreen(v: View) = v.isShown && v.getGlobalVisibleRect(Rect())

    private fun roots(activity: Activity): List<RootForTest> = windows(activity).flatMap(::composeRoots)

    private fun composeRoots(v: View): List<RootForTest> =
        if (v is RootForTest) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) } else emptyList()

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        node.children.forEach { collect(it, out) }
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        val shown = node.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))
        if (shown.any { it.text.contains(text) }) return node
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }
}
