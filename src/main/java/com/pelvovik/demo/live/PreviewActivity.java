/*
 * Plays back a recorded video whose path comes in the launching Intent, and lets the user export
 * it to the gallery, send it back for editing, share it, or discard it. onCreate reads the path,
 * closes at once if the file is missing, sets margins for a visible navigation bar, then init
 * wires the player callbacks, seek bar and buttons and calls build to load the file as a
 * single-scene VirtualVideo. The player listener and the seek bar share one millisecond timeline:
 * positions reported in seconds are converted for the bar and labels, and user drags are converted
 * back for seeking. Export and edit return a result Intent whose KEY extra is SIGN_OUT or
 * IMPORT_EDIT, while discarding returns RESULT_OK with no data.
 */
package com.pelvovik.demo.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.File;

/**
 * 预览/保存/ 编辑/返回/分享
 */
public class PreviewActivity extends BaseActivity {
    /**
     * Name of the result extra that carries SIGN_OUT or IMPORT_EDIT, so the caller can tell an
     * export from a return to editing.
     */
    public static final String KEY = "value";
    public static final int SIGN_OUT = 88;
    public static final int IMPORT_EDIT = 89;
    /**
     * RECORDER_PATH is read in onCreate; TEMPLATE_PATH carries the exported or edited path back in
     * the result.
     */
    public static final String RECORDER_PATH = "recorderPath";
    public static final String TEMPLATE_PATH = "templatePath";
    private VirtualVideo mVirtualVideo;

    private VirtualVideoView mVirtualVideoView;
    private String mSrcPath;//录制源文件路径
    private TextView mTvEnd;
    private TextView mTvStart;
    private ExtSeekBar2 mSeekBar2;

    /**
     * build() runs last, so the seek bar, labels and both listeners are in place before the video
     * is loaded into the view.
     */
    private void init() {
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView = $(R.id.epvPreview);
        mTvStart = $(R.id.tv_start);
        mTvEnd = $(R.id.tv_end);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                // The player reports seconds; the seek bar works in milliseconds, the unit set as
                // its max in onPlayerPrepared.
                int p = Utils.s2ms(position);
                mSeekBar2.setProgress(p);
                mTvStart.setText(getTime(p));
            }

            @Override
            public void onPlayerCompletion() {
                // On completion the video rewinds and pauses instead of looping, and the bar and
                // start label reset, so the next tap plays from the beginning.
                mVirtualVideoView.pause();
                mVirtualVideoView.seekTo(0);
                mSeekBar2.setProgress(0);
                mTvStart.setText(getTime(0));
            }

