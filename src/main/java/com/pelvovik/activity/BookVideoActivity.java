/*
 * Edits a paged "book" video built from the current template: it loads the template's scenes plus
 * an optional ending clip, builds a player preview, restores captions and other items onto the
 * scenes, and lets the user turn, add or delete pages, edit captions, save a draft or export.
 * Pages live in mSceneList and all overlay data lives in the EditDataHandler, and loadVideo
 * rebuilds the VirtualVideo from both whenever they change. The player's prepared callback then
 * finishes the first-build restore or plays a pending page turn. Times here are mostly
 * milliseconds and are converted for the player with Utils.s2ms and Utils.ms2s. A page-turn
 * preview mode (mIsPreview) plays a short muted window around a page boundary and blocks most user
 * actions until that window ends.
 */
package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.PageAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.pelvovik.handler.BookDragHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.PageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.edit.EditAllDragView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.GlideCacheUtil;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.viewmodel.BookViewModel;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.WatermarkEx;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Implements VideoHandlerListener so that editor helpers such as the subtitle fragment can reach
 * the player, the scene list and the data handler through this activity; many of the interface
 * callbacks are empty here.
 */
public class BookVideoActivity extends BaseActivity implements VideoHandlerListener {
    private PreviewFrameLayout mPreview;
    private VirtualVideoView mVirtualVideoView;
    /**
     * Created with the activity, reused across rebuilds by loadVideo, and released and set to null
     * in onDestroy.
     */
    private VirtualVideo mVirtualVideo = new VirtualVideo();

    /**
     * Holds the captions, template captions, stickers, filters, effects, music and collages; it is
     * created in initHandler before the background template load writes into it.
     */
    private EditDataHandler mDataHandler;

    /**
     * mDragView with mDragHandler edit a single caption, and mDragAllView with mBookDragHandler
     * select items across the current page; addWord and editWord show the first pair, and
     * hideFragment shows the second.
     */
    private EditDragView mDragView;
    private EditDragHandler mDragHandler;
    private EditAllDragView mDragAllView;
    private BookDragHandler mBookDragHandler;

    private ImageView mBtnStart;
    private TextView mBtnPreviousPage;
    private TextView mBtnNextPage;
    private Button mBtnDeletePage;
    private Button mBtnAddPage;
    private PageAdapter mPageAdapter;
    private TextView mTvShowPage;

    private FrameLayout mLlContainer;

    private SubtitleNewFragment mSubtitleNewFragment;
    private BaseFragment mCurrentFragment;
    private String mExportPath = null;
    /**
     * Sdcard path of the ending clip, resolved and filled from the ending.mp4 asset on the
     * background thread in init.
     */
    private String mEndingPath;
    /**
     * Written on the background thread in init and applied to mPreview and the player in its
     * onEnd.
     */
    private float mAspectRatio;
    /**
     * True from the end of the template load until the first onPlayerPrepared, which uses it to
     * start the one-time template restore.
     */
    private boolean mIsFirstBuild = false;
    /**
     * One Scene per page, in playback order, so a page index is a list index; the same list is
     * handed to RestoreShortVideoHelper, DraftManager and both listener interfaces, which see its
     * later changes.
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();
    /**
     * Page-turn transition prototype that is copied onto a scene when a page is added; it stays
     * null when fixTransition reports an error, and added pages then get no transition.
     */
    private Transition mTransitionInfo;
    /**
     * Pending action for the next onPlayerPrepared: 0 none, 1 a page was added, 2 a page was
     * deleted; mModifyIndex is the index passed to turnPage, and both are reset there.
     */
    private int mModifyModel = 0;
    private int mModifyIndex = 0;
    /**
     * Total length in ms expected after the last page add or delete, compared with the old play
     * position to decide whether a seek back is needed.
     */
    private int mMaxDuration = 0;

    private BookViewModel mBookViewModel;
    private LoadingDialog mLoadingDialog;
    private int mId;

