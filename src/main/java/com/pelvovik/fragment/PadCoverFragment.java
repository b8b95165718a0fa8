/*
 * Edits the cover of a saved draft. The user picks one of three modes (no cover, a frame of the
 * draft video, or a picture), can lay captions over it, and on confirm a snapshot is rendered off
 * screen, saved as a temporary PNG and passed to CoverOnClicklistener.onSure inside a
 * MediaCoverInfo. newInstance packs the arguments, onAttach reads them, and onViewCreated loads
 * the draft scenes and caption handlers before calling initView, initVideo and init, in that
 * order. mCoverStatus decides what loadVideo and addDataSource put into the preview. mCoverInfo,
 * mDuration and the selected caption (mCurrentInfo or mCurrentExtInfo) are shared by the touch,
 * timeline, menu and result paths. Results from pickers and from the background snapshot come back
 * as messages to mHandler.
 */
package com.pelvovik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
 * 封面编辑
 */
public class PadCoverFragment extends BaseFragment {

    /**
     * Cover passed in through the arguments, read in onAttach. onViewCreated copies it into
     * mCoverInfo with setData, and the shown code only edits that copy.
     */
    private MediaCoverInfo info;// 创建草稿的时候的封面

    /**
     * Receives add-photo, edit-photo and final-cover events. Every call site checks for null, so
     * these events are dropped until setCoverOnClicklistener is called.
     */
    private CoverOnClicklistener mCoverOnClicklistener;

    /**
     * Bundle key for the aspect ratio; newInstance writes it and onAttach reads it back.
     */
    private static final String ASP = "asp";
    /**
     * Draft to load, read from the arguments. It is -1 when the key is absent, and then
     * onViewCreated returns before any setup.
     */
    private int draftId;

    /**
     * 封面编辑返回
     */
    public interface CoverOnClicklistener {

        /**
         * 添加图片
         */
        void onAddPhoto();

        /**
         * 编辑图片
         *
         * @param path
         */
        void onEditPhoto(String path);

        /**
         * 封面回调
         *
         * @param coverInfo
         */
        void onSure(MediaCoverInfo coverInfo);

    }

    /**
     * Tab buttons for the three cover modes; setBtnBg highlights exactly one of them.
     */
    private TextView tvNone;
    private TextView tvVideo;
    private TextView tvPhoto;

    /**
     * Timeline scroller over the thumbnail strip. Its scroll offset and millisecond progress
     * convert into each other through getScrollX and getProgress.
     */
    private ThumbHorizontalScrollView mHsvThumb;
    private ThumbNailLineGroup mNailLine;
    private PreviewFrameLayout mPlayerContainer;
    /**
     * Preview surface. onDestroy nulls it, which is why pause, seekTo, start and loadVideo check
     * it first.
     */
    private VirtualVideoView mVirtualVideoView;
    /**
     * The panels mRlNoCover, mLlScroll and mLlCoverEdit are swapped by noCoverUI, videoUI and
     * photoUI: the placeholder in none mode, the timeline in video mode, and the photo edit bar in
     * photo mode only once a picture exists.
     */
    private RelativeLayout mRlNoCover;
    private LinearLayout mLlCoverEdit;
    private LinearLayout mLlScroll;
    /**
     * Created lazily on the first loadVideo, reset on later ones, and released in onDestroy.
     */
    private VirtualVideo mVirtualVideo;// 当前播放视频

    /**
     * Measured width of mLlScroll. It stays 0 until layout, so initView posts the measurement and
     * setThumbWidth retries it.
     */
    private int widthPixels;
    /**
     * Values held by mCoverStatus.
     */
    private static final int STATUE_NO = 0;
    private static final int STATUE_VIDEO = 1;
    private static final int STATUE_PHOTO = 2;

    /**
     * Current mode. It picks the data source in addDataSource, the snapshot time in onSure, and
     * how a tap is handled in onCoverTouch.
     */
    private int mCoverStatus = STATUE_NO;
    /**
     * Working cover that is edited and finally reported; initialised from info in onViewCreated.
     */
    private MediaCoverInfo mCoverInfo;
    /**
     * Position listeners keyed by their hashCode, registered both by the thumbnail line and
     * through mVideoHander; notifyPosition calls each one with the current millisecond position.
     */
    private final SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<PreviewPositionListener>();
    /**
     * Preview length in ms. addDataSource sets it (3000 in photo mode, otherwise the sum of scene
     * durations), onPlayerPrepared resets it from the built video, and seekTo uses it as the upper
     * bound.
     */
    private int mDuration;
    /**
     * Width divided by height. A value above 1 is treated as landscape in onSure, and values of 0
     * or below are replaced by 1 in onViewCreated.
     */
    private float mAsp = 1.0f; // 比例
    /**
     * Scenes of the draft, filled once in onViewCreated; they feed the thumbnail strip and the
     * video-mode preview.
     */
    private final List<Scene> mScenes = new ArrayList<>();// 传递过来的数据
    /**
     * Set by onSure and by a newly chosen photo. onBackPressed only reports the cover when it is
     * true.
     */
    private boolean mIsChange = false;
    /**
     * The draft's own captions, kept apart from the cover captions held by mDataHandler.
     * addDataSource adds them straight to the video-mode preview, so they show on the chosen frame
     * but are not selectable here.
     */
    private final ArrayList<WordInfo> mWordInfoList = new ArrayList<>();
    /**
     * New-style counterpart of mWordInfoList, added through addSubTemplate.
     */
    private final ArrayList<WordInfoExt> mWordInfoExtList = new ArrayList<>();
    private EditDataHandler mDataHandler;
    private EditDragHandler mDragHandler;

