/*
 * Hosts the four-tab main screen, where bottom-bar clicks post the chosen index into
 * MainViewModel's index and pagerIndex, but the fourth tab opens LoginActivity for a guest. It
 * also registers an export callback with the editing SDK, whose success hooks post notifyDraftData
 * and, for non-VIP users, count a download. On creation it posts notifyUserInfo, and when a user
 * is logged in it queries that user again, storing the reply in MMKV as LoginActivity does.
 */
package com.welvira.aicut.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.pelvovik.api.SdkEntry
import com.pelvovik.api.SdkEntryHandler
import com.pelvovik.callback.IExportCallBack
import com.welvira.aicut.R
import com.welvira.aicut.adapter.MainButtomAdapter
import com.welvira.aicut.adapter.MainPagerAdapter
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.ui.fragment.BookFragment
import com.welvira.aicut.ui.fragment.HomeBindFragment
import com.welvira.aicut.ui.fragment.MyFragment
import com.welvira.aicut.ui.fragment.ToolFragment
import com.welvira.aicut.utils.ExprotCallBack
import com.welvira.aicut.utils.VESDKinit
import com.welvira.aicut.viewmodel.MainViewModel
import com.gyf.immersionbar.ImmersionBar

class MainActivity : BaseActivityCompant() {
    private val mainViewModel by viewModels<MainViewModel>()
    lateinit var appViewModel: AppViewModel
    private var mExitTime: Long = 0
    /**
     * The callback uses appViewModel, so it relies on onCreate assigning that field before the
     * callback is handed to the SDK.
     */
    private val callback: IExportCallBack = object : IExportCallBack {
        override fun onExport(context: Context) {
            SdkEntry.onContinueExport(context, false)
        }

        override fun onExportSuccess() {
            appViewModel.notifyDraftData.postValue(true)
            // Only non-VIP exports go through addDownCount, and VIP exports skip it.
            if (!isVip()) {
                mainViewModel.addDownCount()
            }
            Toast.makeText(this@MainActivity, "保存到相册", Toast.LENGTH_SHORT).show()
        }

        override fun onSaveDraftDataSuccess() {
            appViewModel.notifyDraftData.postValue(true)
        }

        override fun onExportTemplate(context: Context) {
            SdkEntry.onContinueExportTemplate(context)
        }
    }

    /**
     * Runs when queryUserInfo delivers a result, rewriting the stored user and posting
     * notifyUserInfo again so listeners reread it.
     */
    private val queryUser = Observer<UserInfoState> {
        mmkv.encode("userInfoBean", it)
        mmkv.encode("userInfoLogin", it.userId)
        mmkv.encode("-1", it.vipGrade)
        appViewModel.notifyUserInfo.postValue(true)
    }

    override fun changeStateBar() {
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false)
        bar.statusBarColorInt(resources.getColor(R.color.primaryColor0))
        bar.init()
    }

    /**
     * Returns a lambda rather than handling a click itself, so getDataBindingConfig can give it to
     * the bottom adapter. Index 3 matches MyFragment's position in the fragments list there.
     */
    fun clickItem() = { index: Int ->
        if (index == 3 && !isLogin()) {
            // the "my" tab needs a logged-in user
            val intent = Intent(this, LoginActivity::class.java)
            intentValues(intent, emptyArray())
            startActivity(intent)
        } else {
            mainViewModel.index.postValue(index)
            mainViewModel.pagerIndex.postValue(index)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        val dataBindingConfig = DataBindingConfig(R.layout.activity_main_bind, 81, mainViewModel)
            .addBindinParam(80, ClickProxy())
        // The list order sets each tab's index (0 HomeBindFragment, 1 BookFragment, 2
        // ToolFragment, 3 MyFragment), and clickItem's index 3 check depends on it.
        val fragments = arrayListOf<Fragment>(
            HomeBindFragment(),
            BookFragment(),
            ToolFragment(),
            MyFragment()
        )

        val mainPagerAdapter = MainPagerAdapter(supportFragmentManager, fragments)
        val pagerConfig = dataBindingConfig.addBindinParam(78, mainPagerAdapter)
        val buttomAdapter = MainButtomAdapter()
        buttomAdapter.setClickitem(clickItem())
        return pagerConfig.addBindinParam(79, buttomAdapter)
    }

    override fun onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms stores that time, and a second
        // press at 11500 ms gives 1500, which is under 2000, so the app exits. A second press at
        // 12500 ms instead gives 2500, which stores 12500 and shows the toast again.
        if (System.currentTimeMillis() - mExitTime < 2000) {
            super.onBackPressed()
        } else {
            mExitTime = System.currentTimeMillis()
            Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
        // The callback is stored in ExprotCallBack first, and the handler then gets
        // ExprotCallBack's callback property, not this field directly.
        ExprotCallBack.INSTANCE().exportCallBack(callback)
        SdkEntryHandler.getInstance()
            .setExportCallBack(ExprotCallBack.INSTANCE().callback)
        VESDKinit()
        mainViewModel.userInfo.observe(this, queryUser)

        // Posted whether or not a user is logged in, so listeners refresh from whatever is stored.
        // A logged-in user gets a second post once queryUser handles the server reply.
        appViewModel.notifyUserInfo.postValue(true)
        if(isLogin()){
            mainViewModel.queryUserInfo()
        }
    }

    inner class ClickProxy {

    }
}
