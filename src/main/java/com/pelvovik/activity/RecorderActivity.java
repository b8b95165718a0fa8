/*
 * Drives the teleprompter recording screen on top of RecorderCore, whose callbacks in
 * RecorderCallBack decide what the screen shows. onCreate loads the scripts from the intent and
 * asks for permissions; once they are granted, onCameraPermissionGranted configures the recorder
 * and prepares it in mCameraParent. The record button starts or stops a take. onRecordBegin
 * switches to recording mode, where mScrollRunnable scrolls the script and counts time on
 * mHandler. onRecordEnd opens the preview with the file. The recorder is let go in onStop and
 * prepared again in onRestart, and a take in progress stops on pause or on back.
 */
package com.pelvovik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.ToastColorAdapter;
import com.pelvovik.adapter.TosatSelectContentAdapter;
import com.pelvovik.demo.live.PreviewActivity;
import com.pelvovik.model.bean.TeleprompterState;
import com.pelvovik.utils.PathUtils;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * 提词拍摄: the camera records while the script scrolls over it. The app's teleprompter list starts
 * it with its scripts (EXTRA_LIST) and the one tapped (EXTRA_SCRIPT). Below the script the text
 * colour can be changed and another script picked. A finished recording opens PreviewActivity
 * (save to the gallery, share, or record again).
 */
public class RecorderActivity extends AbstractRecordActivity {
    /**
     * Intent keys filled by the launching list: the whole script list and the script to show
     * first. Both are optional.
     */
    public static final String EXTRA_LIST = "XtoastFLoatListDAta";
    public static final String EXTRA_SCRIPT = "XtoastFLoatDAta";
    /**
     * Identifies the preview's answer in onActivityResult.
     */
    private static final int REQUEST_PREVIEW = 700;
    /** The script moves SCROLL_STEP pixels every SCROLL_DELAY ms while recording. */
    private static final int SCROLL_STEP = 2;
    /**
     * Together with SCROLL_STEP: 2 px every 40 ms, about 50 px a second.
     */
    private static final long SCROLL_DELAY = 40;
    /**
     * Applied before every prepare: a 720 x 1280 video at 30 frames a second with a bitrate of
     * 4000000.
     */
    private static final int WIDTH = 720, HEIGHT = 1280, FRAME_RATE = 30, BITRATE = 4000 * 1000;

    private RelativeLayout mCameraParent;
    private TextView mTvTitle, mTvScript, mTvTime;
    private ScrollView mScrollView;
    private ImageView mBtnRecorder;
    private TextView mMenuFlash;
    private RecyclerView mRvContent;
    /**
     * Backs the script picker; it is filled once, from the intent.
     */
    private final ArrayList<TeleprompterState> mScripts = new ArrayList<>();
    /**
     * The file of the current take. It is cleared when a take fails, so no preview opens for that
     * take.
     */
    private String mRecordPath;
    /**
     * The elapsedRealtime value at the start of a take, which is the base of the shown time.
     */
    private long mRecordStart;