    private SubtitleNewFragment mSubtitleNewFragment;
    private SubtitleFragment mSubtitleFragment;
    /**
     * Menu fragment now shown in ll_menu_fragments, or null after hideFragment.
     */
    private BaseFragment mCurrentFragment;
    /**
     * Caption selected for dragging or editing. Touch playback and new hit tests are skipped while
     * either selection is set, and the shown code clears both together after mDragHandler.onSave.
     */
    private WordInfo mCurrentInfo;
    private WordInfoExt mCurrentExtInfo;
    /**
     * Timeline position in ms restored when the video tab is opened. init sets it from the saved
     * cover time and photoUI sets it from the playhead.
     */
    private int mLastPosition = 0;

    /**
     * Without arguments, onAttach leaves draftId at 0 and mAsp at 1.0.
     */
    public static PadCoverFragment newInstance() {
        return new PadCoverFragment();
    }

    /**
     * 封面编辑Fragment
     *
     * @param draftId 草稿id
     * @param asp
     * @param info    已有的MediaCover信息
     * @return
     */
    public static PadCoverFragment newInstance(int draftId, float asp, MediaCoverInfo info, int select) {
        // These keys must match the ones onAttach reads back.
        PadCoverFragment f = new PadCoverFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("intent_extra_short_id", draftId);
        bdl.putFloat(ASP, asp);
        bdl.putParcelable("extra_cover", info);
        f.setArguments(bdl);
        return f;
    }

    /**
     * Posted from init through mHsvThumb.post, so the seek and scroll run after the timeline has
     * been laid out and sized.
     */
    private void scrollToLastPosition() {
        final int newX = mLastPosition;
        seekAndScroll(newX);
    }

