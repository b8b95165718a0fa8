/*
 * Drives the app once, as on a first run, under Robolectric with native graphics and with
 * StandInServer up, and records each screen it reaches. The run method seeds an Android ID, then
 * goes from SplashAdActivity through the consent dialog and GuideActivity to every MainActivity
 * tab, passing each activity to show. fromFirstActivity follows the same shape from FirstActivity
 * when the aicut.start property asks for it. Each step uses AppDriver's next to pick up the
 * activity that the previous click started, so the steps only work in this order.
 */
package com.welvira.aicut

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.frames
import com.welvira.aicut.AppDriver.idle
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.ui.FirstActivity
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.SplashAdActivity
import com.welvira.aicut.ui.guide.GuideActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/**
 * The start command (README): runs the app from its launcher with the stand-in server up, as a
 * first-time user goes through it (consent, guide, the four tabs of the main shell), printing the
 * text each screen shows and saving a picture of it in target/screens/. Not part of `mvn test`.
 * With `-Daicut.start=FirstActivity` it starts the data-binding version at ui/FirstActivity instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * The test asserts nothing itself. The casts to GuideActivity and MainActivity end the run
     * with an exception if routing goes to another screen.
     */
    @Test
    fun run() {
        // The server is started before any activity, so every screen below runs with it up.
        StandInServer.start()
        // a device has an Android ID, which the app stores on consent
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0e7b214d68")
        try {
            // Returning from inside try still runs the finally block, so the server is shut down
            // on this path too.
            if (System.getProperty("aicut.start") == "FirstActivity") return fromFirstActivity()
            val splash = start(SplashAdActivity::class.java)
            // The dialog counts as shown once R.string.E0's text is among the texts AppDriver
            // reads from the splash screen.
            waitUntil("the consent dialog") { splash.getString(R.string.E0) in texts(splash) }
            show(splash, "1-splash")
            // The wait after this click polls the shadow for a started activity rather than for a
            // view, because the click leads away from the splash.
            click(splash, splash.getString(R.string.d))
            waitUntil("the guide") { shadowOf(splash).peekNextStartedActivity() != null }
            val guide = next(splash) as GuideActivity
            show(guide, "2-guide")
            // skipText moves the guide to its second page instead of leaving it, which the next
            // picture records.
            guide.binding.skipText.performClick()
            show(guide, "3-guide-page-2")
            guide.binding.bannerImage.performClick()
            val main = next(guide) as MainActivity
            // The tabs are pictured only after PersonConfig.isLogin turns true, so each one is
            // drawn for a signed-in user.
            waitUntil("the anonymous sign-in") { com.welvira.aicut.utils.PersonConfig.isLogin }
            // There is one picture per tab, numbered from 4: with four tabs the files run from
            // 4-main-tab-0 to 7-main-tab-3.
            for (tab in 0 until main.binding.tabLayout.tabCount) {
                main.binding.tabLayout.getTabAt(tab)!!.select()
                // A selected tab gets 1500 ms to load, on top of the 500 ms that show idles.
                idle(1500)
                show(main, "${4 + tab}-main-tab-$tab")
            }
        } finally {
            // This runs on both paths and after a failure too, so no run ends with the server
            // still up.
            StandInServer.shutdown()
        }
    }

    /** `-Daicut.start=FirstActivity`: the data-binding version from its first screen (privacy dialog, four tabs, a guest's login). */
    private fun fromFirstActivity() {
        val first = start(FirstActivity::class.java)
        show(first, "1-first")
        click(first, "同意", exact = true)
        // The 2100 ms idle lets the screen opened by agreeing be started before next(first) takes
        // it.
        idle(2100)
        val main = next(first)
        // the home page shows a "爆款书单" heading too: the book tab is tapped from the tool tab
        for ((index, tab) in listOf("首页", "工具", "爆款书单").withIndex()) {
            click(main, tab, exact = true)
            frames(main)
            // Pictures here are numbered 2 to 4, after 1-first.
            show(main, "${2 + index}-main-tab-$index")
        }
        click(main, "我的", exact = true) // a guest's "my" tab opens the WeChat login
        show(next(main), "5-login")
    }

    /**
     * Idles 500 ms, then prints the activity's class and every text AppDriver reads from it. It
     * then draws the decor view into an ARGB_8888 bitmap of the view's own size and writes that as
     * a PNG at full quality under target/screens, creating the folder if needed. createBitmap
     * throws for a zero width or height, so the view must be laid out first.
     */
    private fun show(activity: Activity, name: String) {
        idle(500)
        println("== $name: ${activity.javaClass.simpleName}")
        texts(activity).forEach { println("   $it") }
        val view = activity.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (picture: $file)")
    }
}
