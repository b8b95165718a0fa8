/*
 * Singleton that passes the editor's export events on to the host's callback, if one is set. The
 * editor calls onExportClick or onExportTemplateClick first. True means the host took over; false
 * means no callback is registered. When no callback is set, the success notices are dropped
 * without effect.
 */
package com.pelvovik.api;

import android.content.Context;

import com.pelvovik.callback.IExportCallBack;

/** Hands the editor's export events to the host's IExportCallBack. */
public class SdkEntryHandler {
    private static final SdkEntryHandler INSTANCE = new SdkEntryHandler();
    /**
     * Null until the host sets one; setting null again turns forwarding off.
     */
    private IExportCallBack mExportCallBack;

    public static SdkEntryHandler getInstance() {
        return INSTANCE;
    }

    public void setExportCallBack(IExportCallBack callBack) {
        mExportCallBack = callBack;
    }

    /** @return whether a host took the export (without one the editor exports straight away) */
    public boolean onExportClick(Context context) {
        if (mExportCallBack == null) {
            return false;
        }
        mExportCallBack.onExport(context);
        return true;
    }

    public boolean onExportTemplateClick(Context context) {
        if (mExportCallBack == null) {
            return false;
        }
        mExportCallBack.onExportTemplate(context);
        return true;
    }

    public void onExportSuccess() {
        if (mExportCallBack != null) {
            mExportCallBack.onExportSuccess();
        }
    }

    public void onSaveDraftDataSuccess() {
        if (mExportCallBack != null) {
            mExportCallBack.onSaveDraftDataSuccess();
        }
    }
}
