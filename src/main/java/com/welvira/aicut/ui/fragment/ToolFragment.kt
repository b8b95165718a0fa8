/*
 * Shows the tools tab: ToolViewModel and a click proxy are bound to the fm_tool layout. Each tool
 * button first checks login, sends guests to LoginActivity and returns early. Otherwise it opens
 * that tool's screen. The two conversion tools share MoreChangeActivity and differ only in the
 * text passed under moreChangeActivity_By_Key.
 */
package com.welvira.aicut.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseFragmentCompant
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.ui.DubbingSelectActivity
import com.welvira.aicut.ui.LoginActivity
import com.welvira.aicut.ui.MoreChangeActivity
import com.welvira.aicut.ui.TextChangeActivity
import com.welvira.aicut.ui.VipActivity
import com.welvira.aicut.utils.GotoActivityValues
import com.welvira.aicut.viewmodel.ToolViewModel

class ToolFragment :
    BaseFragmentCompant() {



    /**
     * Scoped to this fragment by viewModels.
     */
    private val toolViewModel by viewModels<ToolViewModel>()
    override fun getDataBindingConfig(): DataBindingConfig {

        return DataBindingConfig(R.layout.fm_tool, BR.toolViewModel, toolViewModel)
            .addBindinParam(BR.click, ClickProxy())


    }

    /**
     * This override only calls super.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }



    /**
     * The layout calls these methods through the BR.click binding variable.
     */
    inner class ClickProxy {

        fun recording() {
            if (!isLogin()) {
                startActivity<LoginActivity>()
                // The early return keeps a guest from reaching the tool screen once login has
                // started.
                return
            }

            // MoreChangeActivity reads this key's text to choose the mode, here audio-to-text.
            startActivity<MoreChangeActivity>(
                values = arrayOf(
                    GotoActivityValues.moreChangeActivity_By_Key to "录音转文字"
                )
            )
        }


        fun img() {
            if (!isLogin()) {
                startActivity<LoginActivity>()
                return
            }

            // This is the same activity as recording, with the image-to-text text under the same
            // key.
            startActivity<MoreChangeActivity>(
                values = arrayOf(
                    GotoActivityValues.moreChangeActivity_By_Key to "图片转文字"
                )
            )

        }


        fun textGet() {
            if (!isLogin()) {
                startActivity<LoginActivity>()
                return
            }

            startActivity<TextChangeActivity>()

        }


        fun dubbing() {
            if (!isLogin()) {
                startActivity<LoginActivity>()
                return
            }

            startActivity<DubbingSelectActivity>()

        }

        fun openVip() {
            if (!isLogin()) {
                startActivity<LoginActivity>()
                return
            }

            // This opens VipActivity without the shared-element pairs used on the profile tab.
            startActivity<VipActivity>()

        }

    }
}