    //合成接收器
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered only by onClickExportVideo for the custom export guide, it unregisters
            // itself on the first "msg_export" so that one export runs per registration; the
            // watermark is used only when the extra (default true) and the export configuration
            // both allow it.
            String action = intent.getAction();
            if (TextUtils.equals(action, "msg_export")) {
                boolean isWatermark = intent.getBooleanExtra("msg_export_watermark", true);
                LocalBroadcastManager.getInstance(BookVideoActivity.this).unregisterReceiver(mReceiver);
                VideoConfig config = getVideoConfig();
                ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
                exportVideo(isWatermark && exportConfig.isWatermark(), config);
            }
        }
    };

    /**
     * During a page-turn preview mPreviewDuration holds the end time in ms of the window, not a
     * length, and mCurrentTime holds the position to return to when the window ends.
     */
    private boolean mIsPreview = false;
    private int mPreviewDuration = 0;
    private int mCurrentTime = 0;
    /**
     * Keyed by the listener's hashCode, so registering the same listener again replaces its entry
     * rather than adding a second one.
     */
    private final SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vemultitrack_book_video_layout);
        // The rest of setup waits for the permission check: init runs only from
        // onPermissionsSuccess.
        AppConfiguration.fixAspectRatio(this);//兼容全面屏
        checkPermission();//检测权限
    }

    @Override
    public void onPause() {
        super.onPause();
        // onVideoPause also ends any page-turn preview through setPreview(false), so leaving the
        // screen never resumes in preview mode.
        onVideoPause();
        hideLoading(); //隐藏提示框
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view can still be null here because it is looked up only in init, after permissions
        // are granted.
        if (null != mVirtualVideoView)
            mVirtualVideoView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fields are set to null after release so that later calls to isPlaying,
        // getCurrentPosition and onVideoPause, which check for null, do nothing.
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        if (mDragHandler != null) {
            mDragHandler.release();
        }
        if (mBookDragHandler != null) {
            mBookDragHandler.release();
        }
        AnalyzerManager.getInstance().release();
    }

    @Override
    public void onPermissionsSuccess() {
        init();
    }

    private void init() {
        TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo();
        // Without a template there is nothing to edit, so the screen is left before any view,
        // handler or player is set up.
        if (null == templateInfo) {
            onBackPressed();
            return;
        }

        mBookViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BookViewModel.class);
        // The loading dialog stays up until the first onPlayerPrepared, which hides it.
        showLoading(getString(R.string.recovery_template));
        AnalyzerManager.getInstance().init(this);
        // Order matters: initView finds the drag views that initHandler passes to the drag
        // handlers, and initVideo's playback listener uses mDataHandler; all must exist before the
        // background task writes to them.
        initView();
        initHandler();
        initVideo();
        initViewModel();
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // The ending clip is copied out of the assets once; later runs reuse the file
                // already on the sdcard.
                mEndingPath = PathUtils.getAssetFileNameForSdcard("ending", ".mp4");
                AssetManager assetManager = getAssets();
                if (!FileUtils.isExist(mEndingPath))
                    CoreUtils.assetRes2File(assetManager, "ending.mp4", mEndingPath);

                ShortVideoInfoImp shortInfoImp = templateInfo.getShortInfoImp();
                // The template scenes are copied in first, and the ending, when enabled and
                // present, is appended as the last scene; if creating its MediaObject throws, the
                // ending is skipped and loading goes on.
                mSceneList.addAll(shortInfoImp.getSceneList());
                if (shortInfoImp.isEnding()) {
                    if (FileUtils.isExist(mEndingPath)) {
                        try {
                            MediaObject mediaObject = new MediaObject(BookVideoActivity.this, mEndingPath);
                            mDataHandler.initEnding(mediaObject);

                            Scene scene = VirtualVideo.createScene();
                            scene.addMedia(mediaObject);
                            mSceneList.add(scene);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }

                mAspectRatio = shortInfoImp.getProportionAsp();
                mDataHandler.setShortVideoInfo(shortInfoImp);

                // The page-turn effect is unzipped once into the effects folder and reused
                // afterwards; if unzip throws, localPath keeps the target path it was given.
                String localPath = PathUtils.getFilePath(PathUtils.getRdEffects(), String.valueOf(-304685168));
                if (!FileUtils.isExist(localPath)) {
                    try { //解压文件
                        localPath = FileUtils.unzip(BookVideoActivity.this, "asset://turnPages.zip", localPath);//Assets
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                TransitionInfo transitionInfo = new TransitionInfo("asset://turnPages.zip",
                        null, "翻页", localPath, 0);
                transitionInfo.setJson();
                mTransitionInfo = TransitionManager.getInstance().fixTransition(BookVideoActivity.this, transitionInfo, transitionInfo.getId());
                if (mTransitionInfo.isIsError())//有问题
                    mTransitionInfo = null;
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mPreview.setAspectRatio(mAspectRatio);
                mIsFirstBuild = true;
                loadVideo();
            }
        });
    }

    private void initHandler() {
        // mOnChangeDataListener is a field initialized at construction, so it already exists when
        // it is passed here.
        mDataHandler = new EditDataHandler(this, null, null);
        mDataHandler.setListener(mOnChangeDataListener);
        mDragHandler = new EditDragHandler(this, $(R.id.ll_input), false);
        mDragHandler.setDragView(mDragView, $(R.id.dbl_view));
        mDragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            @Override
            public void onDelete() {
                // Deleting the caption being edited drops it from both the render list and the
                // data handler before the editor panel is closed.
                if (mDragHandler.mWordInfoExt != null) {
                    mDragHandler.mWordInfoExt.getCaption().removeListLiteObject();
                    mDataHandler.deleteWordNewInfo(mDragHandler.mWordInfoExt);
                }
                int ret = 0;
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE && mCurrentFragment != null)
                    ret = mCurrentFragment.onBackPressed();
                if (ret == 0) {
                    mVirtualVideoView.refresh();
                    mDragHandler.onSave();
                    onSure(false);
                    InputUtls.hideKeyboard($(R.id.et_subtitle));
                }
            }

            @Override
            public void onFreshData() {

            }

            @Override
            public void onKeyframe(boolean is) {

            }

            @Override
            public void onEdit(boolean is) {
                // The input box is reopened only when the editor panel is already showing.
                if (is && $(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    if (mSubtitleNewFragment != null) {
                        mSubtitleNewFragment.showInput();
                    }
                }
            }

            @Override
            public void onClickPosition(float x, float y) {

            }
        });

        mBookDragHandler = new BookDragHandler(this, $(R.id.ll_input));
        mBookDragHandler.setDragView(mDragAllView, $(R.id.dbl_view));
        mBookDragHandler.setFrameListener(new BookDragHandler.OnEditFrameListener() {
            @Override
            public void onDelete(int id) {
                // The id is searched in the regular captions first and then in the template
                // captions; the drag range for the page is reset only when a regular caption
                // matched.
                boolean isDelete = false;
                ArrayList<WordInfoExt> wordInfoNewList = mDataHandler.getWordNewList();
                for (WordInfoExt wordInfoExt : wordInfoNewList) {
                    if (wordInfoExt.getId() == id) {
                        isDelete = true;
                        wordInfoExt.getCaption().removeListLiteObject();
                        mDataHandler.deleteWordNewInfo(wordInfoExt);
                        break;
                    }
                }
                if (!isDelete) {
                    ArrayList<WordTemplateInfo> wordInfoTemplateList = mDataHandler.getWordTemplateList();
                    for (WordTemplateInfo wordTemplateInfo : wordInfoTemplateList) {
                        if (wordTemplateInfo.getId() == id) {
                            wordTemplateInfo.getCaption().removeListLiteObject();
                            mDataHandler.deleteWordTemplateInfo(wordTemplateInfo);
                            break;
                        }
                    }
                }
                if (isDelete) {
                    int[] recentlyTime = getIndexTime();
                    mBookDragHandler.setData(recentlyTime[0], recentlyTime[1]);
                }
                mVirtualVideoView.refresh();
            }

            @Override
            public void onEdit(int index) {
                // A negative index means nothing is selected, so no editor opens.
                if (index >= 0)
                    editWord(index);
            }

            @Override
            public void onClickPosition(float x, float y) {
                // Taps outside any selected item go to onClickVideo for hit-testing against the
                // captions on screen.
                onClickVideo(x, y);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        mVirtualVideoView = $(R.id.vvp_video);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // The mask covers the player until the first frame is ready; the editing duration
                // is recorded in ms from the player's duration.
                $(R.id.mask).setVisibility(View.GONE);
                mDataHandler.setEditingVideoDuration(Utils.s2ms(mVirtualVideoView.getDuration()));
                CollageInfo watermark = mDataHandler.getWatermark();
                if (watermark != null) {
                    // The watermark collage is stretched over the whole video length on every
                    // prepare, since a rebuild can change that length.
                    watermark.fixMediaLine(0, mVirtualVideoView.getDuration());
                    mVirtualVideo.setWatermark(new WatermarkEx(watermark.getMediaObject()));
                }

                notifyPrepared();
                // Runs once: closes the loading dialog, schedules the template restore and moves
                // listeners to time 0.
                if (mIsFirstBuild) {
                    hideLoading();
                    mIsFirstBuild = false;
                    resetTemplate();
                    onProgress(0);
                }
                // After a page add, turnPage(true, old index) animates onto the new page; after a
                // delete, turnPage(false, newIndex + 1) steps back to newIndex; for example,
                // deleting index 2 gives mModifyIndex 2 and lands on index 1.
                if (mModifyModel == 1)
                    turnPage(true, mModifyIndex);
                else if (mModifyModel == 2)
                    turnPage(false, mModifyIndex);
                mModifyModel = 0;
            }

            @Override
            public void onGetCurrentPosition(float v) {
                // The player reports seconds; onProgress takes ms.
                onProgress(Utils.s2ms(v));
            }

            @Override
            public void onPlayerCompletion() {
                // Completion also ends preview mode, so buttons work again once playback runs out.
                onVideoPause();
                setPreview(false);
                notifyCompletion();
            }
        });
        mPreview = $(R.id.pfl_video);
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(this::onCloseButtonClick);
        $(R.id.btnExport).setOnClickListener(this::onExportButtonClick);

        mDragView = $(R.id.dragView);
        mDragAllView = $(R.id.dragAllView);

        mBtnStart = $(R.id.btn_play);
        mBtnStart.setOnClickListener(this::onPlayButtonClick);
        mBtnPreviousPage = $(R.id.btnPreviousPage);
        mBtnNextPage = $(R.id.btnNextPage);
        mBtnDeletePage = $(R.id.btnDeletePage);
        mBtnAddPage = $(R.id.btnAddPage);
        mTvShowPage = $(R.id.tvPage);
        mBtnPreviousPage.setOnClickListener(this::onPreviousPageClick);
        mBtnNextPage.setOnClickListener(this::onNextPageClick);
        mBtnDeletePage.setOnClickListener(this::onDeletePageClick);
        mBtnAddPage.setOnClickListener(this::onAddPageClick);

        mLlContainer = $(R.id.linear_container);

        RecyclerView recyclerView = $(R.id.rvScene);
        // The Glide request manager is bound to this activity, so thumbnail loads follow its
        // lifecycle.
        mPageAdapter = new PageAdapter(this, Glide.with(this));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(mPageAdapter);
        mPageAdapter.setOnItemClickListener((position, data) -> onPageItemClick(position, data));

        //设置保存草稿
        $(R.id.btn_draft).setOnClickListener(this::onDraftButtonClick);

        //设置添加
        $(R.id.btn_add).setOnClickListener(this::onAddWordButtonClick);
    }

    private void initViewModel() {
        mBookViewModel.getPlayLiveData().observe(BookVideoActivity.this, this::setPlayButtonState);
    }

    private void loadVideo() {
        // Both the model and the view are reset before scenes are added again, so a rebuild never
        // stacks a second copy of the pages; a successful build ends in onPlayerPrepared.
        mVirtualVideo.reset();
        mVirtualVideoView.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);

        // 同步预览的比例
        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        addDataSource(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    private void onCloseButtonClick(View view) {
        onBackPressed();
    }

    private void onExportButtonClick(View view) {
        onClickExportVideo();
    }

    private void onPlayButtonClick(View view) {
        // During a page-turn preview, play and pause are driven by onPreview and onProgress, so
        // the button is ignored.
        if (mIsPreview) {
            return;
        }
        if (mVirtualVideoView.isPlaying())
            onVideoPause();
        else
            onVideoStart();
    }

    private void onPreviousPageClick(View view) {
        onClickTurnPage(false);
    }

    private void onNextPageClick(View view) {
        onClickTurnPage(true);
    }

    private void onDeletePageClick(View view) {
        onClickModifyPage(false);
    }

    private void onAddPageClick(View view) {
        onClickModifyPage(true);
    }

    private void onPageItemClick(int position, Object data) {
        if (mIsPreview)
            return;

        onVideoPause();
        // The strip and labels are updated before the page is compared with the play position.
        showTurnPage(position, false);
        int currentIndex = getIndex(Utils.ms2s(getCurrentPosition()));
        // Tapping the page already showing opens the first caption whose start lies in that page's
        // [start, end) range; otherwise the turn starts one page beside the target so the
        // animation ends on it; for example, from index 3, tapping 1 calls turnPage(false, 2),
        // which lands on 1.
        if (currentIndex == position) {
            int[] indexTime = getIndexTime(currentIndex);
            ArrayList<WordInfoExt> wordInfoExtArrayList = mDataHandler.getWordNewList();
            for (int i = 0; i < wordInfoExtArrayList.size(); i++) {
                WordInfoExt wordInfoExt = wordInfoExtArrayList.get(i);
                if (wordInfoExt.getStart() >= indexTime[0] && wordInfoExt.getStart() < indexTime[1]) {
                    editWord(i);
                    break;
                }
            }
        } else if (currentIndex > position) {//向后翻
            turnPage(false, position + 1);
        } else {//向前翻
            turnPage(true, position - 1);
        }
    }

    private void onDraftButtonClick(View view) {
        if (isNoPreview()) {
            onShowAlert();
        }
    }

    private void onAddWordButtonClick(View view) {
        if (isNoPreview())
            addWord();
    }

    private void setPlayButtonState(Boolean play) {
        // The icon follows the play state posted to the view model, but it is left unchanged while
        // a page-turn preview plays.
        if (mIsPreview)
            return;
        if (play)
            mBtnStart.setImageResource(R.drawable.btn_edit_pause);
        else
            mBtnStart.setImageResource(R.drawable.btn_edit_play);
    }

    private void onEditDraftConfirm(DialogInterface dialog,int which) {
        dialog.dismiss();
        onDraft();
    }

    private void restoreTemplateInBackground() {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // The container size is read on the background thread and passed as the canvas
                // size for restoring item positions; resetTemplate posts this task with a delay
                // after the first prepare.
                int width = mLlContainer.getWidth();
                int height = mLlContainer.getHeight();

                RestoreShortVideoHelper restoreShortVideoHelper = new RestoreShortVideoHelper();
                restoreShortVideoHelper.restoreTemplate(BookVideoActivity.this, mVirtualVideo, mVirtualVideoView,
                        mDataHandler, mSceneList, width, height);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                //clip数据需要后处理
                for (WordInfoExt wordInfoExt : mDataHandler.getWordNewList()) {
                    AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                    AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                    if (inAnim == null && outAnim == null)
                        continue;
                    if (inAnim != null)
                        TemplateUtils.registeredAnim(inAnim);
                    if (outAnim != null)
                        TemplateUtils.registeredAnim(outAnim);
                    wordInfoExt.setAnim(inAnim, outAnim, wordInfoExt.getAnimGroup());
                }

                // Captions bound to a scene are linked again to the live Scene object with the
                // same identifier, for every scene and every caption.
                for (Scene scene : mSceneList) {
                    for (WordInfoExt wordInfoExt : mDataHandler.getWordNewList()) {
                        if (wordInfoExt.isBindScene() && wordInfoExt.getIdentifierScene().equals(scene.identifier))
                            wordInfoExt.setApplyScene(scene,true);
                    }
                    for (WordTemplateInfo wordTemplateInfo : mDataHandler.getWordTemplateList()) {
                        if (wordTemplateInfo.isBindScene() && wordTemplateInfo.getIdentifierScene().equals(scene.identifier))
                            wordTemplateInfo.setApplyScene(scene,true);
                    }
                }

                // Order: fill the page strip, select page 0 and its drag range, rebuild the video
                // with the restored data, then close the dialog.
                showModifyPage();
                showTurnPage(0, true);
                loadVideo();
                hideLoading();
            }
        });
    }

    private void addDataSource(VirtualVideo virtualVideo) {
        // Used both for the preview and for the VirtualVideo that ExportHandler builds, so the
        // export contains the same pages and overlays.
        for (Scene scene : mSceneList) {
            virtualVideo.addScene(scene);
        }
        AnalyzerManager.getInstance().extraMedia(mSceneList, false);
        for (SoundInfo soundInfo : mDataHandler.getMusicInfoList()) {
            // Line and trim times of 0 with repeat on let each music track loop over the whole
            // video; onDraft later sets the line time to the full duration on the same objects.
            soundInfo.setLineTime(0, 0);//直接为0，禁用裁剪
            soundInfo.setTrimTime(0, 0);
            soundInfo.getMusic().setEnableRepeat(true);//重复播放
        }
        DataManager.loadPreview(virtualVideo, mDataHandler, 0, false);
    }

    private void addWord() {
        // Any caption already being edited is saved before the editor switches to a new one.
        mDragHandler.onSave();
        mDragView.setVisibility(View.VISIBLE);
        mDragAllView.setVisibility(View.GONE);

        // The subtitle fragment is created once, on first use by addWord or editWord, and kept for
        // later edits.
        if (null == mSubtitleNewFragment) {
            UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
            mSubtitleNewFragment = SubtitleNewFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.subUrl, uiConfig.fontUrl, uiConfig.mMinVerSub, false);
            mSubtitleNewFragment.setLlText($(R.id.ll_menu_fragment), null);
            mSubtitleNewFragment.setDragHandler(mDragHandler);
        }
        changeFragment(mSubtitleNewFragment);
    }

    /**
     * A fragment not yet added is added to the menu container in one transaction. (Removing it
     * first, in a transaction of its own, reset the fragment: it was then added with no container
     * and the text panel never showed.) Commits allow state loss, so they can run after
     * onSaveInstanceState.
     */
    private void changeFragment(BaseFragment fragment) {
        // A null fragment is ignored, and the current fragment is hidden before the new one is
        // shown.
        if (null == fragment)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (null != mCurrentFragment) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment)
                    .commitAllowingStateLoss();
        }

        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.ll_menu_fragment, fragment)
                    .show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragment)
                    .commitAllowingStateLoss();
        }

        // The panel is made visible and slides in; mCurrentFragment is the fragment that
        // onBackPressed and hideFragment act on next.
        findViewById(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        findViewById(R.id.ll_menu_fragment).startAnimation(anim);
        findViewById(R.id.ll_menu_fragment).setClickable(true);
        mCurrentFragment = fragment;
    }

    private void editWord(int index) {
        // 3002 selects from the regular captions, the same code onClickVideo uses for them; if
        // nothing is selected the editor does not open.
        mDragHandler.edit(index, 3002);
        if (mDragHandler.mWordInfoExt == null)
            return;

        mDragView.setVisibility(View.VISIBLE);
        mDragAllView.setVisibility(View.GONE);

        if (null == mSubtitleNewFragment) {
            UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
            mSubtitleNewFragment = SubtitleNewFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.subUrl, uiConfig.fontUrl, uiConfig.mMinVerSub, false);
            mSubtitleNewFragment.setLlText($(R.id.ll_menu_fragment), null);
            mSubtitleNewFragment.setDragHandler(mDragHandler);
        }
        mSubtitleNewFragment.setCurrentInfo(mDragHandler.mWordInfoExt, SubtitleNewFragment.MenuType.STYLE, true);
        // With the panel hidden the fragment is opened; with it already open only the input box is
        // shown again.
        if ($(R.id.ll_menu_fragment).getVisibility() == View.GONE)
            changeFragment(mSubtitleNewFragment);
        else
            mSubtitleNewFragment.showInput();
    }

    private void onProgress(int time) {
        // Before the first prepare the duration is 0, so progress is ignored.
        if (mVirtualVideoView.getDuration() <= 0)
            return;

        if (mIsPreview) {
            // When playback passes the end of the window, the preview ends: pause, seek back to
            // the saved time, restore full audio and clear the reverse flag that a backward turn
            // set; onVideoPause clears mIsPreview first, so the nested onProgress from onSeekTo
            // does not enter this branch again.
            if (time >= mPreviewDuration) {
                onVideoPause();
                onSeekTo(mCurrentTime, false);

                mVirtualVideo.setOriginalMixFactor(100);
                mVirtualVideo.setMusicMixFactor(100);

                int index = getIndex(Utils.ms2s(mCurrentTime));
                Scene scene = mSceneList.get(index);
                Transition transition = scene.getTransition();
                if (transition != null) {
                    if (transition.isReverse()) {
                        transition.setReverse(false);
                        mVirtualVideo.updateScene(scene);
                    }
                }
            }
        }

        notifyPosition(time);

        // The page label follows playback only outside preview; during a preview the target page
        // was already shown by turnPage.
        if (isNoPreview()) {
            int index = getCurrentIndex();
            showTurnPage(index, true);
        }
    }

    /**
     * 导出
     */
    private void onClickExportVideo() {
        // Playback is stopped before either export path; with the custom guide, the export waits
        // for the host to broadcast "msg_export" to mReceiver.
        onVideoStop();
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        if (exportConfig.isUseCustomExportGuide()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("msg_export"));
            SdkEntryHandler.getInstance().onExportClick(this);
        } else {
            exportVideo(exportConfig.isWatermark(), getVideoConfig());
        }
    }

    private void exportVideo(boolean isWatermark, VideoConfig config) {
        onVideoStop();
        // ExportHandler builds its own VirtualVideo through addData, so the export does not use
        // the preview's instance.
        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                addDataSource(virtualVideo);
            }

            @Override
            public void onCancel() {
                onToast(getString(R.string.export_canceled));
                // A cancelled export rebuilds the preview at the current position.
                onRefresh(true);
            }

            @Override
            public void onSuccess(String outputPath) {
                SdkEntryHandler.getInstance().onExportSuccess();
                mExportPath = outputPath;
                // A successful export closes the editor.
                finish();
            }
        }).onExport(isWatermark, config, false);
    }

    /**
     * 获取config
     */
    public VideoConfig getVideoConfig() {
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        VideoConfig config = new VideoConfig();
        // The output is sized from the configured minimum side and the preview's aspect ratio,
        // with a black background.
        int videoMinSide = exportConfig.getVideoMinSide();
        config.setAspectRatio(videoMinSide, getPreviewAsp());
        config.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
        config.setVideoFrameRate(exportConfig.getVideoFrameRate());
        config.setBackgroundColor(Color.BLACK);
        return config;
    }

    private float getPreviewAsp() {
        // Width over height of the player's video; for example, 720 by 1280 gives 0.5625.
        return mVirtualVideoView.getVideoWidth() * 1.0f / mVirtualVideoView.getVideoHeight();
    }

    @Override
    public void onSure(boolean isSave) {
        // Confirming in the editor clears Glide's image cache and closes the panel.
        GlideCacheUtil.getInstance().clearImageAllCache(this);
        hideFragment();
    }

    private void hideFragment() {
        // The fragment is hidden only once the slide-out ends, so the panel stays visible while it
        // animates; the views then switch back to page-level selection for the current page's time
        // range.
        mDataHandler.setEditMode(0);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        $(R.id.ll_menu_fragment).startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mCurrentFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
                mCurrentFragment = null;
                findViewById(R.id.ll_menu_fragment).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        setPreview(false);

        mDragHandler.onSave();
        mDragView.setVisibility(View.GONE);

        mDragAllView.setVisibility(View.VISIBLE);
        int[] recentlyTime = getIndexTime();
        mBookDragHandler.setData(recentlyTime[0], recentlyTime[1]);
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        // Rebuilds the video while keeping the position: read the time, notify listeners, pause,
        // rebuild, then seek back to that time.
        int time = getCurrentPosition();
        onProgress(time);
        onVideoPause();
        loadVideo();
        onSeekTo(time, false);
    }

    private void onDraft() {
        // For the draft, each music track's line time is set to 0 through the full duration in ms,
        // in place of the 0, 0 used for preview.
        for (SoundInfo soundInfo : mDataHandler.getMusicInfoList()) {
            soundInfo.setLineTime(0, getDuration());
        }
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public List<Scene> getScene() {
                return mSceneList;
            }

            @Override
            public int getWidth() {
                return mLlContainer.getWidth();
            }

            @Override
            public int getHeight() {
                return mLlContainer.getHeight();
            }

            @Override
            public EditDataHandler getHandler() {
                return mDataHandler;
            }

            @Override
            public void onEnd() {
                // After saving, the draft is marked as a template to apply again and reopened in
                // the draft editor with request code 102; if the SDK call returns false, the
                // screen stays open and shows a toast.
                mId = DraftManager.getInstance().getShortVideoInfoImp().getId();
                DraftManager.getInstance().getShortVideoInfoImp().setTemplate(true);
                DraftManager.getInstance().getShortVideoInfoImp().setAfreshApply(true);
                DraftManager.getInstance().update(DraftManager.getInstance().getShortVideoInfoImp());
                DraftManager.getInstance().onExit();
                if (SdkEntry.onEditDraft(BookVideoActivity.this, mId, 102))
                    finish();
                else
                    onToast("没有初始化");
            }
        });
        DraftManager.getInstance().setShortInfo(null);
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    /**
     * 暂停
     */
    @Override
    public void onVideoPause() {
        // Null checks are needed because onPause can run before init has created the player or the
        // view model.
        if (mVirtualVideoView != null) {
            mVirtualVideoView.pause();
        }
        if (mBookViewModel != null) {
            // Paired with onVideoStart, which posts true; pause and stop post false.
            mBookViewModel.setDraftStatue(false);
        }
        notifyPlayPause();
        setPreview(false);
    }

    private void notifyPlayPause() {
        if (null == mPositionListenerList)
            return;
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            // Only PreviewListener subtypes get play and pause, prepared and completion events;
            // plain PreviewPositionListeners get only positions from notifyPosition.
            if (listener instanceof PreviewListener)
                ((PreviewListener) listener).onPlayPause(isPlaying());
        }
    }

    private void notifyPosition(int position) {
        if (null == mPositionListenerList)
            return;
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            listener.onGetPosition(position);
        }
    }

    private void notifyPrepared() {
        if (null == mPositionListenerList)
            return;
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener)
                ((PreviewListener) listener).onPrepared();
        }
    }

    private void notifyCompletion() {
        if (null == mPositionListenerList)
            return;
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener)
                ((PreviewListener) listener).onCompletion();
        }
    }

    /**
     * 播放
     */
    @Override
    public void onVideoStart() {
        // No null checks here, unlike onVideoPause: callers reach it only after init.
        mVirtualVideoView.start();
        mBookViewModel.setDraftStatue(true);
    }

    /**
     * 停止
     */
    private void onVideoStop() {
        // Unlike pause, this stops the player; it also posts the stopped state, tells listeners
        // and leaves preview mode.
        mVirtualVideoView.stop();
        mBookViewModel.setDraftStatue(false);
        notifyPlayPause();
        setPreview(false);
    }

    @Override
    public void onSeekTo(int time, boolean isDrag) {
        if (mVirtualVideoView != null) {
            // While the duration is still 0, min would force position 0, so the requested time is
            // used as it is.
            float position = Math.min(Utils.ms2s(time), getDuration());
            if (getDuration() == 0)
                position = Utils.ms2s(time);
            mVirtualVideoView.seekTo(position);
            // onProgress runs at once so that listeners and the page label follow a seek even
            // while paused.
            onProgress(time);
        }
    }

    private void resetTemplate() {
        // The restore is posted with a 500 ms delay on the container's handler, not run straight
        // from the prepared callback.
        mLlContainer.postDelayed(this::restoreTemplateInBackground, 500);
    }

    private void onShowAlert() {
        // Cancel only closes the dialog; confirm goes through onEditDraftConfirm to onDraft.
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.edit_draft),
                getString(R.string.cancel), R.color.confirm_exits,
                (dialog1, which) -> dialog1.dismiss(),
                getString(R.string.sure), R.color.book_app_color,
                (dialog12, which) -> onEditDraftConfirm(dialog12,which), false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a preview; with the panel open the fragment decides first, and 0
        // closes the panel; with it closed the screen finishes.
        if (isNoPreview()) {
            if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                if (mCurrentFragment != null && mCurrentFragment.onBackPressed() == 0)
                    hideFragment();
            } else
                finish();
        }
    }

    public static void newInstance(Activity activity, int requestCode) {
        // Started for a result, with a fade transition between the two screens.
        activity.startActivityForResult(new Intent(activity, BookVideoActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void showLoading(String text) {
        // The dialog is created once, cannot be cancelled by the user, and gets new text on every
        // call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }

        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
        mLoadingDialog.setProgress(text);
    }

    private void hideLoading() {//隐藏提示框
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
        // Also closes any loading dialog shown through SysAlertDialog.
        SysAlertDialog.cancelLoadingDialog();
    }

    private void showModifyPage() {
        // Builds one PageInfo per scene with the captions and template captions bound to it by
        // identifier; a scene with an empty identifier gets a PageInfo with no captions.
        ArrayList<PageInfo> modifyList = new ArrayList<>();
        for (Scene scene : mSceneList) {
            PageInfo pageInfo = new PageInfo(scene);
            if (TextUtils.isEmpty(scene.identifier)) {
                modifyList.add(pageInfo);
                continue;
            }
            //WordInfoExt
            ArrayList<WordInfoExt> wordInfoExtArrayList = mDataHandler.getWordNewList();
            if (wordInfoExtArrayList.size() > 0) {
                ArrayList<WordInfoExt> addWordInfoExt = new ArrayList<>();
                for (WordInfoExt wordInfoExt : wordInfoExtArrayList) {
                    if (scene.identifier.equals(wordInfoExt.getIdentifierScene())) {
                        addWordInfoExt.add(wordInfoExt);
                    }
                }
                pageInfo.addWordList(addWordInfoExt);
            }
            //WordTemplateInfo
            ArrayList<WordTemplateInfo> wordTemplateInfoArrayList = mDataHandler.getWordTemplateList();
            if (wordTemplateInfoArrayList.size() > 0) {
                ArrayList<WordTemplateInfo> addWordTemplateInfo = new ArrayList<>();
                for (WordTemplateInfo wordTemplateInfo : wordTemplateInfoArrayList) {
                    if (scene.identifier.equals(wordTemplateInfo.getIdentifierScene())) {
                        addWordTemplateInfo.add(wordTemplateInfo);
                    }
                }
                pageInfo.addWordTemplateList(addWordTemplateInfo);
            }
            modifyList.add(pageInfo);
        }
        mPageAdapter.addDataList(modifyList);
        // With one page the delete button and page label are hidden, and onClickModifyPage refuses
        // to delete the last page as well.
        if (mSceneList.size() > 1) {
            mBtnDeletePage.setVisibility(View.VISIBLE);
            mBtnAddPage.setVisibility(View.VISIBLE);
            mTvShowPage.setVisibility(View.VISIBLE);
        } else {
            mBtnDeletePage.setVisibility(View.GONE);
            mBtnAddPage.setVisibility(View.VISIBLE);
            mTvShowPage.setVisibility(View.GONE);
        }
    }

    /**
     * 编辑
     */
    private void onClickModifyPage(boolean isAdd) {
        if (isNoPreview()) {
            onVideoPause();
            int index = getCurrentIndex();
            int[] indexTime = getIndexTime(index);
            int newIndex;
            if (isAdd) {
                // Adding copies the current page as a new page right after it, with a new
                // identifier, and shifts everything from the page's end onward by the copy's
                // length; for example, with three 4 s pages at index 1, items from 8000 ms onward
                // move by 4000 ms.
                Scene scene = mSceneList.get(index);
                Scene endScene = scene.copy();
                endScene.identifier = Utils.getRandom();
                mDataHandler.addOffsetTime(indexTime[1], getDuration(), Utils.s2ms(endScene.getDuration()));
                if (mTransitionInfo != null)
                    scene.setTransition(mTransitionInfo.copy());
                if (mDataHandler.getWordNewList().size() > 0) {
                    Iterator<WordInfoExt> iterator = mDataHandler.getWordNewList().iterator();
                    ArrayList<WordInfoExt> arrayList = new ArrayList<>();
                    // Captions bound to the page are copied with new ids and caption ids, timed
                    // over the new page (8000 to 12000 ms in the example) and bound to it; they
                    // are added after the loop so the list is not changed while it is iterated.
                    while (iterator.hasNext()) {
                        WordInfoExt wordInfoExt = iterator.next();
                        String from = wordInfoExt.getIdentifierScene();
                        if (!TextUtils.isEmpty(from) && from.equals(scene.identifier)) {
                            WordInfoExt wordInfoExt0 = wordInfoExt.copy();
                            wordInfoExt0.setId(Utils.getId());
                            wordInfoExt0.getCaption().setId(UUID.randomUUID().toString());
                            wordInfoExt0.setTimeline(indexTime[1], indexTime[1] + Utils.s2ms(endScene.getDuration()));
                            wordInfoExt0.setApplyScene(endScene,true);
                            arrayList.add(wordInfoExt0);
                        }
                    }
                    if (arrayList.size() > 0) {
                        //添加数据
                        for (WordInfoExt wordInfoExt : arrayList) {
                            wordInfoExt.setChecked(false);
                            mDataHandler.addWordNewInfo(wordInfoExt, false);
                        }
                    }
                }
                if (mDataHandler.getWordTemplateList().size() > 0) {
                    Iterator<WordTemplateInfo> iterator = mDataHandler.getWordTemplateList().iterator();
                    ArrayList<WordTemplateInfo> arrayList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        WordTemplateInfo wordTemplate = iterator.next();
                        String from = wordTemplate.getIdentifierScene();
                        if (!TextUtils.isEmpty(from) && from.equals(scene.identifier)) {
                            WordTemplateInfo wordTemplateCopy = wordTemplate.copy();
                            wordTemplateCopy.setId(Utils.getId());
                            wordTemplateCopy.getCaption().setId(UUID.randomUUID().toString());
                            wordTemplateCopy.setTimeline(indexTime[1], indexTime[1] + Utils.s2ms(endScene.getDuration()));
                            wordTemplateCopy.setApplyScene(endScene,true);
                            arrayList.add(wordTemplateCopy);
                        }
                    }
                    if (arrayList.size() > 0) {
                        //添加数据
                        for (WordTemplateInfo wordTemplateCopy : arrayList) {
                            wordTemplateCopy.setChecked(false);
                            mDataHandler.addWordTemplateInfo(wordTemplateCopy, false);
                        }
                    }
                }
                if (mDataHandler.getStickerInfo().size() > 0) {//之前的拷贝贴图需要添加
                    ArrayList<StickerInfo> arrayList = new ArrayList<>();
                    for (StickerInfo stickerInfo : mDataHandler.getStickerInfo()) {
                        // Stickers, filters and effects are matched by start time within the
                        // page's [start, end) range, not by identifier, and each copy is moved by
                        // the new page's length.
                        if (stickerInfo.getStart() >= indexTime[0]
                                && stickerInfo.getStart() < indexTime[1]) {
                            StickerInfo stickerInfo0 = stickerInfo.copy();
                            stickerInfo0.offset(Utils.s2ms(endScene.getDuration()));
                            arrayList.add(stickerInfo0);
                        }
                    }
                    if (arrayList.size() > 0) {
                        for (StickerInfo stickerInfo : arrayList) {
                            mDataHandler.addSticker(stickerInfo, false);
                        }
                    }
                }
                if (mDataHandler.getFilterList().size() > 0) {
                    ArrayList<FilterInfo> arrayList = new ArrayList<>();
                    for (FilterInfo filterInfo : mDataHandler.getFilterList()) {
                        if (filterInfo.getStartTime() >= indexTime[0]
                                && filterInfo.getStartTime() < indexTime[1]) {
                            FilterInfo filterInfo0 = filterInfo.copy();
                            filterInfo0.offset(Utils.s2ms(endScene.getDuration()));
                            arrayList.add(filterInfo0);
                        }
                    }
                    if (arrayList.size() > 0) {
                        for (FilterInfo filterInfo : arrayList) {
                            mDataHandler.addFilterInfo(filterInfo, true);
                        }
                    }
                }
                if (mDataHandler.getEffectList().size() > 0) {
                    ArrayList<EffectInfo> arrayList = new ArrayList<>();
                    for (EffectInfo effectInfo : mDataHandler.getEffectList()) {
                        if (effectInfo.getStartTime() >= indexTime[0]
                                && effectInfo.getStartTime() < indexTime[1]) {
                            EffectInfo effectInfo0 = effectInfo.copy();
                            effectInfo0.offset(Utils.s2ms(endScene.getDuration()));
                            arrayList.add(effectInfo0);
                        }
                    }
                    if (arrayList.size() > 0) {
                        for (EffectInfo effectInfo : arrayList) {
                            mDataHandler.addEffect(effectInfo, false);
                        }
                    }
                }
                // newIndex and mModifyModel 1 make the next prepared callback turn forward from
                // index onto the inserted page.
                mSceneList.add(index + 1, endScene);
                newIndex = index + 1;
                mModifyModel = 1;
                mModifyIndex = index;
                // The editing duration and mMaxDuration include the new page before the rebuild
                // reports the real length.
                mDataHandler.setEditingVideoDuration(Utils.s2ms(mVirtualVideoView.getDuration() + endScene.getDuration()));
                mMaxDuration = getDuration() + Utils.s2ms(endScene.getDuration());
            } else {
                // The only page left is never deleted.
                if (mSceneList.size() <= 1)
                    return;
                // The shift is negative: items after the deleted page move back by its length, for
                // example by -4000 ms for a 4 s page.
                mDataHandler.deleteOffsetTime(indexTime[0], indexTime[1], indexTime[1], getDuration(), indexTime[0] - indexTime[1]);
                ArrayList<CollageInfo> collageList = mDataHandler.getCollageList();
                if (null != collageList && collageList.size() > 0) {
                    // Collages starting in the deleted page are removed, with i-- so the next
                    // element is not skipped; later ones move back by the page length in seconds.
                    for (int i = 0; i < collageList.size(); i++) {
                        CollageInfo collageInfo = collageList.get(i);
                        if (collageInfo.getStart() >= indexTime[0]
                                && collageInfo.getStart() < indexTime[1]) {
                            collageList.remove(collageInfo);
                            i--;
                        } else if (collageInfo.getStart() >= indexTime[1]
                                && collageInfo.getStart() < getDuration()) {
                            collageInfo.offset(Utils.ms2s(indexTime[0] - indexTime[1]));
                        }
                    }
                }
                Scene scene = mSceneList.remove(index);
                if (null != scene) {
                    // Captions and template captions bound to the removed scene are dropped
                    // through the iterator, which is the safe way to remove while iterating.
                    if (mDataHandler.getWordNewList().size() > 0) {
                        Iterator<WordInfoExt> iterator = mDataHandler.getWordNewList().iterator();
                        while (iterator.hasNext()) {
                            String from = iterator.next().getIdentifierScene();
                            if (!TextUtils.isEmpty(from)) {
                                if (from.equals(scene.identifier))
                                    iterator.remove();
                            }
                        }
                    }
                    if (mDataHandler.getWordTemplateList().size() > 0) {
                        Iterator<WordTemplateInfo> iterator = mDataHandler.getWordTemplateList().iterator();
                        while (iterator.hasNext()) {
                            String from = iterator.next().getIdentifierScene();
                            if (!TextUtils.isEmpty(from)) {
                                if (from.equals(scene.identifier))
                                    iterator.remove();
                            }
                        }
                    }
                    mMaxDuration = getDuration() - Utils.s2ms(scene.getDuration());
                }
                // The previous page becomes current, or page 0 when the first page was deleted.
                newIndex = Math.max(index - 1, 0);
                mModifyModel = 2;
                mModifyIndex = newIndex + 1;
            }
            // The position is read before the rebuild; if it falls past the new end, the player
            // seeks to the start of the page before index, or to 0; for example, deleting the last
            // of four 4 s pages at 14000 ms seeks to 8000.
            int time = getCurrentPosition();
            onRefresh();
            if (time > mMaxDuration) {
                if (index > 1) {
                    int[] times = getIndexTime(index - 1);
                    onSeekTo(times[0], false);
                } else {
                    onSeekTo(0, false);
                }
            }
            showTurnPage(newIndex, true);
            showModifyPage();
        }
    }

    private void onClickTurnPage(boolean isNext) {
        if (isNoPreview()) {
            onVideoPause();
            int currentIndex = getCurrentIndex();
            turnPage(isNext, currentIndex);
        }
    }

    private void onClickVideo(float x, float y) {
        // Hit-testing runs only while the editor panel is closed; template captions are checked
        // before regular ones, each from last to first, so the last in the list wins.
        if ($(R.id.ll_menu_fragment).getVisibility() == View.GONE) {
            ArrayList<WordTemplateInfo> wordInfoTemplateList = mDataHandler.getWordTemplateList();
            for (int i = wordInfoTemplateList.size() - 1; i >= 0; i--) {
                WordTemplateInfo wordTemplateInfo = wordInfoTemplateList.get(i);
                if (wordTemplateInfo.getStart() <= getCurrentPosition()
                        && wordTemplateInfo.getEnd() >= getCurrentPosition()) {
                    RectF rectF = wordTemplateInfo.getShowRectF();
                    Matrix lMatrix = new Matrix();
                    // The tap is made relative to the preview size (0 to 1) and rotated by the
                    // negative caption angle about the box center, which turns a rotated-box test
                    // into the plain contains check below.
                    lMatrix.setRotate(-wordTemplateInfo.getAngle(), rectF.centerX(), rectF.centerY());
                    float[] dst = new float[2];
                    lMatrix.mapPoints(dst, new float[]{x / mPreview.getWidth(), y / mPreview.getHeight()});
                    if (rectF.contains(dst[0], dst[1])) {
                        onVideoPause();
                        // 3001 selects from the template captions and 3002 from the regular
                        // captions, matching the list searched.
                        mBookDragHandler.setCheckedIndex(i, 3001);
                        return;
                    }
                }
            }

            ArrayList<WordInfoExt> wordInfoExtList = mDataHandler.getWordNewList();
            for (int i = wordInfoExtList.size() - 1; i >= 0; i--) {
                WordInfoExt wordInfoExt = wordInfoExtList.get(i);
                if (wordInfoExt.getStart() <= getCurrentPosition()
                        && wordInfoExt.getEnd() >= getCurrentPosition()) {
                    RectF rectF = wordInfoExt.getShowRectF();
                    Matrix lMatrix = new Matrix();
                    lMatrix.setRotate(-wordInfoExt.getAngle(), rectF.centerX(), rectF.centerY());
                    float[] dst = new float[2];
                    lMatrix.mapPoints(dst, new float[]{x / mPreview.getWidth(), y / mPreview.getHeight()});
                    if (rectF.contains(dst[0], dst[1])) {
                        onVideoPause();
                        mBookDragHandler.setCheckedIndex(i, 3002);
                        return;
                    }
                }
            }
        }
    }

    private int[] getIndexTime(int index) {
        // The index is clamped into range, and start is the sum of the earlier pages' lengths in
        // ms; for example, pages of 3 s, 5 s and 4 s give [8000, 12000] for index 2; an empty
        // scene list makes get(0) throw.
        index = Math.max(0, Math.min(index, mSceneList.size() - 1));
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += (Utils.s2ms(mSceneList.get(i).getDuration()));
        }
        int end = start + Utils.s2ms(mSceneList.get(index).getDuration());
        return new int[]{start, end};
    }

    /**
     * 翻页
     */
    private void turnPage(boolean isNext, int index) {
        int start = 0;
        int end = 0;
        if (isNext) {
            // Forward: the window is 500 ms on each side of the current page's end; for example, a
            // first page of 4 s gives 3500 to 4500 ms.
            int[] indexTime = getIndexTime(index);
            start = indexTime[1] - 500;
            end = indexTime[1] + 500;
            // This caps the index at the last scene, so the mSceneList.get(index) below stays in
            // range.
            index = Math.min(index + 1, mSceneList.size() - 1);
        } else {
            // Backward: the target is the previous page, the window is centered on the target's
            // end, and its outgoing transition is reversed so the turn plays backward until
            // onProgress clears the flag.
            index = Math.max(index - 1, 0);
            int[] indexTime = getIndexTime(index);
            start = indexTime[1] - 500;
            end = indexTime[1] + 500;
            Scene scene = mSceneList.get(index);
            Transition transition = scene.getTransition();
            if (transition != null) {
                transition.setReverse(true);
                mVirtualVideo.updateScene(scene);
            }
        }

        int[] indexTime = getIndexTime(index);
        Scene scene = mSceneList.get(index);
        // Playback comes to rest 50 ms into the target page, or at half the incoming transition
        // capped at the page length; for example, a 1 s transition lands 500 ms in.
        int currentTime = indexTime[0] + 50;
        if (index > 0) {
            Transition transition = mSceneList.get(index - 1).getTransition();
            if (null != transition) {
                currentTime = indexTime[0] + Utils.s2ms(Math.min(transition.getDuration() / 2.0f, scene.getDuration()));
            }
        }
        showTurnPage(index, false);
        // With a single page there is nothing to animate, so only the labels change.
        if (mSceneList.size() > 1) {
            onPreview(currentTime, start, end);
        }
    }

    private void showTurnPage(int index, boolean isSeek) {
        // During a preview the labels are left unchanged; they catch up from onProgress once the
        // window ends.
        if (mIsPreview) {
            return;
        }
        int count = mSceneList.size();
        // The label is 1-based, for example "2 of 5" for index 1 of five pages.
        mTvShowPage.setText(getString(R.string.vemultitrack_current_page, index + 1, count));
        if (count > 1) {
            if (index <= 0) {
                mBtnPreviousPage.setVisibility(View.INVISIBLE);
                mBtnNextPage.setVisibility(View.VISIBLE);
            } else if (index >= count - 1) {
                mBtnPreviousPage.setVisibility(View.VISIBLE);
                mBtnNextPage.setVisibility(View.INVISIBLE);
            } else {
                mBtnPreviousPage.setVisibility(View.VISIBLE);
                mBtnNextPage.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnPreviousPage.setVisibility(View.INVISIBLE);
            mBtnNextPage.setVisibility(View.INVISIBLE);
        }
        // Item count equals the page count, so this skips only an index one past the last page.
        if (isSeek && index != mPageAdapter.getItemCount()) {
            int[] indexTime = getIndexTime(index);
            mBookDragHandler.setData(indexTime[0], indexTime[1]);
        }
        mPageAdapter.setChecked(index);
    }

    @Override
    public boolean isPlaying() {
        // False once the view is released in onDestroy.
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public int getDuration() {
        // No null check: it is used only while the player exists, and it returns 0 until the video
        // is prepared.
        return Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public int getCurrentPosition() {
        if (mVirtualVideoView != null) {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        } else
            return 0;
    }

    @Override
    public void addMedia(String path) {

    }

    @Override
    public void freshDataGroup() {

    }

    @Override
    public int getSceneNum() {
        return mSceneList.size();
    }

    @Override
    public boolean isNoPreview() {
        return !mIsPreview;
    }

    @Override
    public boolean isCanAdd(int mediaType) {
        return true;
    }

    @Override
    public int getCurrentIndex() {
        return getIndex(Utils.ms2s(getCurrentPosition()));
    }

    @Override
    public void onSelectData(int index) {

    }

    @Override
    public void onEditSelectData(int type) {
    }

    @Override
    public FrameLayout getContainer() {
        return mLlContainer;
    }

    @Override
    public Scene getCurrentScene() {
        // Depends on mSceneList holding at least one scene, since getCurrentIndex returns size - 1
        // past the end.
        return mSceneList.get(getCurrentIndex());
    }

    public int getIndex(float time) {
        // Walks cumulative getTimeLineDuation values in seconds and returns the first page whose
        // end is past time; for example, pages of 3, 5 and 4 s give index 2 for 8.0; times at or
        // past the end give the last page, and an empty list gives -1.
        float temp = 0;
        for (int i = 0; i < mSceneList.size(); i++) {
            temp += mSceneList.get(i).getTimeLineDuation();
            if (temp > time)
                return i;
        }
        return mSceneList.size() - 1;
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    @Override
    public void onKadian() {

    }

    @Override
    public void onEffect(EffectInfo effectInfo, String name, int type) {

    }

    @Override
    public boolean onFreeze(EffectInfo effectInfo, String name, boolean start) {
        return false;
    }

    @Override
    public void onChangeEffectFilter() {

    }

    @Override
    public List<CollageInfo> getCollageList() {
        return mDataHandler.getCollageList();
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
    public void onOriginalMixFactor() {

    }

    @Override
    public boolean isBind() {
        return true;
    }

    @Override
    public void onSpeed(boolean nowAdd, int[] region) {
    }

    @Override
    public void onTransition(ArrayList<Transition> transitionList) {

    }

    @Override
    public void setAsp(float asp) {

    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        // See mPositionListenerList: the same listener registered twice keeps one entry.
        if (mPositionListenerList != null)
            mPositionListenerList.append(listener.hashCode(), listener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        if (mPositionListenerList != null)
            mPositionListenerList.remove(listener.hashCode());
    }

    @Override
    public int[] getIndexTime() {
        // The [start, end] range in ms of the page at the current play position.
        return getIndexTime(getCurrentIndex());
    }

    @Override
    public void onRefresh(boolean isReset) {
        // The reset flag is ignored; every refresh rebuilds at the current position.
        onRefresh();
    }

    @Override
    public void updateName(int index, String name) {
    }

    private void setPreview(boolean preview) {
        // The one place that switches preview mode; the caption drag handler is told of each
        // change as well.
        mIsPreview = preview;
        if (mDragHandler != null)
            mDragHandler.onPreview(preview);
    }

    @Override
    public void onPreview(int currentTime, int startTime, int endTime) {
        // Pausing first clears any running preview before the new one is set; both audio mixes go
        // to 0 until onProgress sets them back to 100, then playback starts at the window start.
        onVideoPause();
        mCurrentTime = currentTime;
        mPreviewDuration = endTime;
        setPreview(true);

        mVirtualVideo.setOriginalMixFactor(0);
        mVirtualVideo.setMusicMixFactor(0);

        onSeekTo(startTime, false);
        onVideoStart();
    }

    /**
     * 编辑实体框发生改变
     */
    private final EditDataHandler.OnChangeDataListener mOnChangeDataListener = new EditDataHandler.OnChangeDataListener() {
        // Connects EditDataHandler to this activity's player, container and scene list; refresh
        // and seek go to the activity's own methods, and the other callbacks do nothing here.
        @Override
        public VirtualVideo getEditorVideo() {
            return mVirtualVideo;
        }

        @Override
        public VirtualVideoView getEditor() {
            return mVirtualVideoView;
        }

        @Override
        public FrameLayout getContainer() {
            return mLlContainer;
        }

        @Override
        public void onRefresh(boolean isReset) {
            // The isReset flag is ignored here as well.
            BookVideoActivity.this.onRefresh();
        }

        @Override
        public List<Scene> getSceneList() {
            return mSceneList;
        }

        @Override
        public void setSceneList(ArrayList<Scene> list) {

        }

        @Override
        public void setAsp(float asp) {

        }

        @Override
        public void onSeekTo(int seekTime, boolean isPreview) {
            BookVideoActivity.this.onSeekTo(seekTime, isPreview);
        }

        @Override
        public int getCurrentTime() {
            // Converted to ms like getCurrentPosition, but with no null check, so it expects a
            // live player.
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }

        @Override
        public boolean isMenuShow() {
            // The handler is always told that no menu is showing, whatever the panel's real
            // visibility.
            return false;
        }

        @Override
        public void onFreshCover() {

        }

        @Override
        public void pipInvalidate() {

        }

        @Override
        public void onChange(boolean isEffectFilter) {

        }

        @Override
        public void onSelectData(int canPosition) {

        }

        @Override
        public void updateDate(TimeDataInfo data, int selectTrackIndex) {

        }

        @Override
        public void onUndoReduction(int type, boolean isUndo) {

        }
    };
}
