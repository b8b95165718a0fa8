/*
 * Runs the music-video editing screen. It takes a SoundInfo from the launching intent, sizes a
 * one-scene preview to the song's length, and offers a bottom menu that opens one of seven editing
 * fragments. onCreate must call initView, initVideo, initHander and initMusic in that order,
 * because reload, reached from initMusic, needs the views, the player listeners and
 * mEditDataHandler. Preview and export both fill their VirtualVideo through addDataSource, which
 * adds mSceneList, the blend mask from mMVEffectPath and a custom draw layer handed to
 * CustomHandler. Player position callbacks feed onProgress, user seeks go through seekTo, and MODE
 * with mCurrentFragment records which menu fragment is open.
 */
package com.pelvovik.demo.musicvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.demo.musicvideo.fragemnt.edit.BackgroundFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.FrameFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.LyricsAnimationFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.LyricsEditFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.ProgressFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.ThemeFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.TitleAnimationFragment;
import com.pelvovik.demo.musicvideo.handler.CustomHandler;
import com.pelvovik.demo.musicvideo.mode.ThemeInfo;
import com.pelvovik.demo.musicvideo.utils.FileUtils;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.ReboundHScrollView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐视频 编辑
 */
public class EditMusicVideoActivity extends BaseActivity implements VideoHandlerListener {

    //预览
    public static final int MODE_PREVIEW = 0;
    //主题
    public static final int MODE_THEME = 1;
    //歌词动画
    public static final int MODE_LYRRICS_ANIMATION = 2;
    //背景设置
    public static final int MODE_BACKGROUND = 3;
    //添加歌词
    public static final int MODE_ADD_LYRRICS = 4;
    //标题动画
    public static final int MODE_TITLE_ANIMATION = 5;
    //时间进度条
    public static final int MODE_PROGRESS = 6;
    //彩色边框
    public static final int MODE_FRAME = 7;
    //编辑模式
    private int MODE = MODE_PREVIEW;
    /**
     * Intent extra key: onMusic writes the SoundInfo under it and onCreate reads it back.
     */
    private static final String MUSIC_RESULT = "music_result";
    private ImageView mIvBack;
    private TextView mBtnExport;
    private TextView mBtnSurround;
    private TextView mBtnMusic;
    private RelativeLayout rlTitle;
    private RelativeLayout rlVideo;
    private VirtualVideoView mVirtualVideoView;
    private PreviewFrameLayout mPlayerContainer;
    private EditDragView mSubEditDragView;
    private FrameLayout mLinearContainer;
    private EditDragMediaView mDragPip, mDragMedia;
    private DragBorderLineView mDBLView;
    //播放按钮
    private ImageView mBtnPlay;
    //菜单 fragment 容器
    private LinearLayout mLlMenuFragment;
    private ReboundHScrollView mRsMenuView;
    private EditDataHandler mEditDataHandler;
    //顶部进度条
    private ExtSeekBar2 mSbTime;
    private TextView mCurrentTime, mTotalTime;
    private SoundInfo mSoundInfo;
    private FragmentManager mManager = null;
    private BaseFragment mCurrentFragment;
    private BackgroundFragment mBackgroundFragment;
    private LyricsEditFragment mLyricsEditFragment;
    private FrameFragment mFrameFragment;
    private ProgressFragment mProgressFragment;
    private LyricsAnimationFragment mLyricsAnimationFragment;
    private TitleAnimationFragment mTitleAnimationFragment;
    private ThemeFragment mThemeFragment;
    private BaseVirtual.Size mNewSize;
    private VirtualVideo mVirtualVideo;
    /**
     * Aspect ratio that fixPlayerAspRatio falls back to when the edit handler reports 0; the
     * export config also reads it.
     */
    private float mPreviewAsp = 0;
    /**
     * Cleared and refilled by reload, so after the first reload it holds exactly one scene, which
     * getCurrentScene reads at index 0.
     */
    private List<Scene> mSceneList = new ArrayList<>();
    /**
     * Length in milliseconds, 10 s until initMusic replaces it with a positive song duration; it
     * bounds seeks and progress and sets the timeline length of the media, mask effect and custom
     * draw layer.
     */
    private int mDuration = 10 * 1000;
    private UIConfiguration mUIConfig = null;
    private CustomHandler mCustomHandler;//自定义

