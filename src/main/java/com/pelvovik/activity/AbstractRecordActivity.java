/*
 * Replaces BaseActivity's media-permission flow with a camera-and-microphone flow under its own
 * request code, and leaves the camera work to subclasses. checkPermission either asks for both
 * permissions or goes straight to onPermissionsSuccess, which sets permissionGranted and calls
 * onCameraPermissionGranted. A denial, or a subclass reporting a camera failure, raises the single
 * exit dialog. Subclasses share mHandler and the three flags: permissionGranted lets them prepare
 * the camera again later without asking, and mRecordPrepared keeps preparation from running twice.
 * onDestroy dismisses the dialog and drops every pending handler message before the base teardown.
 */
package com.pelvovik.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;

/**
 * Base of the camera screens. checkPermission asks for the camera and the microphone; once both
 * are granted the screen prepares its camera (onCameraPermissionGranted). A camera that cannot be
 * opened (refused, or the engine not ready) shows a dialog that closes the screen.
 */
public abstract class AbstractRecordActivity extends BaseActivity {
    /**
     * This differs from BaseActivity's private request code, so BaseActivity's result handler,
     * reached through super, returns without acting and the camera request is handled here alone.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread; onDestroy
     * clears everything posted to it.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Camera and microphone are granted. */
    protected boolean permissionGranted = false;
    /** The camera opened (its opening animation played). */
    protected boolean mCameraPrepared = false;
    /** RecorderCore.prepare ran for this screen. */
    protected boolean mRecordPrepared = false;
    private Dialog mCameraFailedDialog;

    /** Camera and microphone are granted: prepare the camera. */
    public abstract void onCameraPermissionGranted();

    public abstract void onSwitchCameraButtonClick();

    public abstract void onFlashModeClick();

    /** Brings the flash button in step with the camera in use. */
    public abstract void checkFlashMode();

    @Override
    public void checkPermission() {
        for (String permission : CAMERA_PERMISSIONS) {
            // One missing permission is enough to ask again for both. The request is asynchronous,
            // and its answer arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, REQUEST_CAMERA);
                return;
            }
        }
        onPermissionsSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Any single denial shows the exit dialog, even when the other permission was granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onCameraPermissionFailed();
                return;
            }
        }
        // An empty result, as when the request is interrupted, calls neither success nor failure.
        // The screen then stays without a camera until checkPermission runs again.
        if (grantResults.length > 0) {
            onPermissionsSuccess();
        }
    }

    @Override
    public void onPermissionsSuccess() {
        permissionGranted = true;
        onCameraPermissionGranted();
    }

    /** The camera cannot be opened: say so; leaving the dialog closes the screen. */
    protected void onCameraPermissionFailed() {
        // Repeated failures, such as a denial followed by a camera error callback, would otherwise
        // stack several dialogs.
        if (mCameraFailedDialog != null && mCameraFailedDialog.isShowing()) {
            return;
        }
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it; the only way
        // out is the exit button, which also closes the screen.
        mCameraFailedDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_tips)
                .setMessage(R.string.camera_open_failed)
                .setCancelable(false)
                .setPositiveButton(R.string.exit, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create();
        mCameraFailedDialog.show();
    }

    /**
     * This is called when the camera prepares after all, and from onDestroy. Clearing the field
     * lets a later failure build a fresh dialog.
     */
    protected void closeCameraFailedDialog() {
        if (mCameraFailedDialog != null) {
            mCameraFailedDialog.dismiss();
            mCameraFailedDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        closeCameraFailedDialog();
        // A null token matches every pending post, so a subclass's repeating runnable is dropped
        // too.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
