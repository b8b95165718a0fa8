package com.pelvovik.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelvovik.ui.LoadingDialog;

/** The module's dialogs: a two-button alert, a list menu, a short notice and one shared loading dialog. */
public final class SysAlertDialog {
    private static LoadingDialog sLoadingDialog;

    private SysAlertDialog() {
    }

    /**
     * An alert with a left and a right button, each with its text colour (a colour resource); it is
     * returned unshown.
     */
    public static Dialog createAlertDialog(Context context, String title, String message,
            String leftText, int leftColor, DialogInterface.OnClickListener leftListener,
            String rightText, int rightColor, DialogInterface.OnClickListener rightListener,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(leftText, leftListener)
                .setPositiveButton(rightText, rightListener)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .create();
        dialog.setOnShowListener(d -> {
            color(context, dialog.getButton(DialogInterface.BUTTON_NEGATIVE), leftColor);
            color(context, dialog.getButton(DialogInterface.BUTTON_POSITIVE), rightColor);
        });
        return dialog;
    }

    private static void color(Context context, Button button, int colorRes) {
        if (button != null && colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    /** A menu of the items under a title; shown at once. */
    public static Dialog showListviewAlertMenu(Context context, String title, String[] items,
            DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
        dialog.show();
        return dialog;
    }

    /** A notice that goes by itself (Toast.LENGTH_SHORT or LENGTH_LONG): the title, if any, above the message. */
    public static void showAutoHideDialog(Context context, String title, String message, int duration) {
        String text = title == null || title.isEmpty() ? message : title + "\n" + message;
        Toast.makeText(context, text, duration).show();
    }

    /** Shows the loading dialog with the message (one at a time: a new one replaces the last). */
    public static LoadingDialog showLoadingDialog(Context context, String message) {
        cancelLoadingDialog();
        sLoadingDialog = new LoadingDialog.Builder(context).setCancelable(false).setCanceledOnTouchOutside(false).create();
        sLoadingDialog.setProgress(message);
        sLoadingDialog.show();
        return sLoadingDialog;
    }

    public static void cancelLoadingDialog() {
        if (sLoadingDialog != null) {
            if (sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
            }
            sLoadingDialog = null;
        }
    }
}
