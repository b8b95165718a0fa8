/*
 * Pairs LoadingDialog creation with dismissal; the caller holds the returned dialog between
 * showLoading and hideLoading.
 */
package com.welvira.aicut.utils

import android.content.Context
import com.pelvovik.ui.LoadingDialog

object LoadingUtils {
    /**
     * The dialog is built but never shown here. The caller must show it.
     */
    fun showLoading(
        context: Context,
        msg: String,
        cancelable: Boolean = false,
        outside: Boolean = false
    ): LoadingDialog {
        val builder = LoadingDialog.Builder(context)
        builder.setCancelable(cancelable)
        builder.setCanceledOnTouchOutside(outside)
        val loadingDialog = builder.create()
        loadingDialog.setProgress(msg)
        return loadingDialog
    }

    /**
     * A null dialog is ignored, so a field that was never set can be passed.
     */
    fun hideLoading(loadingDialog: LoadingDialog?) {
        loadingDialog?.dismiss()
    }
}
