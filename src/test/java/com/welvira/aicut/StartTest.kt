/*
 * Checks how SplashAdActivity routes on a first and a later run, and what MainActivity shows and
 * stores once its anonymous sign-in completes, all against StandInServer. up starts a server for
 * each test and down shuts it, so no server is left running between tests.
 */
package com.welvira.aicut

import android.widget.TextView
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.SplashAdActivity
import com.welvira.aicut.ui.guide.GuideActivity
import com.welvira.aicut.utils.GlobalConfig
import com.welvira.aicut.utils.PersonConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** N1 (start: consent, splash ad, routing) and N2 (the main shell and its silent sign-in). */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before fun up() { StandInServer.start() }
    @After fun down() { StandInServer.shutdown() }

    @Test
    fun firstRunAsksConsentThenGuidesAnUnpaidUser() {
        val splash = start(SplashAdActivity::class.java)
        waitUntil("the consent dialog") { splash.getString(R.string.E0) in texts(splash) }
        click(splash, splash.getString(R.string.d))
        waitUntil("the next screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertTrue(next(splash) is GuideActivity)
        assertFalse(GlobalConfig.isFirstEntryApp)
    }

    @Test
    fun laterRunGoesOnPastTheMissingAd() {
        // Marking the app as already entered skips the consent dialog. With no ad to show, the
        // splash starts the guide by itself, and the E0 check confirms the dialog never appeared.
        GlobalConfig.setFirstEntryApp()
        val splash = start(SplashAdActivity::class.java)
        waitUntil("the next screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertFalse(splash.getString(R.string.E0) in texts(splash))
        assertTrue(next(splash) is GuideActivity)
    }

    @Test
    fun mainShellShowsFourTabsAndStoresTheAnonymousUser() {
        val main = start(MainActivity::class.java)
        val tabs = main.binding.tabLayout
        // Each label is read from R.id.tab_label in the tab's custom view. Their order must be b0,
        // o, e, s0.
        val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_label)!!.text.toString() }
        assertEquals(listOf(R.string.b0, R.string.o, R.string.e, R.string.s0).map { main.getString(it) }, labels)
        waitUntil("the anonymous login") { PersonConfig.isLogin }
        // The set holds exactly the stored userID: the sign-in made one user on the server, and
        // the app kept that same id.
        assertEquals(setOf(PersonConfig.userID), StandInServer.userIds())
        assertFalse(PersonConfig.isVip)
    }
}
