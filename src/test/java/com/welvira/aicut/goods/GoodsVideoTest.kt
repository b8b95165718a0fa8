package com.welvira.aicut.goods

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welvira.aicut.AppDriver.click
import com.welvira.aicut.AppDriver.clickDescribed
import com.welvira.aicut.AppDriver.idle
import com.welvira.aicut.AppDriver.next
import com.welvira.aicut.AppDriver.start
import com.welvira.aicut.AppDriver.texts
import com.welvira.aicut.AppDriver.waitUntil
import com.welvira.aicut.R
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.utils.PersonConfig
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowContentResolver
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class GoodsVideoTest {
    @Before fun setUp() {
        StandInServer.start()
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    }
    @After fun tearDown() { StandInServer.shutdown() }

    private fun dump(a: android.app.Activity) {
        fun walk(v: View) {
            if (v is androidx.compose.ui.node.RootForTest) {
                fun p(n: androidx.compose.ui.semantics.SemanticsNode, d: Int) {
                    println("  ".repeat(d) + n.boundsInRoot + " " + n.config)
                    n.children.forEach { p(it, d + 1) }
                }
                p(v.semanticsOwner.unmergedRootSemanticsNode, 0)
            }
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
    }

    @Test fun composeAlone() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        start(MainActivity::class.java)
        waitUntil("anonymous login") { PersonConfig.isLogin }
        val base = System.getProperty(StandInServer.API_URL_PROPERTY)
        val clips = arrayOf(com.welvira.aicut.data.remote.bean.VideoBean(1, 1, "开箱", base + "media/cover.png", base + "media/clip.mp4", 12.5f))
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), com.welvira.aicut.ui.activity.ComeIntoVideoActivity::class.java)
            .putExtra("video_list_key", clips).putExtra("cid_key", 21)
        val compose = start(com.welvira.aicut.ui.activity.ComeIntoVideoActivity::class.java, intent)
        idle(3000); Thread.sleep(1000); idle(1000)
        println("ALONE: " + texts(compose))
    }

    @Test fun explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        start(MainActivity::class.java)
        waitUntil("anonymous login") { PersonConfig.isLogin }
        StandInServer.grantVip(PersonConfig.userID, 1)
        val main = start(MainActivity::class.java)
        waitUntil("VIP stored") { PersonConfig.isVip }
        main.requireViewById<View>(R.id.menu_icon).performClick()
        val goods = next(main)
        val tabs = goods.requireViewById<TabLayout>(R.id.tabs)
        val list = goods.requireViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("categories") { tabs.tabCount == 3 && (list.adapter?.itemCount ?: 0) > 0 }
        println("GOODS: " + texts(goods))
        tabs.getTabAt(1)!!.select()
        waitUntil("food") { "坚果礼盒" in texts(goods) }
        println("GOODS2: " + texts(goods))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = next(goods)
        waitUntil("detail") { "00:12" in texts(detail) && "每天一把好坚果" in texts(detail) }
        idle(500)
        println("DETAIL: " + texts(detail))
        click(detail, "使用")
        waitUntil("clips 2") { "00:15" in texts(detail) }
        println("DETAIL2: " + texts(detail))
        clickDescribed(detail, "选中", 0)
        idle(300)
        println("DETAIL3: " + texts(detail))
        ShadowContentResolver.registerProviderInternal("media", null)
        val saved = (1..3).map { ByteArrayOutputStream().also { out ->
            shadowOf(detail.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/$it"), out) } }
        clickDescribed(detail, "下载")
        println("DIALOG: " + texts(detail))
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.btn_confirm).performClick()
        idle()
        val asked = shadowOf(detail).lastRequestedPermission
        println("LASTPERM: " + asked?.requestedPermissions?.toList() + " " + shadowOf(detail).nextStartedActivity)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        waitUntil("downloads") { ShadowToast.shownToastCount() >= 2 }
        println("TOAST: " + ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount())
        println("INSERTS: " + shadowOf(detail.contentResolver).insertStatements.map { it.contentValues })
        println("SAVED: " + saved.map { it.size() })
        clickDescribed(detail, detail.getString(R.string.y))
        val compose = next(detail)
        try { waitUntil("compose") { texts(compose).any { it.contains("晓晓") } } } finally { println("COMPOSE0: " + texts(compose)) }
        idle(500)
        println("COMPOSE: " + texts(compose))
        click(compose, compose.getString(R.string.c0))
        waitUntil("submitted") { shadowOf(compose).peekNextStartedActivity() != null }
        val generating = next(compose)
        println("GENERATING: " + texts(generating))
        waitUntil("result", 20000) { shadowOf(generating).peekNextStartedActivity() != null }
        val result = next(generating)
        waitUntil("result shown") { texts(result).any { it.contains("保湿面霜") || it.contains("坚果") } }
        println("RESULT: " + texts(result))
        clickDescribed(result, "下载")
        waitUntil("result download") { ShadowToast.shownToastCount() >= 3 }
        println("INSERTS2: " + shadowOf(detail.contentResolver).insertStatements.map { it.contentValues })
        click(goods, "Video records")
        val records = next(goods)
        waitUntil("records") { texts(records).any { it.contains("每天一把好坚果") } }
        println("RECORDS: " + texts(records))
    }
}
