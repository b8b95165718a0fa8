/*
 * Shows the about screen by binding its layout to an AboutViewModel and a click handler that
 * closes the screen or sends an event for the stored login id.
 */
package com.welvira.aicut.ui

import androidx.activity.viewModels
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseActivityCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.utils.MountainSendPayEvent
import com.welvira.aicut.viewmodel.AboutViewModel

class AboutActivity : BaseActivityCompant() {


    private val aboutViewModel: AboutViewModel by viewModels<AboutViewModel>()

    /**
     * This is read once when the activity is constructed, so it can be null.
     */
    private val userId = mmkv.decodeString("userInfoLogin")

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_about, 2, aboutViewModel)
            .addBindinParam(1, ClickProxy())
    }


    inner class ClickProxy {
        fun back() {
            finish()
        }

        fun sendEvent() {
            // A null id falls back to a fixed string.
            MountainSendPayEvent(userId ?: "联调测试接口", 48)
        }
    }

}
