package com.welvira.aicut

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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
import androidx.compose.ui.text.AnnotatedString
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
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
    }

    /** Runs the main looper frame by frame for [millis], drawing the activity's window each frame as the screen does (a ViewPager slides only as it is drawn). */
    fun frames(activity: Activity, millis: Long = 640) {
        val view = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(maxOf(1, view.width), maxOf(1, view.height), Bitmap.Config.ARGB_8888))
        repeat((millis / 16).toInt()) { idle(16); view.draw(canvas) }
    }

    /** Lets the app work until [done] holds, giving background requests real time; fails after [timeoutMs]. */
    fun waitUntil(what: String, timeoutMs: Long = 20000, done: () -> Boolean) {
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
        restartChoreographer()
        return Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()
    }

    /**
     * Compose's main dispatcher lives as long as the test JVM. When a coroutine was dispatched to it
     * just as Robolectric cleared the main looper between tests, the dispatcher waits for a message
     * that is gone and runs nothing any more: post that message again.
     */
    private fun restartComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val callback = ReflectionHelpers.getField<Any>(dispatcher, "dispatchCallback")
        val handler = ReflectionHelpers.getField<Handler>(dispatcher, "handler")
        val waiting = listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").any { ReflectionHelpers.getField<Boolean>(dispatcher, it) }
        if (waiting && !handler.hasCallbacks(callback as Runnable)) {
            handler.post(callback)
            dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        }
    }

    /**
     * The same for the main Choreographer: a frame asked for from a background thread of the last test
     * while Robolectric reset it and cleared the main looper leaves it marked scheduled with no message
     * to run it, and no window is laid out or drawn any more. Unpaused, a scheduled frame always has one.
     */
    private fun restartChoreographer() {
        val choreographer = Choreographer.getInstance()
        val handler = ReflectionHelpers.getField<Handler>(choreographer, "mHandler")
        val receiver = ReflectionHelpers.getField<Runnable>(choreographer, "mDisplayEventReceiver")
        val pending = (0..2).any { handler.hasMessages(it) } || handler.hasCallbacks(receiver)
        if (!ShadowChoreographer.isPaused() && ReflectionHelpers.getField(choreographer, "mFrameScheduled") && !pending) {
            ReflectionHelpers.setField(choreographer, "mFrameScheduled", false)
            choreographer.postFrameCallback {}
        }
    }

    /** What WeChat sends back to the app's [entry] activity, through the SDK's own channel; starts it as WeChat's intent does. */
    fun <A : Activity> weChatAnswers(entry: Class<A>, answer: BaseResp): A {
        val app = RuntimeEnvironment.getApplication()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = entry.name
            content = "weixin://sendresp?appid=test"
            bundle = Bundle().also {
                answer.toBundle(it)
                it.putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        })
        return start(entry, shadowOf(app).nextStartedActivity)
    }

    /** No network but 127.0.0.1 (the stand-in) wherever the tests run, so the Alipay SDK's gateway is refused at once; returns the selector to put back. */
    fun onlyLocalNetwork(): ProxySelector = ProxySelector.getDefault().also {
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) =
                listOf(if (uri.host == "127.0.0.1") Proxy.NO_PROXY else Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 1)))
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        })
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
        roots(activity).forEach { collect(it.semanticsOwner.unmergedRootSemanticsNode, out) }
        fun views(v: View) {
            if (!onScreen(v)) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        windows(activity).forEach { views(it) }
        return out
    }

    /**
     * Taps the first Compose node whose text contains [text] (whose text or description is [text], when [exact]);
     * on a views screen, the clickable view that holds the first shown text view (the top window's first) so showing it.
     */
    fun click(activity: Activity, text: String, exact: Boolean = false) {
        val node = roots(activity).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, text, exact = exact) }
        if (node != null) return tap(node, text)
        fun shown(v: View): View? = when {
            !onScreen(v) -> null
            v is TextView && (if (exact) v.text.toString() == text else v.text.contains(text)) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it)) }
            else -> null
        }
        var view = windows(activity).reversed().firstNotNullOfOrNull { shown(it) } ?: throw AssertionError("no \"$text\" to tap in ${texts(activity)}")
        while (!view.isClickable) view = view.parent as? View ?: throw AssertionError("\"$text\" is not clickable")
        view.performClick()
        idle()
    }

    /** Taps the [index]th Compose node (in tree order) whose content description is [description]. */
    fun clickDescribed(activity: Activity, description: String, index: Int = 0) {
        val found = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true) found += n
            n.children.forEach { walk(it) }
        }
        roots(activity).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        tap(found.getOrNull(index) ?: throw AssertionError("no \"$description\" #$index to tap (${found.size} found)"), description)
    }

    private fun tap(node: SemanticsNode, what: String) {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        (n ?: throw AssertionError("\"$what\" is not clickable")).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [text] into the [index]th text field (in tree order), replacing what it holds. */
    fun type(activity: Activity, text: String, index: Int = 0) {
        field(activity, index).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Taps the [index]th text field (in tree order), e.g. one that opens an editor instead of typing. */
    fun clickField(activity: Activity, index: Int = 0) = tap(field(activity, index), "field #$index")

    /** The [index]th text field (in tree order). */
    fun field(activity: Activity, index: Int = 0): SemanticsNode {
        val found = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsProperties.EditableText) != null) found += n
            n.children.forEach { walk(it) }
        }
        roots(activity).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return found.getOrNull(index) ?: throw AssertionError("no field #$index (${found.size} found)")
    }

    /** Types [value] into the text field that shows [text] (its content or its placeholder). */
    fun type(activity: Activity, text: String, value: String) {
        var n: SemanticsNode? = roots(activity).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, text, true) }
            ?: throw AssertionError("no \"$text\" field in ${texts(activity)}")
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        (n ?: throw AssertionError("\"$text\" is no text field")).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Scrolls the first vertically scrollable Compose node (a list) down by [by] pixels; by default a long way, towards its end. */
    fun scrollDown(activity: Activity, by: Float = 100_000f) {
        list(activity).second.config[SemanticsActions.ScrollBy].action!!.invoke(0f, by)
        idle()
    }

    /** Drags a finger from the top of the first vertical list down by the window's height (a pull to refresh). */
    fun swipeDown(activity: Activity) {
        val (view, list) = list(activity)
        val x = list.boundsInRoot.center.x
        val top = list.boundsInRoot.top + 10
        val bottom = top + activity.window.decorView.height
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float, at: Long) =
            MotionEvent.obtain(down, down + at, action, x, y, 0).let { view.dispatchTouchEvent(it); it.recycle(); idle(16) }
        send(MotionEvent.ACTION_DOWN, top, 0)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, top + (bottom - top) * i / 10, i * 16L)
        send(MotionEvent.ACTION_UP, bottom, 11 * 16L)
        idle()
    }

    /** The first vertically scrollable Compose node and the Compose view that holds it. */
    private fun list(activity: Activity): Pair<View, SemanticsNode> {
        fun scrollable(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null && n.config.getOrNull(SemanticsActions.ScrollBy) != null) n
            else n.children.firstNotNullOfOrNull { scrollable(it) }
        return roots(activity).firstNotNullOfOrNull { root -> scrollable(root.semanticsOwner.unmergedRootSemanticsNode)?.let { root as View to it } }
            ?: throw AssertionError("nothing to scroll in ${texts(activity)}")
    }

    /** The activity's window and the dialogs showing over it (the top one last). */
    private fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs()
            .filter { it.isShowing && owner(it.context) === activity }.map { it.window!!.decorView }

    private fun owner(context: Context): Context =
        if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    /** On screen: shown, and not scrolled or paged out of the window. */
    private fun onScreen(v: View) = v.isShown && v.getGlobalVisibleRect(Rect())

    /**
     * The Compose roots in the activity's windows, measured and laid out: Compose lays out a root
     * whose size stays the same when it draws, and nothing draws under Robolectric.
     */
    private fun roots(activity: Activity): List<RootForTest> {
        val found = mutableListOf<RootForTest>()
        fun walk(v: View) {
            if (!onScreen(v)) return
            if (v is RootForTest) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows(activity).forEach { walk(it) }
        return found.onEach { it.measureAndLayoutForTest() }
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        node.children.forEach { collect(it, out) }
    }

    private fun find(node: SemanticsNode, text: String, fields: Boolean = false, exact: Boolean = false): SemanticsNode? {
        fun matches(s: String) = if (exact) s == text else s.contains(text)
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text) } == true ||
            exact && node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true ||
            fields && node.config.getOrNull(SemanticsProperties.EditableText)?.let { matches(it.text) } == true) return node
        return node.children.firstNotNullOfOrNull { find(it, text, fields, exact) }
    }
}
