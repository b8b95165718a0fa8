/*
 * Binding adapter that lets the seekBarListener attribute pass a standard
 * SeekBar.OnSeekBarChangeListener to an ExtSeekBar2 through its setOnSeekBarChangeListener.
 */
package com.welvira.aicut.bindingadapter

import android.widget.SeekBar
import androidx.databinding.BindingAdapter
import com.pelvovik.ui.ExtSeekBar2

class ExtSeekBar2BindingAdapter {
    companion object {
        @JvmStatic
        @BindingAdapter("seekBarListener")
        fun setSeekBarLis(extSeekBar2: ExtSeekBar2, listener: SeekBar.OnSeekBarChangeListener) {
            extSeekBar2.setOnSeekBarChangeListener(listener)
        }
    }

}
