/*
 * A base for dialog fragments that wraps a lazily built view binding in an AlertDialog that cannot
 * be cancelled. onCreateDialog sets the binding root as the dialog view and applies the background
 * drawable, then calls initView and initData. On every resume, setWidthHeight lets the subclass
 * size the window.
 */
package com.welvira.aicut.base

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.welvira.aicut.utils.Logger

private const val TAG = "BaseDialogFragment"

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    val binding by lazy { getViewBinding() }

    abstract fun getViewBinding(): VB

    @DrawableRes
    abstract fun getBackgroundDrawableID(): Int

    abstract fun setWidthHeight()

    abstract fun initView()

    abstract fun initData()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger.i(
            TAG,
            "onCreateDialog..."
        )
        // Cancelling is turned off at the fragment, at the builder and for outside touches, so
        // neither back presses nor outside taps dismiss the dialog.
        isCancelable = false
        // The binding is kept across onCreateDialog calls, so its root may still sit in an earlier
        // dialog's parent. It is detached first because a view can have only one parent.
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity()).apply {
            setCancelable(false)
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
            setView(binding.root)
        }
        return builder.create().apply {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(getBackgroundDrawableID())
            initView()
            initData()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, after the dialog window exists.
        setWidthHeight()
        Logger.i(
            TAG,
            "onResume...",
        )
    }
}
