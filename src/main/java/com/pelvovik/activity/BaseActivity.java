/*
 * Shared helpers for the module's screens, plus a media-permission flow that subclasses hook into.
 * checkPermission picks the permission set by Android version, requests only the missing ones, and
 * calls onPermissionsSuccess either at once or from onRequestPermissionsResult; a refusal toasts
 * and closes the screen. Subclasses override onPermissionsSuccess to start their work. A subclass
 * with its own permission flow overrides checkPermission and uses a different request code, so the
 * two result handlers never act on the same answer.
 */
package com.pelvovik.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelvovik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the module's screens: view lookup, toasts, the media permissions the editors read and
 * write with (checkPermission, then onPermissionsSuccess once all are granted), one fragment per
 * container, and the time text of the players.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Only results carrying this code are handled here; AbstractRecordActivity uses another.
     */
    private static final int REQUEST_PERMISSIONS = 1000;
    /**
     * This holds the runtime subclass's simple name, so each screen is tagged with its own name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * The cast is to whatever type the caller assigns to, and a mismatch throws ClassCastException
     * at the call site. An id absent from the layout gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public void onToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void onToast(int resId) {
        onToast(getString(resId));
    }

    /** Milliseconds as the players show them: mm:ss. */
    public String getTime(int ms) {
        // Negative positions clamp to zero, and the part below a second is dropped: 75999 ms gives
        // 75 s, shown as 01:15. Locale.US keeps the digits ASCII.
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setViewVisibility(int id, boolean visible) {
        // Ids missing from the layout are ignored rather than throwing. Hiding uses GONE, so the
        // view also gives up its space.
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the fragment in the container, in place of the one there. */
    public void changeFragment(int containerId, Fragment fragment) {
        // Committing with allowed state loss lets the swap go through even after the activity has
        // saved its state, at the cost that such a swap may not be restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    private static String[] mediaPermissions() {
        // Android 13 and later split read access into images and video. From Android 10 only read
        // access is requested. Before that, writing to shared storage needs its own permission
        // too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** Asks for the media permissions that are missing; onPermissionsSuccess runs once all are granted. */
    public void checkPermission() {
        // Only the permissions still missing are requested, so on Android 13 a user who already
        // allowed images is asked only about video.
        List<String> missing = new ArrayList<>();
        for (String permission : mediaPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes, including AbstractRecordActivity's camera request, are
        // left alone.
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An empty result counts as refused, so an interrupted request also ends with the toast
        // and the screen closing. Otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsSuccess();
        } else {
            // Without them the screen cannot read or save media: it says so and closes.
            onToast(R.string.vemultitrack_dialog_message_permission);
            finish();
        }
    }

    /** The media permissions are granted. */
    public void onPermissionsSuccess() {
    }
}
