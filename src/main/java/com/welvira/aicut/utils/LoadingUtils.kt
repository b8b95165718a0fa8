package com.welvira.aicut.utils

import android.content.Context

object LoadingUtils {
    /**
     * The dialog is built but never shown here. The caller must show it, and listener is not used.
     */
    fun showLoading(
        context: Context,
        msg: String,
        cancelable: Boolean = false,
        outside: Boolean = false,
        listener: LoadingDialog.LoadingDialogListener? = null
    ): LoadingDialog {
        val builder = LoadingDialog.LoadingDialogBuilder(context)
        builder.setCancelable(cancelable)
        builder.setOutsideCancelable(outside)
        val loadingDialog = builder.build()
        loadingDialog.setMessage(msg)
        return loadingDialog
    }

    /**
     * Accepts null so callers can hide a dialog that was never created.
     */
    fun hideLoading(loadingDialog: LoadingDialog?) {
        loadingDialog?.dismiss()
    }
}
