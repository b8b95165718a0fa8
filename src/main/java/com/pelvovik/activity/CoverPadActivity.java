/*
 * Lets the user pick the cover for a saved short-video draft: no cover, a frame taken from the
 * video, or a still picture chosen from the album and cropped in EditPictureActivity, with caption
 * overlays that can be added and edited on top. newInstance starts it for a result with the draft
 * id, the aspect ratio and the current MediaCoverInfo. onCreate loads the draft's scenes and
 * points the data handler's caption lists at the cover's own captions. init then picks the
 * starting mode from the incoming cover. Each mode switch or caption edit rebuilds the preview
 * through loadVideo and addDataSource. Saving renders a snapshot on a worker thread, and mHandler
 * stores the resulting image in mCoverInfo, which onBackPressed returns to the caller.
 */
package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.picture.EditPictureActivity;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.SubtitleFragment;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.WeakDataHolder;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VideoHandlerListener so the caption fragments and the drag handler can query and
 * drive playback. Many of the listener callbacks do nothing here because this screen has no scene,
 * effect or speed editing.
 */
public class CoverPadActivity extends BaseActivity implements VideoHandlerListener {
    /**
     * Intent extra key for the width/height aspect ratio; newInstance writes it and onCreate reads
     * it.
     */
    private static final String ASP = "asp";
    /**
     * 取消视频封面
     */
    private static final int STATUE_NO = 0;
    /**
     * 视频封面
     */
    private static final int STATUE_VIDEO = 1;
    /**
     * 固定封面
     */
    private static final int STATUE_PHOTO = 2;

    private ThumbHorizontalScrollView mHsvThumb;
    private ThumbNailLineGroup mNailLine;
    private PreviewFrameLayout mPlayerContainer;
    private VirtualVideoView mVirtualVideoView;
    private RelativeLayout mRlNoCover;
    private LinearLayout mLlScroll;
    private LinearLayout mLlCoverEdit;

    /**
     * 页面状态，无封面、视频封面、固定封面
     */
    private int mCoverStatus = STATUE_NO;
    /**
     * Preview length in milliseconds. addDataSource sets it to the sum of the scene durations, or
     * to a fixed 3000 for a photo. onPlayerPrepared sets it again from the player, and seekTo
     * clamps every seek to it.
     */
    private int mDuration;
    /**
     * Preview timeline. loadVideo creates it once and afterwards reuses it through reset();
     * onDestroy releases it.
     */
    private VirtualVideo mVirtualVideo;
    /**
     * Working cover state that the buttons and mHandler modify. onBackPressed writes it into the
     * result intent.
     */
    private MediaCoverInfo mCoverInfo;
    /**
     * Playback-position listeners keyed by their hashCode. A second listener with the same
     * hashCode replaces the first, and removal uses the same key.
     */
    private final SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<>();

    /**
     * Width divided by height of the cover. It falls back to 1.0 when the extra is missing or not
     * positive, and it sizes both the preview and the snapshot bitmap.
     */
    private float mAsp = 1.0f;
    /**
     * Scenes of the draft. They feed the thumbnail strip and the video-mode preview.
     */
    private final List<Scene> mScenes = new ArrayList<>();
    /**
     * onBackPressed sets RESULT_OK only when this is true. onSure sets it, and so does the arrival
     * of an edited photo.
     */
    private boolean mIsChange = false;
    private EditDataHandler mDataHandler;
    private EditDragHandler mDragHandler;
    /**
     * Legacy-style caption currently selected for drag editing. clickJudgeText sets it, and every
     * mode switch, save or fresh add-text clears it.
     */
    private WordInfo mCurrentInfo;
    /**
     * New-style caption currently selected for editing, under the same set and clear rules as
     * mCurrentInfo. addText uses it to preload the style menu.
     */
    private WordInfoExt mCurrentExtInfo;
    private SubtitleFragment mSubtitleFragment;
    private SubtitleNewFragment mSubtitleNewFragment;
    private BaseFragment mCurrentFragment;
    /**
     * The video's own legacy captions, captured before the data handler is switched to the cover's
     * captions. addDataSource draws them into the video-mode preview, but they cannot be selected
     * here.
     */
    private final ArrayList<WordInfo> mWordInfoList = new ArrayList<>();
    /**
     * The video's own new-style captions, handled the same way as mWordInfoList and drawn as sub
     * templates.
     */
    private final ArrayList<WordInfoExt> mWordInfoExtList = new ArrayList<>();
    /**
     * 上次进入视频封面的播放位置，用于还原
     */
    private int mLastPosition = 0;
    /**
     * Taken from the UI configuration in onCreate. When true, the screen is locked to landscape
     * and uses the pad layout.
     */
    private boolean isPad = false;

    /**
     * The context is cast to Activity, so it must be an Activity. The edited cover comes back to
     * its onActivityResult under "extra_cover" with the given request code.
     */
    public static void newInstance(Context context, int shortId, float asp, MediaCoverInfo coverInfo, int requestCode) {
        Intent intent = new Intent(context, CoverPadActivity.class);
        intent.putExtra("extra_cover", coverInfo);
        intent.putExtra(CoverPadActivity.ASP, asp);
        intent.putExtra("intent_extra_short_id", shortId);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        // The assignment inside the condition stores the pad flag and branches on it in one step.
        // The orientation request is made before the layout is set.
        if (isPad = uiConfiguration.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_pad_cover);
        } else {
            setContentView(R.layout.activity_cover);
        }