    /** While recording: scrolls the script and shows the time recorded. */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            mScrollView.scrollBy(0, SCROLL_STEP);
            // Example: 125000 ms since the start gives 125 s, shown as 02:05.
            long seconds = (SystemClock.elapsedRealtime() - mRecordStart) / 1000;
            mTvTime.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            // The runnable reposts itself; recordUI and the base onDestroy are what stop it.
            mHandler.postDelayed(this, SCROLL_DELAY);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on during takes, which can outlast the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_recorder);
        ArrayList<TeleprompterState> list = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        if (list != null) {
            mScripts.addAll(list);
        }
        initView();
        // The script is shown before permissions are asked, so it is ready before the camera is.
        TeleprompterState script = getIntent().getParcelableExtra(EXTRA_SCRIPT);
        if (script != null) {
            showScript(script.getContent(), script.getTitle());
        }
        // The overridden checkPermission asks for the camera and the microphone, not for media.
        checkPermission();
    }

    private void initView() {
        mCameraParent = $(R.id.camera_parent);
        mTvTitle = $(R.id.tv_title);
        mTvScript = $(R.id.tv_script);
        mScrollView = $(R.id.sv_script);
        mTvTime = $(R.id.tv_time);
        mBtnRecorder = $(R.id.btnRecorder);
        mMenuFlash = $(R.id.menu_flash);
        mBtnRecorder.setOnClickListener(v -> onRecorderClick());
        mMenuFlash.setOnClickListener(v -> onFlashModeClick());
        $(R.id.menu_switch).setOnClickListener(v -> onSwitchCameraButtonClick());
        $(R.id.menu_cancel).setOnClickListener(v -> onBackPressed());

        RecyclerView rvColor = $(R.id.rv_color);
        rvColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ToastColorAdapter colorAdapter = new ToastColorAdapter(new ArrayList<>(Arrays.asList(R.color.xtoast_white,
                R.color.xtoast_yellow, R.color.xtoast_green, R.color.xtoast_blue, R.color.xtoast_red)));
        // Only the script text changes colour; the title keeps its own.
        colorAdapter.setItemClickColor(color -> mTvScript.setTextColor(getColor(color)));
        rvColor.setAdapter(colorAdapter);

        mRvContent = $(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        TosatSelectContentAdapter contentAdapter = new TosatSelectContentAdapter(mScripts);
        // Picking a script replaces the shown one, returns it to its top and closes the list.
        contentAdapter.setItemClickColor((content, title) -> {
            showScript(content, title);
            mRvContent.setVisibility(View.GONE);
        });
        mRvContent.setAdapter(contentAdapter);
        // Toggles the script list.
        $(R.id.tv_scripts).setOnClickListener(v ->
                mRvContent.setVisibility(mRvContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    private void showScript(String content, String title) {
        mTvTitle.setText(title);
        mTvScript.setText(content);
        mScrollView.scrollTo(0, 0);
    }

    @Override
    public void onCameraPermissionGranted() {
        // The config is set before every prepare, including the one that follows onRestart.
        RecorderCore.setRecorderConfig(new RecorderConfig()
                .setVideoSize(WIDTH, HEIGHT)
                .setVideoFrameRate(FRAME_RATE)
                .setVideoBitrate(BITRATE)
                .setEnableFront(true)
                .setEnableAutoFocus(true));
        // Guards against preparing twice; onStop clears the flag when it lets the recorder go.
        if (!mRecordPrepared) {
            mRecordPrepared = true;
            RecorderCore.prepare(mCameraParent, new RecorderCallBack());
        }
    }

    private void onRecorderClick() {
        // One button both starts and stops a take. The UI changes only when the recorder reports
        // back through the callbacks.
        if (RecorderCore.isRecording()) {
            RecorderCore.stopRecord();
            return;
        }
        // Each take gets a fresh file.
        mRecordPath = PathUtils.getMp4FileNameForSdcard();
        RecorderCore.startRecord(mRecordPath);
    }

    /** Recording: the menus step aside and the script starts scrolling from its top. */
    private void recordUI(boolean recording) {
        // The script list is hidden in both modes. The scroll runnable is always removed first, so
        // repeated calls never leave two copies posting.
        int menus = recording ? View.GONE : View.VISIBLE;
        $(R.id.ll_menu).setVisibility(menus);
        $(R.id.rv_color).setVisibility(menus);
        mRvContent.setVisibility(View.GONE);
        mTvTime.setVisibility(recording ? View.VISIBLE : View.GONE);
        mBtnRecorder.setImageResource(recording ? R.drawable.btn_record_n : R.drawable.btn_shutter_stop_record);
        mHandler.removeCallbacks(mScrollRunnable);
        if (recording) {
            mRecordStart = SystemClock.elapsedRealtime();
            // Each take starts the script from its top, timed from now.
            mScrollView.scrollTo(0, 0);
            mHandler.post(mScrollRunnable);
        }
    }

    private class RecorderCallBack implements IRecorderCallBack {
        @Override
        public void onPrepared(int code, String log) {
            // Code 1 is success; a camera that prepares after a failure takes the failure dialog
            // away.
            if (code == 1) {
                mCameraPrepared = true;
                closeCameraFailedDialog();
            }
        }

        @Override
        public void onCamera(int cameraId, String log) {
            // -2: the camera could not be opened; 1 or more: a camera opened.
            if (cameraId == -2) {
                mCameraPrepared = false;
                onCameraPermissionFailed();
            } else if (cameraId >= 1) {
                // Any opened camera brings the flash button up to date, since front and back
                // differ.
                checkFlashMode();
            }
        }

        @Override
        public void onRecordBegin(int code, String log) {
            // Recording mode starts only on a successful begin, code 1.
            if (code == 1) {
                recordUI(true);
            }
        }

        @Override
        public void onRecordEnd(int code, String log) {
            // Recording mode ends whatever the code. The preview opens only for code 1 or more,
            // and only while a file path is held.
            recordUI(false);
            if (code >= 1 && mRecordPath != null) {
                startActivityForResult(PreviewActivity.newInstance(RecorderActivity.this, mRecordPath), REQUEST_PREVIEW);
            }
        }

        @Override
        public void onRecordFailed(int code, String log) {
            // The path is cleared, so an end callback that follows cannot open a preview of the
            // failed file.
            recordUI(false);
            mRecordPath = null;
            onToast(getString(R.string.error_code, code));
        }

        @Override
        public void onGetRecordStatus(int total, int action, int index) {
        }

        @Override
        public void onPermissionFailed(int nextAction, String filePath) {
            // The take is dropped and the exit dialog is shown.
            mRecordPath = null;
            onCameraPermissionFailed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview answers SIGN_OUT once the recording is saved: this screen is done too. With
        // no answer (discarded, record again) the camera stays for the next take.
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null
                && data.getIntExtra(PreviewActivity.KEY, 0) == PreviewActivity.SIGN_OUT) {
            finish();
        }
    }

    @Override
    public void onSwitchCameraButtonClick() {
        RecorderCore.switchCamera();
        checkFlashMode();
    }

    @Override
    public void onFlashModeClick() {
        // The front camera has no flash.
        RecorderCore.setFlashMode(!RecorderCore.isFaceFront() && !RecorderCore.getFlashMode());
        checkFlashMode();
    }

    @Override
    public void checkFlashMode() {
        // The flash button is disabled on the front camera and marked selected while the flash is
        // on.
        mMenuFlash.setEnabled(!RecorderCore.isFaceFront());
        mMenuFlash.setSelected(RecorderCore.getFlashMode());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A take in progress ends when the screen leaves the foreground.
        if (RecorderCore.isRecording()) {
            RecorderCore.stopRecord();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is let go while another screen (the preview) is in front, and taken again on
        // the way back.
        if (mRecordPrepared) {
            mRecordPrepared = false;
            RecorderCore.resetPrepared();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The recorder is prepared again only if permission was granted before; otherwise the
        // answer to the first request still decides.
        if (permissionGranted) {
            onCameraPermissionGranted();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the script list, then stops a running take, and only then leaves the
        // screen.
        if (mRvContent.getVisibility() == View.VISIBLE) {
            mRvContent.setVisibility(View.GONE);
            return;
        }
        if (RecorderCore.isRecording()) {
            RecorderCore.stopRecord();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // RecorderCore's teardown runs after the base class has dismissed the dialog and stopped
        // the scroll runnable.
        RecorderCore.onDestory();
    }
}
