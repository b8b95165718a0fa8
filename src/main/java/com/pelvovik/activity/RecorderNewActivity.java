/*
 * Runs a camera screen that takes photos or records video segments through the static RecorderCore
 * recorder, keeps each resulting path in mSaveFileList, and returns that list to the caller as
 * "media_path_list" with RESULT_OK. onCreate builds the views, init reads the launch extras and
 * the camera and UI configuration, and onCameraPermissionGranted prepares the recorder with a
 * RecorderCallBack. A tap on the menu reaches onRecorder, which runs the optional countdown and
 * then shoots or starts a segment; RecorderCallBack stores finished files and durations and stops
 * recording past the maximum time. The filter, beauty, music and toning panels replace the main
 * menu one at a time through changeFragment, and a texture callback samples preview frames for
 * face points. Leaving the screen merges and returns the files, or asks before discarding them,
 * then plays a closing gate animation before finishing.
 */
package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.fragment.recorder.RecorderBeautyFragment;
import com.pelvovik.fragment.recorder.RecorderFilterFragment;
import com.pelvovik.fragment.recorder.RecorderFragment;
import com.pelvovik.fragment.recorder.RecorderMenuListener;
import com.pelvovik.fragment.recorder.RecorderMusicFragment;
import com.pelvovik.fragment.recorder.RecorderToningFragment;
import com.pelvovik.handler.CameraZoomHandler;
import com.pelvovik.listener.OnEngineFaceListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.CameraConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.ui.ExtVideoView;
import com.pelvovik.ui.GlTouchView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.CheckSDSizeUtils;
import com.pelvovik.utils.FileUtils;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.ExportUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * 拍摄页面
 */
public class RecorderNewActivity extends AbstractRecordActivity implements RecorderMenuListener, OnRecorderFragmentListener {
    /**
     * Keys of the launch extras. newInstance writes them and init reads them back, so both sides
     * must use these same constants.
     */
    private static final String MENU_STATUE = "menu_statue";
    private static final String TIME_MAX = "max_time";
    private static final String TIME_MIN = "min_time";
    private static final String MULTI_SHOOT = "multi_shoot";
    private static final String MERGE_MEDIA = "merge_media";
    private static final String TEMPLATE_MEDIA = "template_media";

    /**
     * When true and more than one video file is saved, onSuccess joins the files into one mp4
     * before returning. init overwrites it from the MERGE_MEDIA extra.
     */
    private boolean mIsMergeMedia = true;
    private RelativeLayout mCameraParent;
    private TextView mTvDelay;
    /**
     * Touch layer over the preview. init gives it a gesture listener and the pinch-zoom handler,
     * and onDestroy detaches both.
     */
    private GlTouchView mGlTouchView;
    /**相机的开合动画****/
    private ImageView mIvOpenTop;
    /**
     * Bottom half of the gate. finishCamGate changes its height before sliding it back in.
     */
    private ImageView mIvOpenBottom;
    /**
     * Both configurations are read from SdkEntry in init and stay null until then. initCamera and
     * the panel fragments depend on them.
     */
    private CameraConfiguration mCameraConfig;
    private UIConfiguration mUIConfiguration;
    /**是否前置摄像头***/
    private boolean mIsFrontCamera = true;

    private boolean mCanBeauty = true; //是否可以美颜，false为不可以
    private boolean mUseMultiShoot = false;//是否使用多次拍照、录制
    private int mMenuStatue = 0;//拍摄模式
    /**
     * Created by the beauty panel's onFiveSense. The frame callback samples faces only while this
     * is non-null and has a positive eye or face-lift amount.
     */
    private VisualFilterConfig.FaceAdjustment mFaceAdjustment;

    /**
     * Limits compared against mRecordTotalTime. A maximum of 0 skips every maximum check, so
     * recording time is unlimited.
     */
    private int mVideoMaxTime = 0;
    private int mVideoMinTime = 0;
    /**
     * Speed factor passed to RecorderCore.startRecord for each new segment. onSpeed sets it.
     */
    private double mRecordSpeed = 1.0f;
    /**
     * Countdown length before a capture. onDelay copies it into mDelayStep, and a value of 0 or
     * less captures at once.
     */
    private int mDelayTime = 0;
    /**
     * When true, initCamera puts the preview in the small camera parent. zoomVideoPreview acts
     * only while this is false, and zoomCameraPreview only while it is true.
     */
    private boolean mIsPreview = false;
    /**
     * Paths of photos and segments in capture order. The list feeds the saved-file strip in
     * RecorderFragment and is returned as the result. Its size decides whether Back asks before
     * discarding.
     */
    private final ArrayList<String> mSaveFileList = new ArrayList<>();

    private RecorderFragment mRecorderFragment;
    private RecorderBeautyFragment mBeautyFragment;
    private RecorderFilterFragment mFilterFragment;
    private RecorderMusicFragment mMusicFragment;
    private RecorderToningFragment mToningFragment;

    /**
     * Panel currently shown in the second-level container, or null while the main menu is showing.
     */
    private BaseFragment mCurrentFragment;
    /**
     * Created in init and shared by the touch view and the recorder. onDestroy clears it.
     */
    private CameraZoomHandler mCameraZoom;

    /**
     * onRecordEnd adds to this total and onDeleteFile subtracts from it. Photos never add
     * anything.
     */
    private int mRecordTotalTime = 0;//当前总录制时间
    /**
     * Set by every tap in onRecorder. startRecorder uses it to choose between a shot and a
     * recording, and onSuccess uses it to choose between gallery insertion and merging.
     */
    private boolean mIsPhoto = true;
    private String mLocalSaveFileName;//单次录制的文件路径
    /**
     * Value the countdown runnable displays. Each onDelay resets it from mDelayTime, and the
     * runnable decrements it once per second.
     */
    private int mDelayStep = 5;

    /**
     * 点击录制的回调
     * **/
    private RecorderCallBack mRecorderCallBack;

