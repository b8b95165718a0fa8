/*
 * Supplies one layout for every view type to BaseDataBindingAdapter and switches the header off:
 * needHeaderResId is false, the header layout id is 0 and binding the header does nothing.
 */
package com.welvira.aicut.base

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

/**
 * A list of rows of one layout, with no header.
 */
abstract class SimpleDataBindingAdapter<M, B : ViewDataBinding>(
    context: Context, @LayoutRes private val layout: Int, diffCallback: DiffUtil.ItemCallback<M>
) : BaseDataBindingAdapter<M, B>(context, diffCallback) {

    override fun getLayoutResId(viewType: Int): Int = layout

    override fun needHeaderResId(): Boolean = false

    override fun getHeaderResId(viewType: Int): Int = 0

    override fun onBindHeaderItem() {}
}