    /**
     * Fills the given VirtualVideo; it serves both the live preview and the off-screen snapshot in
     * onSure, and resets mDuration each time. Photo mode builds one scene from the picture, fixes
     * the length at 3000 ms and stretches every cover caption over 0..3000. Video mode appends all
     * draft scenes and sums their lengths, for example 2.5 s and 4 s giving 6500 ms. It then
     * stretches the cover captions over the whole length, so they appear at whatever frame is
     * chosen.
     */
    private void addDataSource(VirtualVideo mVirtualVideo) {
        mDuration = 0;
        if (mCoverStatus == STATUE_PHOTO) {
            Scene scene = VirtualVideo.createScene();
            try {
                // If the picture cannot be added, the exception is only printed and the scene is
                // still added.
                scene.addMedia(mCoverInfo.getPhotoPath());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            mVirtualVideo.addScene(scene);
            DataManager.loadPreview(mVirtualVideo, mDataHandler, 0, false);
            mDuration = 3000;
            ArrayList<WordInfo> list = mDataHandler.getWordList();
            if (list != null && list.size() > 0) {
                for (WordInfo caption : list) {
                    caption.setTimelineRange(0, mDuration, false);
                }
            }
            ArrayList<WordInfoExt> list2 = mDataHandler.getWordNewList();
            if (list2 != null && list2.size() > 0) {
                for (WordInfoExt info : list2) {
                    info.setTimeline(0, mDuration);
                }
            }
        } else {
            // The Scene objects from mScenes themselves are added, and mScenes is reused on every
            // rebuild.
            for (Scene scene : mScenes) {
                mVirtualVideo.addScene(scene);
                mDuration += Utils.s2ms(scene.getDuration());
            }
            ArrayList<WordInfo> list = mDataHandler.getWordList();
            if (list != null && list.size() > 0) {
                for (WordInfo info : list) {
                    info.setTimelineRange(0, mDuration, false);
                }
            }
            ArrayList<WordInfoExt> list2 = mDataHandler.getWordNewList();
            if (list2 != null && list2.size() > 0) {
                for (WordInfoExt info : list2) {
                    info.setTimeline(0, mDuration);
                }
            }
            DataManager.loadPreview(mVirtualVideo, mDataHandler, 0, false);
            AnalyzerManager.getInstance().extraMedia(this.mScenes, false);
            // Draft captions go directly into the video rather than through mDataHandler, so hit
            // testing in clickJudgeText never finds them.
            if (mWordInfoList.size() > 0)
                for (WordInfo captionEdit : mWordInfoList) {
                    mVirtualVideo.addCaption(captionEdit.getCaptionObject());
                }
            if (mWordInfoExtList.size() > 0)
                for (WordInfoExt captionEdit : mWordInfoExtList) {
                    mVirtualVideo.addSubTemplate(captionEdit.getCaption());
                }
        }
    }

    /**
     * Creates the new-style caption menu only once, wiring it to mVideoHander, the menu container
     * and the drag handler; later calls reuse it. When a new-style caption is selected, the menu
     * opens on its style page for that caption; otherwise it opens with no current caption.
     */
    private void addText() {
        UIConfiguration mUIConfig = SdkEntry.getSdkService().getUIConfig();
        if (mSubtitleNewFragment == null) {
            mSubtitleNewFragment = SubtitleNewFragment.newInstance(mUIConfig.mResTypeUrl, mUIConfig.subUrl,
                    mUIConfig.fontUrl, mUIConfig.mMinVerSub, true);
            mSubtitleNewFragment.setListener(mVideoHander);
            mSubtitleNewFragment.setLlText((LinearLayout) $(R.id.ll_menu_fragments), null);
            mSubtitleNewFragment.setDragHandler(mDragHandler);
            mSubtitleNewFragment.setPadCover();
        }
        if (mCurrentExtInfo != null) {
            mSubtitleNewFragment.setCurrentInfo(mCurrentExtInfo, SubtitleNewFragment.MenuType.STYLE, true);
        }

        changeFragment(mSubtitleNewFragment);
    }

    /**
     * 点击屏幕控制播放和字幕编辑
     *
     * @param v
     * @param event
     * @return
     */
    private boolean onCoverTouch(View v, MotionEvent event) {
        // In photo mode with no picture yet, a tap asks the listener for a photo; with a picture,
        // a single-finger tap hit-tests captions when none is selected. In video mode the same hit
        // test runs, and if it selects nothing the tap toggles playback. Returning false leaves
        // the event unconsumed.
        if (mCoverStatus == STATUE_PHOTO) {

            // 编辑图片
            if (TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
                if (mCoverOnClicklistener != null) {
                    mCoverOnClicklistener.onAddPhoto();
                }
            } else {
                if (mCurrentInfo == null && mCurrentExtInfo == null && event.getPointerCount() == 1)
                    clickJudgeText(event.getX(), event.getY());
            }
        } else if (mCoverStatus == STATUE_VIDEO) {
            // 编辑视频
            if (mCurrentInfo == null && mCurrentExtInfo == null && event.getPointerCount() == 1)
                clickJudgeText(event.getX(), event.getY());

            if (mCurrentInfo == null && mCurrentExtInfo == null) {
                play();
            }
        }

        return false;
    }

    /**
     * Hides the previous menu, then adds or just shows the new one in ll_menu_fragments, each step
     * in its own commitAllowingStateLoss transaction, and slides the container in. A null fragment
     * is ignored.
     */
    private void changeFragment(BaseFragment fragment) {
        if (fragment == null)
            return;
        FragmentManager fm = getFragmentManager();
        if (mCurrentFragment != null) {
            fm.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            fm.beginTransaction().add(R.id.ll_menu_fragments, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }

        $(R.id.ll_menu_fragments).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
        $(R.id.ll_menu_fragments).startAnimation(animation);

        mCurrentFragment = fragment;
    }

    /**
     * @param x 点击位置
     * @param y
     */
    private void clickJudgeText(float x, float y) {
        // Tests old-style captions first, then new-style ones, each from the last index down, so
        // the caption drawn on top wins, and only captions whose time range covers the playhead
        // count. The tap is turned into fractions of the container, for example (540, 960) in a
        // 1080x1920 container becomes (0.5, 0.5). It is then rotated by minus the caption angle
        // about the caption rect centre, which undoes the caption rotation before the containment
        // test. A hit pauses playback, records the caption and passes its index to the drag
        // handler.
        ArrayList<WordInfo> list = mDataHandler.getWordList();
        int length = list.size();
        for (int i = length - 1; i >= 0; i--) {
            WordInfo info = list.get(i);

            if (info.getStart() <= mVideoHander.getCurrentPosition() &&
                    info.getEnd() >= mVideoHander.getCurrentPosition()) {
                // Captions already in edit state are skipped, so a tap can reach the caption
                // beneath them.
                if (info.getCaptionObject().isEdit()) {
                    continue;
                }
                RectF rect = info.getCaptionObject().getCaptionDisplayRectF();
                Matrix mMatrix = new Matrix();
                mMatrix.setRotate(-info.getRotateAngle(), rect.centerX(), rect.centerY());
                float[] pos = new float[2];
                mMatrix.mapPoints(pos, new float[]{x / mPlayerContainer.getWidth(), y / mPlayerContainer.getHeight()});

                if (rect.contains(pos[0], pos[1])) {
                    mVideoHander.onVideoPause();
                    mCurrentInfo = info;
                    mDragHandler.edit(i, 30);
                    return;
                }
            }
        }

        // Same test for new-style captions, using their show rect and angle.
        ArrayList<WordInfoExt> list2 = mDataHandler.getWordNewList();
        length = list2.size();
        for (int i = length - 1; i >= 0; i--) {
            WordInfoExt info = list2.get(i);
            if (info.getStart() <= mVideoHander.getCurrentPosition() &&
                    info.getEnd() >= mVideoHander.getCurrentPosition()) {
                RectF rect = info.getShowRectF();
                Matrix mMatrix = new Matrix();
                mMatrix.setRotate(-info.getAngle(), rect.centerX(), rect.centerY());
                float[] pos = new float[2];
                mMatrix.mapPoints(pos, new float[]{x / mPlayerContainer.getWidth(), y / mPlayerContainer.getHeight()});
                if (rect.contains(pos[0], pos[1])) {
                    mVideoHander.onVideoPause();
                    mCurrentExtInfo = info;
                    mDragHandler.edit(i, 3002);
                    return;
                }
            }
        }

        // No caption was hit: any drag edit is committed and the selection is cleared.
        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;
    }

    /**
     * 删除照片
     *
     * @param view
     */
    private void deletePhoto(View view) {
        // Clears the picture and the cover and marks the change only when a picture was set. The
        // preview and edit bar are hidden either way, and the mode stays photo, so the next tap on
        // the preview asks for a new photo.
        if (!TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
            mCoverInfo.setPhotoPath(null);
            mCoverInfo.setCover(null);
            mCoverInfo.setChange(true);
        }
        pause();
        mVirtualVideoView.setVisibility(View.GONE);
        mLlCoverEdit.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no picture has been chosen yet.
     */
    private void editPhoto(View view) {
        String path = mCoverInfo.getPhotoPath();
        if (!TextUtils.isEmpty(path)) {
            if (mCoverOnClicklistener != null) {
                mCoverOnClicklistener.onEditPhoto(path);
            }
        }
    }

    /**
     * Called on the background thread in onSure; builds a temporary PNG name through PathUtils
     * with a fixed prefix.
     */
    private String getCoverPath() {
        return PathUtils.getTempFileNameForSdcard("Temp_virtual_cover", "png");
    }

    /**
     * The replacement image comes back through setCoverPath or onActivityResult, both of which
     * post MSG_COVER_PHOTO.
     */
    private void replacePhoto(View view) {
        if (mCoverOnClicklistener != null) {
            mCoverOnClicklistener.onAddPhoto();
        }

    }

    /**
     * Arguments are read here, before any view exists. mAsp keeps its 1.0 default when the key is
     * missing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHideFragment = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            draftId = bundle.getInt("intent_extra_short_id", -1);
            info = bundle.getParcelable("extra_cover");
            mAsp = bundle.getFloat(ASP, mAsp);
        }
    }

    /**
     * Reports only after a change. It first copies the handler's current caption lists into
     * mCoverInfo, so caption edits are part of the result. It returns -1 whether or not a cover
     * was reported, and it is also called by onSure and by mHandler after a snapshot.
     */
    @Override
    public int onBackPressed() {

        if (mIsChange) {
            mCoverInfo.setWordInfoList(mDataHandler.getWordList());
            mCoverInfo.setWordInfoExtList(mDataHandler.getWordNewList());
            if (mCoverOnClicklistener != null) {
                mCoverOnClicklistener.onSure(mCoverInfo);
            }
        }
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up with $ later, after onViewCreated; onCreateView only inflates the
        // layout.
        mRoot = inflater.inflate(R.layout.fragment_pad_cover, container, false);
        return mRoot;
    }

    /**
     * Playback is stopped before the view is cleaned up and the VirtualVideo is released. Both
     * fields are nulled so that the null checks in pause, start and loadVideo skip them, and then
     * the thumbnail strip and WeakDataHolder are cleared.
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

    /**
     * Any early return below leaves the views without listeners and mCoverInfo, mDataHandler and
     * mDragHandler null, so the rest of the fragment assumes they all passed.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 最近 单个草稿封面编辑
        if (draftId == -1)
            return;
        ShortVideoInfoImp draft = DraftManager.getInstance().queryOne(draftId);
        if (draft == null) {
            return;
        }
        // A draft with no scenes has nothing to take a cover from, so setup stops here.
        mScenes.addAll(draft.getSceneList());
        if (mScenes.size() <= 0) {
            return;
        }
        $(R.id.btnSure).setOnClickListener(this::onSureClick);

        // A separate object is filled from info, so the arguments stay as they were while editing.
        mCoverInfo = new MediaCoverInfo();
        mCoverInfo.setData(info);

        // Keeps the aspect positive. With 0, onSure would compute a bitmap width of 1920 × 0 = 0.
        if (mAsp <= 0) {
            mAsp = 1;
        }
        // setShortVideoInfo restores the draft captions into the handler, they are copied out to
        // the two lists, and the handler lists are then replaced with the cover's captions. From
        // then on the handler, and every menu using it, edits only cover captions.
        mDataHandler = new EditDataHandler(mContext, null, null);
        //恢复相关数据
        mDataHandler.setShortVideoInfo(draft);
        mWordInfoList.addAll(mDataHandler.getWordList());
        mWordInfoExtList.addAll(mDataHandler.getWordNewList());
        //设置封面相关数据
        mDataHandler.setWordList(mCoverInfo.getWordInfoList());
        mDataHandler.setWordNewList(mCoverInfo.getWordInfoExtList());

        // Both caption groups are restored before the drag handler and preview use them.
        RestoreShortVideoHelper helper = new RestoreShortVideoHelper();
        helper.restoreWord(mWordInfoList);
        helper.restoreWord(mDataHandler.getWordList());
        mDragHandler = new EditDragHandler(getActivity(), null, true);
        mDragHandler.setListener(mVideoHander);
        mDragHandler.setDragView((EditDragView) $(R.id.drag_word),
                (DragBorderLineView) $(R.id.dbl_view));
        // Drag-frame callbacks: a tap on the frame re-runs hit testing, an edit request opens
        // input or the menu, and delete removes the selected caption.
        mDragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            @Override
            public void onClickPosition(float x, float y) {
                // While the older SubtitleFragment menu is open, frame taps do not change the
                // selection.
                if ($(R.id.ll_menu_fragments).getVisibility() == View.VISIBLE && mCurrentFragment != null) {
                    if (mCurrentFragment instanceof SubtitleFragment) {
                        return;
                    }
                }

                clickJudgeText(x, y);
            }

            @Override
            public void onEdit(boolean isCoverAdd) {
                if ($(R.id.ll_menu_fragments).getVisibility() == View.VISIBLE && mCurrentFragment != null) {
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
            public void onKeyframe(boolean isAdd) {

            }

            @Override
            public void onDelete() {
                // The drag edit is committed before the caption is removed. onRefresh then
                // rebuilds the preview without it.
                mDragHandler.onSave();
                if (mCurrentInfo != null) {
                    mDataHandler.deleteWordInfo(mCurrentInfo);
                } else if (mCurrentExtInfo != null) {
                    mDataHandler.deleteWordNewInfo(mCurrentExtInfo);
                }
                mVideoHander.onRefresh(true);

                // If the open menu handles back by returning 0, it is closed through
                // onSure(false), which also clears the selection.
                if (findViewById(R.id.ll_menu_fragments).getVisibility() == View.VISIBLE) {
                    if (mCurrentFragment.onBackPressed() == 0) {
                        mVideoHander.onSure(false);
                    }
                }
            }

            @Override
            public void onFreshData() {
            }
        });

        // initView must run first because it assigns the view fields that initVideo and init use.
        initView();
        initVideo();
        init();
    }

    /**
     * 进行封面初始化，看看有没有初始的封面进行设置UI
     */
    private void init() {
        // Chooses the starting mode from the saved cover: none when there is no cover, video when
        // the cover was taken from the video, photo otherwise. For a video cover, the timeline is
        // sized from the edit duration and the saved time is converted from seconds to ms, for
        // example 2.5 s to 2500. The scroll back to that time is posted until after layout. The
        // aspect is applied to the container last, for every mode.
        mNailLine.setSceneList(mScenes);
        if (mCoverInfo.getCover() == null) {
            noCoverUI();
            setBtnBg(STATUE_NO);// 设置按钮UI
            $(R.id.btn_add_text).setVisibility(View.GONE);// 隐藏字幕添加按钮
        } else {
            if (mCoverInfo.isCoverVideo()) {
                // Sizing comes before the posted scroll so the timeline already has its scroll
                // range.
                setThumbWidth(mDataHandler.getEditingVideoDuration());
                mLastPosition = Utils.s2ms(mCoverInfo.getCoverTime());
                videoUI();

                setBtnBg(STATUE_VIDEO);
                $(R.id.btn_add_text).setVisibility(View.VISIBLE);// 显示字幕添加按钮
                mHsvThumb.post(this::scrollToLastPosition);
            } else {
                photoUI();
                setBtnBg(STATUE_PHOTO);
                $(R.id.btn_add_text).setVisibility(View.VISIBLE);// 显示字幕添加按钮
            }
        }
        mPlayerContainer.setAspectRatio(mAsp);
    }

    /**
     * Connects preview touches to onCoverTouch and keeps the timeline following playback.
     * onPlayerPrepared recomputes mDuration from the built video, resizes the strip and loads
     * thumbnails. The thumbnail listener forwards seeks, pauses on long press and handles position
     * listener registration.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        $(R.id.pfl_video).setOnTouchListener(this::onCoverTouch);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                mNailLine.startLoadPicture(1);
                // The player reports seconds. They are converted to ms, the timeline is scrolled
                // without the touch flag, and the position listeners are told.
                int newPosition = Utils.s2ms(position);
                mHsvThumb.appScrollTo(mHsvThumb.getScrollX(newPosition), false);
                notifyPosition(newPosition);
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "onPlayerError: " + what + ">>>" + extra);
                return super.onPlayerError(what, extra);
            }

            @Override
            public void onPlayerPrepared() {
                // Replaces the length computed in addDataSource with the built video's real
                // length, for example 3000 in photo mode.
                mDuration = Utils.s2ms(mVirtualVideo.getDuration());
                setThumbWidth(mDuration);
                mNailLine.startLoadPicture(mScenes);
            }

            @Override
            public void onPlayerCompletion() {
            }
        });

        // Base mode with a single strip of thumbnails; most callbacks below are left empty because
        // this screen only picks a frame.
        mNailLine.setBase(true);
        mNailLine.setListener(new ThumbNailLineGroup.OnThumbNailListener() {
            @Override
            public CaptionLiteObject getCover() {
                return null;
            }

            @Override
            public boolean isCanvasCover() {
                return false;
            }

            @Override
            public void onClickCover() {

            }

            @Override
            public List<Scene> getSceneList() {
                return mScenes;
            }

            @Override
            public void onLoad(int nowThreads, boolean inEdit) {

            }

            @Override
            public void onMute(boolean isMute) {

            }

            @Override
            public MediaObject getEnding() {
                return null;
            }

            @Override
            public void onEnding() {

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
            public boolean isShowMenu() {
                return true;
            }

            @Override
            public void onTransition(int index) {
            }

            @Override
            public void onSaveMediaStep(String name, int index) {
            }

            @Override
            public void onScene(int index) {
            }

            @Override
            public void onSaveDraft(int cur) {
            }


            @Override
            public void onLongBegin(int index) {
                pause();
            }

            @Override
            public void onLongUp(boolean isMove, int srcIndex) {
            }

            @Override
            public void onLongSort(int fromIndex, int targetIndex) {
                pause();
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return mHsvThumb;
            }

            @Override
            public void onSeekTo(int ms) {
                seekTo(ms);
            }

            // Shares mPositionListenerList with mVideoHander, so both kinds of listener get
            // notifyPosition calls.
            @Override
            public void registerPositionListener(PreviewPositionListener l) {
                if (mPositionListenerList != null) {
                    mPositionListenerList.append(l.hashCode(), l);
                }
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener l) {
                if (mPositionListenerList != null) {
                    mPositionListenerList.remove(l.hashCode());
                }
            }
        });
    }

    /**
     * Takes the strip width only after layout through post, because getWidth returns 0 before the
     * first layout.
     */
    private void initView() {
        ((TextView) $(R.id.tvTitle)).setText(getResources().getString(R.string.vemultitrack_select_cover));

        tvNone = $(R.id.btn_cover_none);
        tvVideo = $(R.id.btn_cover_video);
        tvPhoto = $(R.id.btn_cover_photo);
        mHsvThumb = $(R.id.hsv_timeline);
        mNailLine = $(R.id.thumbnail);
        mNailLine.setTips(false);
        mPlayerContainer = $(R.id.pfl_video);
        mVirtualVideoView = $(R.id.vvp_video);
        mRlNoCover = $(R.id.rl_cover);
        mLlCoverEdit = $(R.id.ll_edit);
        mLlScroll = $(R.id.ll_scroll);

        mLlScroll.post(new Runnable() {
            @Override
            public void run() {
                widthPixels = mLlScroll.getWidth();
                mNailLine.setScreenWidth(widthPixels);
            }
        });
        $(R.id.btn_delete).setOnClickListener(this::deletePhoto);
        $(R.id.btn_edit).setOnClickListener(this::editPhoto);
        $(R.id.btn_replace).setOnClickListener(this::replacePhoto);
        $(R.id.btn_add_text).setOnClickListener(this::onAddTextClick);
        mHsvThumb.setScrollViewListener(this::onThumbScroll);

        tvVideo.setOnClickListener(this::onVideoTabClick);
        tvPhoto.setOnClickListener(this::onPhotoTabClick);
        tvNone.setOnClickListener(this::onNoneTabClick);
    }

    /**
     * Commits and clears any selection first, so addText opens the menu without a current caption
     * and a new one is added.
     */
    private void onAddTextClick(View view) {
        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;
        addText();
    }

    /**
     * Rebuilds the preview from scratch, reusing the VirtualVideo through reset. The preview is
     * shown in video mode, or in photo mode once a picture exists, and hidden otherwise. A build
     * failure is only printed, leaving the preview empty. It runs on mode switches, after a photo
     * is chosen and after caption changes.
     */
    private void loadVideo() {
        if (mVirtualVideoView == null) {
            return;
        }
        if (mCoverStatus != STATUE_NO && (mCoverStatus != STATUE_PHOTO || !TextUtils.isEmpty(mCoverInfo.getPhotoPath()))) {
            mVirtualVideoView.setVisibility(View.VISIBLE);
            if (mVirtualVideo == null)
                mVirtualVideo = new VirtualVideo();
            else {
                mVirtualVideo.reset();
            }
            mVirtualVideoView.reset();
            mVirtualVideoView.setBackgroundColor(Color.BLACK);
            mVirtualVideoView.setPreviewAspectRatio(mAsp);
            mPlayerContainer.setAspectRatio(mAsp);
            addDataSource(mVirtualVideo);
            try {
                mVirtualVideo.build(mVirtualVideoView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        } else {
            mVirtualVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * Leftward scrolling pauses playback. While stopped, the timeline progress is seeked to and
     * thumbnails load (seek style for touch, otherwise mode 2). Listeners then get the player's
     * actual position. During playback, scrolls come from onGetCurrentPosition and are not turned
     * back into seeks.
     */
    private void onThumbScroll(int curX, boolean isRtl, boolean isTouch) {
        if (isRtl) {
            pause();
        }
        if (!mVideoHander.isPlaying()) {
            seekTo(mHsvThumb.getProgress());
            if (isTouch) {
                mNailLine.startLoadPictureSeek();
            } else {
                mNailLine.startLoadPicture(2);
            }
            notifyPosition(mVideoHander.getCurrentPosition());
        }
    }

    /**
     * Only switches panels and commits any drag edit. The preview content is not rebuilt here.
     */
    private void noCoverUI() {
        setBtnBg(STATUE_NO);
        mCoverStatus = STATUE_NO;
        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;
        mRlNoCover.setVisibility(View.VISIBLE);
        mLlScroll.setVisibility(View.GONE);
        mLlCoverEdit.setVisibility(View.GONE);
    }

    /**
     * Sends one position to every registered listener, in the order the SparseArray keeps them.
     */
    private void notifyPosition(int position) {
        if (mPositionListenerList == null) {
            return;
        }
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            listener.onGetPosition(position);
        }
    }

    private void onVideoTabClick(View view) {
        videoUI();
    }

    /**
     * None mode, or photo mode without a picture, clears the cover, resets its time to 0 and
     * reports at once. Otherwise the preview is paused and a snapshot is taken on a background
     * thread while a loading dialog shows. A successful snapshot is posted as MSG_COVER_VIDEO. A
     * failed one posts nothing, so only onEnd dismisses the dialog and nothing is reported.
     */
    private void onSure() {
        mIsChange = true;
        if (mCoverStatus == STATUE_VIDEO || mCoverStatus == STATUE_PHOTO) {
            pause();

            if (mCoverStatus == STATUE_PHOTO && TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
                mCoverInfo.setCover(null);
                mCoverInfo.setCoverVideo(false);
                mCoverInfo.setChange(true);
                mCoverInfo.setCoverTime(0);
                onBackPressed();
                return;
            }
            SysAlertDialog.showLoadingDialog(mContext, getString(R.string.loading));
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    BaseVirtual.Size size = new BaseVirtual.Size(0, 0);
                    // The longer side is 1920 pixels and the other follows the aspect ratio. For
                    // example, 16/9 gives 1920 × 1080 and 0.5625 gives 1080 × 1920.
                    if (mAsp > 1) {
                        size.width = 1920;
                        size.height = (int) (1920.0f / mAsp);
                    } else {
                        size.width = (int) (1920.0f * mAsp);
                        size.height = 1920;
                    }
                    Bitmap mBmpCover = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
                    // A second VirtualVideo is built from the same data so the snapshot does not
                    // disturb the preview; it is released at the end of this block.
                    VirtualVideo virtualVideo = new VirtualVideo();
                    virtualVideo.setPreviewAspectRatio(mAsp);
                    addDataSource(virtualVideo);

                    // A photo cover is captured at 0 s, a video cover at the preview playhead
                    // converted to seconds, for example 4200 ms to 4.2.
                    if (virtualVideo.getSnapshot(mContext, mCoverStatus == STATUE_PHOTO ? 0 : Utils.ms2s(mVideoHander.getCurrentPosition()), mBmpCover,
                            true, false)) {
                        String path = getCoverPath();
                        try {
                            BitmapUtils.saveBitmapToFile(mBmpCover, true, 100, path);
                            // The bitmap is recycled once the file is written, and the message
                            // carries only the file path.
                            mBmpCover.recycle();
                            mHandler.obtainMessage(MSG_COVER_VIDEO, path).sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mBmpCover.recycle();
                    }
                    virtualVideo.release();
                }

                // Dismisses the loading dialog also when no message was posted.
                @Override
                public void onEnd() {
                    super.onEnd();
                    SysAlertDialog.cancelLoadingDialog();
                }
            });
        } else {
            mCoverInfo.setCover(null);
            mCoverInfo.setCoverVideo(false);
            mCoverInfo.setCoverTime(0);
            mCoverInfo.setChange(true);
            onBackPressed();
        }
    }

    /**
     * Safe to call before the preview exists or after onDestroy.
     */
    private void pause() {
        if (mVirtualVideoView == null) {
            return;
        }
        mVirtualVideoView.pause();
    }

    /**
     * Remembers the video playhead for the next return to the video tab, rebuilds the preview
     * (visible only once a picture exists) and seeks to 1000 ms, which is inside the 3000 ms photo
     * length. setBtnBg runs again at the end because its add-text button state depends on
     * mLlCoverEdit, which is set just above.
     */
    private void photoUI() {
        setBtnBg(STATUE_PHOTO);
        mCoverStatus = STATUE_PHOTO;
        mLastPosition = mVideoHander.getCurrentPosition();
        loadVideo();
        seekTo(1000);
        mDragHandler.onSave();
        mCurrentInfo = null;
        mCurrentExtInfo = null;
        mRlNoCover.setVisibility(View.GONE);
        mLlScroll.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
            mLlCoverEdit.setVisibility(View.GONE);
        } else {
            mLlCoverEdit.setVisibility(View.VISIBLE);
        }
        setBtnBg(STATUE_PHOTO);
    }

    /**
     * Toggles playback according to the player's current state.
     */
    private void play() {
        if (mVideoHander.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Playback stops whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    private void onPhotoTabClick(View view) {
        photoUI();
    }

    private void onNoneTabClick(View view) {
        noCoverUI();
    }

    /**
     * Negative targets become 0. The timeline scroll follows the seek so both show the same time.
     */
    private void seekAndScroll(int progress) {
        int seekProgress = Math.max(0, progress);
        seekTo(seekProgress);
        mHsvThumb.appScrollTo(mHsvThumb.getScrollX(seekProgress), false);
    }

    /**
     * Clamps to [0, mDuration] before converting ms to seconds. For example, 7000 with a 6500 ms
     * preview seeks to 6.5 s.
     */
    private void seekTo(int position) {
        position = Math.max(0, Math.min(position, mDuration));
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(position));
        }
    }

    /**
     * Resets all three tabs, then highlights the one for the status and sets the add-text button.
     * In photo mode the button follows mLlCoverEdit visibility, so callers must set that panel
     * before calling this.
     */
    private void setBtnBg(int status) {
        tvNone.setBackgroundColor(Color.TRANSPARENT);
        tvVideo.setBackgroundColor(Color.TRANSPARENT);
        tvPhoto.setBackgroundColor(Color.TRANSPARENT);

        tvNone.setTextColor(getResources().getColor(R.color.cover_text));
        tvVideo.setTextColor(getResources().getColor(R.color.cover_text));
        tvPhoto.setTextColor(getResources().getColor(R.color.cover_text));
        if (status == STATUE_NO) {
            $(R.id.btn_add_text).setVisibility(View.GONE);// 隐藏字幕添加按钮

            tvNone.setBackgroundResource(R.drawable.bg_btn_cover_gray);
            tvNone.setTextColor(getResources().getColor(R.color.cover_select_text));
        } else if (status == STATUE_VIDEO) {
            $(R.id.btn_add_text).setVisibility(View.VISIBLE);// 显示字幕添加按钮
            tvVideo.setBackgroundResource(R.drawable.bg_btn_cover_gray);
            tvVideo.setTextColor(getResources().getColor(R.color.cover_select_text));
        } else if (status == STATUE_PHOTO) {
            if (mLlCoverEdit.getVisibility() == View.VISIBLE) {
                $(R.id.btn_add_text).setVisibility(View.VISIBLE);// 显示字幕添加按钮
            } else {
                $(R.id.btn_add_text).setVisibility(View.GONE);// 隐藏字幕添加按钮
            }
            tvPhoto.setBackgroundResource(R.drawable.bg_btn_cover_gray);
            tvPhoto.setTextColor(getResources().getColor(R.color.cover_select_text));
        }
    }

    /**
     * Converts the duration to a strip width of ceil(seconds / ITEM_TIME × THUMB_WIDTH) pixels, so
     * 6500 ms gives ceil(6.5 / ITEM_TIME × THUMB_WIDTH). The strip is then widened by widthPixels,
     * and the width is measured again when it was not yet known.
     */
    private void setThumbWidth(int duration) {
        int lineWidth = (int) Math.ceil(((float) Utils.ms2s(duration) / EditValueUtils.ITEM_TIME) * EditValueUtils.THUMB_WIDTH);
        int width = lineWidth + widthPixels;
        if (widthPixels == 0) {
            widthPixels = mLlScroll.getWidth();
            mNailLine.setScreenWidth(widthPixels);
        }
        mHsvThumb.setDuration(duration);
        mHsvThumb.setLineWidth(lineWidth);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNailLine.getLayoutParams();
        params.width = width;
        mNailLine.setLayoutParams(params);
    }

    /**
     * Within 100 ms of the end, for example at 6450 of 6500, playback restarts from 0 instead of
     * ending at once.
     */
    private void start() {
        if (mVirtualVideoView == null) {
            return;
        }
        if (Math.abs(mVideoHander.getCurrentPosition() - mDuration) < 100) {
            seekAndScroll(0);
        }
        mVirtualVideoView.start();
    }

    /**
     * Stops only when both player objects exist, which keeps onDestroy safe on a fragment that
     * never built a preview.
     */
    private void stop() {
        if (mVirtualVideoView != null && mVirtualVideo != null) {
            mVirtualVideoView.stop();
        }
    }

    /**
     * Message codes: a chosen picture path, and a rendered snapshot path.
     */
    private final int MSG_COVER_PHOTO = 1;
    private final int MSG_COVER_VIDEO = 2;
    /**
     * Built from a callback with no Looper argument, so it uses the Looper of the thread that
     * constructs the fragment. Every message dismisses the loading dialog first. MSG_COVER_PHOTO
     * stores a non-empty picture path, marks the change, shows the edit bar and rebuilds the
     * preview. MSG_COVER_VIDEO turns the snapshot path into a full-frame cover and reports it
     * through onBackPressed.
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
                String photoPath = (String) msg.obj;
                if (mCoverStatus == STATUE_PHOTO) {
                    if (!TextUtils.isEmpty(photoPath)) {
                        // The snapshot becomes a cover layer covering the whole frame, rect
                        // (0,0,1,1), for 0..COVER_TIME.
                        CaptionLiteObject captionLiteObject = new CaptionLiteObject(null, photoPath);
                        captionLiteObject.setShowRectF(new RectF(0, 0, 1, 1));
                        captionLiteObject.setTimelineRange(0, EditValueUtils.COVER_TIME);
                        mCoverInfo.setCover(captionLiteObject);
                    } else {
                        mCoverInfo.setCover(null);
                    }
                    mCoverInfo.setCoverVideo(false);
                    mCoverInfo.setCoverTime(0);
                    mCoverInfo.setChange(true);
                } else {
                    if (!TextUtils.isEmpty(photoPath)) {
                        CaptionLiteObject captionLiteObject = new CaptionLiteObject(null, photoPath);
                        captionLiteObject.setShowRectF(new RectF(0, 0, 1, 1));
                        captionLiteObject.setTimelineRange(0, EditValueUtils.COVER_TIME);
                        mCoverInfo.setCover(captionLiteObject);
                        mCoverInfo.setCoverVideo(true);
                        // The time is read from the playhead when the message is handled; playback
                        // was paused in onSure before the snapshot.
                        mCoverInfo.setCoverTime(Utils.ms2s(mVideoHander.getCurrentPosition()));
                        mCoverInfo.setChange(true);
                    } else {
                        // An empty path clears the cover but still reports through onBackPressed
                        // below.
                        mCoverInfo.setCover(null);
                    }
                }
                onBackPressed();
            }
            return false;
        }
    });

    private void onSureClick(View view) {
        onSure();
    }

    private void videoUI() {
        setBtnBg(STATUE_VIDEO);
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
     * Must be set before the user confirms, or the result is never delivered.
     */
    public void setCoverOnClicklistener(CoverOnClicklistener coverOnClicklistener) {
        this.mCoverOnClicklistener = coverOnClicklistener;
    }

    /**
     * 对外接口，用于回调选择图片后返回的路径并显示出来
     */
    public void setCoverPath(String path) {
        // The host calls this with the picked path. The work is posted to mHandler, so it runs on
        // the handler's thread and after any message already queued.
        $(R.id.btn_add_text).setVisibility(View.VISIBLE);// 显示字幕添加按钮
        mHandler.obtainMessage(MSG_COVER_PHOTO, path).sendToTarget();
    }

    /**
     * 隐藏菜单页面
     */
    public void hideFragment() {
        // Unlike changeFragment, this hides without animation and forgets the current menu.
        FragmentManager fm = getFragmentManager();
        if (mCurrentFragment != null) {
            fm.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = null;
        $(R.id.ll_menu_fragments).setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 613) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String path = data.getStringExtra("picture_path");// 返回裁剪后的图片路径
                mHandler.obtainMessage(MSG_COVER_PHOTO, path).sendToTarget();
            }
        } else if (requestCode == 612) {// 相册更换照片回调
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("album_result");
                if (list != null && list.size() > 0) {
                    EditPictureActivity.newInstance(mContext, list.get(0), mAsp, getString(R.string.cover), 1, true, 613);
                }
            }
        }
    }
//VideoHandlerListener 字幕更新相关接口对接

