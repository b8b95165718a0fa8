/*
 * Lets the user edit a DubbingActivity.VoiceSettingBean with four seek bars and returns the result
 * through sure. init() maps each config value onto a seek-bar progress in the view model. The four
 * listeners map progress back into the private yusu, yinliang, yudiao and yinyue fields and
 * refresh the view-model text, and save() packs those fields into a new bean, calls sure and
 * dismisses. back() dismisses without calling sure.
 */
package com.welvira.aicut.dialog

import android.view.Gravity
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseDialog
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.ui.DubbingActivity
import com.welvira.aicut.viewmodel.Dialog_VoiceSettingViewModel

// 配音的音频配置
class DubbingVoiceSettingDialog(val config: DubbingActivity.VoiceSettingBean, val sure: (DubbingActivity.VoiceSettingBean) -> Unit): BaseDialog(Gravity.BOTTOM) {

    private val viewModel by viewModels<Dialog_VoiceSettingViewModel>()

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_voice_setting, BR.viewModel, viewModel)
            .addBindinParam(BR.click, ClickProxy())
            .addBindinParam(BR.yusudListener, setYuSu)
            .addBindinParam(BR.yinliangListener, setYinLiang)
            .addBindinParam(BR.yudiaoListener, setYuGiao)
            .addBindinParam(BR.yinyueListener, setYinYue)
    }

    override fun init() {
        // yusu is stored as one of seven values and shown as seek-bar step 0 to 6; any other value
        // falls back to step 3, the same step as 0, so 300 shows step 3.
        when(config.yusu) {
            -500 -> {
                viewModel.yusuProgress.set(0)
            }
            -200 -> {
                viewModel.yusuProgress.set(1)
            }
            -100 -> {
                viewModel.yusuProgress.set(2)
            }
            0 -> {
                viewModel.yusuProgress.set(3)
            }
            100 -> {
                viewModel.yusuProgress.set(4)
            }
            200 -> {
                viewModel.yusuProgress.set(5)
            }
            500 -> {
                viewModel.yusuProgress.set(6)
            }
            else -> {
                viewModel.yusuProgress.set(3)
            }
        }
        // The text comes from the progress just set, not from config, so an unlisted yusu shows
        // the text for step 3.
        viewModel.setYuSuText(viewModel.yusuProgress.get()!!)

        viewModel.yinLiangProgress.set(config.yinliang)
        viewModel.setYinLiang(config.yinliang)

        // yudiao is centred on 0 but the seek bar counts from 0, so 500 is added: yudiao -200
        // becomes progress 300, and setYuGiao subtracts 500 again.
        viewModel.yuDiaoProgress.set(config.yudiao + 500)
        viewModel.setYuDiao(viewModel.yuDiaoProgress.get()!!)

        viewModel.yinYueProgress.set(config.yinyue)
        viewModel.setYinyue(config.yinyue)
    }

    override fun canclable(): Boolean = true

    /**
     * These fields are what save() reports. They start from config and are then written only by the
     * seek-bar listeners and by defualt().
     */
    private var yusu: Int = if (config.yusu in listOf(-500, -200, -100, 0, 100, 200, 500)) config.yusu else 0// -500~500
    private var yinliang: Int = config.yinliang
    private var yudiao: Int = config.yudiao
    private var yinyue: Int = config.yinyue


    inner class ClickProxy {
        fun back() {
            dismiss()
        }

        /**
         * Restores yusu 0, yinliang 50, yudiao 0 and yinyue 50; notifyChange after each set makes
         * the bindings refresh even when the value was already equal, which set alone would skip.
         */
        fun defualt() {
            yusu = 0
            viewModel.setYuSuText(3)
            viewModel.yusuProgress.set(3)
            viewModel.yusuProgress.notifyChange()

            yinliang = 50
            viewModel.setYinLiang(50)
            viewModel.yinLiangProgress.set(50)
            viewModel.yinLiangProgress.notifyChange()

            yudiao = 0
            // Progress 500 is the step that corresponds to yudiao 0.
            viewModel.setYuDiao(500)
            viewModel.yuDiaoProgress.set(500)
            viewModel.yuDiaoProgress.notifyChange()

            yinyue = 50
            viewModel.setYinyue(50)
            viewModel.yinYueProgress.set(50)
            viewModel.yinYueProgress.notifyChange()
        }

        /**
         * If no seek bar moved, the bean repeats config, except that an unlisted yusu is reported
         * as 0.
         */
        fun save() {
            sure.invoke(DubbingActivity.VoiceSettingBean(yusu, yinliang, yudiao, yinyue))
            dismiss()
        }
    }


    val setYuSu = object :SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Inverse of the table in init(): step 3 and any step outside 0 to 6 store 0, and step
            // 5 stores 200.
            yusu = when(progress) {
                0 -> {
                    -500
                }
                1 -> {
                    -200
                }
                2 -> {
                    -100
                }
                4 -> {
                    100
                }
                5 -> {
                    200
                }
                6 -> {
                    500
                }
                else -> {
                    0
                }
            }
            viewModel.setYuSuText(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }
    }

    val setYinLiang = object :SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            yinliang = progress
            viewModel.setYinLiang(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }
    }

    val setYuGiao = object :SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Undoes the +500 from init(): progress 700 stores yudiao 200.
            yudiao= progress - 500
            viewModel.setYuDiao(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }
    }

    val setYinYue = object :SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            yinyue = progress
            viewModel.setYinyue(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }
    }
}
