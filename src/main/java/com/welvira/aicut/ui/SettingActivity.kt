/*
 * Settings screen that shows the app version and a combined cache size, opens web pages for the
 * privacy texts, clears the cache and signs the user out. Click handlers reach the layout through
 * ClickProxy, which is bound as a data-binding variable next to SettingViewModel. Signing out asks
 * the view model for draft data. The draftList observer then passes that list back for deletion,
 * and the deleteDraft observer tells the shared AppViewModel to refresh drafts. The cache figure
 * is the SDK size plus the Glide cache size, and it is recomputed after thumbnails are cleared.
 */
package com.welvira.aicut.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.pelvovik.api.IShortVideoInfo
import com.pelvovik.api.SdkEntry
import com.pelvovik.utils.glide.MyGlideModule
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.app.AppViewModel
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.dialog.DoubleFunctionDialog
import com.welvira.aicut.utils.appVersion
import com.welvira.aicut.utils.unLoginKf
import com.welvira.aicut.viewmodel.SettingViewModel

class SettingActivity : BaseActivityCompant() {
    /**
     * Assigned in onCreate. The deleteDraft observer and the sign-out handlers read it, so they
     * depend on onCreate having run first.
     */
    lateinit var appViewModel: AppViewModel
    private val settingView: SettingViewModel by viewModels()

    private val draftList = Observer<List<IShortVideoInfo>> {
        settingView.deleteCheckDraftData(it)
    }

    private val deleteDraftList = Observer<Boolean> {
        // The Boolean value is ignored, so any emission from deleteDraft triggers the draft
        // refresh.
        appViewModel.notifyDraftData.postValue(true)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.activity_setting,
            BR.settingViewModel,
            settingView
        ).addBindinParam(BR.settingClick, ClickProxy())
    }

    inner class ClickProxy {
        // 返回
        fun back() {
            finish()
        }
        fun clear(){
            DoubleFunctionDialog("是否要清除缓存"){
                clearCacheData()
            }.show(supportFragmentManager)
        }

        fun privacy(view: View) {
            // Assumes the clicked view is a ViewGroup whose first child is a TextView. Its exact
            // label text picks which page opens, and any other label does nothing.
            val textView = (view as ViewGroup).getChildAt(0) as TextView
            if (textView.text == "用户隐私") {
                intentValues(
                    Intent(this@SettingActivity, WebViewActivity::class.java),
                    "url" to "https://docs.example/docs/page_100.html",
                    "name" to "用户隐私"
                ).run {
                    startActivity(this)
                }
            } else if (textView.text == "隐私协议") {
                intentValues(
                    Intent(this@SettingActivity, WebViewActivity::class.java),
                    "url" to "https://docs.example/docs/page_101.html",
                    "name" to "隐私协议"
                ).run {
                    startActivity(this)
                }
            }
        }

        /**
         * 注销
         */
        fun unlogin() {
            // Returns early when no user is logged in. Otherwise it signs out at once, without the
            // confirmation dialog that unlogin1 shows.
            if (!isLogin()) return
            // Starts the draft cleanup chain that the draftList and deleteDraft observers carry
            // on.
            settingView.getDraftData()
            unLoginKf()
            mmkv.remove("userInfoBean")
            mmkv.remove("userInfoLogin")
            mmkv.remove("${-1}")
            // Posts false on the shared notifyUserInfo so that observers of the app view model see
            // the logged-out state.
            appViewModel.notifyUserInfo.postValue(false)
            finish()
        }

        fun unlogin1() {
            if (!isLogin()) return
            DoubleFunctionDialog("确定要注销吗"){
                settingView.getDraftData()
                unLoginKf()
                mmkv.remove("userInfoBean")
                mmkv.remove("userInfoLogin")
                mmkv.remove("${-1}")
                appViewModel.notifyUserInfo.postValue(false)
                finish()
            }.show(supportFragmentManager)

        }

        fun aboutMine() {
            intentValues(
                Intent(this@SettingActivity, AboutActivity::class.java),
            ).run {
                startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appViewModel = getAppViewModelProvider().get(AppViewModel::class.java)
        settingView.draftList.observe(this, draftList)
        settingView.deleteDraft.observe(this, deleteDraftList)
        settingView.version.postValue("V${appVersion}")
        // Sets the initial cache figure; clearCacheData recomputes it the same way.
        showCache(SdkEntry.getSize() + MyGlideModule.getGlideCacheSize(this))
    }

    fun clearCacheData() {
        // Only the SDK thumbnails are cleared here; the Glide part of the total is measured again
        // but not cleared.
        SdkEntry.clearThumbNail()
        showCache(SdkEntry.getSize() + MyGlideModule.getGlideCacheSize(this))
    }

    private fun showCache(size: Long) {
        // Divides by 1024 twice and keeps two decimals, so 5,242,880 becomes "5.00M".
        val cache = String.format("%.2fM", size * 1.0f / 1024 / 1024)
        settingView.cacheText.postValue(cache)
    }

}
