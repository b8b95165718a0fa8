// Stand-in for XXPermissions (served by no registry): a permission request answered from the
// permission state Android holds for the app, without a system dialog.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    /**
     * Hands the callback the granted permissions, then the refused ones. The overlay permission is
     * granted only on the system's settings page, so its refusal is a "never".
     */
    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(context, permission) ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            // A refused runtime permission is not flagged never here, unlike XXPermissions, which
            // flags one the user chose not to be asked about again.
            callback.onDenied(denied, denied.contains(Manifest.permission.SYSTEM_ALERT_WINDOW));
        }
    }

    private static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the settings page where the permissions are granted: the overlay page, else the app's. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        boolean overlay = permissions != null && permissions.contains(Manifest.permission.SYSTEM_ALERT_WINDOW);
        Intent intent = new Intent(overlay ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
