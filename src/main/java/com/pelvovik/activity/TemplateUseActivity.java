/*
 * Lets the user fill a template with their own media, text and music, preview the result, then
 * export it or save it as a draft. After permissions are granted, init starts a background task
 * that copies the ending clip, loads the template scenes and builds the sorted media and subtitle
 * lists that ReplaceMediaAdapter shows. replace() then puts each replacement into mSceneList or
 * the collage data, reversing clips first if the user asks for it. preLoad makes a scenes-only
 * build, and its first prepare starts startRestoreTemplate, which downloads text animations and
 * calls loadVideo for the full preview. Later edits change mSceneList, EditDataHandler entries or
 * mLoadingSoundInfo, then call onRefresh to rebuild the player at the same position.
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
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.R;
import com.pelvovik.adapter.ReplaceMediaAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.fragment.VolumeNewFragment;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.EditWordHandler;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.TemplateSegmentRestoreHelper;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.WatermarkEx;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class TemplateUseActivity extends BaseActivity implements VideoListener {
    /**
     * Covers the original-volume slider. onProgress shows it when the first media of the scene
     * under the playhead is an image or has no audio, and hides it otherwise.
     */
    private View mMaskVolume;
    /**
     * Id of the saved draft. It is read in onDraft's onEnd and returned to the caller under the
     * "draft_edit" extra.
     */
    private int mId;

    /**
     * 片尾视频在sd卡上的路径
     */
    private String mEndingPath;
    /**
     * Replacement entries from TemplateManager. replace() and reverse() read the media stored
     * here, and reversal writes reversed media back into it. onCrop and onRecorder look up an
     * entry's original here with isSame. mMediaList holds copies of these entries for the adapter.
     */
    private ArrayList<ReplaceMedia> mReplaceList;
    /**
     * Read by exportVideo. Only the custom export broadcast sets it, and a broadcast without the
     * extra counts as true.
     */
    private boolean mWithWatermark = false;
    private VirtualVideo mVirtualVideo;
    /**
     * Scene index last handled by onProgress. The volume mask and the adapter selection change
     * only when the scene under the playhead differs from it. Starting at -1 makes the first
     * progress update always apply.
     */
    private int mIndex = -1;//下标
    private ImageView mBtnPlay;
    private TextView mTvProgress;
    private TextView mTvTotalTime;
    private ExtSeekBar2 mSbTime;

    private VirtualVideoView mVirtualVideoView;
    private PreviewFrameLayout mPreview;
    private FrameLayout mLlContainer;

    //显示时长
    private int mDuration;
    /**
     * Preview width-to-height ratio from the template, set in initData. getClipRectF also uses it
     * as the default framing target when the old media has no crop.
     */
    private float mAspectRatio;
    /**
     * Tab flags read by initMenu. init overwrites mIsText and mIsDraft only when the template
     * needs text or is marked as a draft. mIsMusic becomes true only when the template carries
     * exactly one music track.
     */
    private boolean mIsText = true;
    private boolean mIsMusic = true;
    private boolean mIsDraft = true;
    private TextView mTvMusicName;
    private ExtSeekBar2 mSbOriginalVolume;

    private LoadingDialog mLoadingDialog;

    private EditDataHandler mDataHandler;
    private TabLayout mTabMenu;
    private RecyclerView mRvMedia;
    private ReplaceMediaAdapter mReplaceMediaAdapter;
    /**
     * Adapter data for the media tab: copies of the mReplaceList entries with covers set, sorted
     * with the watermark last and the rest by timeline start.
     */
    private final ArrayList<ReplaceMedia> mMediaList = new ArrayList<>();
    /**
     * Adapter data for the text tab: one TypeWord entry per subtitle from the three word lists,
     * sorted by timeline start. Each entry's position indexes its own kind's list in the data
     * handler, not this list.
     */
    private final ArrayList<ReplaceMedia> mSubList = new ArrayList<>();
    private MusicFragment mMusicFragment;
    /**
     * Scene sequence given to the player, including the appended ending scene. Replacements swap
     * entries in place with set(), so list indexes stay equal to the scene positions stored in
     * ReplaceMedia.
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();

    /**
     * Set in initData when any replaced scene or collage originally held a reversed clip, and then
     * settled by the reverse prompt. While it is true, replaceMedia reverses new media for every
     * slot whose old media carries a reverse pack.
     */
    private boolean isReverse = false;//是否需要逆序
    /**
     * Marks the build started by replace(). The next onPlayerPrepared clears it and schedules the
     * template restore, so the restore runs only once.
     */
    private boolean isFirstBuild = false;
    /**
     * Set after startRestoreTemplate's background work. The next onPlayerPrepared clears it and
     * posts MSG_INIT and MSG_PLAY, so those run once, after the full preview has loaded.
     */
    private boolean mReplaceEnd = false;//替换资源处理结束 成功/失败
    private BaseFragment mCurrentFragment;
    private EditWordHandler mWordHandler;

    private EditExportHandler mExportHandler;
    private LinearLayout mLlMenuMusic;
    /**
     * Template's own music track, kept so the default-music button can restore it.
     * mLoadingSoundInfo is the copy that is actually added to the player and edited by the music
     * panel and the volume slider.
     */
    private SoundInfo mDefaultSoundInfo;
    private SoundInfo mLoadingSoundInfo;

    private void onPlayClick(View v) {
        play();
    }

    private PopupWindow mPopMenu;

    /**
     * A tap on the media panel background first closes an open popup menu. Only when no popup is
     * showing does it clear the adapter selection by checking -1.
     */
    private void onMediaPanelClick(View v) {
        if (null != mPopMenu && mPopMenu.isShowing()) {
            mPopMenu.dismiss();
            mPopMenu = null;
        } else {
            mReplaceMediaAdapter.setChecked(-1);
        }
    }

    /**
     * The first tap on an item seeks the preview to it. A second tap on the item that is already
     * checked, when it is unlocked, opens its editor. Text items open the word editor for their
     * subtitle kind, looked up by the item's position in that kind's list. Media items open the
     * popup menu, with the volume entry enabled only for video.
     */
    private void onMediaItemClick(View v, int paramIndex, ReplaceMedia replaceMedia) {
        videoPause();
        if (replaceMedia.getMediaType() == ReplaceType.TypeWord) {//文字
            //当前是选中
            if (paramIndex == mReplaceMediaAdapter.getChecked() && !replaceMedia.isLocking()) {
                int position = replaceMedia.getPosition();
                if (replaceMedia.isWordExt()) {
                    mWordHandler.editWordExt(mDataHandler.getWordNewInfo(position));
                } else if (replaceMedia.isWordTemplate()) {
                    mWordHandler.editWordTemplate(mDataHandler.getWordTemplateInfo(position));
                } else {
                    mWordHandler.editWord(mDataHandler.getWordInfo(position));
                }
            } else {
                // Text items seek only when their start is above zero, so an item that starts at 0
                // leaves the playhead where it is.
                int timeLineStart = replaceMedia.getSeek();
                if (timeLineStart > 0) {
                    onSeekTo(timeLineStart, false);
                }
            }
        } else {
            //当前是选中
            if (paramIndex == mReplaceMediaAdapter.getChecked() && !replaceMedia.isLocking()) {
                //视频
                showMenu(v, replaceMedia.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE);
            } else {
                if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {//场景
                    // A scene item seeks to the start of its scene span. getIndexTime sums the
                    // durations of earlier scenes, so with scenes of 2 s and 3 s, position 1 seeks
                    // to 2000 ms.
                    onSeekTo((getIndexTime(replaceMedia.getPosition())[0]), false);
                } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {//画中画
                    CollageInfo collageInfo = mDataHandler.getCollageInfo(replaceMedia.getPosition());
                    if (collageInfo != null) {
                        onSeekTo((int) collageInfo.getStart(), false);
                    }
                }
            }
        }
    }

    /**
     * Replaces the chosen music with a fresh copy of the template track, then onRefresh rebuilds
     * the player so the copy is what gets added.
     */
    private void onDefaultMusicClick(View v) {
        mLoadingSoundInfo = mDefaultSoundInfo.copy();
        mTvMusicName.setText(mLoadingSoundInfo.getName());
        onRefresh();
    }

    private void onReplaceMusicClick(View v) {
        onClickMusic();
    }

    /**
     * Handler callback for the one-time messages posted after the full load. MSG_INIT registers
     * and refreshes captions for template and effect subtitles that have a font size set,
     * re-applies sticker animations on mVirtualVideo, and refreshes the view. MSG_PLAY toggles
     * playback. Returning false lets the Handler fall through to its own empty handleMessage.
     */
    private boolean handleRefreshMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                ArrayList<WordTemplateInfo> wordTemplateInfoList = mDataHandler.getWordTemplateList();
                if (wordTemplateInfoList != null && wordTemplateInfoList.size() > 0) {
                    for (WordTemplateInfo subtitleInfoExt : wordTemplateInfoList) {
                        if (subtitleInfoExt.isFontSize()) {
                            subtitleInfoExt.registeredCaption();
                            subtitleInfoExt.getCaption().refresh(false, true);
                        }
                    }
                }
                ArrayList<WordInfoExt> wordInfoListExts = mDataHandler.getWordNewList();//特效字幕
                if (wordInfoListExts != null && wordInfoListExts.size() > 0) {
                    for (WordInfoExt subtitleInfoExt : wordInfoListExts) {
                        if (subtitleInfoExt.isFontSize()) {
                            subtitleInfoExt.registeredCaption();
                            subtitleInfoExt.getCaption().refresh(false, true);
                        }
                    }
                }
                ArrayList<StickerInfo> stickerObjects = mDataHandler.getStickerInfo();
                if (null != stickerObjects && stickerObjects.size() > 0) {
                    for (StickerInfo stickerObject : stickerObjects) {
                        stickerObject.recoverAnimation(mVirtualVideo);
                    }
                }
                mVirtualVideoView.refresh();
                break;
            case MSG_PLAY:
                play();
                break;
        }
        return false;
    }

    /**
     * Bound to the cancel label of the reverse prompt. It clears isReverse, so the replacements
     * are applied without reversing and later replacements skip reversal too.
     */
    private void onKeepDirectionConfirm(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        isReverse = false;
        replace();
    }

    /**
     * Confirm button of the reverse prompt. reverse(0) reverses each replacement clip in turn and
     * calls replace() when the walk reaches the end.
     */
    private void onReverseConfirm(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        isReverse = true;
        reverse(0);
    }

    /**
     * Crops only the selected item. If cropMedia reports an unsupported type or a missing target,
     * the method returns early and the dialog stays open.
     */
    private void onCropMediaConfirm(ReplaceMedia replaceMedia, RectF preRectF, RectF showRectF, int angle, float trimStart, DialogInterface dialogInterface, int which) {
        if (!cropMedia(replaceMedia, preRectF, showRectF, angle, trimStart))
            return;
        mReplaceMediaAdapter.notifyDataSetChanged();
        onRefresh();
        mVirtualVideoView.refresh();
        dialogInterface.dismiss();
    }

    /**
     * Applies the same crop, angle and trim to every item that shares the selected item's group
     * number.
     */
    private void onCropGroupConfirm(RectF preRectF, RectF showRectF, int angle, float trimStart, ReplaceMedia replaceMedia, DialogInterface dialogInterface, int which) {
        int group = replaceMedia.getGroup();
        cropGroupMedia(preRectF, showRectF, angle, trimStart, group);
        dialogInterface.dismiss();
    }

    private void onDraftConfirm(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        onDraft();
    }

    /**
     * replaceMedia returns true when it failed or has started an asynchronous reversal whose
     * callback refreshes later. Only a synchronous replacement refreshes the adapter and player
     * and closes the dialog here.
     */
    private void onReplaceConfirm(MediaObject mediaObject, ReplaceMedia media, DialogInterface dialogInterface, int which) {
        if (replaceMedia(mediaObject, media))
            return;
        mReplaceMediaAdapter.notifyDataSetChanged();
        onRefresh();
        mVirtualVideoView.refresh();
        dialogInterface.dismiss();
    }

    /**
     * Puts a separate copy of the new media into every item of the group. replaceGroupMedia does
     * the refresh itself.
     */
    private void onReplaceGroupConfirm(MediaObject mediaObject, ReplaceMedia media, DialogInterface dialogInterface, int which) {
        int group = media.getGroup();
        replaceGroupMedia(mediaObject, group);
        dialogInterface.dismiss();
    }

    /**
     * Bound to the looper of the thread that constructs the activity. onDestroy removes its
     * pending messages.
     */
    private final Handler mHandler = new Handler(this::handleRefreshMessage);

    /**
     * onPlayerPrepared posts MSG_INIT after 200 ms and MSG_PLAY after 500 ms, so captions and
     * stickers are restored before playback starts.
     */
    private final int MSG_INIT = 10001;
    //初始化
    private final int MSG_PLAY = 10002;

    //自定义导出引导返回后开始导出
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only by onExportClick3 and unregisters itself on the
            // first matching broadcast, so each click exports at most once. Without the
            // msg_export_config extra, the config is built from the SDK export settings with the
            // data handler's aspect ratio and a black background.
            if (TextUtils.equals(intent.getAction(), "msg_export")) {
                mWithWatermark = intent.getBooleanExtra("msg_export_watermark", true);
                boolean useExportConfig = intent.getBooleanExtra("msg_export_config", false);
                LocalBroadcastManager.getInstance(TemplateUseActivity.this).unregisterReceiver(mReceiver);
                VideoConfig config;
                if (useExportConfig) {
                    config = mExportHandler.getConfig();
                } else {
                    config = new VideoConfig();
                    ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
                    config.setAspectRatio(exportConfig.getVideoMinSide(), mDataHandler.getAsp());
                    config.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
                    config.setVideoFrameRate(exportConfig.getVideoFrameRate());
                    config.setBackgroundColor(Color.BLACK);
                }
                exportVideo(config);
            }
        }
    };

    /**
     * Fills a player with everything the template needs: the scenes in mSceneList order, the
     * analyzer extras, the data handler's overlays through DataManager.loadPreview from time 0,
     * and the current music. It serves both the preview (isExport false) and the export engine's
     * own VirtualVideo. A music file the engine rejects is only logged, so the video still loads
     * without it.
     */
    private void addDataSource(VirtualVideo vw, boolean isExport) {
        for (Scene mSceneLiset : mSceneList) {
            vw.addScene(mSceneLiset);
        }
        AnalyzerManager.getInstance().extraMedia(mSceneList, isExport);

        DataManager.loadPreview(vw, mDataHandler, 0, isExport);


        if (mLoadingSoundInfo != null) {
            try {
                vw.addMusic(mLoadingSoundInfo.getMusic());
            } catch (InvalidArgumentException e) {
                Log.e(TAG, "addDataSource: " + e);
            }
        }

    }

    /**
     * 编译
     */
    private void build() {
        // Scenes-only build used right after replace(). Unlike loadVideo it adds no overlays or
        // music. Its prepare callback starts the template restore through isFirstBuild.
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);

        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        for (Scene scene : mSceneList) {
            mVirtualVideo.addScene(scene);
        }
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the template's saved state into the player and data handler on a pool thread, using
     * the container's current size. It also queues every effect subtitle's in and out animation
     * that is not yet downloaded. onEnd marks the restore as finished and either downloads those
     * animations or goes straight to downAnimEnd.
     */
    private void startRestoreTemplate() {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                int width = mLlContainer.getWidth();
                int height = mLlContainer.getHeight();
                RestoreShortVideoHelper restore = new RestoreShortVideoHelper();
                restore.restoreTemplate(TemplateUseActivity.this, mVirtualVideo, mVirtualVideoView,
                        mDataHandler, mSceneList, width, height);
                ArrayList<WordInfoExt> infoExts = mDataHandler.getWordNewList();
                if (infoExts != null && infoExts.size() > 0) {
                    for (WordInfoExt wordInfoExt : infoExts) {
                        AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                        if (inAnim != null && !inAnim.isDownloaded()) {
                            mDownAnimList.add(inAnim);
                        }
                        AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                        if (outAnim != null && !outAnim.isDownloaded()) {
                            mDownAnimList.add(outAnim);
                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mReplaceEnd = true;
                // With nothing to download, or no network, the count is set to the list size, and
                // downAnimEnd loads the video right away.
                if (mDownAnimList.size() > 0 &&
                        CoreUtils.checkNetworkInfo(TemplateUseActivity.this) != 0) {
                    downAnim();
                } else {
                    mDownAnimNum = mDownAnimList.size();
                    downAnimEnd();
                }
            }
        });
    }

    /**
     * Returns the screen position for the popup menu. The popup is centred horizontally on the
     * anchor, kept 20 px inside the screen edges, and placed above the anchor.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();
        // 获取屏幕的宽度
        final int screenWidth = CoreUtils.getMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the popup's wrap-content size is known before
        // the popup is shown.
        contentView.measure(0, 0);
        final int PopHeight = contentView.getMeasuredHeight();
        final int PopWidth = contentView.getMeasuredWidth();

        // With a 1080 px screen and a 400 px popup, an anchor at x 0 and 200 px wide has its
        // centre at 100, which is less than 200, so x is 20. An anchor at x 900 and 160 px wide
        // leaves 100 px to the right edge, so x is 1080 - 400 - 20 = 660. An anchor at x 400 and
        // 200 px wide gives 500 - 200 = 300.
        if (anchorLoc[0] + anchorWidth / 2 < PopWidth / 2) {
            windowPos[0] = 20;
            //超出右侧
        } else if (screenWidth - anchorLoc[0] - anchorWidth / 2 < PopWidth / 2) {
            windowPos[0] = screenWidth - PopWidth - 20;
        } else {
            windowPos[0] = anchorLoc[0] + anchorWidth / 2 - PopWidth / 2;
        }

        // The popup's bottom sits half an anchor height above the anchor's top. With the top at
        // 1500, a 120 px anchor and a 200 px popup, y is 1500 - 200 - 60 = 1240.
        windowPos[1] = anchorLoc[1] - PopHeight - anchorHeight / 2;
        return windowPos;
    }

    /**
     * Shows a panel fragment in ll_menu_fragment: it hides the current fragment, then adds the new
     * one on first use or shows it again. It slides the container in and records the fragment as
     * current, which onBackPressed and hideFragment use. The commits allow state loss, so they do
     * not throw after the state has been saved.
     */
    private void changeFragment(BaseFragment fragment) {
        if (null == fragment) return;
        FragmentManager fm = getSupportFragmentManager();
        BaseFragment fromFragment = mCurrentFragment, toFragment = fragment;
        if (fromFragment != null) {
            fm.beginTransaction().hide(fromFragment).commitAllowingStateLoss();
        }
        if (!toFragment.isAdded()) {
            fm.beginTransaction().add(R.id.ll_menu_fragment,
                    toFragment).show(toFragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(toFragment).commitAllowingStateLoss();
        }
        findViewById(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        findViewById(R.id.ll_menu_fragment).startAnimation(animation);
        findViewById(R.id.ll_menu_fragment).setClickable(true);
        mCurrentFragment = fragment;
    }

    /**
     * Applies one crop to every member of a group, then refreshes once. A group with no members
     * changes nothing.
     */
    private void cropGroupMedia(RectF clipArea, RectF showArea, int angle, float trimStart, int group) {
        ArrayList<ReplaceMedia> groupMedia = mReplaceMediaAdapter.getGroupMedia(group);
        if (groupMedia == null || groupMedia.size() <= 0)
            return;
        for (ReplaceMedia replaceMedia : groupMedia) {
            cropMedia(replaceMedia, clipArea, showArea, angle, trimStart);
        }
        mReplaceMediaAdapter.notifyDataSetChanged();
        onRefresh();
        mVirtualVideoView.refresh();
    }

    /**
     * Writes a crop result into the live media of a scene, collage or watermark slot. It returns
     * false for any other type or for a missing target. clipArea is normalized and is scaled to
     * the media's pixel size. A null clipArea removes the crop.
     */
    private boolean cropMedia(ReplaceMedia replaceMedia, RectF clipArea, RectF showArea, int angle, float trimStart) {
        MediaObject mediaObject;
        int position = replaceMedia.getPosition();
        ReplaceType mediaType = replaceMedia.getMediaType();
        if (mediaType == ReplaceType.TypeScene) {
            if (position < 0 || position >= mSceneList.size()) {
                return false;
            }
            Scene scene = mSceneList.get(position);
            mediaObject = scene.getAllMedia().get(0);
            if (clipArea != null) {
                // With clipArea (0.25, 0, 0.75, 1) on 1920x1080 media, the pixel crop is (480, 0,
                // 1440, 1080).
                mediaObject.setClipRectF(new RectF(clipArea.left * mediaObject.getWidth(),
                        clipArea.top * mediaObject.getHeight(),
                        clipArea.right * mediaObject.getWidth(),
                        clipArea.bottom * mediaObject.getHeight()));
            } else {
                mediaObject.setClipRectF(null);
            }
            // showArea is applied only to media placed by a rectangle. Media placed by four corner
            // points keep their corners.
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(showArea);
            }
            mediaObject.setShowAngle(angle);
            // The trim keeps the clip's length: the range starts at trimStart and spans the
            // speed-free duration. A trimStart of 1.5 with a duration of 4 gives a range from 1.5
            // to 5.5.
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mediaObject.setTimeRange(trimStart, trimStart + mediaObject.getDurationNoneSpeed());
            }
        } else if (mediaType == ReplaceType.TypePip) {
            CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            if (collageInfo == null) {
                return false;
            }
            mediaObject = collageInfo.getMediaObject();
            if (clipArea != null) {
                mediaObject.setClipRectF(new RectF(clipArea.left * mediaObject.getWidth(),
                        clipArea.top * mediaObject.getHeight(),
                        clipArea.right * mediaObject.getWidth(),
                        clipArea.bottom * mediaObject.getHeight()));
            } else {
                mediaObject.setClipRectF(null);
            }
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(showArea);
            }
            mediaObject.setShowAngle(angle);
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mediaObject.setTimeRange(trimStart, trimStart + mediaObject.getDurationNoneSpeed());
            }
        } else if (mediaType == ReplaceType.TypeWater) {
            CollageInfo collageInfo = mDataHandler.getWatermark();
            if (collageInfo == null) {
                return false;
            }
            mediaObject = collageInfo.getMediaObject();
            if (clipArea != null) {
                mediaObject.setClipRectF(new RectF(clipArea.left * mediaObject.getWidth(),
                        clipArea.top * mediaObject.getHeight(),
                        clipArea.right * mediaObject.getWidth(),
                        clipArea.bottom * mediaObject.getHeight()));
            } else {
                mediaObject.setClipRectF(null);
            }
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(showArea);
            }
            mediaObject.setShowAngle(angle);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Animations to fetch before the full preview loads, filled by startRestoreTemplate. Each
     * item's list index also serves as its download id. mDownAnimNum counts the items that have
     * settled, whatever the outcome.
     */
    private final ArrayList<AnimInfo> mDownAnimList = new ArrayList<>();
    private int mDownAnimNum = 0;

    /**
     * Starts every missing download at once. Files that already exist count as settled right away.
     * Finished, Canceled and onFailed each add one to the count and call downAnimEnd, so the count
     * reaches the list size even when downloads fail.
     */
    private void downAnim() {
        mLoadingDialog.setProgress(getString(R.string.dialog_download_ing));
        mDownAnimNum = 0;
        for (int i = 0; i < mDownAnimList.size(); i++) {
            AnimInfo animInfo = mDownAnimList.get(i);
            if (FileUtils.isExist(animInfo.getLocalFilePath())) {
                mDownAnimNum++;
            } else {
                // Each download is saved as a zip named from the file's URL path. Finished unzips
                // it into the animation's local path and then deletes the archive.
                String savePath = PathUtils.getAnimPath(animInfo.getInternetFile()) + ".zip";
                DownLoadUtils downLoadUtils = new DownLoadUtils(this, i, animInfo.getInternetFile(), savePath);
                downLoadUtils.DownFile(new IDownListener() {
                    @Override
                    public void onProgress(long id, int value) {
                    }

                    @Override
                    public void Canceled(long id) {
                        mDownAnimNum++;
                        downAnimEnd();
                    }

                    @Override
                    public void Finished(long id, String filePath) {
                        // The callback id is the loop index i passed to DownLoadUtils, which maps
                        // the result back to its list entry.
                        AnimInfo animInfo = mDownAnimList.get((int) id);
                        try {
                            FileUtils.unzip(filePath, animInfo.getLocalFilePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        FileUtils.deleteAll(filePath);
                        animInfo.setDownloaded(true);
                        mDownAnimNum++;
                        downAnimEnd();
                    }

                    @Override
                    public void onFailed(long id, int errorCode) {
                        mDownAnimNum++;
                        downAnimEnd();
                    }
                });
            }
        }
        // Covers the case where every file already existed: no callback will come, so the count is
        // checked once after the loop.
        downAnimEnd();
    }

    /**
     * Acts only once every queued animation has settled. It then registers each effect subtitle's
     * recovered in and out animations, attaches them, builds the full preview with loadVideo and
     * closes the loading dialog. Animations that failed to download are still registered here.
     */
    private void downAnimEnd() {
        if (mDownAnimNum >= mDownAnimList.size()) {
            ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
            for (WordInfoExt wordInfoExt : wordNewList) {
                AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                // A subtitle with neither animation keeps its current animation setup.
                if (inAnim != null || outAnim != null) {
                    if (inAnim != null) {
                        TemplateUtils.registeredAnim(inAnim);
                    }
                    if (outAnim != null) {
                        TemplateUtils.registeredAnim(outAnim);
                    }
                    wordInfoExt.setAnim(inAnim, outAnim, wordInfoExt.getAnimGroup());
                }
            }
            loadVideo();
            hideLoading();
        }
    }

    private void onReplaceMenuClick(View v) {
        onReplace();
        mPopMenu.dismiss();
        mPopMenu = null;
    }

    /**
     * Exports with the given config. The export engine gets its own data through
     * addDataSource(true). Success returns the output path under "edit_result" and closes the
     * activity. Cancel shows a toast and rebuilds the preview.
     */
    private void exportVideo(VideoConfig config) {
        // Closes the export settings panel before exporting. The pending MSG_PLAY is removed so
        // playback does not start during export.
        mExportHandler.onBackPressed();
        mHandler.removeMessages(MSG_PLAY);

        onVideoPause();//暂停
        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo mVirtualVideo) {
                addDataSource(mVirtualVideo, true);
            }

            @Override
            public void onCancel() {
                onToast(getString(R.string.export_canceled));
                onRefresh();
            }

            @Override
            public void onSuccess(String videoPath) {
                Intent intent = new Intent();
                intent.putExtra("edit_result", videoPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }).onExport(mWithWatermark, config, false);
    }

    private void onCropMenuClick(View v) {
        onCrop();
        mPopMenu.dismiss();
        mPopMenu = null;
    }

    /**
     * Returns the crop for new media of viewWidth x viewHeight that matches the old media's
     * framing. With no old crop, the target ratio is mAspectRatio scaled by the old show
     * rectangle's ratio. With an old crop, the target is that crop's ratio. The result is the
     * largest centred rectangle with that ratio.
     */
    private RectF getClipRectF(int viewWidth, int viewHeight, RectF clipRectF, RectF showRectF) {
        RectF rf;
        float defRatio = 1.0F * viewWidth / viewHeight;
        if (clipRectF == null || clipRectF.isEmpty()) {
            float aspect = mAspectRatio;
            if (showRectF != null && !showRectF.isEmpty()) {
                aspect *= showRectF.width() / showRectF.height();
            }
            // A non-positive target ratio gives an empty rectangle.
            if (aspect <= 0) {
                rf = new RectF();
            } else if (aspect > defRatio) {
                // For 1080x1920 media (ratio 0.5625) and target 1: offset = (1 - 0.5625) * 1080 /
                // (2 * 1 * 0.5625) = 420, so the crop is (0, 420, 1080, 1500), which is square.
                float offset = (aspect - defRatio) * viewWidth;
                offset = offset / (2 * aspect * defRatio);//定位到只在y轴裁剪
                rf = new RectF(0, offset, viewWidth, viewHeight - offset);
            } else {
                // For 1920x1080 media and target 1: offset = (16/9 - 1) * 1080 / 2 = 420, so the
                // crop is (420, 0, 1500, 1080).
                float offset = (defRatio - aspect) * viewHeight;
                offset = offset / 2;//定位到只在x轴裁剪
                rf = new RectF(offset, 0, viewWidth - offset, viewHeight);
            }
        } else {
            // For an old crop with ratio 2 on 1920x1080 media, the height is 960 and the margin is
            // 60, so the crop is (0, 60, 1920, 1020).
            float ratio = clipRectF.width() / clipRectF.height();
            if (ratio > defRatio) {
                float height = viewWidth / ratio;
                float dis = (viewHeight - height) / 2;
                rf = new RectF(0, dis, viewWidth, height + dis);
            } else {
                float width = ratio * viewHeight;
                float dis = (viewWidth - width) / 2;
                rf = new RectF(dis, 0, width + dis, viewHeight);
            }
        }
        return rf;
    }

    /**
     * Returns the index of the first scene whose cumulative end in ms is at or after the time.
     * With scenes of 2, 3 and 4 s the ends are 2000, 5000 and 9000, so 4000 gives 1 and exactly
     * 2000 gives 0.
     */
    private int getCurrentIndex(int time) {
        int sceneCount = mSceneList.size();
        int currentIndex = sceneCount;
        int currentTime = time;
        // A time of 0 means "use the playhead", so an explicit request for time 0 also resolves to
        // the current position.
        if (time == 0) {
            currentTime = getCurrentPosition();
        }
        int duration = 0;
        for (int i = 0; i < sceneCount; i++) {
            duration += Utils.s2ms(mSceneList.get(i).getDuration());
            if (currentTime <= duration) {
                currentIndex = i;
                break;
            }
        }
        // Times past the last scene are clamped to the last index. With no scenes the result is
        // -1.
        currentIndex = Math.min(currentIndex, sceneCount - 1);
        return currentIndex;
    }

    /*根据下标获取当前场景的起始时间*/
    private int[] getIndexTime(int index) {
        // The index is clamped into range and at least one scene must exist. With scenes of 2, 3
        // and 4 s, index 1 gives {2000, 5000} ms.
        index = Math.max(0, Math.min(index, mSceneList.size() - 1));
        int time = 0;
        for (int i = 0; i < index; i++) {
            time += Utils.s2ms(mSceneList.get(i).getDuration());
        }
        int duration = Utils.s2ms(mSceneList.get(index).getDuration());
        return new int[]{
                time, duration + time
        };
    }

    /**
     * Slides the panel container out. When the animation ends it hides the current fragment,
     * clears mCurrentFragment and removes the container from layout.
     */
    private void hideFragment() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        $(R.id.ll_menu_fragment).startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != mCurrentFragment)
                {
                    FragmentManager fm = getSupportFragmentManager();

                    fm.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
                }
                // Cleared even when no fragment was showing, so the next changeFragment has
                // nothing to hide.
                mCurrentFragment = null;
                findViewById(R.id.ll_menu_fragment).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void onRecorderMenuClick(View v) {
        onRecorder();
        mPopMenu.dismiss();
        mPopMenu = null;

    }

    /**
     * Entry point after permissions are granted. Without a template in TemplateManager it leaves
     * through onBackPressed. Otherwise it sets up the views, handlers, player and callbacks, then
     * runs the data preparation on a pool thread.
     */
    private void init() {
        TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo();
        if (templateInfo == null) {
            onBackPressed();
            return;
        }
        mReplaceList = TemplateManager.getInstance().getAllMediaList();
        showLoading(getString(R.string.recovery_template));

        int subtitleNum = templateInfo.getBase().mTextNeed;
        // With no text required and no draft flag the bottom menu is hidden, and the two flags
        // keep their default true values.
        if (subtitleNum <= 0 && !templateInfo.getBase().mIsDraft) {
            $(R.id.ll_menu).setVisibility(View.GONE);
        } else {
            mIsText = subtitleNum > 0;////0:不需要字幕，>0:需要字幕
            mIsDraft = templateInfo.getBase().mIsDraft;
        }
        initView();

        AnalyzerManager.getInstance().init(this);

        // The data handler has to exist before the background task, because initData calls
        // initEnding and setShortVideoInfo on it.
        initHandler();

        mVirtualVideo = new VirtualVideo();

        // The first prepare comes from the scenes-only build and triggers the restore through
        // isFirstBuild. The prepare after loadVideo finds mReplaceEnd set and posts the caption
        // and play messages. Every prepare refreshes the total time and the watermark.
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                $(R.id.mask).setVisibility(View.GONE);
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mTvTotalTime.setText(getTime(mDuration));
                CollageInfo collageInfo = mDataHandler.getWatermark();
                if (collageInfo != null) {
                    // The watermark line is stretched over the whole timeline, 0 to mDuration,
                    // before it is set on the engine.
                    collageInfo.fixMediaLine(0, Utils.ms2s(mDuration));
                    mVirtualVideo.setWatermark(new WatermarkEx(collageInfo.getMediaObject()));
                }
                if (mReplaceEnd) {
                    mReplaceEnd = false;
                    mHandler.removeMessages(MSG_INIT);
                    mHandler.sendEmptyMessageDelayed(MSG_INIT, 200);
                    mHandler.sendEmptyMessageDelayed(MSG_PLAY, 500);
                }
                if (isFirstBuild) {
                    isFirstBuild = false;
                    resetTemplate();
                }
            }

            @Override
            public void onPlayerCompletion() {
                // At the end the player pauses and rewinds to 0, so the play button restarts
                // playback from the beginning.
                videoPause();
                onSeekTo(0, false);
                onProgress(Utils.s2ms(0));
            }

            @Override
            public void onGetCurrentPosition(float time) {
                onProgress(Utils.s2ms(time));
            }
        });

        //后台拷贝片尾并整理替换素材与字幕列表
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // mEndingPath is set before initData, which checks that the file exists before it
                // appends the ending scene. The asset is copied only when it is not already there.
                mEndingPath = PathUtils.getAssetFileNameForSdcard("ending", ".mp4");

                AssetManager am = getAssets();
                if (!FileUtils.isExist(mEndingPath)) {
                    CoreUtils.assetRes2File(am, "ending.mp4", mEndingPath);
                }
                initData(templateInfo);
                // Null entries are skipped. Each copy's cover is taken from its own media path, so
                // the thumbnails show the replacement rather than the template media.
                for (ReplaceMedia replaceMedia : mReplaceList) {
                    if (null != replaceMedia) {
                        if (null != replaceMedia.getMediaObject()) {
                            replaceMedia.setCover(replaceMedia.getMediaObject().getMediaPath());
                        }
                        mMediaList.add(replaceMedia.copy());
                    }
                }
                // The watermark always sorts last. Other items are ordered by timeline start, for
                // example starts of 3000, 0 and 1500 give the order 0, 1500, 3000.
                Collections.sort(mMediaList, (o1, o2) -> {
                    if (o1 != null && o2 != null) {
                        if (o1.getMediaType() == ReplaceType.TypeWater) {
                            return 1;
                        } else if (o2.getMediaType() == ReplaceType.TypeWater) {
                            return -1;
                        }
                        return o1.getTimeLineStart() - o2.getTimeLineStart();
                    }
                    return 0;
                });
                // Each subtitle kind numbers its positions from 0, and onMediaItemClick uses that
                // number to fetch the matching info from the data handler.
                ArrayList<WordInfo> wordInfoList = mDataHandler.getWordList();
                if (wordInfoList != null && wordInfoList.size() > 0) {
                    //字幕列表
                    int position = 0;
                    for (WordInfo wordInfo : wordInfoList) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfo(wordInfo);
                        replaceMedia.setTimeLineStart((int) wordInfo.getStart());
                        replaceMedia.setDuration(Utils.s2ms(wordInfo.getDuration()));
                        replaceMedia.setPosition(position++);
                        //添加封面
                        Scene scene = getIndexScene((int) wordInfo.getStart());
                        MediaObject mediaObject = scene.getAllMedia().get(0);
                        replaceMedia.setCover(mediaObject.getMediaPath());
                        mSubList.add(replaceMedia);
                    }
                }
                ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
                if (wordNewList != null && wordNewList.size() > 0) {
                    int position = 0;
                    for (WordInfoExt wordInfoExt : wordNewList) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfoExt(wordInfoExt);
                        replaceMedia.setTimeLineStart(wordInfoExt.getStart());
                        replaceMedia.setDuration(wordInfoExt.getDuration());
                        replaceMedia.setPosition(position++);
                        //添加封面
                        Scene scene = getIndexScene(wordInfoExt.getStart());
                        MediaObject mediaObject = scene.getAllMedia().get(0);
                        replaceMedia.setCover(mediaObject.getMediaPath());
                        mSubList.add(replaceMedia);
                    }
                }
                ArrayList<WordTemplateInfo> wordTemplateInfoList = mDataHandler.getWordTemplateList();
                if (wordTemplateInfoList != null && wordTemplateInfoList.size() > 0) {
                    int position = 0;
                    for (WordTemplateInfo wordTemplateInfo : wordTemplateInfoList) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfoTemplate(wordTemplateInfo);
                        replaceMedia.setTimeLineStart(wordTemplateInfo.getStart());
                        replaceMedia.setDuration(wordTemplateInfo.getDuration());
                        replaceMedia.setPosition(position++);
                        //添加封面
                        Scene scene = getIndexScene(wordTemplateInfo.getStart());
                        MediaObject mediaObject = scene.getAllMedia().get(0);
                        replaceMedia.setCover(mediaObject.getMediaPath());
                        mSubList.add(replaceMedia);
                    }
                }
                Collections.sort(mSubList, (o1, o2) -> {
                    if (o1 != null && o2 != null) {
                        return o1.getTimeLineStart() - o2.getTimeLineStart();
                    }
                    return 0;
                });
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Runs once the lists are ready: it applies the aspect ratio, shows the media tab,
                // sets up the music state and tabs, then either asks about reversal or applies the
                // replacements directly.
                mPreview.setAspectRatio(mAspectRatio);

                onSwitchMenu(0);//初始化 时 默认显示素材

                mIsMusic = mDataHandler.getMusicInfoList().size() == 1;

                if (mIsMusic) {
                    mDefaultSoundInfo = mDataHandler.getMusicInfoList().get(0);
                    mLoadingSoundInfo = mDefaultSoundInfo.copy();
                    // Removed from the data handler's list. addDataSource adds mLoadingSoundInfo's
                    // music on its own.
                    mDataHandler.deleteMusic(0);
                    mTvMusicName.setText(mLoadingSoundInfo.getName());
                }
                initMenu();

                // With reversal the loading dialog is closed so the prompt can be answered. Its
                // two buttons lead to replace() directly or through reverse(0).
                if (isReverse) {
                    hideLoading();
                    onReverseShowAlert();
                } else {
                    replace();
                }
            }
        });
    }

    /**
     * Loads the template scenes into mSceneList and scans the replacements for original media
     * tagged as reversed. It may append the ending clip as a last scene, then stores the template
     * info, aspect ratio and duration in ms.
     */
    private void initData(TemplateInfo templateInfo) {
        ShortVideoInfoImp info = templateInfo.getShortInfoImp();
        ArrayList<CollageInfo> collageInfos = info.getCollageInfos();
        mSceneList.addAll(info.getSceneList());
        loop:
        for (ReplaceMedia replaceMedia : mReplaceList) {
            if (replaceMedia.getMediaObject() == null) {
                continue;
            }
            int position = replaceMedia.getPosition();
            if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
                if (position < 0 || position >= mSceneList.size()) {
                    continue;
                }
                Scene scene = mSceneList.get(position);
                List<MediaObject> mediaObjectList = scene.getAllMedia();
                if (mediaObjectList != null && mediaObjectList.size() > 0) {
                    // The original media's tag is assumed to be a VideoOb. A null tag means the
                    // media has no reverse information.
                    VideoOb tag = (VideoOb) mediaObjectList.get(0).getTag();
                    if (tag != null) {
                        VideoObjectPack objectPack = tag.getVideoObjectPack();
                        if (objectPack != null && objectPack.isReverse) {
                            isReverse = true;
                            // This break leaves the for loop as well, the same as the labeled
                            // break below, because it is not inside a switch.
                            break;
                        }
                    }
                }
            } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
                if (position < 0 || position >= collageInfos.size()) {
                    continue;
                }
                CollageInfo collageInfo = collageInfos.get(position);
                VideoOb tag = (VideoOb) collageInfo.getMediaObject().getTag();
                if (tag != null) {
                    VideoObjectPack objectPack = tag.getVideoObjectPack();
                    if (objectPack != null && objectPack.isReverse) {
                        isReverse = true;
                        break loop;
                    }
                }
            }
        }
        // The ending scene is added only when the template asks for one and the asset copy exists.
        // A media object that fails to load is skipped without an ending.
        if (info.isEnding() && FileUtils.isExist(mEndingPath)) {
            //片尾

            try {
                MediaObject endingObject = new MediaObject(this, mEndingPath);

                mDataHandler.initEnding(endingObject);

                Scene scene = VirtualVideo.createScene();
                scene.addMedia(endingObject);
                mSceneList.add(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        mDataHandler.setShortVideoInfo(info);

        mAspectRatio = info.getProportionAsp();//返回拍摄宽高比
        mDuration = Utils.s2ms(info.getDuration());
    }

    /**
     * Creates the data handler with a listener that gives it the player view, the engine,
     * mSceneList and the current time, then the export handler and the word editor.
     */
    private void initHandler() {
        mDataHandler = new EditDataHandler(this, null, null);
        mDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public void updateDate(TimeDataInfo timeData, int type) {

            }

            @Override
            public VirtualVideo getEditorVideo() {
                return mVirtualVideo;
            }

            @Override
            public List<Scene> getSceneList() {
                return mSceneList;
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {

            }

            @Override
            public void onSeekTo(int pos, boolean isRestoreEffect) {

            }

            @Override
            public void setAsp(float aspect) {

            }

            @Override
            public void onSelectData(int index) {

            }

            @Override
            public FrameLayout getContainer() {
                return null;
            }

            @Override
            public int getCurrentTime() {
                return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
            }

            @Override
            public void onRefresh(boolean isRefreshCover) {

            }

            @Override
            public void onFreshCover() {

            }

            @Override
            public void onChange(boolean clearSubAnim) {

            }

            @Override
            public void onUndoReduction(int type, boolean isReduction) {

            }

            @Override
            public boolean isMenuShow() {
                return false;
            }

            @Override
            public void pipInvalidate() {

            }
        });
        // The export handler is attached to the root layout, and its config is used directly when
        // no custom export guide is set up.
        mExportHandler = new EditExportHandler(this, getSupportFragmentManager(), $(R.id.ll_root));
        $(R.id.btn_size).setVisibility(View.VISIBLE);
        $(R.id.btnExport).setOnClickListener(this::onExportClick3);

        //字幕管理器
        mWordHandler = new EditWordHandler(this, $(R.id.ll_root), new EditWordHandler.OnWordListener() {

            @Override
            public FrameLayout getContainer() {
                return mLlContainer;
            }

            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public int getPosition() {
                return getCurrentPosition();
            }
        });
    }

    /**
     * Builds the tabs in a fixed order: edit, then text, music and draft when their flags are set.
     * Each tab carries a string tag that the selection listener maps to a menu. If only the edit
     * tab exists, the whole bar is hidden.
     */
    private void initMenu() {
        mTabMenu = $(R.id.tabMenu);
        TabLayout.Tab editTab = mTabMenu.newTab();
        editTab.setTag("edit");
        editTab.setText(getString(R.string.template_edit));
        mTabMenu.addTab(editTab);
        if (mIsText) {
            TabLayout.Tab wordTab = mTabMenu.newTab();
            wordTab.setTag("text");
            wordTab.setText(getString(R.string.template_word));
            mTabMenu.addTab(wordTab);
        }
        if (mIsMusic) {
            TabLayout.Tab musicTab = mTabMenu.newTab();
            musicTab.setTag("music");
            musicTab.setText(getString(R.string.template_music));
            mTabMenu.addTab(musicTab);
        }
        if (mIsDraft) {
            TabLayout.Tab draftTab = mTabMenu.newTab();
            draftTab.setTag("draft");
            draftTab.setText(getString(R.string.template_draft));
            mTabMenu.addTab(draftTab);
        }
        mTabMenu.setVisibility(!mIsText && !mIsMusic && !mIsDraft ? View.GONE : View.VISIBLE);

        mTabMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String type = (String) tab.getTag();
                if ("edit".equals(type)) {//素材列表
                    onSwitchMenu(0);
                } else if ("text".equals(type)) {//进入字幕调整
                    onSwitchMenu(1);
                } else if ("music".equals(type)) {
                    onSwitchMenu(2);
                } else if ("draft".equals(type)) {
                    // The draft tab opens a confirmation instead of switching panels. Reselecting
                    // it does nothing, because onTabReselected is empty.
                    onShowEditAlert();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Binds the views and listeners: the player controls, the horizontal media list backed by
     * ReplaceMediaAdapter, the music volume, the original volume and the music buttons.
     */
    private void initView() {
        $(R.id.btnClose).setOnClickListener(this::onCloseClick);
        mVirtualVideoView = $(R.id.vvp_video);
        mPreview = $(R.id.preview);
        mLlContainer = $(R.id.linear_container);
        mLlMenuMusic = $(R.id.menuMusic);

        /********************预览器*******************/
        mBtnPlay = $(R.id.btn_full_play);
        mTvProgress = $(R.id.tv_current_time);
        mTvTotalTime = $(R.id.tv_total_time);

        mSbTime = $(R.id.sb_time);

        mBtnPlay.setOnClickListener(this::onPlayClick);
        mSbTime.setHidePrompt();
        mSbTime.setProgress(0);
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    // Maps a user drag to a time in ms. Progress 25 of a maximum of 100 with a
                    // 9000 ms video seeks to 2250.
                    float pos = progress * 1.0f / mSbTime.getMax() * mDuration;
                    onSeekTo((int) pos, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        $(R.id.rl_media).setOnClickListener(this::onMediaPanelClick);
        mRvMedia = $(R.id.rv_media);
        mReplaceMediaAdapter = new ReplaceMediaAdapter(this, Glide.with(this));
        mRvMedia.setAdapter(mReplaceMediaAdapter);
        mRvMedia.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mReplaceMediaAdapter.setListener(this::onMediaItemClick);

        ExtSeekBar2 volume = ((ExtSeekBar2) $(R.id.sb_volume));
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Music volume goes into both the working copy and the default track, so restoring
                // the default keeps the volume the user chose.
                if (fromUser && mLoadingSoundInfo != null) {
                    mLoadingSoundInfo.setMixFactor(progress);
                    mDefaultSoundInfo.setMixFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSbOriginalVolume = $(R.id.sb_original_volume);
        mSbOriginalVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Original volume applies to the first media of the scene under the playhead,
                    // the same scene that onProgress uses to update this slider.
                    MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
                    mediaObject.setMixFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mTvMusicName = $(R.id.tvMusicName);
        mMaskVolume = $(R.id.maskOrigin);
        $(R.id.btnDefaultMusic).setOnClickListener(this::onDefaultMusicClick);
        $(R.id.btnReplaceMusic).setOnClickListener(this::onReplaceMusicClick);
    }

    private void onVolumeMenuClick(View v) {
        onVolume();
        mPopMenu.dismiss();
        mPopMenu = null;
    }

    //初始化播放器
    private void loadVideo() {
        // Full rebuild: it resets the view and the engine, then addDataSource adds scenes,
        // overlays and music before build. Every rebuild after load goes through here by way of
        // onRefresh.
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);

        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        addDataSource(mVirtualVideo, false);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts this screen for a result with the caller's request code and a fade transition.
     */
    public static void newInstance(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TemplateUseActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private VolumeNewFragment mVolumeFragment;

    /**
     * The music fragment is created once and reused. Picking a track copies its path and name into
     * mLoadingSoundInfo and rebuilds the preview. Cancel only hides the panel.
     */
    private void onClickMusic() {
        videoPause();

        if (null == mMusicFragment) {
            UIConfiguration configuration = SdkEntry.getSdkService().getUIConfig();
            mMusicFragment = MusicFragment.newInstance(configuration.soundTypeUrl,
                    configuration.soundUrl, configuration.mCloudAuthorizationInfo);
            mMusicFragment.setMusicListener(new MusicFragment.OnMusicListener() {
                @Override
                public void onAddMusic(SoundInfo musicInfo) {
                    // The chosen track's path and name are written into the existing
                    // mLoadingSoundInfo instead of replacing the object, so its mix factor carries
                    // over.
                    mLoadingSoundInfo.setPath(musicInfo.getPath());
                    mLoadingSoundInfo.setName(musicInfo.getName());
                    mLoadingSoundInfo.recycle();
                    mTvMusicName.setText(musicInfo.getName());
                    onRefresh();
                    hideFragment();
                }

                @Override
                public void onCancel() {
                    hideFragment();
                }
            });
        }
        changeFragment(mMusicFragment);
    }

    /**
     * Opens the crop screen for the selected scene, collage or watermark. A working copy is sent,
     * along with the template's original media for the same slot and the preview size. The result
     * comes back under request code 620.
     */
    private void onCrop() {
        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (null == replaceMedia || replaceMedia.isLocking()) return;
        MediaObject mediaObject = null, originMediaObject = null;
        ReplaceType type = replaceMedia.getMediaType();
        int position = replaceMedia.getPosition();
        if (type == ReplaceType.TypeScene) {
            if (position < 0 || position >= mSceneList.size()) {
                return;
            }
            Scene scene = mSceneList.get(position);
            mediaObject = scene.getAllMedia().get(0);
        } else if (type == ReplaceType.TypePip) {
            CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            if (collageInfo == null) {
                return;
            }
            mediaObject = collageInfo.getMediaObject();
        } else if (type == ReplaceType.TypeWater) {
            CollageInfo collageInfo = mDataHandler.getWatermark();
            if (collageInfo == null) {
                return;
            }
            mediaObject = collageInfo.getMediaObject();
        }
        if (null == mediaObject) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        // The original is found by isSame among the template entries and copied, so the crop
        // screen cannot change the template data.
        for (ReplaceMedia media : mReplaceList) {
            if (replaceMedia.isSame(media)) {
                originMediaObject = media.getMediaObject().copy();
                break;
            }
        }
        if (null == originMediaObject) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        // The copy is placed in a scene of its own, and its animations, effects, mask and
        // animation list are stripped, so the crop screen previews the plain media.
        MediaObject copy = mediaObject.copy();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(copy);

        //去除入场动画和出场动画
        copy.setAnimation_2(2, 0, 0);
        copy.setAnimation_2(1, 0, 0);
        copy.setEffectInfos(null);
        copy.setMaskObject(null);
        copy.setAnimationList_2(null);
        InterceptAndCropActivity.newInstance(this, copy, Utils.s2ms(copy.getDurationNoneSpeed()), originMediaObject,
                mAspectRatio, mLlContainer.getWidth(), mLlContainer.getHeight(), 620);
    }

    /**
     * Saves the current state as a draft. The listener gives DraftManager the preview size, the
     * scenes and the data handler. When saving ends, the draft is marked as a reapplied template,
     * the chosen music is stored, and the draft id is returned to the caller.
     */
    private void onDraft() {
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            @Override
            public int getWidth() {
                return mLlContainer.getWidth();
            }

            @Override
            public int getHeight() {
                return mLlContainer.getHeight();
            }

            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public List<Scene> getScene() {
                return mSceneList;
            }

            @Override
            public EditDataHandler getHandler() {
                return mDataHandler;
            }

            @Override
            public void onEnd() {
                //获取当前草稿的id
                mId = DraftManager.getInstance().getShortVideoInfoImp().getId();
                DraftManager.getInstance().getShortVideoInfoImp().setTemplate(true);//草稿类型为模板
                DraftManager.getInstance().getShortVideoInfoImp().setAfreshApply(true);//草稿类型为模板重新替换过的草稿

                if (null != mLoadingSoundInfo) {
                    ArrayList<SoundInfo> soundInfos = new ArrayList<>();
                    soundInfos.add(mLoadingSoundInfo);
                    DraftManager.getInstance().getShortVideoInfoImp().setMusicInfos(soundInfos);
                }

                DraftManager.getInstance().update(DraftManager.getInstance().getShortVideoInfoImp());//编辑保存草稿
                DraftManager.getInstance().onExit();
                Intent intent = new Intent();
                //跳转
                intent.putExtra("draft_edit", mId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // The short info is cleared before the forced save, so the save builds its data through
        // the listener.
        DraftManager.getInstance().setShortInfo(null);
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    /**
     * Updates the time label and the seek bar. When the template has a music track, it also tracks
     * scene changes to update the original-volume controls and select the matching media item.
     */
    private void onProgress(int time) {
        int showTime = Math.min(time, mDuration);
        String timeStr = getTime(Math.max(0, showTime));
        mTvProgress.setText(timeStr);
        // Progress is the time's fraction of mDuration: 4500 ms of 9000 with a maximum of 100
        // gives 50.
        mSbTime.setProgress((int) (time * 1.0f / mDuration * mSbTime.getMax()));
        if (mDefaultSoundInfo != null) {
            int index = getCurrentIndex(getCurrentPosition());
            if (mIndex != index) {
                mIndex = index;
                Scene scene = mSceneList.get(index);
                MediaObject mediaObject = scene.getAllMedia().get(0);
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE || !mediaObject.isHasAudio()) {
                    mMaskVolume.setVisibility(View.VISIBLE);
                } else {
                    mMaskVolume.setVisibility(View.GONE);
                    mSbOriginalVolume.setProgress(mediaObject.getMixFactor());
                }
                index = -1;
                // Finds the mMediaList position of the scene entry whose rank among scene entries
                // reaches mIndex. For [Scene, Pip, Scene] and mIndex 1, the second scene entry is
                // at position 2.
                for (int i = 0; i < mMediaList.size(); i++) {
                    if (mMediaList.get(i).getMediaType() == ReplaceType.TypeScene) {
                        index++;
                        if (index >= mIndex) {
                            index = i;
                            break;
                        }
                    }
                }
                mReplaceMediaAdapter.setChecked(index);
                mRvMedia.scrollToPosition(mReplaceMediaAdapter.getChecked());
            }
        }
    }

    /**
     * Opens the recorder for the selected item. The type comes from the template entry's locking
     * type (2 image, 1 video, 0 any), and the duration is 0 for images. The template's video.mp4
     * is passed when it exists. The result comes back under request code 621.
     */
    private void onRecorder() {
        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (null == replaceMedia || replaceMedia.isLocking()) return;
        ReplaceMedia originReplaceMedia = null;
        for (ReplaceMedia media : mReplaceList) {
            if (replaceMedia.isSame(media)) {
                originReplaceMedia = media.copy();
                break;
            }
        }
        if (null == originReplaceMedia) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        int type, duration;
        if (originReplaceMedia.getLockingType() == LockingType.LockingImage) {
            type = 2;
            duration = 0;
        } else if (originReplaceMedia.getLockingType() == LockingType.LockingVideo) {
            type = 1;
            duration = originReplaceMedia.getDuration();
        } else if (originReplaceMedia.getLockingType() == LockingType.LockingNone) {
            type = 0;
            duration = originReplaceMedia.getDuration();
        } else {
            return;
        }
        String path = PathUtils.getFilePath(TemplateManager.getInstance().getTemplateInfo().getPath(), "video.mp4");
        MediaObject mediaObject = null;
        if (FileUtils.isExist(path)) {
            try {
                mediaObject = new MediaObject(path);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        RecorderNewActivity.onTemplate(this, mediaObject, type, duration, 621);
    }

    /**
     * Rebuilds the whole preview at the playhead. The position is read before loadVideo resets the
     * player, then the player seeks back to it.
     */
    private void onRefresh() {
        int pos = getCurrentPosition();
        onProgress(pos);
        videoPause();
        loadVideo();
        onSeekTo(pos, false);//前进刷新一次
    }

    /**
     * Opens media selection for the selected unlocked item, with the same 2, 1 and 0 mapping by
     * locking type as onRecorder and the item's duration. The result comes back under request code
     * 607.
     */
    private void onReplace() {
        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (null == replaceMedia || replaceMedia.isLocking())
            return;
        if (replaceMedia.getLockingType() == LockingType.LockingImage) {
            //打开图片选择器
            SelectMediaActivity.replaceMedia(TemplateUseActivity.this, 2, false, replaceMedia.getDuration(), 607);
        } else if (replaceMedia.getLockingType() == LockingType.LockingVideo) {//视频
            SelectMediaActivity.replaceMedia(TemplateUseActivity.this, 1, false, replaceMedia.getDuration(), 607);
        } else if (replaceMedia.getLockingType() == LockingType.LockingNone) {//所有素材皆可选
            SelectMediaActivity.replaceMedia(TemplateUseActivity.this, 0, false, replaceMedia.getDuration(), 607);
        }
    }

    /**
     * Reads the crop screen result. trim_start defaults to -1 when it is absent. An item in a
     * group (group above 0) asks whether to crop the whole group, otherwise only this item is
     * cropped and refreshed.
     */
    private void onResultInterceptCrop(int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK || data == null)
            return;
        float startTime = data.getFloatExtra("trim_start", -1);
        RectF showArea = data.getParcelableExtra("show");
        RectF clipArea = data.getParcelableExtra("crop");
        int angle = data.getIntExtra("angle", 0);

        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (null == replaceMedia) {
            return;
        }
        if (replaceMedia.getGroup() > 0) {
            //分组替换
            onShowCropAlert(replaceMedia, clipArea, showArea, angle, startTime);
        } else {
            if (!cropMedia(replaceMedia, clipArea, showArea, angle, startTime))
                return;
            mReplaceMediaAdapter.notifyDataSetChanged();
            onRefresh();
            mVirtualVideoView.refresh();
        }
    }

    /**
     * Only the first recorded path is used. A path that MediaObject rejects ends the method
     * without changes. Grouped items go through the group prompt.
     */
    private void onResultRecorder(int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK || data == null) return;
        ArrayList<String> result = data.getStringArrayListExtra("media_path_list");
        if (result == null || result.size() <= 0)
            return;
        MediaObject newMediaObject = null;
        try {
            newMediaObject = new MediaObject(result.get(0));
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return;
        }
        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (null == replaceMedia) {
            return;
        }
        if (replaceMedia.getGroup() > 0) {
            //分组替换
            onShowReplaceAlert(newMediaObject, replaceMedia);
        } else {
            if (replaceMedia(newMediaObject, replaceMedia))
                return;
            mReplaceMediaAdapter.notifyDataSetChanged();
            onRefresh();
            mVirtualVideoView.refresh();
        }
    }

    /**
     * Only the first selected path is used. A file that MediaObject rejects ends the method
     * without changes. Grouped items go through the group prompt.
     */
    private void onResultReplace(int resultCode, @Nullable Intent data) {//替换素材
        if (resultCode != RESULT_OK || data == null)
            return;
        ArrayList<String> result = data.getStringArrayListExtra("album_result");
        if (result == null || result.size() <= 0)
            return;

        MediaObject newMediaObject = null;
        try {
            newMediaObject = new MediaObject(result.get(0));
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return;
        }
        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (null == replaceMedia) {
            return;
        }
        if (replaceMedia.getGroup() > 0) {
            //分组替换
            onShowReplaceAlert(newMediaObject, replaceMedia);
        } else {
            if (replaceMedia(newMediaObject, replaceMedia))
                return;
            mReplaceMediaAdapter.notifyDataSetChanged();
            onRefresh();
            mVirtualVideoView.refresh();
        }
    }

    /**
     * Copies the trim range of the returned scene's first media onto the selected scene or collage
     * media, then updates the adapter item and rebuilds the preview. Other item types are ignored.
     */
    private void onResultTrim(int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK || data == null)
            return;
        Scene newScene = data.getParcelableExtra("intent_extra_scene");

        if (null == newScene) return;

        MediaObject mediaObject = newScene.getAllMedia().get(0);

        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (null == replaceMedia) {
            return;
        }
        int position = replaceMedia.getPosition();
        ReplaceType replaceType = replaceMedia.getMediaType();
        if (replaceType == ReplaceType.TypeScene) {
            if (position < 0 || position >= mSceneList.size()) {
                return;
            }
            Scene oldScene = mSceneList.get(position);
            oldScene.getAllMedia().get(0).setTimeRange(mediaObject.getTrimStart(),
                    mediaObject.getTrimEnd());
        } else if (replaceType == ReplaceType.TypePip) {
            CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            if (collageInfo == null) {
                return;
            }
            collageInfo.getMediaObject().setTimeRange(mediaObject.getTrimStart(),
                    mediaObject.getTrimEnd());
        } else {
            return;
        }
        mReplaceMediaAdapter.replace(mediaObject);
        onRefresh();
        mVirtualVideoView.refresh();
    }

    /**
     * Asks whether to reverse the replacement clips. Tapping outside the dialog dismisses it
     * without running either button.
     */
    private void onReverseShowAlert() {
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.use_reverse_prompt),
                getString(R.string.cancel), R.color.confirm_exits, this::onKeepDirectionConfirm,
                getString(R.string.edit_menu_upside_down), R.color.cancel, this::onReverseConfirm,
                false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Both buttons apply the crop: cancel applies it to this item only, and sure applies it to the
     * whole group.
     */
    private void onShowCropAlert(ReplaceMedia replaceMedia, RectF clipArea, RectF showArea, int angle, float trimStart) {
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.replace_group_other_crop),
                getString(R.string.cancel), R.color.confirm_exits,
                (dialogInterface, i) -> onCropMediaConfirm(replaceMedia, clipArea, showArea, angle, trimStart, dialogInterface, i),
                getString(R.string.sure), R.color.cancel,
                (dialogInterface, i) -> onCropGroupConfirm(clipArea, showArea, angle, trimStart, replaceMedia, dialogInterface, i),
                false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onShowEditAlert() {
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.edit_draft),
                getString(R.string.cancel), R.color.confirm_exits, (dialogInterface, i) -> dialogInterface.dismiss(),
                getString(R.string.sure), R.color.cancel, this::onDraftConfirm,
                false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Both buttons replace: cancel replaces this item only, and sure replaces every item in its
     * group.
     */
    private void onShowReplaceAlert(MediaObject mediaObject, ReplaceMedia replaceMedia) {
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.replace_group_other),
                getString(R.string.cancel), R.color.confirm_exits,
                (dialogInterface, i) -> onReplaceConfirm(mediaObject, replaceMedia, dialogInterface, i),
                getString(R.string.sure), R.color.cancel,
                (dialogInterface, i) -> onReplaceGroupConfirm(mediaObject, replaceMedia, dialogInterface, i),
                false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Index 0 shows the media list and 1 shows the subtitle list in the same adapter. Index 2
     * shows the music panel. The music panel is hidden first on every switch.
     */
    private void onSwitchMenu(int i) {
        mLlMenuMusic.setVisibility(View.GONE);
        if (i == 0) {
            mReplaceMediaAdapter.addStyles(mMediaList);
        } else if (i == 1) {
            mReplaceMediaAdapter.addStyles(mSubList);
        } else if (i == 2) {
            mLlMenuMusic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the volume panel for the selected unlocked scene or collage item. The fragment is
     * created once and reused. Other types and out-of-range positions open nothing.
     */
    private void onVolume() {
        if (null == mVolumeFragment) {
            mVolumeFragment = VolumeNewFragment.newInstance();
            mVolumeFragment.setListener(new VolumeNewFragment.OnVolumeListener() {
                @Override
                public void onSure() {
                    hideFragment();
                }

                @Override
                public void onPause() {
                    onVideoPause();
                }
            });
        }
        ReplaceMedia replaceMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (null == replaceMedia || replaceMedia.isLocking()) return;
        ReplaceType type = replaceMedia.getMediaType();
        int position = replaceMedia.getPosition();
        if (type == ReplaceType.TypeScene) {
            if (position < 0 || position >= mSceneList.size()) {
                return;
            }
            mVolumeFragment.setScene(mSceneList.get(position));
        } else if (type == ReplaceType.TypePip) {
            CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            if (collageInfo == null) {
                return;
            }
            mVolumeFragment.setCollageInfo(collageInfo);
        } else {
            return;
        }
        changeFragment(mVolumeFragment);
    }

    private void play() {
        if (isPlaying()) {
            videoPause();
        } else {
            videoStart();
        }
    }

    /**
     * Restores the scene and collage segments on a pool thread, then makes the scenes-only build.
     */
    private void preLoad() {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                TemplateSegmentRestoreHelper helper = new TemplateSegmentRestoreHelper();
                ArrayList<CollageInfo> collageInfos = mDataHandler.getCollageList();
                helper.resetore(mSceneList, collageInfos);//恢复分段

            }

            @Override
            public void onEnd() {
                super.onEnd();
                build();//编译
            }
        });
    }

    /**
     * Applies every unlocked replacement that has media: scenes through replaceScene, collages by
     * index into the collage list, and the watermark in place. Then it marks the next prepare as
     * the first build and starts preLoad. Reversal is not done here, because reverse() has already
     * stored reversed media in mReplaceList.
     */
    private void replace() {
        showLoading(getString(R.string.replacing_resources));//显示加载框
        mVirtualVideoView.setBackgroundColor(Color.BLACK);

        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        ArrayList<CollageInfo> collageInfoList = mDataHandler.getCollageList();
        CollageInfo mCollageInfo = mDataHandler.getWatermark();
        int position;
        for (ReplaceMedia replaceMedia : mReplaceList) {
            MediaObject mediaObject = replaceMedia.getMediaObject();
            if (null == mediaObject || replaceMedia.isLocking()) {
                continue;
            }
            position = replaceMedia.getPosition();
            if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {//替换场景
                replaceScene(replaceMedia.getMediaObject(), position);
            } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {//替换画中画
                if (position >= 0 && position < collageInfoList.size()) {
                    replaceCollage(replaceMedia.getMediaObject(), collageInfoList.get(position));
                }
            } else if (replaceMedia.getMediaType() == ReplaceType.TypeWater) {//替换水印
                if (mCollageInfo != null) {
                    // The watermark media takes over the old watermark's settings, then becomes
                    // the collage's media directly, without a copy.
                    replaceMedia(replaceMedia.getMediaObject(), mCollageInfo.getMediaObject());
                    mCollageInfo.setMedia(replaceMedia.getMediaObject(), null);
                }
            }
        }

        isFirstBuild = true;
        preLoad();
    }

    /**
     * Puts new media into a collage slot. The new media takes over the old one's settings, its
     * length is limited to the old slot, and a copy is installed. The collage keeps its original
     * timeline start and end. Effects bound to the old media are moved to the copy.
     */
    private void replaceCollage(MediaObject mediaObject, CollageInfo collageInfo) {
        if (mediaObject == null || collageInfo == null)
            return;

        MediaObject oldMedia = collageInfo.getMediaObject();

        replaceMedia(mediaObject, oldMedia);

        // The range is capped by the shorter of the two clips: an old duration of 5 and new media
        // of 3 give 0 to 3.
        mediaObject.setTimeRange(0, Math.min(oldMedia.getDuration(), mediaObject.getIntrinsicDuration()));

        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            mediaObject.setClearImageDefaultAnimation(true);
        }
        MediaObject copyMediaObject = mediaObject.copy();

        long start = collageInfo.getStart();
        long end = collageInfo.getEnd();
        collageInfo.setMedia(copyMediaObject, null);
        collageInfo.updateLineTime(Utils.ms2s(start), Utils.ms2s(end));

        ArrayList<EffectInfo> effectInfos = mDataHandler.getEffectList();
        if (effectInfos != null && effectInfos.size() > 0) {//修改pip的效果
            for (EffectInfo effectInfo : effectInfos) {
                // Only effects with apply range 0 whose collage media has the old path are moved.
                // An untagged effect is tagged with this collage's id. A tagged effect moves only
                // when its id matches this collage, so effects of other collages with the same
                // file stay where they are.
                if (effectInfo.getApplyRange() == 0 && effectInfo.getPIPMediaobject() != null) {
                    if (effectInfo.getPIPMediaobject().getMediaPath().equals(oldMedia.getMediaPath())) {
                        EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                        if (effectsTag == null) {
                            effectsTag = new EffectsTag();
                            effectsTag.setPipId(collageInfo.getId());
                            effectInfo.setTag(effectsTag);
                            effectInfo.setPIPMediaobject(copyMediaObject);
                        } else if (collageInfo.getId() == effectsTag.getPipId()) {
                            effectInfo.setPIPMediaobject(copyMediaObject);
                        }
                    }
                }
            }
        }

    }

    /**
     * Every group member gets its own copy of the media, so members do not share one object. The
     * refresh is done once at the end.
     */
    private void replaceGroupMedia(MediaObject mediaObject, int group) {
        ArrayList<ReplaceMedia> groupMedia = mReplaceMediaAdapter.getGroupMedia(group);
        if (groupMedia == null || groupMedia.size() <= 0)
            return;
        for (ReplaceMedia media : groupMedia) {
            replaceMedia(mediaObject.copy(), media);
        }
        mReplaceMediaAdapter.notifyDataSetChanged();
        onRefresh();
        mVirtualVideoView.refresh();
    }

    /**
     * Replaces one adapter item's media and returns true when the caller must not refresh. That
     * covers a missing target, an unsupported type, and an asynchronous reversal whose callback
     * replaces and refreshes on its own. False means the replacement was done synchronously and
     * the adapter item was updated.
     */
    private boolean replaceMedia(MediaObject newMediaObject, ReplaceMedia replaceMedia) {
        int position = replaceMedia.getPosition();
        if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {//替换场景
            Scene scene = mSceneList.get(position);
            if (scene == null || scene.getAllMedia() == null)
                return true;
            if (reverseMedia(scene.getAllMedia().get(0), newMediaObject, new ReverseHandler.IReverseFailedCallback() {
                @Override
                public void onResult(MediaObject mediaObject) {
                    if (mediaObject != null) {
                        replaceScene(mediaObject, position);
                        mReplaceMediaAdapter.replace(mediaObject);
                        onRefresh();
                        mVirtualVideoView.refresh();
                    }
                }

                @Override
                public void onFailed() {
                    onToast(getString(R.string.loading_error));
                }
            })) {
                return true;
            }
            // No reversal was needed, so the scene is swapped at once.
            replaceScene(newMediaObject, position);
        } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {//替换画中画
            CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
            if (collageInfo == null) {
                return true;
            }
            if (reverseMedia(replaceMedia.getMediaObject(), newMediaObject, new ReverseHandler.IReverseFailedCallback() {
                @Override
                public void onResult(MediaObject mediaObject) {
                    if (mediaObject != null) {
                        replaceCollage(mediaObject, collageInfo);
                        mReplaceMediaAdapter.replace(mediaObject);
                        onRefresh();
                        mVirtualVideoView.refresh();
                    }
                }

                @Override
                public void onFailed() {
                    onToast(getString(R.string.loading_error));
                }
            })) {
                return true;
            }
            replaceCollage(newMediaObject, collageInfo);
        } else if (replaceMedia.getMediaType() == ReplaceType.TypeWater) {//替换水印
            CollageInfo collageInfo = mDataHandler.getWatermark();
            if (collageInfo == null) {
                return true;
            }
            replaceMedia(newMediaObject, collageInfo.getMediaObject());
            collageInfo.setMedia(newMediaObject, null);
        } else {
            return true;
        }
        // Only the synchronous paths reach this line. The reversal callbacks update the adapter
        // through replace(mediaObject) instead.
        mReplaceMediaAdapter.replace(replaceMedia, newMediaObject);
        return false;
    }

    /**
     * Builds a new Scene around a copy of the new media. The old scene's background settings and
     * transition are carried over, and the scene is put at the same index. An empty scene or an
     * out-of-range position changes nothing.
     */
    private void replaceScene(MediaObject newMediaObject, int position) {
        if (newMediaObject == null || position < 0 || position >= mSceneList.size())
            return;
        List<MediaObject> mediaObjectList = mSceneList.get(position).getAllMedia();
        if (mediaObjectList != null && mediaObjectList.size() > 0) {
            MediaObject oldMedia = mediaObjectList.get(0);
            replaceMedia(newMediaObject, oldMedia);
            Scene oldScene = mSceneList.get(position);
            ExtSceneParam oldSceneParam = (ExtSceneParam) oldScene.getTag();
            Scene newScene = VirtualVideo.createScene();
            ExtSceneParam extSceneParam = new ExtSceneParam();
            // Without an old ExtSceneParam the defaults are blur -1, no path and a transparent
            // colour.
            if (oldSceneParam != null) {
                extSceneParam.setBgBlur(oldSceneParam.getBgBlur());
                extSceneParam.setBgPath(oldSceneParam.getBgPath());
                extSceneParam.setColor(oldSceneParam.getColor());
            } else {
                extSceneParam.setBgBlur(-1);
                extSceneParam.setBgPath(null);
                extSceneParam.setColor(Color.TRANSPARENT);
            }
            newScene.setTag(extSceneParam);
            // A background made from the old media itself is rebuilt from the new media, blurred
            // to the word layout's size. A background from a separate file is reused. Otherwise
            // the old background colour is kept.
            if (oldScene.getBackground() != null &&
                    oldScene.getBackground().getMediaPath().equals(oldMedia.getMediaPath())) {
                try {
                    MediaObject backgroundMediaObject = new MediaObject(newMediaObject.getMediaPath());
                    Utils.backgroundBlur(newMediaObject, backgroundMediaObject, extSceneParam.getBgBlur(), mVirtualVideoView.getWordLayout().getWidth(), mVirtualVideoView.getWordLayout().getHeight());
                    newScene.setBackground(backgroundMediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(extSceneParam.getBgPath())) {
                newScene.setBackground(oldScene.getBackground());
            } else {
                newScene.setBackground(oldScene.getBackgroundColor());
            }
            newScene.setTransition(oldScene.getTransition());
            newScene.addMedia(newMediaObject.copy());
            mSceneList.set(position, newScene);
        }
    }

    /**
     * Waits 500 ms after the first prepare before the restore. The post goes through the container
     * view, which startRestoreTemplate measures.
     */
    private void resetTemplate() {
        mLlContainer.postDelayed(this::startRestoreTemplate, 500);
    }

    /**
     * Walks mReplaceList one entry at a time. Each asynchronous reversal continues with the next
     * index from its callback, so only one reversal runs at a time. Once the index passes the end
     * of the list, the normal replace() pass runs with the reversed media already stored in
     * mReplaceList. A negative index ends the walk, and an entry without media is skipped.
     */
    private void reverse(int position) {
        if (position < 0)
            return;
        if (position >= mReplaceList.size()) {
            replace();
            return;
        }
        ReplaceMedia replaceMedia = mReplaceList.get(position);
        if (null == replaceMedia.getMediaObject()) {
            reverse(++position);
            return;
        }
        if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
            reverseScene(position, replaceMedia);
        } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
            reverseCollage(position, replaceMedia);
        } else {
            reverse(++position);
        }
    }

    /**
     * Reverses the clip for a collage replacement, then continues the walk. position is the index
     * in mReplaceList, and pos indexes the collage list. A missing collage or media, or no
     * reversal needed, moves straight on to the next entry.
     */
    private void reverseCollage(int position, ReplaceMedia replaceMedia) {
        int pos = replaceMedia.getPosition();
        int nextPosition = position + 1;
        ArrayList<CollageInfo> collageInfoList = mDataHandler.getCollageList();
        if (pos < 0 || pos >= collageInfoList.size()) {
            reverse(nextPosition);
            return;
        }
        MediaObject oldMedia = collageInfoList.get(pos).getMediaObject();
        if (oldMedia == null) {
            reverse(nextPosition);
            return;
        }
        if (reverseMedia(oldMedia, replaceMedia.getMediaObject(), new ReverseHandler.IReverseFailedCallback() {
            @Override
            public void onResult(MediaObject mediaObject) {
                if (mediaObject != null)
                    mReplaceList.get(position).setMediaObject(mediaObject);
                reverse(nextPosition);
            }

            @Override
            public void onFailed() {
                reverse(nextPosition);
            }
        })) {
            return;
        }
        reverse(nextPosition);
    }

    /**
     * Starts an asynchronous reversal of newMedia only when reversal is on and the old media's tag
     * has a reverse pack. The pack's type is passed to ReverseHandler. It returns true in that
     * case only, and the callback must then continue the work.
     */
    private boolean reverseMedia(MediaObject oldMedia, MediaObject newMedia, ReverseHandler.IReverseFailedCallback callback) {
        if (!isReverse) {
            return false;
        }
        if (oldMedia == null || newMedia == null || callback == null) {
            return false;
        }
        VideoOb tag = (VideoOb) oldMedia.getTag();
        if (tag != null) {
            VideoObjectPack objectPack = tag.getVideoObjectPack();
            if (objectPack != null && objectPack.isReverse) {
                ReverseHandler reverseHandler = new ReverseHandler(TemplateUseActivity.this);
                reverseHandler.reverseMedia(newMedia, objectPack.type, callback);
                return true;
            }
        }
        return false;
    }

    /**
     * Like reverseCollage, but for scenes. oldPosition indexes mReplaceList and receives the
     * reversed media, and position indexes mSceneList.
     */
    private void reverseScene(int oldPosition, ReplaceMedia replaceMedia) {
        int position = replaceMedia.getPosition();
        int nextPosition = oldPosition + 1;
        if (position < 0 || position >= mSceneList.size()) {
            reverse(nextPosition);
            return;
        }
        List<MediaObject> mediaObjectList = mSceneList.get(position).getAllMedia();
        if (mediaObjectList == null || mediaObjectList.size() <= 0) {
            reverse(nextPosition);
            return;
        }
        if (reverseMedia(mediaObjectList.get(0), replaceMedia.getMediaObject(), new ReverseHandler.IReverseFailedCallback() {
            @Override
            public void onResult(MediaObject mediaObject) {
                if (mediaObject != null)
                    mReplaceList.get(oldPosition).setMediaObject(mediaObject);
                reverse(nextPosition);
            }

            @Override
            public void onFailed() {
                reverse(nextPosition);
            }
        })) {
            return;
        }
        reverse(nextPosition);
    }

    /**
     * Creates one non-cancelable loading dialog the first time and reuses it afterwards, showing
     * it if hidden and updating its title.
     */
    private void showLoading(String title) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        mLoadingDialog.setProgress(title);
    }

    /**
     * Replaces any open popup with a new action menu for the tapped item. Replace, crop and record
     * are always enabled. Volume works only for video.
     */
    private void showMenu(View v, boolean isVideo) {
        if (mPopMenu != null) {
            mPopMenu.dismiss();
            mPopMenu = null;
        }
        if (v == null) {
            return;
        }
        View localView = LayoutInflater.from(this).inflate(R.layout.popup_use_menu, null);
        mPopMenu = new PopupWindow(localView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        localView.findViewById(R.id.btn_replace).setOnClickListener(this::onReplaceMenuClick);
        localView.findViewById(R.id.btn_crop).setOnClickListener(this::onCropMenuClick);
        localView.findViewById(R.id.btn_recorder).setEnabled(true);//录制按钮可用
        localView.findViewById(R.id.btn_recorder).setOnClickListener(this::onRecorderMenuClick);
        if (isVideo) {
            localView.findViewById(R.id.btn_volume).setOnClickListener(this::onVolumeMenuClick);
        } else {
            localView.findViewById(R.id.btn_volume).setEnabled(false);
        }
        mPopMenu.setAnimationStyle(R.style.vemultitrack_popup);
        mPopMenu.setBackgroundDrawable(new ColorDrawable(0x000));
        mPopMenu.setOutsideTouchable(true);
        mPopMenu.setFocusable(true);

        int[] windowPos = calculatePopWindowPos(v, localView);

        // The popup is lifted 6 dp further above the anchor than calculatePopWindowPos places it.
        windowPos[1] -= CoreUtils.dip2px(this, 6);

        mPopMenu.showAtLocation(v, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
    }

    private void videoPause() {
        mVirtualVideoView.pause();
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    private void videoStart() {
        mVirtualVideoView.start();
        mBtnPlay.setImageResource(R.drawable.btn_edit_pause);
    }

    private void videoStop() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
        }
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    /**
     * With a custom export guide, the receiver is registered and the guide opens, and export
     * starts when the "msg_export" broadcast arrives. Otherwise export starts at once with the
     * export handler's config.
     */
    private void onExportClick3(View v) {
        if (SdkEntry.getSdkService().getExportConfig().isUseCustomExportGuide()) {
            LocalBroadcastManager
                    .getInstance(this)
                    .registerReceiver(
                            mReceiver,
                            new IntentFilter("msg_export"));

            SdkEntryHandler.getInstance().onExportClick(this);
        } else {
            final VideoConfig config = mExportHandler.getConfig();
            exportVideo(config);
        }
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    @Override
    public int getCurrentPosition() {
        if (mVirtualVideoView != null) {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }
        return 0;
    }

    /**
     * Scene under the playhead. The list must not be empty, because getCurrentIndex returns -1 for
     * an empty list.
     */
    public Scene getCurrentScene() {
        int currentPostion = getCurrentPosition();
        int curIndex = getCurrentIndex(currentPostion);
        Scene scene = mSceneList.get(curIndex);
        return scene;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    /**
     * 获取指定时间的scene
     */
    public Scene getIndexScene(int time) {
        // Returns the first scene whose cumulative end in ms is at or after the time. With scenes
        // of 2 and 3 s, 2000 gives the first scene and 2001 the second.
        int duration = 0;//各段点位
        for (Scene scene : mSceneList) {
            duration += Utils.s2ms(scene.getDuration());
            if (time <= duration) {
                return scene;
            }
        }
        // A time past the end returns the first scene, not the last one.
        return mSceneList.get(0);
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

    @Override
    public boolean isPlaying() {
        return (mVirtualVideoView != null && mVirtualVideoView.isPlaying());
    }

    /**
     * Routes results by request code: 607 replacement, 619 trim, 620 crop, 621 recording. Code 617
     * is passed to the music fragment only when it exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 607) //////////////////////////////替换结果
        {
            onResultReplace(resultCode, data);
        } else if (requestCode == 619) ////////////////////////修剪结果
        {
            onResultTrim(resultCode, data);
        } else if (requestCode == 620) //////////////////////修剪与裁剪
        {
            onResultInterceptCrop(resultCode, data);
        } else if (requestCode == 621) //////////////////////录制结果
        {
            onResultRecorder(resultCode, data);
        } else if (mMusicFragment != null && requestCode == 617) //////////////////////音乐
        {
            mMusicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back press: an open panel is first offered to its fragment, and a status of 0 closes the
     * panel. Otherwise the export handler decides, and its result of 0 means an open popup is
     * closed or, with no popup, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            if (null != mCurrentFragment) {
                int status = mCurrentFragment.onBackPressed();
                if (status == 0) {
                    hideFragment();
                }
            }
        } else {
            if (mExportHandler != null) {
                if (0 == mExportHandler.onBackPressed()) {
                    if (mPopMenu != null && mPopMenu.isShowing()) {
                        mPopMenu.dismiss();
                        mPopMenu = null;
                    } else {
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // init runs from onPermissionsSuccess once permissions are granted, not from here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_use);
        AppConfiguration.fixAspectRatio(this);

        checkPermission();
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed before the player is released, so MSG_INIT and MSG_PLAY
        // cannot run on released objects.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        AnalyzerManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPause();//暂停
        hideLoading();
    }

    @Override
    public void onPermissionsSuccess() {
        init();
    }

    @Override
    public void onSeekTo(int pos, boolean isRestoreEffect) {
        // The seek is clamped to 0 to mDuration, but onProgress receives the unclamped value.
        int seekPos = Math.max(0, Math.min(pos, mDuration));
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(seekPos));
        }
        onProgress(pos);
    }

    @Override
    public void onVideoPause() {
        videoPause();
    }

    /**
     * Makes new media take over the old media's look and timing: effects, audio settings, speed,
     * mask, blend, animations and filters. Its length becomes the old speed-free duration, its
     * crop is fitted with getClipRectF, and its placement is copied. If the old media has a
     * VideoOb tag, a new tag is built for the new trim range, and the in, out, group and reverse
     * settings are carried over.
     */
    private void replaceMedia(MediaObject newMedia, MediaObject oldMedia) {
        if (newMedia == null || oldMedia == null)
            return;
        boolean isImage = newMedia.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        newMedia.setEffectInfos(oldMedia.getEffectInfos());
        ArrayList<EffectInfo> effectInfos = newMedia.getEffectInfos();
        if (effectInfos != null && effectInfos.size() > 0) {//调整效果
            for (int i = 0; i < effectInfos.size(); i++) {
                EffectInfo effectInfo = effectInfos.get(i);
                EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                // Effects whose tag type equals this string are registered again from their local
                // file. A zero id removes the effect, and i is decremented so the next element is
                // not skipped.
                if (effectsTag != null && "定格".equals(effectsTag.getEffectType())) {
                    int filterId = TemplateUtils.registeredEffect(effectsTag.getLocalPath());
                    if (filterId != 0) {
                        effectInfo.setFilterId(filterId);
                    } else {
                        effectInfos.remove(i);
                        i--;
                    }
                }
            }
            newMedia.setEffectInfos(effectInfos);
        }
        newMedia.setAlpha(oldMedia.getAlpha());
        newMedia.setShowAngle(oldMedia.getShowAngle());
        newMedia.setFlipType(oldMedia.getFlipType());//设置媒体翻转
        newMedia.setMusicNsLevel(oldMedia.getMusicNsLevel());//降躁(0-10)
        newMedia.setMixFactor(oldMedia.getMixFactor());//素材声音系数(0-100).
        newMedia.setMusicFilterType(oldMedia.getMusicFilterType(), oldMedia.getPitch());//基音
        newMedia.setAudioFadeIn(oldMedia.getAudioFadeIn());//视频音频淡入
        newMedia.setAudioFadeOut(oldMedia.getAudioFadeOut());//视频音频淡出
        newMedia.setSpeed(oldMedia.getSpeed(), oldMedia.getSpeedHoldPitch());
        newMedia.setSpeed(oldMedia.getSpeedCurvePoints());
        newMedia.setMaskObject(oldMedia.getMaskObject());
        newMedia.setBlendParameters(oldMedia.getBlendParameters());
        newMedia.setChromaKey(oldMedia.getChromaKey());
        newMedia.setBlendEnabled(oldMedia.isBlendEnabled());
        List<AnimationGroup> animationGroupList = oldMedia.getAnimGroupList();

        if (animationGroupList != null && animationGroupList.size() > 0) {
            newMedia.setAnimationList_2(animationGroupList.get(0).getAnimationObjectList());
        }

        try {
            newMedia.changeFilterList(oldMedia.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        // Images have no length of their own, so their intrinsic duration is set to the slot
        // length as well. A 4 s slot gives a 0 to 4 range for either media type.
        newMedia.setTimeRange(0, oldMedia.getDurationNoneSpeed());
        if (isImage)
            newMedia.setIntrinsicDuration(oldMedia.getDurationNoneSpeed());
        // The old crop and show rectangle set the target ratio. The crop itself is computed in the
        // new media's pixel size.
        newMedia.setClipRectF(getClipRectF(newMedia.getWidth(), newMedia.getHeight(), oldMedia.getClipRectF(), oldMedia.getShowRectF()));
        if (oldMedia.isShowByRectF()) {
            newMedia.setShowRectF(new RectF(oldMedia.getShowRectF()));
        } else {
            newMedia.setShowPointFs(oldMedia.getLt(), oldMedia.getRt(), oldMedia.getLb(), oldMedia.getRb());//设置显示的四个顶点
        }

        VideoOb videoOb = (VideoOb) oldMedia.getTag();
        if (videoOb != null) {
            // The new tag's trim fields all use the new media's range, and the old tag's other
            // settings are then copied onto it.
            VideoOb imageObj = new VideoOb(newMedia.getTrimStart(), newMedia.getTrimEnd(), newMedia.getTrimStart(), newMedia.getTrimEnd(), newMedia.getTrimStart(), newMedia.getTrimEnd(), 0, null, 1);
            newMedia.setTag(imageObj);
            imageObj.setMediaParamImp(videoOb.getMediaParamImp());

            imageObj.setInAnimInfo(videoOb.getInAnimInfo());
            imageObj.setOutAnimInfo(videoOb.getOutAnimInfo());
            imageObj.setGroupAnimInfo(videoOb.getGroupAnimInfo());
            imageObj.setSegment(videoOb.getSegment());
            imageObj.setFaceAdjust(videoOb.getBigEyes(), videoOb.getFaceLift());

            imageObj.setBeautyFaceInfo(videoOb.getBeautyFaceInfo());

            // Slot 1 takes the group animation when there is one. Otherwise slot 1 takes the in
            // animation and slot 2 the out animation.
            AnimInfo group = imageObj.getGroupAnimInfo();
            if (group != null) {
                newMedia.setAnimation_2(1, group.getAnimId(), group.getAnimDuration());
            } else {
                AnimInfo inAnim = imageObj.getInAnimInfo();
                if (inAnim != null) {
                    newMedia.setAnimation_2(1, inAnim.getAnimId(), inAnim.getAnimDuration());
                }
                AnimInfo outAnim = imageObj.getOutAnimInfo();
                if (outAnim != null) {
                    newMedia.setAnimation_2(2, outAnim.getAnimId(), outAnim.getAnimDuration());
                }
            }

            VideoObjectPack objectPack = videoOb.getVideoObjectPack();
            // The reverse pack is copied to the new media's tag, so a later replacement of the
            // same slot is still detected as needing reversal.
            if (objectPack != null && objectPack.isReverse) {
                VideoObjectPack videoObjectPack = new VideoObjectPack(null, true, newMedia.getTrimStart(), newMedia.getTrimEnd());
                videoObjectPack.setType(objectPack.type);
                imageObj.setVideoObjectPack(videoObjectPack);
            }
        }
    }
}