    private ImageView mIvZoom;
    private RelativeLayout mRlVideo;
    private ExtVideoView mVideoView;
    private RelativeLayout mPflVideo;
    /**
     * Template width divided by height, set in initVideo, so a value above 1 means landscape. Both
     * zoom methods use it to restore the expanded box size.
     */
    private float mMediaAsp;
    /**
     * Template video passed in by newInstance or onTemplate. When it is present and is not an
     * image, initVideo plays it in a loop beside the camera.
     */
    private MediaObject mTemplateMedia;
    private View mMenuView;
    private ImageView mIvZoomSmall;
    private RelativeLayout mPflCamera;
    private RelativeLayout mCameraParentSmall;
    /**
     * Container R.id.fragment that holds the side panels. onBackPressed checks its visibility to
     * decide whether to forward Back to the open panel.
     */
    private View mMenuLevelTwo;

    /**
     * Toggles the template video box between a collapsed square and its expanded size. A box wider
     * than 32 dp collapses to 32 x 32 dp. Otherwise it regrows with 200 dp on its long side from
     * mMediaAsp: at 400 px for 200 dp, an aspect of 16/9 gives 400 x 225 px and an aspect of 0.5
     * gives 200 x 400 px. The icon switches between zoom-in and zoom-out to match.
     */
    private void zoomVideoPreview(View view) {
        int with = CoreUtils.dip2px(this, 32);
        int height = CoreUtils.dip2px(this, 200);
        if (!mIsPreview) {
            if (mPflVideo.getWidth() > with) {
                height = with;
                mIvZoom.setImageResource(R.drawable.ic_recorder_zoom_in);
            } else {
                if (mMediaAsp > 1) {
                    with = height;
                    height = (int) (height / mMediaAsp);
                } else {
                    with = (int) (height * mMediaAsp);
                }
                mIvZoom.setImageResource(R.drawable.ic_recorder_zoom_out);
            }

            // Only the width and height change. The existing RelativeLayout rules that position
            // the box are kept.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPflVideo.getLayoutParams();
            layoutParams.width = with;
            layoutParams.height = height;
            mPflVideo.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same toggle as zoomVideoPreview, applied to the small camera box and active only while
     * mIsPreview is true. It reuses the template's mMediaAsp, so the camera box takes the
     * template's shape.
     */
    private void zoomCameraPreview(View view) {
        int with = CoreUtils.dip2px(this, 32);
        int height = CoreUtils.dip2px(this, 200);
        if (mIsPreview) {
            if (mPflCamera.getWidth() > with) {
                height = with;
                mIvZoomSmall.setImageResource(R.drawable.ic_recorder_zoom_in);
            } else {
                if (mMediaAsp > 1) {
                    with = height;
                    height = (int) (height / mMediaAsp);
                } else {
                    with = (int) (height * mMediaAsp);
                }
                mIvZoomSmall.setImageResource(R.drawable.ic_recorder_zoom_out);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPflCamera.getLayoutParams();
            layoutParams.width = with;
            layoutParams.height = height;
            mPflCamera.setLayoutParams(layoutParams);
        }
    }

    /**
     * Completion listener set in initVideo. Restarting playback here makes the template loop for
     * as long as the screen is open.
     */
    private void restartTemplateVideo(MediaPlayer mp) {
        mVideoView.start();
    }

    /**
     * Positive button of onGiveUpAlert. It deletes every saved photo and segment, empties the
     * list, and runs onBackPressed again; with the list now empty, Back no longer reaches this
     * dialog.
     */
    private void confirmGiveUp(DialogInterface dialog, int i) {
        dialog.dismiss();
        for (String s : mSaveFileList) {
            Utils.cleanTempFile(s);
        }
        mSaveFileList.clear();
        onBackPressed();
    }

    /**
     * Receives the recorder's events and writes into the activity's fields. It stores finished
     * segment paths and their durations, adds shot photos, stops recording past mVideoMaxTime,
     * tracks which camera faces the user, and opens the gate after a successful prepare.
     * initCamera creates one instance and hands it to RecorderCore.prepare.
     */
    public class RecorderCallBack implements IRecorderCallBackShot {
        /**
         * 录制失败后，结束录制后返回上一页
         */
        private boolean mIsFailed = false;

        @Override
        public void onPermissionFailed(int rdNextAction, String filePath) {
            /**注意，权限不足时，不能获取SDK文件**/
            mLocalSaveFileName = null;
        }

        @Override
        public void onPrepared(int code, String log) {
            /**首次成功启动会返回正确值，此时再开启动画**/
            if (code == 1) {
                startOpenCamGate();
            }
        }

        /**
         * 停止录制时回调
         *
         * @param code
         * @param log
         */
        @Override
        public void onRecordEnd(int code, String log) {
            // If onStop asked for the camera to be released while a segment was still recording,
            // the release happens here, now that recording has ended.
            if (mRecycleCamera) {
                mRecycleCamera = false;
                RecorderCore.resetPrepared();
            }
            // Refreshes the record button from RecorderCore.isRecording and hides any open panel
            // and the countdown.
            recordUI();
            // For a code of 1 or more, the segment's duration is read from the file itself and
            // added to the total. For example, 3000 saved plus a 2500 segment gives 5500, and
            // mCurrentTotalTime is resynced to that value.
            if (code >= 1) {
                VideoConfig config = new VideoConfig();
                int duration = Utils.s2ms(VirtualVideo.getMediaInfo(mLocalSaveFileName, config));
                mRecordTotalTime += duration;
                mCurrentTotalTime = mRecordTotalTime;
                /**一次录制结束，拼接文件**/
                mSaveFileList.add(mLocalSaveFileName);
            }
            // The strip is refreshed even when the segment is not kept, so it always mirrors
            // mSaveFileList.
            showSaveFile();
        }

        /**
         * 拍照完成回调
         */
        @Override
        public void onScreenShot(int code, String path) {
            // Plays the click and stores the photo. In multi-shoot mode the photo stays in the
            // strip for more shots; otherwise onSuccess ends capture at once.
            shootSound();
            mSaveFileList.add(path);
            if (mUseMultiShoot) {//多次拍摄
                showSaveFile();
            } else {
                onSuccess();
            }
        }

        /**
         * Running total that includes the segment in progress. Each status callback updates it,
         * and onRecordEnd resets it to mRecordTotalTime.
         */
        private int mCurrentTotalTime;

        /**
         * 状态回掉
         */
        @Override
        public void onGetRecordStatus(int total, int action, int index) {
            // total is the length of the current segment, so adding the saved total gives the time
            // shown and checked. For example, 4000 saved plus 1500 in progress gives 5500, which
            // stops recording under a 5000 maximum.
            mCurrentTotalTime = mRecordTotalTime + total;
            if (mVideoMaxTime != 0) {
                if (mCurrentTotalTime > mVideoMaxTime) {//录制时间已达到最大值
                    stopRecorder();
                }
            }
            // Formats the same sum for the menu fragment, together with the recorder's action
            // value.
            String time = Utils.stringForTime(mRecordTotalTime + total, false, true);
            mRecorderFragment.screenDuration(time, action);
        }

        /**
         * 相机回调
         */
        @Override
        public void onCamera(int cameraId, String log) {
            // A camera id of -2 is handled as a permission failure. The gate flag is cleared, so a
            // later successful prepare can open the gate again.
            if (cameraId == -2) {
                mCameraPrepared = false;
                onCameraPermissionFailed();
            } else if (cameraId >= 1) {
                // Any id of 1 or more resyncs the front/back flag from the recorder, which the
                // flash handling relies on.
                mIsFrontCamera = RecorderCore.isFaceFront();
            }
        }

        /**
         * 录制回调
         */
        @Override
        public void onRecordBegin(int code, String log) {
            // A begin that follows a failure does not switch the UI to recording. The failure flag
            // is used up by that single callback.
            if (!mIsFailed && code == 1) {
                recordUI();
            } else {
                mIsFailed = false;
            }

        }

        /**
         * 录制失败回调
         */
        @Override
        public void onRecordFailed(int code, String log) {
            // Sets the flag that the next onRecordBegin checks. Only codes -3 and -16 show a
            // message; other codes show nothing.
            mIsFailed = true;
            if (code == -3) {
                onAutoToast(getString(R.string.dialog_tips), getString(R.string.permission_audio_error_p_allow));
            } else if (code == -16) {
                onAutoToast(getString(R.string.dialog_tips), getString(R.string.error_code, code));
            }
            /**注意，录制失败时，不能获取SDK文件**/
            mLocalSaveFileName = null;
        }
    }

    /**
     * @param activity           当前页面
     * @param menuStatue         当前的拍摄模式（拍照、拍视频、混合默认）
     * @param max_time           录制的最大时间
     * @param min_time           录制的最小时间
     * @param multiShoot         是否多次拍摄
     * @param isMergeMedia       是否合并媒体，多次拍摄的照片、视频是否拼接
     * @param template_media     以视频为模版时需要传递的视频数据
     * @param requestCodeShooter
     */
    public static void newInstance(Activity activity, int menuStatue, int max_time, int min_time, boolean multiShoot, boolean isMergeMedia, MediaObject template_media, int requestCodeShooter) {
        // init reads these extras back. The result reaches the caller's onActivityResult under
        // requestCodeShooter, with the paths as a string list under "media_path_list".
        Intent intent = new Intent(activity, RecorderNewActivity.class);
        intent.putExtra(MENU_STATUE, menuStatue);
        intent.putExtra(TIME_MAX, max_time);
        intent.putExtra(TIME_MIN, min_time);
        intent.putExtra(MULTI_SHOOT, multiShoot);
        intent.putExtra(MERGE_MEDIA, isMergeMedia);
        intent.putExtra(TEMPLATE_MEDIA, template_media);
        activity.startActivityForResult(intent, requestCodeShooter);
        // Fade transition on entry. On exit, finishCamGate plays its own gate animation and uses
        // no window transition.
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * 以视频为模版，仅拍摄视频
     *
     * @param activity         当前页面
     * @param template_media   视频模版
     * @param menuStatue       拍摄模式
     * @param alowShootMinTime 最少录制时间
     * @param requestCode      requestCode
     */
    public static void onTemplate(Activity activity, MediaObject template_media, int menuStatue, int alowShootMinTime, int requestCode) {
        // The maximum is twice the minimum, so a minimum of 5000 allows up to 10000. Multi-shoot
        // is off and merging is on.
        newInstance(activity, menuStatue, alowShootMinTime * 2, alowShootMinTime, false, true, template_media, requestCode);
    }

    private void onAutoToast(String title, String cont) {
        // Shows a dialog that hides itself after Toast.LENGTH_SHORT. Every message on this screen
        // goes through this method.
        SysAlertDialog.showAutoHideDialog(RecorderNewActivity.this, title, cont, Toast.LENGTH_SHORT);
    }

    /**
     * Ends capture with whatever is saved. An empty list closes the screen without setting a
     * result. The mode of the last tap decides the rest: photos are each copied to the gallery and
     * returned as they are, while videos are joined first when mIsMergeMedia is set and are
     * otherwise returned as separate files.
     */
    private void onSuccess() {
        if (mSaveFileList.size() <= 0) {
            finishCamGate();
            return;
        }
        //合成到成片页面
        if (mIsPhoto) {
            for (String file : mSaveFileList) {
                insertPicToGallery(file);
            }
            onResult();
        } else {
            /**视频文件则拼接后返回**/
            if (mIsMergeMedia) {
                mergeMedia();

            } else {
                onResult();
            }
        }
    }

    /**
     * Puts the current list, merged or separate, into the result before the gate animation closes
     * the screen, so the result is set before finish runs.
     */
    private void onResult() {
        Intent intent = new Intent();
        intent.putExtra("media_path_list", mSaveFileList);
        setResult(RESULT_OK, intent);
        finishCamGate();
    }

    /**
     * Reports on each photo separately, so several photos produce one message per file.
     */
    private void insertPicToGallery(String path) {
        if (PathUtils.fileExists(path)) {
            if (FileUtils.savePhoto2Gallery(this, path)) {
                onAutoToast("", getString(R.string.photo_save_success));
            } else {
                onAutoToast("", getString(R.string.photo_save_fail));
            }
        } else {
            onAutoToast("", getString(R.string.photo_save_fail));
        }
    }

    /**
     * Joins two or more segments into one new mp4. A file that fails to load as a MediaObject is
     * left out of the join. With one file or none, the list is returned unchanged.
     */
    private void mergeMedia() {
        if (mSaveFileList.size() > 1) {
            ArrayList<MediaObject> arr = new ArrayList<>();
            for (String file : mSaveFileList) {
                try {
                    arr.add(new MediaObject(file));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Fresh path for the merged output. It is stored in mLocalSaveFileName so the export
            // callback can put it in the list.
            mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
            ExportUtils.fastExport(RecorderNewActivity.this, arr, null, mLocalSaveFileName, new ExportListener() {
                @Override
                public void onExportEnd(int result, int newErrorCode, String outputPath) {
                    // On success the segment files are deleted and the list is replaced by the
                    // single merged path.
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        for (String saveFile : mSaveFileList) {
                            Utils.cleanTempFile(saveFile);
                        }
                        mSaveFileList.clear();
                        mSaveFileList.add(mLocalSaveFileName);
                        onResult();
                    } else {
                        // When the merge fails, the separate segments are returned as they are.
                        onResult();
                    }
                }

                @Override
                public void onExportStart() {
                    // Shows a loading dialog while the export runs.
                    SysAlertDialog.showLoadingDialog(RecorderNewActivity.this, null);
                }

                @Override
                public boolean onExporting(int current, int total) {
                    return true;
                }
            });
        } else {
            onResult();
        }

    }

    /**
     * 开启关闭动画仿拍照声
     */
    private void shootSound() {
        // Plays the system camera click only when the notification volume is above 0. Any error is
        // caught and logged, so the capture goes on without the sound.
        try {
            AudioManager meng = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (volume != 0) {
                MediaPlayer player = MediaPlayer.create(this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
                if (player != null) {
                    player.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部栏事件回调
     */
    @Override
    public void onFlash() {
        // The bottom-bar callbacks forward to the activity's own camera handlers, which also keep
        // the flash button in step.
        onFlashModeClick();
    }

    @Override
    public void onSwitch() {
        onSwitchCameraButtonClick();
    }

    @Override
    public void onFilter() {
        // Each panel is built on first use and then kept. Its listener is wired once, and its
        // state survives being hidden.
        if (mFilterFragment == null) {
            mFilterFragment = RecorderFilterFragment.newInstance(mUIConfiguration.mResTypeUrl, mUIConfiguration.filterUrl);
            mFilterFragment.setFilterListener(new RecorderFilterFragment.OnFilterListener() {
                @Override
                public void videoStart() {

                }

                @Override
                public void videoPause() {

                }

                @Override
                public void onFilter(FilterInfo info) {
                    // A null filter clears the lookup filter. Otherwise the filter file is applied
                    // with its default value.
                    if (info == null) {
                        RecorderCore.setLookupFilter(null);
                    } else {
                        VisualFilterConfig config = info.getLookupConfig();
                        RecorderCore.setLookupFilter(config.getFilterFilePath());
                        RecorderCore.setFilterValue(config.getDefaultValue());
                    }
                }

                @Override
                public void onToning() {
                    // Lets the filter panel switch to the toning panel; the toning panel links
                    // back through onFilter.
                    RecorderNewActivity.this.onToning();
                }
            });
        }
        changeFragment(mFilterFragment);
    }

    @Override
    public void onBeauty() {
        if (mBeautyFragment == null) {
            mBeautyFragment = RecorderBeautyFragment.newInstance();
            mBeautyFragment.setBeautyListener(new RecorderBeautyFragment.OnBeautyListener() {
                @Override
                public void videoStart() {

                }

                @Override
                public void videoPause() {

                }

                @Override
                public void onBeauty(VisualFilterConfig.SkinBeauty config) {
                    RecorderCore.enableBeauty(config);
                }

                @Override
                public void onFiveSense(float enlargeEye, float thinFace, BeautyFaceInfo chinInfo) {
                    // The adjustment is created on first use and gets eye and face-lift amounts
                    // here. The frame callback's detector fills in the face points later.
                    if (null == mFaceAdjustment)
                        mFaceAdjustment = new VisualFilterConfig.FaceAdjustment();
                    mFaceAdjustment.setBigEyes(enlargeEye)
                            .setFaceLift(thinFace);

                }
            });
        }
        changeFragment(mBeautyFragment);
    }

    @Override
    public void onMusic() {
        if (mMusicFragment == null) {
            mMusicFragment = RecorderMusicFragment.newInstance(mUIConfiguration.soundTypeUrl, mUIConfiguration.soundUrl, mUIConfiguration.mCloudAuthorizationInfo);
            mMusicFragment.setMusicListener((music, name) -> applyMusic(music, name));
        }
        changeFragment(mMusicFragment);
    }

    /**
     * Clears first so that only one track is attached to the recorder at a time, then shows the
     * track name in the menu.
     */
    private void applyMusic(Music music, String name) {
        RecorderCore.clearMusic();
        RecorderCore.addMusic(music);
        mRecorderFragment.setMusic(name);
    }

    @Override
    public void onCancel() {
        // Cancel behaves like Back, so it can close a panel, stop the countdown or ask before
        // discarding.
        onBackPressed();
    }

    @Override
    public void onNext() {
        // Finishes capture with the files saved so far. isNext reports whether the minimum time
        // has been reached.
        onSuccess();
    }

    @Override
    public void onSpeed(double speed) {
        mRecordSpeed = speed;
    }

    @Override
    public void onDelay(int delay) {
        mDelayTime = delay;
    }

    @Override
    public void onRecorder(boolean isPhoto) {
        // Each tap sets the mode. A tap during recording stops the segment; otherwise it starts a
        // photo or a segment, after the countdown if one is set.
        mIsPhoto = isPhoto;
        if (RecorderCore.isRecording()) {
            stopRecorder();
        } else {
            onDelay();
        }
    }

    private void recordUI() {
        // Closes any open panel so the main menu is visible while the record state changes.
        onSure();
        mTvDelay.setVisibility(View.GONE);
        mRecorderFragment.setRecorderUI(RecorderCore.isRecording());
    }

    @Override
    public void onDeleteFile(int index) {
        // Out-of-range indexes are ignored. The removed file's duration is read back and
        // subtracted before the file is deleted, so removing a 2500 segment from 7000 leaves 4500.
        // If the file cannot be loaded, the total stays as it was.
        if (index < 0 || index >= mSaveFileList.size()) {
            return;
        }
        String path = mSaveFileList.remove(index);
        MediaObject mediaObject = null;
        try {
            mediaObject = new MediaObject(path);
            mRecordTotalTime -= Utils.s2ms(mediaObject.getDuration());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        Utils.cleanTempFile(path);
        mRecorderFragment.setSaveFile(mSaveFileList);
    }

    @Override
    public boolean isNext() {
        // With a minimum of 0 this is true even before anything is recorded.
        return mVideoMinTime <= mRecordTotalTime;
    }

    @Override
    public void onDeleteMusic() {
        RecorderCore.clearMusic();
    }

    @Override
    public int getMenuStatue() {
        return mMenuStatue;
    }

    /**
     * Shows one panel in the second-level container in place of the main menu. The previous panel
     * is hidden, not removed, so it keeps its state. The new panel is added on first use or simply
     * shown, the container slides in, and the main menu is hidden. A null fragment does nothing.
     */
    private void changeFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }

        // A fragment not yet attached is added to the panel. (Removing it first, in a transaction
        // of its own, resets the fragment: it was then added with no container and never showed.)
        // commitAllowingStateLoss lets this run after the state has been saved.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }

        // Making the container clickable stops taps on the panel area from reaching the preview
        // underneath.
        mMenuLevelTwo.setClickable(true);
        mMenuLevelTwo.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(RecorderNewActivity.this, R.anim.slide_in);
        mMenuLevelTwo.startAnimation(animation);
        mCurrentFragment = fragment;
        mMenuView.setVisibility(View.GONE);
    }

    /**
     * Reverses changeFragment: it hides the current panel, forgets it and brings the main menu
     * back. It also works when no panel is open.
     */
    public void hideFragment() {
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = null;
        mMenuLevelTwo.setVisibility(View.GONE);
        mMenuView.setVisibility(View.VISIBLE);
    }

    /**
     * 相机回调事件
     */
    @Override
    public void onCameraPermissionGranted() {
        // Runs the setup that needs the camera: the face analyzer and texture callback first, then
        // the recorder configuration and prepare.
        RecorderCore.registerOSD(null);
        initMusic();
        initAI();
        initCamera();
    }

    /**
     * Checks run before each capture. Low storage only shows a warning and the capture still goes
     * ahead; reaching the maximum time blocks it.
     */
    private void onDelay() {
        /**拍摄、录制前，需要保证SD卡空间足够*/
        if (!CheckSDSizeUtils.getSDIsThanCurrentSize(PathUtils.getRdVideoPath())) {
            onAutoToast("", getString(R.string.sd_not_enough_record));
        }
        /**达到最大录制时间后不能再录制了**/
        if (mVideoMaxTime != 0) {
            if (mRecordTotalTime >= mVideoMaxTime) {
                onAutoToast("", "已录制达最大时间");
                return;
            }
        }
        // With no delay the capture starts now. Otherwise the runnable counts down once per
        // second: a delay of 3 shows 3, 2, 1, 0 and captures on the 0 tick, about 3 seconds later.
        if (mDelayTime <= 0) {
            startRecorder();
        } else {
            mDelayStep = mDelayTime;
            mTvDelay.setVisibility(View.VISIBLE);
            mHandler.post(mRunnableWaiting);
        }
    }

    /**
     * 延迟回调
     **/
    private final Runnable mRunnableWaiting = new Runnable() {
        @Override
        public void run() {
            mTvDelay.setText(String.valueOf(mDelayStep));
            if (mDelayStep <= 0) {
                startRecorder();
            } else {
                mDelayStep--;
                mHandler.postDelayed(mRunnableWaiting, 1000);
            }
        }
    };

    /**
     * 打开摄像头的专属动画
     **/
    private void startOpenCamGate() {
        // mCameraPrepared stays true once the gate opens, so repeated onPrepared calls do not
        // replay the animation. It is cleared only when the camera reports -2.
        if (mCameraPrepared) {
            return;
        }
        // Closes any camera-failure dialog left from an earlier attempt before the gate opens.
        closeCameraFailedDialog();
        Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);
        // fillAfter keeps both halves off screen once the slide ends.
        animationTop.setFillAfter(true);
        Animation animationBottom = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
        animationBottom.setFillAfter(true);
        mIvOpenTop.startAnimation(animationTop);
        mIvOpenBottom.startAnimation(animationBottom);
        mCameraPrepared = true;
    }

    /**
     * 关闭摄像头界面的专属动画
     **/
    private void finishCamGate() {
        // Slides both halves back over 400 ms from half the screen height to their rest position,
        // then exits after 300 ms. On a 1920-pixel screen the bottom half becomes 1060 pixels tall
        // and starts 960 pixels down. The halves animate only if the gate had opened, but the exit
        // runs either way.
        int heightPixels = CoreUtils.getMetrics().heightPixels;
        ViewGroup.LayoutParams params = mIvOpenBottom.getLayoutParams();
        if (null != params) {
            params.height = heightPixels / 2 + 100;
            mIvOpenBottom.setLayoutParams(params);
        }
        TranslateAnimation animationTop = new TranslateAnimation(0, 0, -heightPixels / 2f, 0);
        animationTop.setDuration(400);
        TranslateAnimation animationBottom = new TranslateAnimation(0, 0, heightPixels / 2f, 0);
        animationBottom.setDuration(400);
        animationTop.setFillAfter(true);
        animationBottom.setFillAfter(true);
        if (mCameraPrepared) {
            mIvOpenTop.startAnimation(animationTop);
            mIvOpenBottom.startAnimation(animationBottom);
        }
        mIvOpenBottom.postDelayed(() -> {
            exitRecorder();
        }, 300);
    }

    /**
     * 退出录制界面
     **/
    private void exitRecorder() {
        // Marking the screen as finished keeps onStop from resetting the recorder that is
        // destroyed on the next lines.
        mIsFinish = true;
        RecorderCore.resetPrepared();
        RecorderCore.onDestory();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 该页面确认放弃的弹窗
     **/
    private void onGiveUpAlert() {

        // Shown only when files are saved. The cancel button just closes the dialog and keeps the
        // files.
        Dialog builder = SysAlertDialog.createAlertDialog(RecorderNewActivity.this, getString(R.string.dialog_tips), getString(R.string.template_type), getString(R.string.del),
                R.color.confirm_exits, (dialog, i) -> confirmGiveUp(dialog, i),
                getString(R.string.cancel), R.color.cancel, (dialog, which) -> dialog.dismiss(), false, null);
        // Touching outside also closes the dialog and keeps the files, as cancel does.
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    private void showSaveFile() {
        mRecorderFragment.setSaveFile(mSaveFileList);
    }

    /**
     * 初始化手势、菜单及相机参数
     */
    private void init() {
        // Every gesture callback is empty, so this listener reacts to no gesture; zoom goes
        // through the handler set below.
        mGlTouchView.setViewHandler(new GlTouchView.CameraCoderViewListener() {
            @Override
            public void onSwitchFilterToRight() {
            }

            @Override
            public void onSwitchFilterToLeft() {
            }

            @Override
            public void onSingleTapUp(MotionEvent event) {
            }

            @Override
            public void onDoubleTap(MotionEvent event) {
            }

            @Override
            public void onFilterChanging(boolean isToRight, double progress) {
            }

            @Override
            public void onFilterChangeStart(boolean isToRight, double progress) {
            }

            @Override
            public void onFilterChangeEnd() {
            }

            @Override
            public void onFilterCanceling(boolean isToRight, double progress) {
            }

            @Override
            public void onFilterChangeCanceled() {
            }
        });
        mCameraZoom = new CameraZoomHandler(RecorderNewActivity.this, null);
        mGlTouchView.setZoomHandler(mCameraZoom);
        mRecorderFragment = RecorderFragment.newInstance();
        // This two-argument changeFragment is not the panel method of this class; it places the
        // main menu in R.id.menu_fragment.
        changeFragment(R.id.menu_fragment, mRecorderFragment);
        /**==================================初始化相机的参数设置=====================================**/
        mCameraConfig = SdkEntry.getSdkService().getCameraConfig();
        mUIConfiguration = SdkEntry.getSdkService().getUIConfig();
        mIsFrontCamera = !mCameraConfig.dafaultRearCamera;
        /**相机初始化配置完成**/
        /**接收传过来的bundle**/
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra falls back to a default: menu mode 0, no time limits, multi-shoot
            // and merging on, and no template.
            mMenuStatue = intent.getIntExtra(MENU_STATUE, 0);
            mVideoMaxTime = intent.getIntExtra(TIME_MAX, 0);
            mVideoMinTime = intent.getIntExtra(TIME_MIN, 0);
            mUseMultiShoot = intent.getBooleanExtra(MULTI_SHOOT, true);
            mIsMergeMedia = intent.getBooleanExtra(MERGE_MEDIA, true);
            mTemplateMedia = intent.getParcelableExtra(TEMPLATE_MEDIA);
        }
        // Must run after the extras are read, since it depends on mTemplateMedia.
        initVideo();
    }

    private void initMusic() {
    }

    /**
     * Registers a texture callback that returns each camera frame unchanged. While an eye or
     * face-lift amount is set, it reads a downscaled copy of the frame into a Bitmap for the
     * analyzer, and the face points it finds are fed back into the recorder's face adjustment.
     */
    private void initAI() {
        AnalyzerManager.getInstance().init(this);
        RecorderCore.setTextureCallBack(new IRecorderTextureCallBackEx() {
            @Override
            public int onDrawFrame(int textureId, float[] matrix, int textureType) {
                if (mWidth > 0 && mHeight > 0 && mFaceAdjustment != null) {
                    if (mFaceAdjustment.getBigEyes() > 0 || mFaceAdjustment.getFaceLift() > 0) {
                        // The sample size is computed once. The shorter side becomes 640 and the
                        // other side keeps the frame's ratio, so 1280 x 720 gives 1137 x 640. A
                        // frame narrower than the computed width, such as 480 x 640, is sampled at
                        // its full size.
                        if (mZoomWidth <= 0 || mZoomHeight <= 0) {
                            if (mWidth > mHeight) {
                                mZoomHeight = MIN_BITMAP;
                                mZoomWidth = (int) (mZoomHeight * mWidth * 1.0f / mHeight);
                            } else {
                                mZoomWidth = MIN_BITMAP;
                                mZoomHeight = (int) (mZoomWidth * mHeight * 1.0f / mWidth);
                            }
                            //如果高宽小于最小值640的话
                            if (mWidth < mZoomWidth) {
                                mZoomWidth = mWidth;
                                mZoomHeight = mHeight;
                            }
                        }
                        // The canvas and render target are sized to the full frame when they are
                        // first created.
                        if (mGLES20Canvas == null) {
                            mGLES20Canvas = new GLES20Canvas();
                            mGLES20Canvas.setSize(mWidth, mHeight);
                            mRawTexture = new RawTexture(mWidth, mHeight, false);
                        }
                        // The buffer holds 4 bytes per RGBA pixel of the full frame, so 1280 x 720
                        // needs 3,686,400 bytes.
                        if (mByteBuffer == null) {
                            //读取Buffer的存储空间
                            mByteBuffer = ByteBuffer.allocateDirect(4 * mWidth * mHeight).order(ByteOrder.LITTLE_ENDIAN);
                        }
                        // A new wrapper is built whenever the recorder hands over a different
                        // texture id. A textureType of 1 is treated as an external OES texture and
                        // any other value as a plain 2D texture.
                        if (mExtTexture == null || mExtTexture.getId() != textureId) {
                            mExtTexture = new ExtTexture(mGLES20Canvas, textureType == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
                            //需要把 mExtTexture 的数据完成去绑定，否则在后面GLES20.glReadPixels接口时会出现GL错误返回的都是0值
                            GLES20.glFinish();
                            //设为非不透明
                            mExtTexture.setOpaque(false);
                            //垂直翻转
                            mExtTexture.setFlipperVertically(true);
                        }
                        mFrameBitmap = null;
                        //异步做人脸识别
                        realTimeFace(matrix);
                    }
                }
                // Returns the original texture id, so the frame passes through unchanged. The face
                // effect reaches the recorder through enableFaceAdjustment.
                return textureId;
            }

            @Override
            public void onGetCameraPreviewSize(int width, int height, int orientation) {
                // Stores the raw size, then swaps width and height for 90 and 270 orientations.
                // For example, 1280 x 720 at 90 becomes 720 x 1280 with a rotation of 270.
                mWidth = width;
                mHeight = height;
                if ((orientation % 180) == 90) {
                    //(orientation+180)%360 目的角度翻转
                    setSize(height, width);
                    mDegree = (orientation + 180) % 360;
                } else {
                    setSize(width, height);
                    mDegree = orientation;
                }
            }

            @Override
            public void onDrawFrameEnd() {

            }

            // Length of the shorter side, in pixels, of the downscaled frame sent for face
            // analysis.
            private static final int MIN_BITMAP = 640;
            private GLES20Canvas mGLES20Canvas;
            private ExtTexture mExtTexture;
            private int mWidth;
            private int mHeight;
            private int mDegree;
            private int mZoomWidth;
            private int mZoomHeight;
            // True while one analysis is in progress; frames that arrive meanwhile are not
            // sampled.
            private boolean mIsFaceIng = false;
            private Bitmap mFrameBitmap;
            private ByteBuffer mByteBuffer;
            private RawTexture mRawTexture;

            /**
             * 矩阵翻转,并在指定的缩放大小的Bitmap上绘画
             */
            private Bitmap getBitmap(float[] matrix, int zoomWidth, int zoomHeight) {
                // Draws the camera texture, rotated by mDegree, into the raw texture at the sample
                // size. It then reads those pixels back as RGBA into the shared buffer and copies
                // them into a new ARGB_8888 bitmap.
                mGLES20Canvas.beginRenderTarget(mRawTexture);
                GLES20Canvas.rotateTextureMatrix(matrix, mDegree);
                mGLES20Canvas.drawTexture(mExtTexture, matrix, 0, 0, zoomWidth, zoomHeight);
                mByteBuffer.clear();
                GLES20.glReadPixels(0, 0, zoomWidth, zoomHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mByteBuffer);
                GLES20.glFinish();
                //开始读取前，必须要把位置重置到0且限定边界
                mByteBuffer.rewind();
                //绘画到bitmap
                Bitmap bitmap = Bitmap.createBitmap(zoomWidth, zoomHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(mByteBuffer);
                mGLES20Canvas.endRenderTarget();
                mGLES20Canvas.deleteRecycledResources();
                mByteBuffer.clear();
                return bitmap;
            }

            /**
             * 实时人脸
             */
            private void realTimeFace(float[] matrix) {
                // Only one frame is analyzed at a time. The result callback clears the flag,
                // except after a "no_init" failure, which leaves it set so no later frame starts
                // an analysis.
                if (mIsFaceIng) {
                    return;
                }
                mIsFaceIng = true;
                mFrameBitmap = getBitmap(matrix, mZoomWidth, mZoomHeight);
                AnalyzerManager.getInstance().asyncFace(mFrameBitmap, new OnEngineFaceListener() {
                    @Override
                    public void onSuccess(PointF[] facePointFs, PointF[] irises, float score) {
                        // The found points go into the shared adjustment, which the recorder then
                        // applies.
                        mFaceAdjustment.setFacePoints(facePointFs);
                        RecorderCore.enableFaceAdjustment(mFaceAdjustment);
                        mIsFaceIng = false;
                    }

                    @Override
                    public void onFail(String msg) {
                        // On any failure the face adjustment is switched off until a later
                        // success.
                        RecorderCore.enableFaceAdjustment(null);
                        if (!"no_init".equals(msg)) {
                            mIsFaceIng = false;
                        }
                    }
                });
            }

            // Sets the oriented size that the sample size, canvas and buffer are built from.
            private void setSize(int width, int height) {
                mWidth = width;
                mHeight = height;
            }
        }, false);
    }

    /**
     * 初始化相机录制参数
     */
    private void initCamera() {
        // The recorder configuration is applied on every call. prepare, the callback, and the
        // beauty, zoom and mute settings are set up only on the first call, guarded by
        // mRecordPrepared. The bitrate from AppConfiguration is multiplied by 1000 before it is
        // passed on.
        BaseVirtual.Size recorderSize = AppConfiguration.getRecorderSize(false);
        int w = recorderSize.getWidth();
        int h = recorderSize.getHeight();
        /**设置录制信息，录制分辨率、帧率大小等**/
        RecorderConfig config = new RecorderConfig()
                .setVideoSize(w, h)
                .setVideoFrameRate(mCameraConfig.getRecordVideoFrameRate())
                .setVideoBitrate(AppConfiguration.getRecorderBitrate() * 1000)
                .setEnableFront(mIsFrontCamera)/**设置前后置**/
                .setEnableBeautify(mCanBeauty)
                .setKeyFrameTime(mCameraConfig.recordVideoKeyFrameTime).setEnableAutoFocus(true).setEnableAutoFocusRecording(false);
        RecorderCore.setRecorderConfig(config);
        if (!mRecordPrepared) {
            mRecordPrepared = true;
            mRecorderCallBack = new RecorderCallBack();
            // The preview goes into the small parent when mIsPreview is true, otherwise into the
            // full-screen one.
            RecorderCore.prepare(mIsPreview ? mCameraParentSmall : mCameraParent, mRecorderCallBack);
            RecorderCore.enableBeauty(mCanBeauty);
            RecorderCore.setCameraZoomHandler(mCameraZoom);
            RecorderCore.setMute(mCameraConfig.audioMute);
        }
    }

    private void startRecorder() {
        RecorderCore.setOrientation(0);
        mTvDelay.setVisibility(View.GONE);
        if (mIsPhoto) {
            BaseVirtual.Size recorderSize = AppConfiguration.getRecorderSize(false);
            // The photo is saved under a new shot path at the recorder size; its final path comes
            // back in onScreenShot.
            RecorderCore.shotPicture(true, PathUtils.getShotPath(true), recorderSize.width, recorderSize.height, 100);
        } else {
            // The path is kept in mLocalSaveFileName so onRecordEnd can read its duration and add
            // it to the list. A failed start is only logged.
            String mp4FileName = mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
            try {
                RecorderCore.startRecord(mp4FileName, null, mRecordSpeed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopRecorder() {
        if (RecorderCore.isRecording()) {
            RecorderCore.stopRecord();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        /**页面不在前台时释放相机，录制中则等录制结束后再释放**/
        if (!mIsFinish) {
            if (permissionGranted) {
                if (RecorderCore.isRecording()) {
                    mRecycleCamera = true;
                } else {
                    mRecycleCamera = false;
                    RecorderCore.resetPrepared();
                }
            }
        }
    }

    /**
     * 释放相机
     **/
    private boolean mRecycleCamera = false;
    /**
     * Set by exitRecorder so that onStop skips the recorder once it has been destroyed.
     */
    private boolean mIsFinish = false;

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground ends the current segment, which then completes through
        // onRecordEnd.
        if (RecorderCore.isRecording()) {
            stopRecorder();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back cancels any release still waiting for a segment to end.
        mRecycleCamera = false;
        try {
            if (AppConfiguration.isTrainingCaptureVideo()) {
                AppConfiguration.setTrainingCaptureVideo(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        CoreUtils.hideVirtualBar(this);
        super.onCreate(bundle);
        //保持屏幕常亮
        getWindow().addFlags(128);
        setContentView(R.layout.activity_recordder_new);
        // The views must exist before init, which uses the touch view and the menu containers.
        // init also reads the configurations that initCamera needs.
        initView();
        init();
        checkPermission();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in layers. An open panel goes first, and any return other than -1 means
        // the panel used it. Then a running countdown is cancelled, then the menu fragment gets a
        // turn. Only after that does the screen ask to discard saved files, or close when there
        // are none.
        if (mMenuLevelTwo.getVisibility() == View.VISIBLE) {
            if (mCurrentFragment != null) {
                if (mCurrentFragment.onBackPressed() != -1) {
                    return;
                }
            }
        }
        if (mTvDelay.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mRunnableWaiting);
            mTvDelay.setVisibility(View.GONE);
            return;
        }
        if (mRecorderFragment.onBackPress() != -1) {
            return;
        }
        if (mSaveFileList.size() > 0) {
            onGiveUpAlert();
        } else {
            finishCamGate();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the touch listeners, removes the pending countdown and any other queued
        // messages, and releases the face analyzer that initAI started.
        super.onDestroy();
        if (mGlTouchView != null) {
            mGlTouchView.setViewHandler(null);
            mGlTouchView.setZoomHandler(null);
            mGlTouchView = null;
        }
        mCameraZoom = null;
        mRecorderCallBack = null;
        mHandler.removeCallbacksAndMessages(null);
        AnalyzerManager.getInstance().release();
    }

    @Override
    public void onSwitchCameraButtonClick() {
        /**前置不需要闪光灯**/
        if (!mIsFrontCamera) {
            RecorderCore.setFlashMode(false);
        }
        RecorderCore.switchCamera();
        checkFlashMode();
    }

    @Override
    public void onFlashModeClick() {
        // On the front camera the flash is forced off; on the back camera each tap toggles it.
        if (mIsFrontCamera) {
            RecorderCore.setFlashMode(false);
        } else {
            RecorderCore.setFlashMode(!RecorderCore.getFlashMode());
        }
        checkFlashMode();
    }

    @Override
    public void checkFlashMode() {
        // Resyncs the facing from the recorder and enables the flash button only for the back
        // camera.
        mIsFrontCamera = RecorderCore.isFaceFront();
        if (null != mRecorderFragment) {
            mRecorderFragment.setEnabledFlash(!mIsFrontCamera);
        }
    }

    @Override
    public void onSure() {
        hideFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The music trimmed from a video (the music panel's 617) goes back to that panel.
        if (requestCode == 617 && mMusicFragment != null) {
            mMusicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onToning() {
        // Built once, like the other panels. Its onFilter callback switches back to the filter
        // panel.
        if (mToningFragment == null) {
            mToningFragment = RecorderToningFragment.newInstance(false);
            mToningFragment.setOnClickSwitch(new RecorderToningFragment.OnToningListrner() {
                @Override
                public void onData(IMediaParamImp bean) {

                }

                @Override
                public void onToning() {

                }

                @Override
                public void onFilter() {
                    RecorderNewActivity.this.onFilter();
                }
            });
        }
        changeFragment(mToningFragment);
    }

    //init view
    private void initView() {
        // Looks up every view used later. The main camera preview is made full width with zero
        // margins and given an aspect ratio of 0.
        mCameraParent = (RelativeLayout) $(R.id.camera_parent);
        PreviewFrameLayout cameraPreview = (PreviewFrameLayout) $(R.id.camera_preview);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        cameraPreview.setLayoutParams(layoutParams);
        cameraPreview.setAspectRatio(0);
        mGlTouchView = (GlTouchView) $(R.id.gl_touch);
        mIvOpenTop = (ImageView) $(R.id.ivOpenCamAnimTop);
        mIvOpenBottom = (ImageView) $(R.id.ivOpenCamAnimBottom);

        mTvDelay = (TextView) $(R.id.waiting_text);

        mMenuView = $(R.id.menu_fragment);
        mMenuLevelTwo = $(R.id.fragment);

        mRlVideo = (RelativeLayout) $(R.id.rl_video);
        mPflVideo = (RelativeLayout) $(R.id.pfl_video);
        mVideoView = (ExtVideoView) $(R.id.video);
        mIvZoom = (ImageView) $(R.id.iv_zoom);


        mPflCamera = (RelativeLayout) $(R.id.camera_preview_small);
        mCameraParentSmall = (RelativeLayout) $(R.id.camera_parent_small);
        mIvZoomSmall = (ImageView) $(R.id.iv_zoom_small);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        // Sets up the template preview only for a template that is not an image. The box gets 200
        // dp on its long edge: at 400 px for 200 dp, a 1920 x 1080 template gives 400 x 225 px and
        // a 1080 x 1920 one gives 225 x 400 px. The small camera box gets the same size.
        if (mTemplateMedia == null) {
            return;
        }
        if (mTemplateMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {

            return;
        }

        mRlVideo.setVisibility(View.VISIBLE);

        mIvZoom.setOnClickListener(this::zoomVideoPreview);
        mIvZoomSmall.setOnClickListener(this::zoomCameraPreview);

        mMediaAsp = mTemplateMedia.getWidth() * 1f / mTemplateMedia.getHeight();
        int height = CoreUtils.dip2px(this, 200);
        int width;
        if (mMediaAsp > 1) {
            width = height;
            height = (int) (height / mMediaAsp);
        } else {
            width = (int) (height * mMediaAsp);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPflVideo.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mPflVideo.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) mPflCamera.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mPflCamera.setLayoutParams(layoutParams);

        String mediaPath = mTemplateMedia.getMediaPath();

        mVideoView.setVideoURI(Uri.parse(mediaPath));
        // Playback starts as soon as the video is prepared, runs muted, and loops through
        // restartTemplateVideo.
        mVideoView.setOnPreparedListener(MediaPlayer::start);
        mVideoView.setVolume(0);
        mVideoView.setOnCompletionListener(this::restartTemplateVideo);
    }

}