            @Override
            public void onPlayerPrepared() {
                // The duration in milliseconds becomes the seek bar range and end label, and
                // playback starts as soon as the video is prepared.
                int duration = Utils.s2ms(mVirtualVideo.getDuration());
                mSeekBar2.setMax(duration);
                mVirtualVideoView.start();
                mTvEnd.setText(getTime(duration));
            }
        });

        mSeekBar2 = $(R.id.sb_time);
        mSeekBar2.setHidePrompt();
        mSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether the video was playing when the drag began, so playback resumes
            // after the drag only in that case.
            public boolean play = false;

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean user) {
                // setProgress from onGetCurrentPosition also triggers this callback with user
                // false; without the check every playback tick would seek the player again.
                if (user) {
                    mVirtualVideoView.seekTo(Utils.ms2s(progress));
                    mTvStart.setText(getTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar p1) {
                play = mVirtualVideoView.isPlaying();
                mVirtualVideoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar p1) {
                if (play) {
                    mVirtualVideoView.start();
                }
            }
        });
        $(R.id.rl_preview).setOnClickListener(v -> {
            togglePlay(v);
        });
        $(R.id.btn_export).setOnClickListener(v -> {
            exportToGallery(v);
        });
        $(R.id.btn_edit).setOnClickListener(v -> {
            edit(v);
        });
        $(R.id.btnFulfillBack).setOnClickListener(v -> {
            showBackMenu(v);
        });
        $(R.id.btn_share).setOnClickListener(v -> {
            shareVideo(v);
        });
        build();
    }

    private void exportToGallery(View v) {
        onExport(insert2Gallery());
    }

    private void edit(View v) {
        onEdit(mSrcPath);
    }

    private void showBackMenu(View v) {
        addBackMenu();
    }

    private void shareVideo(View v) {
        onShare(new File(mSrcPath));
    }

    /**
     * Copies the recording into the gallery under the app name and a relative folder; onExport
     * treats an empty returned path as a failed export.
     */
    private String insert2Gallery() {
        return InsertToGalleryUtils.insert2Gallery(this, mSrcPath, getString(R.string.app_name),
                PathUtils.getRerativePath());
    }

    /**
     * @param recordPath 新传进来的
     */
    public static Intent newInstance(Activity activity, String recordPath) {
        // Results come back through setResult, so the caller has to start this activity for a
        // result to see them.
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(RECORDER_PATH, recordPath);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_preview);
        mSrcPath = getIntent().getStringExtra(RECORDER_PATH);

        // A null or missing path closes the activity before init, leaving the player fields null,
        // which the null checks in onPause and onDestroy allow for.
        if (!FileUtils.isExist(mSrcPath)) {
            finish();
            return;
        }
        setMargins();
        init();
    }

    @Override
    public void onBackPressed() {
        // Back never closes directly; it opens the save/discard menu.
        addBackMenu();
    }

    private void addBackMenu() {
        // Item order matters: onBackMenuClick treats index 0 as save and index 1 as discard.
        String[] Items = getResources().getStringArray(R.array.vemultitrack_recorder_save);
        SysAlertDialog.showListviewAlertMenu(this, getString(R.string.reload_exit_message), Items, (dialog, which) -> {
            onBackMenuClick(dialog, which);
        });
    }

    /**
     * reset clears any earlier scenes so only this recording plays; errors are only printed,
     * leaving the view empty.
     */
    private void build() {
        Scene newScene = VirtualVideo.createScene();
        try {
            MediaObject object = new MediaObject(mSrcPath);
            newScene.addMedia(object);
            mVirtualVideo.reset();
            mVirtualVideo.addScene(newScene);
            try {
                mVirtualVideo.build(mVirtualVideoView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回编辑
     *
     * @param path 录制文件路径
     */
    private void onEdit(String path) {
        Intent intent = new Intent();
        intent.putExtra(KEY, IMPORT_EDIT);
        intent.putExtra(TEMPLATE_PATH, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 保存并退出
     *
     * @param recordPath 导出路径
     */
    private void onExport(String recordPath) {
        // The activity returns a result and finishes whether or not the export succeeded, so
        // TEMPLATE_PATH may hold an empty path.
        if (TextUtils.isEmpty(recordPath)) {
            onToast(getString(R.string.export_failed));
        } else {
            onToast(recordPath);
        }
        Intent intent = new Intent();
        intent.putExtra(KEY, SIGN_OUT);
        intent.putExtra(TEMPLATE_PATH, recordPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 重新录制
     */
    private void onRemake() {
        // No data Intent is attached, so the caller gets RESULT_OK without a KEY extra.
        setResult(RESULT_OK);
        finish();
    }

    private void onShare(File file) {
        if (!file.exists()) {
            return;
        }
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // From Android 7 on, file URIs cannot be passed to other apps, so a FileProvider
            // content URI with authority packageName plus ".fileprovider" is used, and the
            // read-permission flag lets the receiving app open it.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/*");
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            onToast(R.string.loading_error);
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers the case where onCreate finished early and init never ran.
        if (mVirtualVideoView != null && mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVirtualVideoView != null) {
            // The view is stopped and cleaned up before the VirtualVideo is released, and both
            // fields are nulled so later lifecycle calls skip them.
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }

    /**
     * 设置margin
     */
    private void setMargins() {
        int barheight = getNavigationBarHeights(this);
        View view = findViewById(R.id.fl_recorder);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // A bar taller than 80 px insets the layout top and bottom by the same amount, e.g. a 126
        // px bar gives 126 px margins; a hidden or absent bar gives 0.
        if (barheight > 80) {
            mlp.topMargin = barheight;
            mlp.bottomMargin = barheight;
        } else {
            mlp.topMargin = 0;
            mlp.bottomMargin = 0;
        }
        view.setLayoutParams(mlp);
    }

    private int getNavigationBarHeights(Context context) {
        if (hasNavBar(context)) {
            if (isNavigationBarShow()) {
                Resources res = context.getResources();
                // The system dimension is looked up by name; a result of 0 means it was not found
                // and the height stays 0.
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    return res.getDimensionPixelSize(resourceId);
                }
            }
        }
        return 0;
    }

    private boolean hasNavBar(Context context) {
        return CoreUtils.checkDeviceVirtualBar(context);
    }

    private boolean isNavigationBarShow() {
        // On API 17 and up, a real display height larger than the usable height means a bar takes
        // space, e.g. 2340 real against 2214 usable; older devices are assumed to have a soft bar
        // when they have neither a menu key nor a back key.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    private void onBackMenuClick(DialogInterface dialog, int which) {
        if (which == 0) {// 保存
            onExport(insert2Gallery());
        } else if (which == 1) { // 不保存
            // Discarding deletes the recorded file before returning, so the caller gets no path
            // back.
            Utils.cleanTempFile(mSrcPath);
            onRemake();
        }
    }

    /**
     * Tapping the preview area pauses a playing video or resumes a paused one.
     */
    private void togglePlay(View view) {
        if (mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        } else {
            mVirtualVideoView.start();
        }
    }
}
