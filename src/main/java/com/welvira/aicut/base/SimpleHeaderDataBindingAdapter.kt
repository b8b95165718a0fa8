/*
 * Extends the data-binding list adapter with a header: needHeaderResId always answers true, and
 * the header layout comes from the constructor but can be swapped later through the mutable
 * headerLayout field.
 */
package com.welvira.aicut.base

import android.content.Context

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

abstract class SimpleHeaderDataBindingAdapter<M, B : ViewDataBinding, H : ViewDataBinding>(
    context: Context, @LayoutRes layout: Int, @LayoutRes headerLayout: Int, diffCallback: DiffUtil.ItemCallback<M>
) : SimpleDataBindingAdapter<M, B>(context, layout, diffCallback) {
    var headerLayout: Int
    private val needHeader: Boolean

    init {
        this.headerLayout = headerLayout
        needHeader = true
    }

    /**
     * Ignores viewHeaderType, so every header type gets the same layout.
     */
    override fun getHeaderResId(viewHeaderType: Int): Int {
        return headerLayout
    }


    override fun needHeaderResId(): Boolean {
        return needHeader
    }
}