    /**
     * 预览回调接口
     */
    public VideoHandlerListener mVideoHander = new VideoHandlerListener() {
        // Bridge handed to the drag handler and caption menus. The transition, speed, effect and
        // data-selection callbacks are empty here. Playback, seeking, position registration,
        // refresh and confirm are routed to this fragment's own methods.
        @Override
        public void onTransition(ArrayList<Transition> list) {

        }

        @Override
        public void onOriginalMixFactor() {
        }

        @Override
        public void onSpeed(boolean isOriginal, int[] times) {
        }

        @Override
        public void onKadian() {

        }

        @Override
        public VirtualVideo getEditorVideo() {
            return mVirtualVideo;
        }

        @Override
        public FrameLayout getContainer() {
            return $(R.id.linear_container);
        }

        @Override
        public void onVideoPause() {
            pause();
        }

        @Override
        public void onVideoStart() {
            // Toggles through play, so calling it during playback pauses instead.
            play();
        }

        @Override
        public int[] getIndexTime() {
            return new int[0];
        }

        @Override
        public void onEffect(EffectInfo info, String path, int index) {
        }

        @Override
        public boolean onFreeze(EffectInfo info, String path, boolean isImport) {
            return false;
        }

        @Override
        public boolean isBind() {
            return false;
        }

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
        public int getCurrentIndex() {
            return 0;
        }

        @Override
        public void updateName(int type, String fileName) {
        }

        @Override
        public void onPreview(int position, int w, int h) {

        }

        @Override
        public void onChangeEffectFilter() {
        }

        // isStopTrack is ignored; seekTo clamps the progress.
        @Override
        public void onSeekTo(int progress, boolean isStopTrack) {
            seekTo(progress);
        }

        @Override
        public int getDuration() {
            return mDuration;
        }

        // Position in ms, or 0 once the preview view is gone.
        @Override
        public int getCurrentPosition() {
            return mVirtualVideoView != null ? Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
        }

        @Override
        public VirtualVideoView getEditor() {
            return mVirtualVideoView;
        }

        @Override
        public void onSelectData(int type) {
        }

        @Override
        public void onEditSelectData(int type) {
        }

        @Override
        public void freshDataGroup() {
        }

        @Override
        public boolean isNoPreview() {
            return false;
        }

        // Always rebuilds the whole preview, whatever isLoadAll is.
        @Override
        public void onRefresh(boolean isLoadAll) {
            loadVideo();
        }

        @Override
        public void addMedia(String path) {
        }

        @Override
        public boolean isCanAdd(int size) {
            return true;
        }

        // Closes the menu, commits the drag edit, clears the selection and rebuilds the preview so
        // the caption change shows; isBackPressed is ignored.
        @Override
        public void onSure(boolean isBackPressed) {
            hideFragment();
            mDragHandler.onSave();
            mCurrentInfo = null;
            mCurrentExtInfo = null;
            loadVideo();
        }

        @Override
        public List<Scene> getSceneList() {
            return null;
        }

        @Override
        public int getSceneNum() {
            return 0;
        }

        // The menus edit cover captions through this handler, whose lists onBackPressed copies
        // into the cover.
        @Override
        public EditDataHandler getParamHandler() {
            return mDataHandler;
        }

        @Override
        public Scene getCurrentScene() {
            return null;
        }

        // False when the preview view is gone, so callers such as onThumbScroll then treat the
        // player as stopped.
        @Override
        public boolean isPlaying() {
            return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
        }

        @Override
        public List<CollageInfo> getCollageList() {
            return null;
        }

        @Override
        public void setAsp(float asp) {
        }
    };

}
