/*
 * Host-side contract that SdkEntryHandler calls. The two export calls hand control to the host;
 * the two success calls are notices only.
 */
package com.pelvovik.callback;

import android.content.Context;

/** What the host app does when the module's editor asks to export, or has exported or saved. */
public interface IExportCallBack {
    /** The user tapped export: the host may show its guide, then calls SdkEntry.onContinueExport. */
    void onExport(Context context);

    void onExportSuccess();

    void onSaveDraftDataSuccess();

    /** The user tapped export in the template maker: the host calls SdkEntry.onContinueExportTemplate. */
    void onExportTemplate(Context context);
}