    /**
     * Launch helper: the context must be an Activity and the result must be a SoundInfo, otherwise
     * the casts throw ClassCastException.
     */
    public static void onMusic(Context context, Object result) {
        Intent intent = new Intent(context, EditMusicVideoActivity.class);
        intent.putExtra(MUSIC_RESULT, (SoundInfo) result);
        ((Activity) context).startActivity(intent);
    }

    private String paths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "EditMusicVideoActivity";
        setContentView(R.layout.activity_edit_music_video);

        // Without a song the screen closes before any view or player is set up, which is why
        // onDestroy null-checks the player objects.
        mSoundInfo = getIntent().getParcelableExtra(MUSIC_RESULT);
        if (mSoundInfo == null) {
            finish();
            return;
        }
        mUIConfig = SdkEntry.getSdkService().getUIConfig();
        // Created before initMusic so reload's custom draw layer has a target; setDuration is
        // called last, once mDuration holds the song's length.
        mCustomHandler = new CustomHandler(this);
        initView();
        initVideo();
        initHander();
        initMusic();
        mCustomHandler.setDuration(mDuration);
    }

    private String mMVEffectPath;
    /**
     * Sets the song length and the music track, then builds the first preview with the default
     * background and colour mask.
     */
    private void initMusic() {
        // The copy runs before the two paths below are built; both paths point into a folder of
        // the same name under external storage.
        FileUtils.copy(this, "musicVideo", "1422");
        // A song reporting 0 or a negative duration keeps the 10 s default.
        if (mSoundInfo.getDuration() > 0)
            mDuration = Utils.s2ms(mSoundInfo.getDuration());
        Log.e(TAG, "mDuration===>: " + mDuration);
        mTotalTime.setText(getTime(mDuration));
        mEditDataHandler.addMusic(mSoundInfo, false);

        // 主题色视频
        mMVEffectPath = new File(Environment.getExternalStorageDirectory(), "1422/" +
                "color_video1422.mp4").getAbsolutePath();
        // mMVEffectPath must be assigned first, because reload ends in addDataSource, which reads
        // it for the mask effect.
        reload(new File(Environment.getExternalStorageDirectory(), "1422/" +
                "bg1422.jpg").getAbsolutePath());

    }

    /**
     * 初始化编辑类
     */
    private void initHander() {
        // Only a few callbacks of this listener act: setAsp pauses the preview, and the getters
        // hand the handler this screen's player, video, container and current time; the rest are
        // empty.
        mEditDataHandler = new EditDataHandler(this, null, null);
        mEditDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public void setAsp(float asp) {
                onVideoPause();
            }

            @Override
            public void updateDate(TimeDataInfo mDataInfo, int mPos) {

            }

            @Override
            public void onSelectData(int pos) {

            }

            @Override
            public void onRefresh(boolean refreshMV) {

            }

            @Override
            public void onSeekTo(int progress, boolean isHover) {

            }

            @Override
            public void onChange(boolean refreshMV) {

            }

            @Override
            public void onFreshCover() {

            }

            @Override
            public void onUndoReduction(int type, boolean isSelect) {

            }

            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public VirtualVideo getEditorVideo() {
                return mVirtualVideo;
            }

            @Override
            public FrameLayout getContainer() {
                return mLinearContainer;
            }

            @Override
            public void pipInvalidate() {

            }

            @Override
            public boolean isMenuShow() {
                return mLlMenuFragment.getVisibility() == View.GONE;
            }

            @Override
            public int getCurrentTime() {
                // Playback position in milliseconds, taken from the same conversion the activity's
                // own getCurrentPosition uses.
                return getCurrentPosition(); //获取当前时间
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {

            }

            @Override
            public List<Scene> getSceneList() {
                return null;
            }
        });
    }

    private void initVideo() {
        // Returning false leaves the touch unconsumed, so the container's normal touch handling
        // still runs.
        mPlayerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int cout = event.getPointerCount();
                if (cout == 1) {
                    final float x = event.getX();
                    final float y = event.getY();
                }
                return false;
            }
        });
        // First VirtualVideo; loadVideo creates another only if this one has been nulled, which
        // happens in onDestroy.
        mVirtualVideo = new VirtualVideo();

        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // Posting defers the call to the UI thread after the current pass, so
                // CommonStyleUtils reads the container's laid-out width and height.
                mPlayerContainer.post(() -> {
                    initCommonStyle();
                });
            }

            private void initCommonStyle() {
                CommonStyleUtils.init(mLinearContainer.getWidth(), mLinearContainer.getHeight());

            }

            @Override
            public void onPlayerCompletion() {
                // At the end of playback only the button icon is reset to the play state.
                mBtnPlay.setImageResource(R.drawable.btn_edit_play);
            }

            @Override
            public void onGetCurrentPosition(float time) {
                // Each position report is converted to milliseconds and drives the time label and
                // seek bar through onProgress.
                onProgress(Utils.s2ms(time));
            }

            @Override
            public boolean onPlayerError(int i, int j) {
                return false;
            }

        });

        mVirtualVideoView.setOnInfoListener((arg0, arg1, arg2) -> false);

        mVirtualVideoView.setOnSeekCompleteListener((arg0) -> {
        });
    }

    /**
     * Two paths: a refresh keeps the built video and only reloads handler data and music, while a
     * full load resets and rebuilds everything from mSceneList.
     */
    public void loadVideo(boolean isRefresh) {
        if (mVirtualVideo == null)
            mVirtualVideo = new VirtualVideo();
        if (isRefresh) {
            onVideoPause();
            // Pausing first keeps the player from running while preview data and music are
            // swapped.
            DataManager.loadPreview(mVirtualVideo, mEditDataHandler, 2, false);
            mVirtualVideo.updateMusic(mVirtualVideoView);
        } else {
            // Both the view and the video are reset so scenes, effects and draw layers from a
            // previous build are not added twice.
            mVirtualVideoView.reset();
            mVirtualVideo.reset();
            mVirtualVideoView.setBackgroundColor(Color.BLACK);
            fixPlayerAspRatio();
            addDataSource(mVirtualVideo, false);
            // A failed build is only logged, which leaves the preview empty and does not close the
            // screen.
            try {
                mVirtualVideo.build(mVirtualVideoView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用指定背景重新加载场景
     *
     * @param path 背景路径
     */
    private void reload(String path) {
        // Every reload replaces the whole scene list with one scene holding one media item that
        // spans the full timeline, then fully rebuilds the player.
        mSceneList.clear();
        Log.e(TAG, "path===>: " + path +"<><><>mMVEffectPath<><><"+mMVEffectPath);
        Scene sc = VirtualVideo.createScene();
        try {
            // If the media cannot be created, the exception is logged and the scene is still added
            // without media.
            MediaObject mediaObject = new MediaObject(this, path);
            // The range runs from 0 to mDuration converted by Utils.ms2s, so the background lasts
            // exactly as long as the song.
            mediaObject.setTimelineRange(0, Utils.ms2s(mDuration));
            sc.addMedia(mediaObject);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mSceneList.add(sc);
        loadVideo(false);
    }

    /**
     * Shared by preview and export: each call adds the current scenes, the handler's preview data,
     * the mask effect and the custom draw layer to the VirtualVideo it is given.
     */
    private void addDataSource(VirtualVideo virtualVideo, boolean isRefresh) {
        final int size = mSceneList.size();
        for (int i = 0; i < size; i++) {
            Scene scene = mSceneList.get(i);
            virtualVideo.addScene(scene);
            final float duration = scene.getDuration();
        }

        // Mode 0 with isRefresh is used here, whereas the refresh path of loadVideo calls
        // loadPreview with mode 2.
        DataManager.loadPreview(virtualVideo, mEditDataHandler, 0, isRefresh);

        AnalyzerManager.getInstance().extraMedia(mSceneList, isRefresh);
        // The colour video at mMVEffectPath is laid over the whole timeline as a MASK blend
        // effect; a theme change swaps this path before reloading.
        BlendEffectObject effectObject = new BlendEffectObject(mMVEffectPath, BlendEffectObject.EffectObjectType.MASK);
        effectObject.setTimelineRange(0, Utils.ms2s(mDuration));
        virtualVideo.addMVEffect(effectObject);
        // The draw layer spans the same duration as the mask, and every frame is delegated to
        // mCustomHandler with the current timeline position.
        virtualVideo.addCustomDraw(new CustomDrawObject(Utils.ms2s(mDuration)) {
            @Override
            public CustomDrawObject copy() {
                return null;
            }

            @Override
            public void draw(CanvasObject canvasObject, float mPosTime) {
                mCustomHandler.onDraw(canvasObject, mPosTime);
            }

        });
    }

    //================以下回调 继承自VideoHandlerListener自带的动作================//
    @Override
    public void onVideoPause() {
        // Pausing here does not change the play button icon.
        mVirtualVideoView.pause();
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public boolean onFreeze(EffectInfo info, String newFreezePath, boolean isFirst) {
        return false;
    }

    @Override
    public void onSelectData(int index) {

    }

    @Override
    public void onEditSelectData(int dataPos) {

    }

    @Override
    public void onChangeEffectFilter() {

    }

    @Override
    public void onTransition(ArrayList<Transition> mTransitionInfoList) {

    }

    @Override
    public List<Scene> getSceneList() {
        // Returns the live list, so callers see the scene that the next reload replaces.
        return mSceneList;
    }

    @Override
    public int getSceneNum() {
        return 0;
    }

    @Override
    public void updateName(int mIndex, String mName) {

    }

    @Override
    public List<CollageInfo> getCollageList() {
        // Collage data lives only in the edit handler; this screen keeps none of its own.
        return mEditDataHandler.getCollageList();
    }

    @Override
    public void addMedia(String path) {

    }

    @Override
    public void freshDataGroup() {

    }

    @Override
    public boolean isBind() {
        return false;
    }

    @Override
    public boolean isNoPreview() {
        return false;
    }

    @Override
    public void onSure(boolean isSave) {
        // Leaving progress mode resets and rebuilds mVirtualVideo before the menu is hidden.
        if (MODE == MODE_PROGRESS) {
            loadVideo(false);
        }
        // The menu slides out, and hideFragment resets MODE and removes the fragment only when
        // that animation ends.
        hideMenuFragment();
    }

    @Override
    public boolean isCanAdd(int index) {
        return false;
    }

    @Override
    public void onPreview(int start, int end, int index) {

    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {

    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {

    }

    @Override
    public FrameLayout getContainer() {
        return mLinearContainer;
    }

    @Override
    public void setAsp(float aspRatio) {

    }

    @Override
    public boolean isPlaying() {
        // Reads the player state directly, so it matches what onPlayClick toggles.
        return mVirtualVideoView.isPlaying();
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getCurrentPosition() {
        // Converted to milliseconds so it can be compared with mDuration and with seek positions.
        return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
    }

    @Override
    public Scene getCurrentScene() {
        // Only index 0 is read; before the first reload the list is empty and get(0) throws
        // IndexOutOfBoundsException.
        return mSceneList.get(0);
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public int[] getIndexTime() {
        return new int[0];
    }

    @Override
    public void onEffect(EffectInfo info, String path, int index) {

    }

    @Override
    public void onSeekTo(int progress, boolean isHover) {
        // Delegates to seekTo, which clamps the position to the song length.
        seekTo(progress);
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mEditDataHandler;
    }

    @Override
    public void onKadian() {

    }

    @Override
    public void onSpeed(boolean flag, int index[]) {

    }

    @Override
    public void onOriginalMixFactor() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The player view and video are released and nulled so that later calls to seekTo see null
        // and skip.
        super.onDestroy();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        mManager = null;
    }

    @Override
    public void onRefresh(boolean isRefresh) {
        // The flag chooses between loadVideo's light refresh and its full rebuild.
        loadVideo(isRefresh);

    }

    /**
     * ui
     */
    private void initView() {
        // Binds every view and the fragment manager before menuEdit and onClick, which need them.
        rlTitle = $(R.id.rlTitle);
        mIvBack = $(R.id.ivBack);
        mBtnExport = $(R.id.tvExport);
        mBtnSurround = $(R.id.tvSurround);
        mBtnMusic = $(R.id.tvMusic);
        mBtnPlay = $(R.id.btn_play);
        mCurrentTime = $(R.id.tv_current_time);
        mTotalTime = $(R.id.tv_total_time);
        mSbTime = $(R.id.sb_time);
        mSbTime.setHidePrompt();
        mBtnPlay = $(R.id.btn_play);
        mRsMenuView = $(R.id.rsMenu);
        rlVideo = $(R.id.rl_video);
        mVirtualVideoView = $(R.id.vvp_video);
        mPlayerContainer = $(R.id.pfl_video);
        mSubEditDragView = $(R.id.drag_sticker);
        mLinearContainer = $(R.id.linear_container);
        mDragPip = $(R.id.drag_pip);
        mDragMedia = $(R.id.drag_media);
        mDBLView = $(R.id.dbl_view);
        mLlMenuFragment = $(R.id.ll_menu_fragment);
        // The fragment manager must be set before any menu item can call changeFragment.
        mManager = getSupportFragmentManager();
        menuEdit();
        onClick();
    }

    private void menuEdit() {
        // Measuring with 0 for both specs (UNSPECIFIED) gives the item's natural width before
        // layout, which the spacing calculation uses.
        $(R.id.em_theme_and_map).measure(0, 0);
        int itemWidth = $(R.id.em_theme_and_map).getMeasuredWidth();
        int mMarginSize = 16;
        // Free width is split into seven gaps around six items, e.g. a 1080 px screen with 120 px
        // items gives (1080 - 720) / 7 = 51 px.
        int metrics = (int) (CoreUtils.getMetrics().widthPixels - itemWidth * 6) / (6 + 1);
        // Utils.increaseDistance receives the larger of 4 dp and the computed gap.
        int diff = (int) Utils.increaseDistance(6, itemWidth, 0, Math.max(CoreUtils.dip2px(this, 4F), metrics));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.em_theme_and_map).getLayoutParams();
        // The first item gets a fixed 16 dp left margin; each item after it gets diff.
        layoutParams.setMargins(CoreUtils.dip2px(this, mMarginSize), 0, 0, 0);
        $(R.id.em_theme_and_map).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.em_lyrics_animation).getLayoutParams();
        layoutParams.setMargins(diff, 0, 0, 0);
        $(R.id.em_lyrics_animation).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_ediem_select_backgroundt).getLayoutParams();
        layoutParams.setMargins(diff, 0, 0, 0);
        $(R.id.rb_ediem_select_backgroundt).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.em_add_lyrics).getLayoutParams();
        layoutParams.setMargins(diff, 0, 0, 0);
        $(R.id.em_add_lyrics).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.em_title_animation).getLayoutParams();
        layoutParams.setMargins(diff, 0, 0, 0);
        $(R.id.em_title_animation).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.em_progress_bar).getLayoutParams();
        layoutParams.setMargins(diff, 0, 0, 0);
        $(R.id.em_progress_bar).setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) $(R.id.em_colorful_border).getLayoutParams();
        layoutParams.setMargins(diff, 0, 0, 0);
        $(R.id.em_colorful_border).setLayoutParams(layoutParams);
    }

    private void onClick() {
        mBtnPlay.setOnClickListener(this::onPlayClick);

        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses as soon as the user grabs the bar, so the seeks that follow are
                // not overtaken by playback.
                mVirtualVideoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the bar updates that onProgress makes during playback are
                // ignored, which avoids a seek loop.
                if (fromUser) {
                    // Maps the bar fraction to milliseconds, e.g. progress 25 of max 100 with a
                    // 200000 ms song seeks to 50000 ms.
                    seekTo((int) (progress * 1.0f / seekBar.getMax() * mDuration));
                }
            }
        });
        mIvBack.setOnClickListener(this::onBackClick);
        mBtnExport.setOnClickListener(this::onExportClick);
        mBtnSurround.setOnClickListener(this::onSurroundClick);
        mBtnMusic.setOnClickListener(this::onMusicClick);
    }

    //播放按钮
    private void onPlayClick(View view) {
        // The icon and player state are toggled together; the icon shows the action the next tap
        // will take.
        if (mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
            mBtnPlay.setImageResource(R.drawable.btn_edit_play);
        } else {
            mBtnPlay.setImageResource(R.drawable.btn_edit_pause);
            mVirtualVideoView.start();
        }
    }

    //返回
    private void onBackClick(View view) {
        finish();
    }

    private void onSurroundClick(View view) {


    }

    private void onExportClick(View view) {
        // exports what the preview plays (the handler was empty), as the book editor does
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        // Aspect ratio comes from the SDK's minimum export side together with mPreviewAsp.
        VideoConfig config = new VideoConfig();
        config.setAspectRatio(exportConfig.getVideoMinSide(), mPreviewAsp);
        // The preview is paused before export begins.
        onVideoPause();
        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                // The export video is filled through the same addDataSource as the preview, so it
                // gets the same scenes, mask and custom drawing.
                addDataSource(virtualVideo, false);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(String outputPath) {
                // After reporting success to the SDK the editor closes.
                SdkEntryHandler.getInstance().onExportSuccess();
                finish();
            }
        }).onExport(false, config, false);
    }

    private void onMusicClick(View view) {


    }

    /**
     * 底部菜单点击
     *
     * @param view 被点击的菜单项
     */
    public void onClickMenu(View view) {
        // Dispatches on the clicked view's id; ids not listed do nothing.
        int id = view.getId();
        if (id == R.id.em_theme_and_map) {
            onTheme();
        } else if (id == R.id.em_lyrics_animation) {
            onLyricsAnimation();
        } else if (id == R.id.rb_ediem_select_backgroundt) {
            onBackgroundt();
        } else if (id == R.id.em_add_lyrics) {
            onAddLyrics();
        } else if (id == R.id.em_title_animation) {
            onTitleAnimation();
        } else if (id == R.id.em_progress_bar) {
            onProgressBar();
        } else if (id == R.id.em_colorful_border) {
            onColorfulBorder();
        }

    }


    /**
     * 主题和模板
     */
    private void onTheme() {
        // The fragment and its listener are created only once and reused on every later tap.
        if (mThemeFragment == null) {
            mThemeFragment = ThemeFragment.newInstance();
            mThemeFragment.setOnClickListener(new ThemeFragment.OnClickListener() {
                @Override
                public void onVacuity(int mode, Object o) {
                }
                @Override
                public void onRecord(Object No, Object object) {
                }
                @Override
                public void onThemeItem(int position, Object object) {
                    String path = ((ThemeInfo) object).getmBg();
                    path = path.replace("file:///android_asset/", "asset://");
                    Log.e(TAG, "====>mMVEffectPath: ===》"+mMVEffectPath);
                    // The theme's colour video replaces the effect before reload, which rebuilds the
                    // player from mMVEffectPath.
                    mMVEffectPath = ((ThemeInfo) object).getmVideo().replace("file:///android_asset/", "asset://");
                    reload(path);

                }
            });
        }
        changeFragment(mThemeFragment, true, MODE_THEME);
    }

    /**
     * 歌词动画
     */
    private void onLyricsAnimation() {
        // Like the other menu items, the fragment is created lazily and cached in its field.
        if (mLyricsAnimationFragment == null) {
            mLyricsAnimationFragment = LyricsAnimationFragment.newInstance();
        }
        changeFragment(mLyricsAnimationFragment, true, MODE_LYRRICS_ANIMATION);
    }

    /**
     * 背景设置
     */
    private void onBackgroundt() {
        if (mBackgroundFragment == null) {
            // The background fragment gets the background URL from the SDK's UI configuration,
            // read in onCreate.
            mBackgroundFragment = BackgroundFragment.newInstance(mUIConfig.backgroundUrl);
        }
        changeFragment(mBackgroundFragment, true, MODE_BACKGROUND);
    }

    /**
     * 添加歌词
     */
    private void onAddLyrics() {
        if (mLyricsEditFragment == null) {
            mLyricsEditFragment = LyricsEditFragment.newInstance();
        }
        changeFragment(mLyricsEditFragment, true, MODE_ADD_LYRRICS);
    }

    /**
     * 标题动画
     */
    private void onTitleAnimation() {
        if (mTitleAnimationFragment == null) {
            mTitleAnimationFragment = TitleAnimationFragment.newInstance();
        }
        changeFragment(mTitleAnimationFragment, true, MODE_TITLE_ANIMATION);
    }

    /**
     * 时间进度条
     */
    private void onProgressBar() {
        if (mProgressFragment == null) {
            mProgressFragment = ProgressFragment.newInstance();
        }
        // Unlike the theme fragment, the listener is replaced on every tap, including when the
        // fragment is reused.
        mProgressFragment.setOnClickListener(new ProgressFragment.OnClickListener() {
            @Override
            public void onTime(boolean isJust, boolean isCountdown) {
                // The two flags go to CustomHandler, whose onDraw paints the layer added in
                // addDataSource.
                mCustomHandler.setIsTime(isJust, isCountdown);
                Log.e(TAG, "isJust:===> " + isJust + "=isCountdown===>" + isCountdown);
            }
        });
        changeFragment(mProgressFragment, true, MODE_PROGRESS);
    }


    /**
     * 彩色边框
     */
    private void onColorfulBorder() {
        if (mFrameFragment == null) {
            mFrameFragment = FrameFragment.newInstance();
        }
        changeFragment(mFrameFragment, true, MODE_FRAME);
    }

    /**
     * 切换播放比例时
     */
    private void fixPlayerAspRatio() {
        // A nonzero ratio from the edit handler wins; otherwise the stored preview ratio is used.
        float asp = mEditDataHandler.getAsp();

        if (asp != 0) {
            mVirtualVideoView.setPreviewAspectRatio(asp);
        } else {
            mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);
        }
    }

    /**
     * 换了fragment
     *
     * @param f       f
     * @param animate 是否播放进入动画
     * @param mode    模式
     */
    private void changeFragment(BaseFragment f, boolean animate, int mode) {
        // A null fragment is ignored, leaving MODE and the current fragment unchanged.
        if (f == null)
            return;
        // The previous fragment is hidden in its own transaction; if it is the same fragment, the
        // show below makes it visible again.
        if (mCurrentFragment != null) {
            mManager.beginTransaction()
                    .hide(mCurrentFragment).commitAllowingStateLoss();
        }

        // A fragment that is not attached is added into the menu container and shown (removing it
        // first, in a transaction of its own, reset it). One that is already added is only shown again.
        if (!f.isAdded()) {
            mManager.beginTransaction()
                    .add(R.id.ll_menu_fragment, f)
                    .show(f)
                    .commitAllowingStateLoss();
        } else {
            mManager.beginTransaction()
                    .show(f)
                    .commitAllowingStateLoss();
        }
        // The container is made visible on every switch, because hideFragment sets it to GONE.
        mLlMenuFragment.setVisibility(View.VISIBLE);
        if (animate) {
            Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            mLlMenuFragment.startAnimation(enterAnimation);
        }
        // MODE is set here and read by onSure to decide whether to rebuild the player.
        MODE = mode;
        mCurrentFragment = f;
    }

    /**
     * Closes the menu immediately, without an animation, and returns to preview mode.
     */
    public void hideFragment() {
        if (mCurrentFragment != null) {
            BaseFragment baseFragment = mCurrentFragment;
            // The fragment is removed rather than hidden, so the cached instance is added again
            // the next time its menu item is opened.
            mManager.beginTransaction()
                    .remove(baseFragment)
                    .commitAllowingStateLoss();
        }
        MODE = MODE_PREVIEW;
        mCurrentFragment = null;
        mLlMenuFragment.setVisibility(View.GONE);
    }

    /**
     * 隐藏编辑栏
     */
    private void hideMenuFragment() {
        // If the menu is already hidden there is nothing to animate and hideFragment is not
        // called.
        if (mLlMenuFragment.getVisibility() == View.GONE)
            return;

        Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        mLlMenuFragment.startAnimation(enterAnimation);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the fragment waits for the slide-out to finish, so the fragment stays
                // on screen while it slides.
                hideFragment();
            }
        });
    }

    /**
     * 移动预览位置
     *
     * @param msec 毫秒
     */
    private void seekTo(int msec) {
        // Out-of-range positions are clamped, e.g. -500 becomes 0 and a value past the end becomes
        // mDuration, before conversion with Utils.ms2s.
        int time = Math.max(0, Math.min(msec, mDuration));
        // After onDestroy the view is null and the seek is skipped.
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(time));
        }
    }

    /**
     * 更新进度
     *
     * @param msec 毫秒
     */
    private void onProgress(int msec) {
        // Only the label uses the clamped time.
        int time = Math.max(0, Math.min(msec, mDuration));
        mCurrentTime.setText(getTime(time));

        // The bar position is the fraction of the song times the bar maximum, e.g. 50000 ms of a
        // 200000 ms song on a bar with max 1000 sets 250.
        mSbTime.setProgress((int) (msec * 1.0f / mDuration * mSbTime.getMax()));
    }
}
