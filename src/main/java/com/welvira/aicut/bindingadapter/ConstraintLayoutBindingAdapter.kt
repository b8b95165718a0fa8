/*
 * Data binding adapter: the constBackColor attribute takes a color resource id, resolves it
 * through the layout's context with getColor and sets the result as the ConstraintLayout
 * background.
 */
package com.welvira.aicut.bindingadapter

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

//ConstraintLayout 背景色
class ConstraintLayoutBindingAdapter {

    companion object {
        @JvmStatic
        @BindingAdapter("constBackColor")
        fun setConstBackColor(constraintLayout: ConstraintLayout, @ColorRes color: Int) {
            constraintLayout.setBackgroundColor(constraintLayout.context.getColor(color))
        }
    }
}