        TextView btnSave = $(R.id.btnExport);
        btnSave.setVisibility(View.VISIBLE);

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(getString(R.string.cover));
        tvTitle.setVisibility(View.VISIBLE);

        $(R.id.btnClose).setOnClickListener(view -> onCloseClick(view));
        btnSave.setText(getString(R.string.save));
        // The export button is relabelled as save and runs onSure, the same path the back button
        // takes.
        $(R.id.btnExport).setOnClickListener(view -> onSaveClick(view));

        Intent intent = getIntent();
        int shortId = intent.getIntExtra("intent_extra_short_id", -1);
        // A missing draft id means there is nothing to build a cover from, so the screen closes at
        // once.
        if (shortId == -1) {
            finish();
            return;
        }
        ShortVideoInfoImp videoInfo = DraftManager.getInstance().queryOne(shortId);
        // The id is looked up among the saved drafts; an unknown id closes the screen.
        if (videoInfo == null) {
            finish();
            return;
        }

        mScenes.addAll(videoInfo.getSceneList());
        // A draft with no scenes cannot produce a preview or a frame, so the screen closes.
        if (mScenes.size() <= 0) {
            finish();
            return;
        }

        MediaCoverInfo coverInfo = intent.getParcelableExtra("extra_cover");
        // A fresh MediaCoverInfo is filled from the passed-in cover with setData, and all later
        // changes go to this object.
        mCoverInfo = new MediaCoverInfo();
        mCoverInfo.setData(coverInfo);
        mAsp = intent.getFloatExtra(ASP, mAsp);
        // For example, an extra of 0 or -1 resets the ratio to 1.0, giving a square preview.
        if (mAsp <= 0) {
            mAsp = 1.0f;
        }
        mDataHandler = new EditDataHandler(this, null, null);
        mDataHandler.setShortVideoInfo(videoInfo);
        // Order matters here. The video's own caption lists are read out first, and only then are
        // the handler's lists replaced with the cover's captions. From this point the handler
        // holds only the cover's captions, and those are the ones the user edits.
        mWordInfoList.addAll(mDataHandler.getWordList());
        mWordInfoExtList.addAll(mDataHandler.getWordNewList());
        mDataHandler.setWordList(mCoverInfo.getWordInfoList());
        mDataHandler.setWordNewList(mCoverInfo.getWordInfoExtList());
        // Both the video's captions and the cover's captions go through restoreWord before
        // anything uses them for display.
        RestoreShortVideoHelper helper = new RestoreShortVideoHelper();
        helper.restoreWord(mWordInfoList);
        helper.restoreWord(mDataHandler.getWordList());
        //编辑
        mDragHandler = new EditDragHandler(this, null, false);
        mDragHandler.setDragView((EditDragView) $(R.id.drag_word), (DragBorderLineView) $(R.id.dbl_view));
        // Reacts to gestures on the drag frame around the selected caption.
        mDragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            @Override
            public void onEdit(boolean isOnce) {
                // If the caption menu panel is already open, only the text input of the current
                // fragment is reopened. Otherwise addText opens the new-style caption panel.
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE
                        && mCurrentFragment != null) {
                    if (mCurrentFragment instanceof SubtitleFragment) {
                        mSubtitleFragment.postShowInput();
                    } else if (mCurrentFragment instanceof SubtitleNewFragment) {
                        mSubtitleNewFragment.showInput();
                    }
                } else {
                    addText();
                }
            }

            @Override
            public void onDelete() {
                // The drag state is committed before the delete so the handler's lists are up to
                // date. If both selections are set, the legacy one is deleted.
                mDragHandler.onSave();
                if (mCurrentInfo != null) {
                    mDataHandler.deleteWordInfo(mCurrentInfo);
                } else if (mCurrentExtInfo != null) {
                    mDataHandler.deleteWordNewInfo(mCurrentExtInfo);
                }
                // onRefresh rebuilds the preview so the deleted caption disappears.
                CoverPadActivity.this.onRefresh(true);
                if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    // If the open fragment reports 0 from its own back handling, the panel is
                    // closed through onSure(false), which also clears the selection.
                    if (mCurrentFragment.onBackPressed() == 0) {
                        CoverPadActivity.this.onSure(false);
                    }
                }
            }

            @Override
            public void onKeyframe(boolean clickHead) {

            }

            @Override
            public void onFreshData() {

            }

            @Override
            public void onClickPosition(float x, float y) {
                // Taps are ignored while the legacy SubtitleFragment panel is open. Otherwise they
                // go to the caption hit test.
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE &&
                        mCurrentFragment != null && mCurrentFragment instanceof SubtitleFragment) {
                    return;
                }
                clickJudgeText(x, y);
            }
        });

        // initView must run first because initVideo's listeners and init read the view fields it
        // assigns. init then chooses the mode and loads the preview.
        initView();
        initVideo();
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        // A touch on the preview container either selects a caption, opens the album, or toggles
        // playback, depending on the mode (see onVideoTouch).
        $(R.id.pfl_video).setOnTouchListener((v, event) -> onVideoTouch(v, event));

        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                // The player reports seconds, which are converted to milliseconds before sizing
                // the thumbnail strip and loading its pictures.
                mDuration = Utils.s2ms(mVirtualVideo.getDuration());
                setThumbWidth(mDuration);//设置缩略图宽度，关联总时长
                mNailLine.startLoadPicture(mScenes);
            }

            @Override
            public void onPlayerCompletion() {

            }

            @Override
            public void onGetCurrentPosition(float currentPosition) {
                // Each progress tick loads thumbnails and scrolls the timeline to the playing
                // position. onThumbScroll ignores scroll events while playing, so this scrolling
                // does not cause a seek back.
                mNailLine.startLoadPicture(1);

                int pts = Utils.s2ms(currentPosition);
                mHsvThumb.appScrollTo(mHsvThumb.getScrollX(pts), false);
                notifyPosition(pts);
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "onPlayerError: " + what + ">>>" + extra);
                // The error is only logged, and the decision is left to the default listener
                // behaviour.
                return super.onPlayerError(what, extra);
            }
        });

        mNailLine.setBase(true);
        // Only a few thumbnail callbacks do anything: the scene list, the scroll view, seeking,
        // position registration, and pausing on a long press. The rest are empty or return null or
        // false.
        mNailLine.setListener(new ThumbNailLineGroup.OnThumbNailListener() {
            @Override
            public List<Scene> getSceneList() {
                return mScenes;
            }

            @Override
            public CaptionLiteObject getCover() {
                return null;
            }

            @Override
            public MediaObject getEnding() {
                return null;
            }

            @Override
            public boolean isShowMenu() {
                return true;
            }

            @Override
            public void onLoad(int destH, boolean bySeek) {

            }

            @Override
            public void onLongSort(int oldIndex, int newIndex) {
                // Playback pauses while a thumbnail is being long-pressed or reordered.
                pause();
            }

            @Override
            public void onLongBegin(int beginIndex) {
                pause();
            }

            @Override
            public void onLongUp(boolean dragSave, int saveIndex) {

            }

            @Override
            public void onSeekTo(int Position) {
                CoverPadActivity.this.seekTo(Position);
            }

            @Override
            public void onEnding() {
            }

            @Override
            public void onClickCover() {

            }

            @Override
            public void onScene(int index) {
            }

            @Override
            public void onTransition(int index) {
            }

            @Override
            public void onMute(boolean isMute) {
            }

            @Override
            public ArrayList<Float> getTimeList() {
                return null;
            }

            @Override
            public int getIndexStartTime(int index) {
                return 0;
            }

            @Override
            public void onSaveDraft(int curtime) {
            }

            @Override
            public void onSaveMediaStep(String path, int type) {
            }

            /**
             * 注册进度监听
             *
             * @param listener 进度监听
             */
            @Override
            public void registerPositionListener(PreviewPositionListener listener) {
                // This registration writes into the same map as the activity's own
                // registerPositionListener, so notifyPosition reaches listeners from both sources.
                if (mPositionListenerList != null) {
                    mPositionListenerList.append(listener.hashCode(), listener);
                }
            }

            /**
             * 取消进度监听
             *
             * @param listener 进度监听
             */
            @Override
            public void unregisterPositionListener(PreviewPositionListener listener) {
                if (mPositionListenerList != null) {
                    mPositionListenerList.remove(listener.hashCode());
                }
            }

            @Override
            public boolean isCanvasCover() {
                return false;
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return mHsvThumb;
            }
        });
    }

    /**
     * Binds the views and wires every button. It must run before any other method that touches the
     * view fields.
     */
    private void initView() {
        mHsvThumb = $(R.id.hsv_timeline);
        mNailLine = $(R.id.thumbnail);
        mPlayerContainer = $(R.id.pfl_video);
        mVirtualVideoView = $(R.id.vvp_video);
        mRlNoCover = $(R.id.rl_cover);
        mLlCoverEdit = $(R.id.ll_edit);
        mLlScroll = $(R.id.ll_scroll);

        $(R.id.btn_delete).setOnClickListener(v -> onDeleteCoverClick(v));
        $(R.id.btn_edit).setOnClickListener(v -> onEditCoverClick(v));
        $(R.id.btn_replace).setOnClickListener(v -> onReplaceCoverClick(v));
        $(R.id.btn_add_text).setOnClickListener(v -> onAddTextSecondClick(v));
        $(R.id.btn_back).setOnClickListener(v -> onBackClick(v));
        // Timeline scrolling is turned into seeks by onThumbScroll.
        mHsvThumb.setScrollViewListener((clampedY, clampedX, diff) -> onThumbScroll(clampedY, clampedX, diff));
        $(R.id.btn_cover_video).setOnClickListener(v -> onCoverVideoClick(v));
        $(R.id.btn_cover_photo).setOnClickListener(v -> onCoverPhotoClick(v));
        $(R.id.btn_cover_none).setOnClickListener(v -> onCoverNoneClick(v));

        $(R.id.btn_add_text1).setOnClickListener(v -> onAddTextFirstClick(v));
    }

    /**
     * When clampedX is true, the scroll has hit an edge and playback pauses. While playing, scroll
     * events come from playback itself and are ignored. Otherwise the player seeks to the timeline
     * progress, thumbnails load (by seek when diff is true), and listeners get the new position.
     */
    private void onThumbScroll(int clampedY, boolean clampedX, boolean diff) {
        /**
         * 拖动缩略图，停止播放
         */
        if (clampedX) {
            pause();
        }

        if (isPlaying()) {
            return;
        }

        int scrollX = mHsvThumb.getProgress();
        seekTo(scrollX);
        if (diff) {
            mNailLine.startLoadPictureSeek();
        } else {
            mNailLine.startLoadPicture(2);
        }
        notifyPosition(getCurrentPosition());
    }

    /**
     * 拖动时的监听器
     *
     * @param Position 当前位置
     */
    private void notifyPosition(int Position) {
        if (mPositionListenerList == null)
            return;

        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener positionListener = mPositionListenerList.valueAt(i);
            positionListener.onGetPosition(Position);
        }
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onSaveClick(View view) {
        onSure();
    }

    /**
     * The edit button only works when a photo exists. It reopens EditPictureActivity on the
     * current photo with request code 613, and onActivityResult handles the answer.
     */
    private void onEditCoverClick(View view) {
        String coverPath = mCoverInfo.getPhotoPath();
        if (!TextUtils.isEmpty(coverPath)) {
            EditPictureActivity.newInstance(this, coverPath, mAsp, getString(R.string.cover), 0, true, 613);
        }
    }

    /**
     * Opens the album for one picture with request code 612. onActivityResult sends the pick
     * through the picture editor before it becomes the cover.
     */
    private void onReplaceCoverClick(View view) {
        SelectMediaActivity.addMedia(this, true, 2, 1, 612);
    }

    /**
     * Clears the photo and cover only when a photo is set, but it always pauses and hides the
     * preview and the edit buttons. The status stays STATUE_PHOTO, so the next tap on the preview
     * area opens the album.
     */
    private void onDeleteCoverClick(View view) {
        if (!TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
            mCoverInfo.setPhotoPath(null);
            mCoverInfo.setCover(null);
            mCoverInfo.setChange(true);
        }

        pause();

        mVirtualVideoView.setVisibility(View.GONE);
        mLlCoverEdit.setVisibility(View.GONE);
    }

    private void onCoverVideoClick(View view) {
        videoUI();
    }

    private void onCoverPhotoClick(View view) {
        photoUI();
    }

    private void onCoverNoneClick(View view) {
        noCoverUI();
    }

    /**
     * Both add-text buttons behave the same way. They commit any drag, drop the selection so
     * addText does not preload an existing caption, and open the caption panel.
     */
    private void onAddTextFirstClick(View view) {
        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;
        addText();
    }

    private void onAddTextSecondClick(View view) {
        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;
        addText();
    }

    private void onBackClick(View view) {
        onSure();
    }

    /**
     * 获取封面路径
     */
    private String getCoverPath() {
        return PathUtils.getTempFileNameForSdcard("Temp_virtual_cover", "png");
    }

    /**
     * In photo mode without a photo, any touch opens the album. Otherwise a single-finger touch
     * runs the hit test, but only when nothing is selected. In video mode, playback then toggles
     * unless the hit test just selected a caption. Returning false leaves the event to the view's
     * own handling.
     */
    private boolean onVideoTouch(View view, MotionEvent event) {
        if (mCoverStatus == STATUE_PHOTO) {
            if (TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
                SelectMediaActivity.addMedia(this, true, 2, 1, 612);
            } else {
                if (mCurrentInfo == null && mCurrentExtInfo == null && event.getPointerCount() == 1) {
                    clickJudgeText(event.getX(), event.getY());
                }
            }
        } else if (mCoverStatus == STATUE_VIDEO) {
            if (mCurrentInfo == null && mCurrentExtInfo == null && event.getPointerCount() == 1) {
                clickJudgeText(event.getX(), event.getY());
            }

            if (mCurrentInfo == null && mCurrentExtInfo == null) {
                play();
            }
        }
        return false;
    }

    /**
     * Total strip width is ceil(seconds / ITEM_TIME * THUMB_WIDTH); a duration of 12500 ms enters
     * as 12.5 s. The thumbnail group is made one screen width wider than the timeline itself.
     */
    private void setThumbWidth(int duration) {
        int renderWidth = CoreUtils.getMetrics().widthPixels;

        float seconds = Utils.ms2s(duration);
        int totalWidth = (int) Math.ceil((seconds / EditValueUtils.ITEM_TIME) * EditValueUtils.THUMB_WIDTH);
        mHsvThumb.setDuration(duration);
        mHsvThumb.setLineWidth(totalWidth);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNailLine.getLayoutParams();
        params.width = renderWidth + totalWidth;
        mNailLine.setLayoutParams(params);
    }

    /**
     * Fills a timeline for either the preview or the snapshot. mDuration is reset first because
     * both branches recompute it.
     */
    private void addDataSource(VirtualVideo virtualVideo) {
        mDuration = 0;
        if (mCoverStatus == STATUE_PHOTO) {
            Scene scene = VirtualVideo.createScene();
            // A photo that cannot be added is only logged, and the scene is still added.
            try {
                scene.addMedia(mCoverInfo.getPhotoPath());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }

            virtualVideo.addScene(scene);
            DataManager.loadPreview(virtualVideo, mDataHandler, 0, false);
            // A still cover is previewed as a fixed 3000 ms clip. All cover captions are stretched
            // over 0..3000 ms so they show in every frame.
            mDuration = 3000;
            ArrayList<WordInfo> wordList = mDataHandler.getWordList();
            if (wordList != null && wordList.size() > 0) {
                for (WordInfo wordInfo : wordList) {
                    wordInfo.setTimelineRange(0, mDuration, false);
                }
            }

            ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
            if (wordNewList != null && wordNewList.size() > 0) {
                for (WordInfoExt wordInfo : wordNewList) {
                    wordInfo.setTimeline(0, mDuration);
                }
            }
        } else {
            // The video mode plays every draft scene in order. For example, scenes of 2.5 s and 4
            // s give 2500 + 4000 = 6500 ms.
            for (Scene scene : mScenes) {
                virtualVideo.addScene(scene);
                mDuration += Utils.s2ms(scene.getDuration());
            }

            // Cover captions span the whole video, so they are visible at whatever frame is
            // picked.
            ArrayList<WordInfo> wordList = mDataHandler.getWordList();
            if (wordList != null && wordList.size() > 0) {
                for (WordInfo wordInfo : wordList) {
                    wordInfo.setTimelineRange(0, mDuration, false);
                }
            }

            ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
            if (wordNewList != null && wordNewList.size() > 0) {
                for (WordInfoExt wordInfo : wordNewList) {
                    wordInfo.setTimeline(0, mDuration);
                }
            }

            // The cover captions are loaded from the handler first. After that, the video's own
            // captions are added directly, so the preview and the snapshot show them together.
            DataManager.loadPreview(virtualVideo, mDataHandler, 0, false);
            AnalyzerManager.getInstance().extraMedia(mScenes, false);

            if (mWordInfoList.size() > 0) {
                for (WordInfo wInfo : mWordInfoList) {
                    virtualVideo.addCaption(wInfo.getCaptionObject());
                }
            }

            if (mWordInfoExtList.size() > 0) {
                for (WordInfoExt wInfo : mWordInfoExtList) {
                    virtualVideo.addSubTemplate(wInfo.getCaption());
                }
            }
        }
    }

    /**
     * 无封面样式
     */
    private void noCoverUI() {
        mCoverStatus = STATUE_NO;

        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;

        mRlNoCover.setVisibility(View.VISIBLE);
        mLlScroll.setVisibility(View.GONE);
        mLlCoverEdit.setVisibility(View.GONE);
    }

    /**
     * 视频封面样式
     */
    private void videoUI() {
        // The status is set before loadVideo because loadVideo reads it to decide what to build.
        // The last video position saved by photoUI, or restored by init, is then sought and
        // scrolled to.
        mCoverStatus = STATUE_VIDEO;
        loadVideo();
        seekAndScroll(mLastPosition);

        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;

        mRlNoCover.setVisibility(View.GONE);
        mLlScroll.setVisibility(View.VISIBLE);
        mLlCoverEdit.setVisibility(View.GONE);
    }

    /**
     * 图片封面样式
     */
    private void photoUI() {
        mCoverStatus = STATUE_PHOTO;
        // The video position is saved before loadVideo replaces the video with the photo clip, so
        // videoUI can return to it.
        mLastPosition = getCurrentPosition();
        loadVideo();
        // Seeks one second into the 3000 ms photo clip. If no photo is set, loadVideo has hidden
        // the preview instead.
        seekTo(1000);

        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;

        mRlNoCover.setVisibility(View.GONE);
        mLlScroll.setVisibility(View.GONE);
        // The edit, replace and delete buttons only appear once a photo exists.
        if (TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
            mLlCoverEdit.setVisibility(View.GONE);
        } else {
            mLlCoverEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击文字
     */
    private void clickJudgeText(float touchX, float touchY) {
        //向前搜索
        ArrayList<WordInfo> wordInfoList1 = mDataHandler.getWordList();

        for (int index = wordInfoList1.size() - 1; index >= 0; index--) {
            WordInfo wordInfo = wordInfoList1.get(index);
            // Only captions visible at the current playback position can be hit.
            if (wordInfo.getStart() <= getCurrentPosition() && wordInfo.getEnd() >= getCurrentPosition()
                    && !wordInfo.getCaptionObject().isEdit()) {
                //是否点击了
                RectF rectF = wordInfo.getCaptionObject().getCaptionDisplayRectF();

                Matrix matrix = new Matrix();
                // The caption's rotation is undone by rotating the touch point by the negative
                // angle around the rectangle's centre. After that, a plain axis-aligned contains()
                // test is enough.
                matrix.setRotate(-wordInfo.getRotateAngle(), rectF.centerX(), rectF.centerY());

                // The touch is converted to fractions of the preview container, the same units as
                // the caption rectangle. For example, (540, 960) in a 1080x1920 container becomes
                // (0.5, 0.5).
                float[] origin = {touchX / mPlayerContainer.getWidth(), touchY / mPlayerContainer.getHeight()};
                float[] targetPoints = new float[2];
                matrix.mapPoints(targetPoints, origin);

                if (rectF.contains(targetPoints[0], targetPoints[1])) {
                    // Playback pauses before the caption is handed to the drag handler for
                    // editing.
                    onVideoPause();

                    mCurrentInfo = wordInfo;
                    mDragHandler.edit(index, 30);
                    return;
                }
            }
        }

        // Same hit test for new-style captions, using their show rectangle and angle.
        ArrayList<WordInfoExt> wordInfoNewList = mDataHandler.getWordNewList();
        for (int index = wordInfoNewList.size() - 1; index >= 0; index--) {
            WordInfoExt wordInfo = wordInfoNewList.get(index);
            if (wordInfo.getStart() <= getCurrentPosition() && wordInfo.getEnd() >= getCurrentPosition()) {
                //是否点击了
                RectF rectF = wordInfo.getShowRectF();

                Matrix matrix = new Matrix();
                matrix.setRotate(-wordInfo.getAngle(), rectF.centerX(), rectF.centerY());

                float[] origin = {touchX / mPlayerContainer.getWidth(), touchY / mPlayerContainer.getHeight()};
                float[] targetPoints = new float[2];
                matrix.mapPoints(targetPoints, origin);

                if (rectF.contains(targetPoints[0], targetPoints[1])) {
                    onVideoPause();

                    mCurrentExtInfo = wordInfo;
                    mDragHandler.edit(index, 3002);
                    return;
                }
            }
        }

        // Nothing was hit, so any active drag is committed and both selections are dropped.
        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;
    }

    /**
     * The new-style caption fragment is created once and reused on later calls. The existing setup
     * is kept because it is only configured on creation.
     */
    private void addText() {
        UIConfiguration configuration = SdkEntry.getSdkService().getUIConfig();

        if (mSubtitleNewFragment == null) {
            mSubtitleNewFragment = SubtitleNewFragment.newInstance(configuration.mResTypeUrl, configuration.subUrl,
                    configuration.fontUrl, configuration.mMinVerSub, false);
            mSubtitleNewFragment.setLlText($(R.id.ll_menu_fragment), null);
            mSubtitleNewFragment.setDragHandler(mDragHandler);
        }

        // A selected new-style caption opens directly on the style menu. Without one, the fragment
        // opens without a preset caption.
        if (mCurrentExtInfo != null) {
            mSubtitleNewFragment.setCurrentInfo(mCurrentExtInfo, SubtitleNewFragment.MenuType.STYLE, true);
        }
        changeFragment(mSubtitleNewFragment);
    }

    /**
     * Hides the previous fragment, then adds the new one on first use or simply shows it. Commits
     * allow state loss so they do not throw after state is saved. The panel slides in from the
     * bottom.
     */
    private void changeFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (mCurrentFragment != null) {
            fm.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }

        if (!fragment.isAdded()) {
            fm.beginTransaction().add(R.id.ll_menu_fragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        $(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);

        Animation inFromBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        $(R.id.ll_menu_fragment).startAnimation(inFromBottom);
        mCurrentFragment = fragment;
    }

    /**
     * Hides the current fragment and the panel, and forgets which fragment was current.
     */
    public void hideFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (mCurrentFragment != null) {
            fm.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = null;
        $(R.id.ll_menu_fragment).setVisibility(View.GONE);
    }

    /**
     * mIsChange is always set, so every save returns a result. Photo mode without a photo saves
     * "no cover". Video mode, or photo mode with a photo, renders a snapshot on a worker thread
     * behind a loading dialog, and mHandler returns it. The no-cover mode clears the cover
     * directly.
     */
    private void onSure() {
        mIsChange = true;
        if (mCoverStatus == STATUE_VIDEO || mCoverStatus == STATUE_PHOTO) {
            pause();

            if (mCoverStatus == STATUE_PHOTO && TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
                mCoverInfo.setCover(null);
                mCoverInfo.setCoverVideo(false);
                mCoverInfo.setChange(true);
                mCoverInfo.setCoverTime(0.0f);
                onBackPressed();
            } else {
                SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
                ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        // The longer side is fixed at 1920 px. An aspect of 1.7778 gives
                        // 1920x1080, 0.5625 gives 1080x1920, and 1.0 takes the else branch for
                        // 1920x1920.
                        BaseVirtual.Size size = new BaseVirtual.Size(0, 0);
                        if (mAsp > 1.0f) {
                            size.width = 1920;
                            size.height = (int) (1920 / mAsp);
                        } else {
                            size.width = (int) (1920 * mAsp);
                            size.height = 1920;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);

                        // The snapshot uses its own timeline built by addDataSource, so the
                        // on-screen player is left untouched. That timeline is released at the
                        // end.
                        VirtualVideo virtualVideo = new VirtualVideo();
                        virtualVideo.setPreviewAspectRatio(mAsp);
                        addDataSource(virtualVideo);

                        // A photo cover is taken at 0 s. A video cover is taken at the preview's
                        // current position, converted from ms to seconds.
                        float toSec = mCoverStatus == STATUE_PHOTO ? 0.0f : Utils.ms2s(getCurrentPosition());
                        boolean isSuc = virtualVideo.getSnapshot(CoverPadActivity.this, toSec, bitmap, true, false);
                        if (isSuc) {
                            String coverPath = getCoverPath();
                            try {
                                BitmapUtils.saveBitmapToFile(bitmap, true, 100, coverPath);
                                bitmap.recycle();
                                // What value 2 matches MSG_COVER_VIDEO. If the snapshot or the
                                // save fails, no message is sent, so only the dialog closes and
                                // the screen stays open.
                                mHandler.obtainMessage(2, coverPath).sendToTarget();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            bitmap.recycle();
                        }

                        virtualVideo.release();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        SysAlertDialog.cancelLoadingDialog();
                    }
                });
            }
        } else {
            // The no-cover mode clears every cover field and returns at once.
            mCoverInfo.setCover(null);
            mCoverInfo.setCoverVideo(false);
            mCoverInfo.setCoverTime(0.0f);
            mCoverInfo.setChange(true);
            onBackPressed();
        }
    }

    /**
     * Chooses the starting mode from the incoming cover: no cover image, a video frame, or a
     * photo. The strip is sized from the editing duration before the player is ready, and the
     * stored cover time is restored after layout with a posted call.
     */
    private void init() {
        mNailLine.setSceneList(mScenes);
        if (mCoverInfo.getCover() == null) {
            noCoverUI();
            ((RadioButton) $(R.id.btn_cover_none)).setChecked(true);
        } else if (mCoverInfo.isCoverVideo()) {
            setThumbWidth(mDataHandler.getEditingVideoDuration());
            // The stored cover time is in seconds and is converted to ms here. For example, 2.5
            // becomes 2500.
            mLastPosition = Utils.s2ms(mCoverInfo.getCoverTime());
            videoUI();
            ((RadioButton) $(R.id.btn_cover_video)).setChecked(true);
            mHsvThumb.post(() -> restoreScrollPosition());
        } else {
            photoUI();
            ((RadioButton) $(R.id.btn_cover_photo)).setChecked(true);
        }
        mPlayerContainer.setAspectRatio(mAsp);
    }

    /**
     * Posted from init so the timeline has been laid out before scrolling to mLastPosition.
     */
    private void restoreScrollPosition() {
        seekAndScroll(mLastPosition);
    }

    /**
     * Created on the main thread, so messages from the worker thread are handled there. Message 1
     * carries an edited photo path, which is stored before the preview is rebuilt. Message 2
     * carries the snapshot path, which becomes the cover before the screen closes with the result.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            SysAlertDialog.cancelLoadingDialog();

            if (msg.what == MSG_COVER_PHOTO) {
                String photoPath = (String) msg.obj;
                if (!TextUtils.isEmpty(photoPath)) {
                    mCoverInfo.setPhotoPath(photoPath);
                    mIsChange = true;
                    mLlCoverEdit.setVisibility(View.VISIBLE);
                    loadVideo();
                }
            } else if (msg.what == MSG_COVER_VIDEO) {
                String path = (String) msg.obj;
                if (mCoverStatus == STATUE_PHOTO) {
                    if (!TextUtils.isEmpty(path)) {
                        CaptionLiteObject cover = new CaptionLiteObject(null, path);
                        // The cover image fills the whole frame, from (0,0) to (1,1) in normalized
                        // units, and lasts EditValueUtils.COVER_TIME.
                        cover.setShowRectF(new RectF(0, 0, 1, 1));
                        cover.setTimelineRange(0, EditValueUtils.COVER_TIME);
                        mCoverInfo.setCover(cover);
                    } else {
                        mCoverInfo.setCover(null);
                    }

                    // A photo cover never counts as a video cover and stores no time. When the
                    // snapshot path is empty, the cover is cleared.
                    mCoverInfo.setCoverVideo(false);
                    mCoverInfo.setCoverTime(0.0f);
                    mCoverInfo.setChange(true);
                } else {
                    if (!TextUtils.isEmpty(path)) {
                        CaptionLiteObject cover = new CaptionLiteObject(null, path);
                        cover.setShowRectF(new RectF(0, 0, 1, 1));
                        cover.setTimelineRange(0, EditValueUtils.COVER_TIME);
                        mCoverInfo.setCover(cover);
                        mCoverInfo.setCoverVideo(true);
                        // A video cover records the frame position in seconds. init turns it back
                        // into ms the next time this screen opens.
                        mCoverInfo.setCoverTime(Utils.ms2s(getCurrentPosition()));
                        mCoverInfo.setChange(true);
                    } else {
                        mCoverInfo.setCover(null);
                    }
                }
                // mIsChange was already set by onSure, so this returns the updated cover to the
                // caller.
                onBackPressed();
            }
            return false;
        }
    });

    /**
     * These constants are read when messages arrive, so they may be declared after the handler.
     */
    private final int MSG_COVER_PHOTO = 1;
    private final int MSG_COVER_VIDEO = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 613 is the picture editor's answer, which passes "picture_path" to mHandler as
        // message 1. Cancelled results and missing data are ignored.
        if (requestCode == 613) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String path = data.getStringExtra("picture_path");
                    mHandler.obtainMessage(1, path).sendToTarget();
                }
            }
        } else if (requestCode == 612) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }

                ArrayList<String> outList = data.getStringArrayListExtra("album_result");
                if (outList != null && outList.size() > 0) {
                    EditPictureActivity.newInstance(this, outList.get(0), mAsp, getString(R.string.cover), 1, true, 613);
                }
            }
        }
    }

    /**
     * Rebuilds the whole preview from scratch. It runs on mode switches, new photos, caption
     * deletions and when the caption panel closes.
     */
    private void loadVideo() {
        if (mVirtualVideoView == null) {
            return;
        }

        // Reduced, this shows the preview only in video mode, or in photo mode when a photo path
        // exists. Every other case hides it and stops here.
        if ((mCoverStatus != STATUE_VIDEO) &&
                (mCoverStatus != STATUE_PHOTO
                        || (mCoverStatus == STATUE_PHOTO && TextUtils.isEmpty(mCoverInfo.getPhotoPath())))) {
            mVirtualVideoView.setVisibility(View.GONE);
            return;
        }

        mVirtualVideoView.setVisibility(View.VISIBLE);

        if (mVirtualVideo == null) {
            mVirtualVideo = new VirtualVideo();
        } else {
            mVirtualVideo.reset();
        }

        mVirtualVideoView.reset();
        // The view is cleared and its ratio and the container's ratio are set before data is added
        // and the timeline is built into it.
        mVirtualVideoView.setBackgroundColor(0xff000000);
        mVirtualVideoView.setPreviewAspectRatio(mAsp);
        mPlayerContainer.setAspectRatio(mAsp);
        addDataSource(mVirtualVideo);

        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playback, tears down the view and timeline, and recycles the thumbnails. The fields
     * are nulled so later calls that check them for null do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();

        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }

        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }

        if (mNailLine != null) {
            mNailLine.recycler();
        }

        WeakDataHolder.getInstance().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    /**
     * When something changed, the handler's current caption lists are copied into the cover so
     * caption edits travel with the result. Otherwise no result is set, and the caller receives
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (mIsChange) {
            mCoverInfo.setWordInfoList(mDataHandler.getWordList());
            mCoverInfo.setWordInfoExtList(mDataHandler.getWordNewList());

            Intent intent = new Intent();
            intent.putExtra("extra_cover", mCoverInfo);
            setResult(RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void addMedia(String path) {

    }

    /**
     * Any refresh request rebuilds the whole preview, whether or not a drag is in progress.
     */
    @Override
    public void onRefresh(boolean isDraging) {
        loadVideo();
    }

    @Override
    public void onSelectData(int pos) {

    }

    @Override
    public void onEditSelectData(int pos) {

    }

    @Override
    public void onPreview(int index, int mode, int sendCmd) {

    }

    @Override
    public void freshDataGroup() {
    }

    /**
     * Shares its map with the thumbnail strip's registration.
     */
    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        if (mPositionListenerList != null) {
            mPositionListenerList.append(listener.hashCode(), listener);
        }
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        if (mPositionListenerList != null) {
            mPositionListenerList.remove(listener.hashCode());
        }
    }

    @Override
    public void onTransition(ArrayList<Transition> transitionlist) {
    }

    @Override
    public void onVideoPause() {
        pause();
    }

    @Override
    public void onVideoStart() {
        play();
    }

    @Override
    public void onSpeed(boolean isClear, int[] speedArray) {

    }

    @Override
    public void onKadian() {

    }

    @Override
    public FrameLayout getContainer() {
        return $(R.id.linear_container);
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
    public List<CollageInfo> getCollageList() {
        return null;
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
    public void onOriginalMixFactor() {

    }

    @Override
    public void updateName(int index, String defaultName) {

    }

    @Override
    public void setAsp(float f) {

    }

    @Override
    public boolean isCanAdd(int index) {
        return true;
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public Scene getCurrentScene() {
        return null;
    }

    @Override
    public List<Scene> getSceneList() {
        return null;
    }

    @Override
    public int[] getIndexTime() {
        return new int[0];
    }

    @Override
    public void onSure(boolean isDragTitle) {
        hideFragment();
        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;
        loadVideo();
    }

    //视频控制相关
    private void start() {
        if (mVirtualVideoView == null) {
            return;
        }
        //如果当前进度===最后位置，重新播放
        if (Math.abs(getCurrentPosition() - mDuration) < 100) {
            seekAndScroll(0);
        }

        mVirtualVideoView.start();
    }

    /**
     * Negative positions become 0, and seekTo clamps the upper end. The timeline scroll follows
     * the same position.
     */
    private void seekAndScroll(int pts) {
        pts = Math.max(0, pts);
        seekTo(pts);
        mHsvThumb.appScrollTo(mHsvThumb.getScrollX(pts), false);
    }

    private void pause() {
        if (mVirtualVideoView == null) {
            return;
        }
        mVirtualVideoView.pause();
    }

    @Override
    public void onChangeEffectFilter() {

    }

    @Override
    public void onEffect(EffectInfo info, String path, int index) {

    }

    @Override
    public boolean onFreeze(EffectInfo info, String path, boolean isPosition) {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    /**
     * Play and pause toggle, used by taps on the preview in video mode.
     */
    private void play() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    private void stop() {
        // Only stops when both the view and the timeline still exist.
        if (mVirtualVideoView == null || mVirtualVideo == null)
            return;
        mVirtualVideoView.stop();
    }

    //点击时的预览
    @Override
    public void onSeekTo(int Position, boolean seekLoad) {
        seekTo(Position);
    }

    private void seekTo(int Position) {
        // For example, with mDuration 3000, a request for 5000 becomes 3000 and seeks to 3.0 s,
        // and -200 becomes 0.
        Position = Math.max(0, Math.min(Position, mDuration));//两边值修正
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(Position));
        }
    }


    @Override
    public int getCurrentPosition() {
        return mVirtualVideoView != null ? Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }


    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

    @Override
    public int getSceneNum() {
        return 0;
    }
}
