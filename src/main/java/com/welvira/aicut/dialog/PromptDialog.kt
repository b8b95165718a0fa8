/*
 * Shows a full-width dialog at the bottom of the screen with two tabs, a list of script entries,
 * two colour pickers and two seek bars. It keeps no choice itself and reports each one straight to
 * its caller through the constructor callbacks. init seeds the view model with the entry list and
 * the starting size and speed, and the tab adapter writes the chosen tab into viewModel.index. All
 * adapters and listeners are built in getDataBindingConfig and handed to the layout under integer
 * keys. Both ClickProxy.back and cancellation end up calling _dismiss.
 */
package com.welvira.aicut.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.R
import com.welvira.aicut.adapter.DialogPromptMagicAdapter
import com.welvira.aicut.adapter.DialogPromptRecyerAdapter
import com.welvira.aicut.adapter.PromptSelectColorAdapter
import com.welvira.aicut.base.BaseDialog
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.viewmodel.Dialog_PromptViewModel

class PromptDialog(
    val list: List<TeleprompterState>,
    val scrollSpeedDefualt: Int,
    val textSizeDefualt: Float,
    val contentCallback: (String) -> Unit,
    val selectTextColor: (Int) -> Unit,
    val selectBackColor: (Int) -> Unit,
    val scrollSpeed: (Int) -> Unit,
    val textSize: (Int) -> Unit,
    val _dismiss: () -> Unit
) : BaseDialog(Gravity.BOTTOM, 0, ViewGroup.LayoutParams.MATCH_PARENT) {

    /**
     * _dismiss runs before super.dismiss, so the caller is told before the dismissal goes through.
     */
    override fun dismiss() {
        _dismiss.invoke()
        super.dismiss()
    }

    val setTextSizeChange: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            // fromUser isn't checked, so changes set from code are forwarded too. A progress of
            // zero is dropped: dragging from 5 to 0 leaves the caller holding the last nonzero
            // value it received.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(progress==0)return
                textSize.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        }
    val setScrollSpeedChange: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Same rule as the text size bar: zero is never passed to scrollSpeed.
                if(progress==0)return
                scrollSpeed.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        }

    private val viewModel: Dialog_PromptViewModel by viewModels()
    inner class ClickProxy {
        fun back() {
            dismiss()
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // The keys are plain integers where PrivacyDialog uses BR fields, so each one must match a
        // variable in dialog_prompt. Two separate PromptSelectColorAdapter instances serve the
        // background picker and the text colour picker.
        return DataBindingConfig(
            R.layout.dialog_prompt, 49,
            viewModel
        ).addBindinParam(43, ClickProxy())
            .addBindinParam(
                44,
                DialogPromptMagicAdapter(
                    arrayListOf("提词板设置", "台词切换")
                ).apply {
                    clickItem = setItemMagic()
                })
            .addBindinParam(
                45, DialogPromptRecyerAdapter(requireContext())
                    .apply {
                        setItemClick = setItemRecycler()
                    }
            )
            .addBindinParam(
                42, PromptSelectColorAdapter(requireContext()).apply {
                    setColorItemCLick = setColorBack()
                }
            )
            .addBindinParam(
                47, PromptSelectColorAdapter(requireContext()).apply {
                    setColorItemCLick = setColorText()
                }
            ).addBindinParam(46,setScrollSpeedChange)
            .addBindinParam(48,setTextSizeChange)
    }

    override fun init() {
        viewModel.submit.set(list)
        // The view model holds an Int, so the size is truncated: 18.7f becomes 18.
        viewModel.size.set(textSizeDefualt.toInt())
        viewModel.speed.set(scrollSpeedDefualt)

    }

    /**
     * Cancelling by back press or outside touch arrives here rather than through dismiss(), so
     * _dismiss is invoked here as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        _dismiss.invoke()
    }

    /**
     * Only the first Int is forwarded; the view and the second Int are ignored.
     */
    fun setColorBack(): (View, Int, Int) -> Unit {
        return { view: View, position: Int, pos: Int ->
            selectBackColor.invoke(position)
        }
    }

    fun setColorText():  (View, Int, Int) -> Unit {
        return { view: View, position: Int, pos: Int ->
            selectTextColor.invoke(position)
        }
    }

    fun setItemMagic(): (Int) -> Unit {

        // Position 0 is the settings tab and 1 is the script-switching tab, following the order of
        // the labels given to the adapter.
        return { position: Int ->
            viewModel.index.set(position)
        }
    }

    fun setItemRecycler(): (View, TeleprompterState, Int) -> Unit {

        // Only the entry's content text is passed on, and tapping an entry leaves the dialog open.
        return { view: View, bean: TeleprompterState, position: Int ->
            contentCallback.invoke(bean.content)
        }
    }

    /**
     * Returning true allows cancellation, which onCancel reports to the caller.
     */
    override fun canclable(): Boolean {
        return true
    }

}
