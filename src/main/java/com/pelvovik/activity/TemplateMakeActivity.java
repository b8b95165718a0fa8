/*
 * Builds an exportable, uploadable template from the draft held by DraftManager, with a live
 * preview and editable per-row settings. Setup copies the draft's scenes into a preview and
 * flattens them into title and item rows, which the user can lock by media type or group. The
 * first Next press checks that some media can be replaced and opens a publish panel whose groups
 * are computed from those rows. The second press validates the form and runs a callback chain on
 * mTemplateInfo, mMediaInfoList and mSoundList: thumbnails, music extraction, preview export,
 * cover, writing the template, then upload. The caller reads the outcome with isEdit.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.GroupAdapter;
import com.pelvovik.adapter.TrackAdapter;
import com.pelvovik.adapter.TrackInfoAdapter;
import com.pelvovik.adapter.UploadAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.UploadModel;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.model.template.bean.TemplateMedia;
import com.pelvovik.model.template.bean.TemplateOverlay;
import com.pelvovik.model.template.bean.TemplateScenes;
import com.pelvovik.model.template.bean.TemplateSubtitle;
import com.pelvovik.model.template.bean.TemplateWordExt;
import com.pelvovik.model.template.bean.TemplateWordTemplate;
import com.pelvovik.model.template.group.GroupFragment;
import com.pelvovik.model.template.group.GroupInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.Select2Dialog;
import com.pelvovik.ui.SwitchButton;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.ModeDataUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.SubUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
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
import com.alvaza.listener.ExportListener;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.utils.UriUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 制作剪辑模板，需要导出的模板
 */
public class TemplateMakeActivity extends BaseActivity implements VideoListener {

    /**
     * Intent key for the ExportInfo parcel; newInstance writes it and onCreate reads it back.
     */
    private final static String EXTRA_EXPORT = "ExportInfo";
    /**
     * Shown as the limit in the name counter; the text watcher only displays it next to the
     * current length and nothing in this class cuts the input down.
     */
    private final static int MAX_NAME_NUM = 14;
    /**
     * Limit shown in the description counter, treated the same way as MAX_NAME_NUM: displayed, not
     * enforced here.
     */
    private final static int MAX_DESCRIPTION_NUM = 60;

    /**
     * Created in init, filled from the draft and replace rows in showTemplateInfo, sized and
     * flagged in saveTemplate, then passed along the export, write and upload chain.
     */
    private TemplateInfo mTemplateInfo;// 模板数据
    /**
     * Total length used to map seek bar progress to a player position; set from the draft in init
     * and replaced by the player's own duration on every prepare.
     */
    private int mDuration = 0;// 总时长
    /**
     * The draft's scenes, plus one extra scene holding the ending clip when the draft has an
     * ending; feeds the preview build, getIndexScene and the edit handler's getSceneList.
     */
    private final List<Scene> mSceneList = new ArrayList<>();// 场景

    private ShortVideoInfoImp mShortVideoInfoImp;
    private VirtualVideo mVirtualVideo;// 核心
    private VirtualVideoView mVirtualVideoView;// 预览窗口
    private ImageView mBtnPlay;// 播放按钮
    private TextView mTvProgress;// 当前时间
    private TextView mTvTotalTime;// 总时长
    private ExtSeekBar2 mSbTime;// 时间条
    private EditDataHandler mEditDataHandler;// 数据处理工具

    // 媒体
    private int mVideoNum = 0;
    /**
     * Picture count: image scenes, image overlays and a watermark each add one in initTrack.
     */
    private int mPictureNum = 0;
    /**
     * Text count; stays 0 in write-group mode because initTrack only counts text outside that
     * mode.
     */
    private int mTextNum = 0;
    /**
     * Taken as-is from the draft's music count rather than counted here.
     */
    private int mMusicNum = 0;

    /**
     * Result value telling the caller the user finished or left for good; also what isEdit assumes
     * when the extra is missing.
     */
    private final static int CODE_QUIT = 20;
    /**
     * Result value telling the caller to go back to editing; only backEdit sends it.
     */
    private final static int CODE_EDIT = 21;
    /**
     * Intent extra key under which backEdit and backQuit store CODE_EDIT or CODE_QUIT.
     */
    private final static String RESULT_EXTRA = "TemplateMakeActivity";
    private final static boolean WATERMARK = false;// 模板是否启用水印

    /**
     * Never null after onCreate; its getMinSide sizes the template when the draft has no preview
     * size.
     */
    private ExportInfo mExportInfo;

    /**
     * For the caller's onActivityResult: a null intent or one without the extra counts as
     * CODE_QUIT, so only an explicit CODE_EDIT returns true.
     */
    public static boolean isEdit(Intent intent) {
        if (intent == null)
            return false;
        int statue = intent.getIntExtra(RESULT_EXTRA, CODE_QUIT);
        return statue == CODE_EDIT;
    }

    /**
     * Starts the activity for a result so the caller later receives the intent that isEdit
     * inspects, using a fade in and out transition.
     */
    public static void newInstance(Activity context, ExportInfo exportInfo, int requestCode) {
        Intent intent = new Intent(context, TemplateMakeActivity.class);
        intent.putExtra(TemplateMakeActivity.EXTRA_EXPORT, exportInfo);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Its label switches between next_step while the publish panel is hidden and export_template
     * while it is shown; onBackPressed and onNextClick keep it in step.
     */
    private TextView mBtnExport;// 发布按钮

    // 名称与描述
    private EditText mEtName;// 名称编辑
    private EditText mEtDescription;// 描述编辑
    private TextView mTvNameNum;// 名称字数
    private TextView mTvDescriptionNum;// 描述字数
    /**
     * Toggles group mode on the track rows; its label becomes sure while grouping.
     */
    private TextView mTvGroup;// 分组

    // 组
    private GroupAdapter mGroupAdapter;// 视频分组
    /**
     * Rebuilt from scratch each time showTemplateInfo runs, then handed to mGroupAdapter.
     */
    private final ArrayList<GroupInfo> mGroupInfoList = new ArrayList<>();

    /**
     * Publish panel; its visibility decides whether Next validates or exports and whether Back
     * closes the panel or leaves.
     */
    private ScrollView mSvInfo;// 发布信息
    private TextView mTvMediaInfo;// 各媒体数量

    /**
     * Checked by default; its state becomes the template's draft flag in saveTemplate.
     */
    private SwitchButton mSwDraft;// 是否为草稿
    /**
     * Row for the reverse switch, shown only when onNextClick finds a reversed video among the
     * rows.
     */
    private RelativeLayout mRlReverse;
    /**
     * Off by default; its state goes to enabledReverse in saveTemplate.
     */
    private SwitchButton mSwReverse;// 是否剪辑镜头排序

    // 轨道信息
    private TrackAdapter mTrackAdapter;
    /**
     * One name per track header, kept in the same order as the title rows in mMediaInfoList; the
     * track click handler uses its size to decide how far to scroll.
     */
    private final ArrayList<String> mTrackList = new ArrayList<>();// 轨道集合
    private RecyclerView mRvTrackInfo;// 轨道媒体集合（包括时间轴）
    private TrackInfoAdapter mTrackInfoAdapter;
    /**
     * Flat list of title rows and item rows; passed to TrackInfoAdapter for display and to
     * mTemplateInfo as the replace list.
     */
    private final ArrayList<ReplaceMedia> mMediaInfoList = new ArrayList<>();// 每条轨道的媒体信息集合

    private SortModel mSortModel;
    private UploadAdapter mUploadAdapter;// 上传信息adapter
    /**
     * Built lazily in showTypeDialog and dismissed when a category is picked.
     */
    private Select2Dialog mTypeDialog;// 分型dialog

    // 分类
    private TextView mTvUpload;// 模板上传分型
    /**
     * Free-text category, visible only when the "-1" entry is chosen or no server categories
     * arrived; while visible, upload creates this category first.
     */
    private EditText mEditType;// 输入的分型

    /**
     * Created on the first upload and reused on later attempts.
     */
    private UploadModel mUploadModel;// 上传model
    /**
     * Switched between two values by the books switch; sent with every category fetch and upload
     * call.
     */
    private String mUploadType;// 上传类型
    /**
     * Upload endpoint from the UI config; when empty the export chain ends with backQuit instead
     * of writing and uploading.
     */
    private String mUploadUrl;// 上传链接
    /**
     * Endpoint for creating a category; when empty the "-1" entry is not offered and upload
     * refuses a typed category.
     */
    private String mUploadTypeUrl;// 上传分型链接


    private ExportConfiguration mExportConfig;
    private UIConfiguration mUiConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Setup order matters: drafts and configs first, then initView builds adapters and
        // listeners, then init fills them and starts the preview.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_make);

        // Without a draft there is nothing to turn into a template, so the activity closes; the
        // return keeps the view setup from running on a null draft.
        mShortVideoInfoImp = DraftManager.getInstance().getShortVideoInfoImp();
        if (mShortVideoInfoImp == null) {
            finish();
            return;
        }

        // Falls back to an empty ExportInfo so the size calculation in saveTemplate always has an
        // object to read.
        mExportInfo = getIntent().getParcelableExtra(EXTRA_EXPORT);
        if (mExportInfo == null)
            mExportInfo = new ExportInfo();

        mUiConfig = mShortVideoInfoImp.getUIConfiguration();
        mExportConfig = mShortVideoInfoImp.getExportConfiguration();
        // If either config is missing, both are replaced from the SDK service so they always come
        // from the same source.
        if (mUiConfig == null || mExportConfig == null) {
            mUiConfig = SdkEntry.getSdkService().getUIConfig();
            mExportConfig = SdkEntry.getSdkService().getExportConfig();
        }

        // Must be set before initView, because the GroupAdapter constructor reads this flag.
        mTemplateWriteGroup = mUiConfig.templateWriteGroup;
        mUploadUrl = mUiConfig.uploadContent;
        mUploadTypeUrl = mUiConfig.uploadType;
        // Default upload type; onBooksCheckedChanged swaps it with the books variant.
        mUploadType = "templateapi";

        // initView must come first: init and initTrack fill adapters and views that initView
        // creates.
        initView();
        init();
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(this::onCloseClick);
        mBtnExport = $(R.id.btnExport);
        // Starts as next_step because the publish panel is hidden at first.
        mBtnExport.setText(getString(R.string.next_step));
        mBtnExport.setOnClickListener(this::onNextClick);

        mSvInfo = $(R.id.sv_info);
        mEtName = $(R.id.et_name);
        mEtDescription = $(R.id.et_description);

        mTvNameNum = $(R.id.tv_name_num);
        mTvDescriptionNum = $(R.id.tv_description_num);
        // Counters start at zero against their limits, before any text is typed.
        mTvNameNum.setText(getString(R.string.edit_num, 0, MAX_NAME_NUM));
        mTvDescriptionNum.setText(getString(R.string.edit_num, 0, MAX_DESCRIPTION_NUM));

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length stays 0 for a null or empty editable, so the counter reads 0 of the
                // limit.
                int length = 0;
                if (s != null && !TextUtils.isEmpty(s.toString()))
                    length = s.toString().length();
                mTvNameNum.setText(getString(R.string.edit_num, length, MAX_NAME_NUM));
            }
        });

        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = 0;
                if (s != null && !TextUtils.isEmpty(s.toString()))
                    length = s.toString().length();
                mTvDescriptionNum.setText(getString(R.string.edit_num, length, MAX_DESCRIPTION_NUM));
            }
        });

        // Tapping the publish panel background hides the keyboard; hideKeyboard always targets the
        // name field's window.
        mSvInfo.setOnClickListener(this::hideKeyboard);
        mTvMediaInfo = $(R.id.media_info);
        RecyclerView rvGroup = $(R.id.rv_group);
        // The group list adapter gets the write-group flag so it can show groups for the current
        // mode.
        mGroupAdapter = new GroupAdapter(this, mTemplateWriteGroup);
        rvGroup.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvGroup.setAdapter(mGroupAdapter);

        mSwDraft = $(R.id.sw_draft);
        // Draft defaults to on, reverse and books to off, with shadow off and animation on for all
        // three.
        mSwDraft.toggle(true);
        mSwDraft.setShadowEffect(false);
        mSwDraft.setEnableEffect(true);
        mSwDraft.setChecked(true);

        mRlReverse = $(R.id.rl_reverse);
        mSwReverse = $(R.id.sw_reverse);
        mSwReverse.toggle(true);
        mSwReverse.setShadowEffect(false);
        mSwReverse.setEnableEffect(true);
        mSwReverse.setChecked(false);

        // Only this switch triggers work: changing it swaps the upload type and fetches the
        // category list again.
        SwitchButton mSwBooks = $(R.id.sw_books);
        mSwBooks.toggle(true);
        mSwBooks.setShadowEffect(false);
        mSwBooks.setEnableEffect(true);
        mSwBooks.setChecked(false);
        mSwBooks.setOnCheckedChangeListener(this::onBooksCheckedChanged);

        PreviewFrameLayout video = $(R.id.pfl_video);
        // The preview frame takes the draft's aspect ratio so the player view is sized before the
        // first build.
        video.setAspectRatio(mShortVideoInfoImp.getProportionAsp());

        mVirtualVideoView = $(R.id.vvp_video);
        mBtnPlay = $(R.id.btn_full_play);
        mTvProgress = $(R.id.tv_current_time);
        mTvTotalTime = $(R.id.tv_total_time);
        mSbTime = $(R.id.sb_time);
        mBtnPlay.setOnClickListener(this::onPlayClick);
        mSbTime.setHidePrompt();
        mSbTime.setProgress(0);
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Remembers whether playback was running when a drag began, so it can resume when the
            // drag ends.
            private boolean play = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic updates from onProgress also arrive here with fromUser false; only
                // user drags seek, otherwise playback would seek to itself. Example: progress 250
                // of max 1000 with mDuration 8000 seeks to 2000.
                if (fromUser) {
                    float temp = (progress * 1.0f / mSbTime.getMax() * mDuration);
                    onSeekTo((int) temp, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing during the drag keeps playback from fighting the user's seeks.
                play = isPlaying();
                videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (play)
                    videoStart();
            }
        });

        // The group button enters group mode or confirms it; the cancel button leaves without
        // confirming.
        mTvGroup = $(R.id.btn_group);
        mTvGroup.setOnClickListener(this::onGroupClick);
        $(R.id.btn_group_cancel).setOnClickListener(this::onGroupCancelClick);

        RecyclerView rvTrack = $(R.id.rv_track);
        rvTrack.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTrackAdapter = new TrackAdapter();
        // Clicking a track name scrolls the detail list to that track's title row.
        mTrackAdapter.setOnItemClickListener(new OnItemClickListener<String>() {

            @Override
            public void onItemClick(int position, String mode) {

                // Any value of 0 or less scrolls to the top.
                int childNum = mTrackInfoAdapter.getPosition(mode);
                if (childNum > 0) {
                    // For one of the last two tracks the target is pushed one row further so the
                    // row ends up in view. Example: 5 tracks, position 3 gives 5 - 3 = 2, so it
                    // scrolls to childNum + 1.
                    if ((mTrackList.size() - position) <= 2) {
                        smoothMoveToPosition(mRvTrackInfo, childNum + 1);
                    } else {
                        smoothMoveToPosition(mRvTrackInfo, childNum);
                    }
                } else {
                    smoothMoveToPosition(mRvTrackInfo, 0);
                }

            }

            // Picks a scroll method by where the target sits relative to the visible rows. Before
            // or after them it uses smoothScrollToPosition. Inside them it scrolls by that child's
            // top so the row lands at the top edge.
            private void smoothMoveToPosition(RecyclerView recyclerView, final int position) {
                // 第一个可见位置
                int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                // 最后一个可见位置
                int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

                if (position < firstItem) {
                    // 滚动到一个未显示的区域，先直接跳转动画
                    recyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItem) {
                    // 滚动到一个已经显示的区域，计算出当前位置距离顶部的距离，实现平滑滚动
                    int movePosition = position - firstItem;
                    // movePosition is an index among attached children, so it is bounds-checked
                    // before getChildAt. Example: first visible 4, target 6 gives child 2, and the
                    // list scrolls by that child's top.
                    if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(movePosition).getTop();
                        recyclerView.smoothScrollBy(0, top);// 平滑滚动
                    }
                } else {
                    // 滚动到一个未显示的区域，先直接跳转动画
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });
        rvTrack.setAdapter(mTrackAdapter);

        mRvTrackInfo = $(R.id.rv_track_info);
        mRvTrackInfo.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTrackInfoAdapter = new TrackInfoAdapter(this, mUiConfig.templateWriteGroup, Glide.with(this));
        mTrackInfoAdapter.setListener(new TrackInfoAdapter.TrackInfoListener() {

            // Shared by both popups; setType and the group cancel button dismiss whichever popup
            // was created last.
            private PopupWindow mMorePopWindow;// 限制弹框

            @Override
            public void onLimit(View view, ReplaceMedia replaceMedia, final int position) {
                // Inflated without a parent; the popup's own WRAP_CONTENT sizes apply.
                View contentView = LayoutInflater.from(TemplateMakeActivity.this).inflate(R.layout.popup_limit, null);
                // Created focusable so it takes touches and the back key while open.
                mMorePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mMorePopWindow.setClippingEnabled(false);

                RadioButton rbNone = contentView.findViewById(R.id.rb_none);
                RadioButton rbPicture = contentView.findViewById(R.id.rb_picture);
                RadioButton rbVideo = contentView.findViewById(R.id.rb_video);

                // The current locking type is preselected before the listeners are attached, so
                // this doesn't trigger setType; any other type checks the none option.
                if (replaceMedia.getLockingType() == LockingType.LockingImage) {
                    rbPicture.setChecked(true);
                } else if (replaceMedia.getLockingType() == LockingType.LockingVideo) {
                    rbVideo.setChecked(true);
                } else {
                    rbNone.setChecked(true);
                }

                // Only the option that becomes checked acts; the one losing its check also fires,
                // but is ignored.
                rbNone.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        setType(LockingType.LockingNone, position);
                    }
                });

                rbPicture.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        setType(LockingType.LockingImage, position);
                    }
                });

                rbVideo.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        setType(LockingType.LockingVideo, position);
                    }
                });

                // 动画
                mMorePopWindow.setAnimationStyle(R.style.vemultitrack_popup);
                // 设置背景
                mMorePopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Dims the whole activity window to 0.6 alpha while the popup is shown; the
                // dismiss listener restores 1.
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.6f;
                window.setAttributes(lp);
                mMorePopWindow.setOnDismissListener(this::restoreWindowAlphaAfterLimit);

                mMorePopWindow.setOutsideTouchable(true);
                mMorePopWindow.setFocusable(true);
                // The computed spot is shifted 20 pixels right and 20 dp up before showing,
                // measured from the screen's top-left.
                int[] pos = calculatePopWindowPos(view, contentView);
                pos[0] += 20;
                pos[1] -= CoreUtils.dip2px(TemplateMakeActivity.this, 20);
                mMorePopWindow.showAtLocation(view, Gravity.START | Gravity.TOP, pos[0], pos[1]);
            }

            // The group popup only offers cancel, which clears grouping for this row and closes
            // the popup.
            @Override
            public void onGroup(View view, final int position) {
                View contentView = LayoutInflater.from(TemplateMakeActivity.this).inflate(R.layout.popup_group, null);
                mMorePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mMorePopWindow.setClippingEnabled(false);
                contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                    mTrackInfoAdapter.cancelGroup(position);
                    mMorePopWindow.dismiss();
                });

                // 动画
                mMorePopWindow.setAnimationStyle(R.style.vemultitrack_popup);
                // 设置背景
                mMorePopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 0.6f;
                window.setAttributes(lp);
                mMorePopWindow.setOnDismissListener(this::restoreWindowAlpha);

                mMorePopWindow.setOutsideTouchable(true);
                mMorePopWindow.setFocusable(true);
                int[] pos = calculatePopWindowPos(view, contentView);
                pos[0] += 20;
                pos[1] -= CoreUtils.dip2px(TemplateMakeActivity.this, 20);
                mMorePopWindow.showAtLocation(view, Gravity.START | Gravity.TOP, pos[0], pos[1]);
            }

            // Measures the popup with unspecified size and anchors it at the anchor's top-left. If
            // it doesn't fit to the right it moves left by its width; if it doesn't fit below it
            // moves above. Example: screen height 2000, anchor top 1800, height 100, popup 300:
            // 2000 - 1800 - 100 = 100 < 300, so y = 1500.
            private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
                final int[] windowPos = new int[2];
                final int[] anchorLoc = new int[2];

                anchorView.getLocationOnScreen(anchorLoc);
                final int anchorHeight = anchorView.getHeight();
                final int screenHeight = CoreUtils.getMetrics().heightPixels;
                final int screenWidth = CoreUtils.getMetrics().widthPixels;
                contentView.measure(0, 0);
                final int popHeight = contentView.getMeasuredHeight();
                final int popWidth = contentView.getMeasuredWidth();
                final boolean isNeedShowUp = (screenWidth - anchorLoc[0] < popWidth);
                if (isNeedShowUp) {
                    windowPos[0] = anchorLoc[0] - popWidth;
                } else {
                    windowPos[0] = anchorLoc[0];
                }
                final boolean isNeedShowDown = (screenHeight - anchorLoc[1] - anchorHeight < popHeight);
                if (isNeedShowDown) {
                    windowPos[1] = anchorLoc[1] - popHeight;
                } else {
                    windowPos[1] = anchorLoc[1];
                }
                return windowPos;
            }

            private void restoreWindowAlpha() {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }

            private void restoreWindowAlphaAfterLimit() {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }

            // The adapter updates the row's locking type first, then the popup closes.
            private void setType(LockingType type, final int position) {
                mTrackInfoAdapter.setLimitType(type, position);
                mMorePopWindow.dismiss();
            }
        });

        mRvTrackInfo.setAdapter(mTrackInfoAdapter);

        mTvUpload = $(R.id.species);
        mEditType = $(R.id.et_type);

        mUploadAdapter = new UploadAdapter();
        // Choosing a category in the dialog goes to onSortItemSelected.
        mUploadAdapter.setOnItemClickListener(this::onSortItemSelected);

        mTvUpload.setOnClickListener(this::showTypeDialog);

        // The category list is fetched asynchronously. On failure with no network the label shows
        // new_type with a check-network hint. On failure with a network the empty-list path runs
        // so the manual entry can still be offered.
        mSortModel = new SortModel(this, mUiConfig.mResTypeUrl, mUiConfig.getEffectUrl(), mUploadType, new SortModel.SortCallBack() {
            @Override
            public void onFailed(String errorMsg) {
                if (CoreUtils.checkNetworkInfo(TemplateMakeActivity.this) == 0) {
                    String netInfo = getString(R.string.new_type) + "(" + getString(R.string.please_check_network) + ")";
                    mTvUpload.setText(netInfo);
                } else {
                    onSort(null);
                }
            }

            @Override
            public void onSort(ArrayList<ISortApi> treeList) {
                // A fresh list, so adding the "-1" entry never changes the list the model handed
                // over.
                ArrayList<ISortApi> list = new ArrayList<>();
                if (treeList != null && treeList.size() > 0)
                    list.addAll(treeList);

                // The "-1" entry for a new category is offered only when a category creation URL
                // exists; the text field starts visible only when the server returned no
                // categories.
                if (!TextUtils.isEmpty(mUploadTypeUrl)) {
                    if (list.size() <= 0)
                        mEditType.setVisibility(View.VISIBLE);
                    else
                        mEditType.setVisibility(View.GONE);
                    list.add(new ISortApi("-1", getString(R.string.new_type)));
                }

                // The first entry's name becomes the label; with no entries at all the label keeps
                // its text.
                if (list.size() > 0)
                    mTvUpload.setText(list.get(0).getName());
                mUploadAdapter.addData(list);
            }
        });
        // Initial fetch for the default upload type; the books switch repeats it for the other
        // type.
        mSortModel.getTemplateSort(mUploadType);
    }

    private void init() {
        AnalyzerManager.getInstance().init(this);

        // Provisional duration from the draft; onPlayerPrepared replaces it with the player's
        // value.
        mDuration = Utils.s2ms(mShortVideoInfoImp.getDuration());
        mSceneList.addAll(mShortVideoInfoImp.getSceneList());
        // setShortVideoInfo must come before initTrack, which reads collages, words, watermark and
        // cover from this handler.
        mEditDataHandler = new EditDataHandler(this, null, null);
        mEditDataHandler.setShortVideoInfo(mShortVideoInfoImp);
        // Runs before the ending scene is added to mSceneList, so scene rows cover only the
        // draft's scenes; the ending gets its own row in initTrack.
        initTrack();

        // An ending clip from app assets is added as a last scene; if the media can't be built the
        // error is only logged and the preview has no ending.
        if (mShortVideoInfoImp.isEnding()) {// 有片尾，则添加片尾
            String endingFile = PathUtils.getAssetFileNameForSdcard("ending", ".mp4");
            try {
                MediaObject object = new MediaObject(this, endingFile);
                // Registers the ending with the handler; getEnding below reads it back to decide
                // whether subtitle styles are needed.
                mEditDataHandler.initEnding(object);

                Scene scene = VirtualVideo.createScene();
                scene.addMedia(object);
                mSceneList.add(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        // Most callbacks do nothing; the handler only gets the scene list and the preview objects
        // from here. getEditorVideo reads the field on each call, so it returns the VirtualVideo
        // created below, even though that field is null at this point.
        mEditDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {

            @Override
            public void onRefresh(boolean isRefreshWatermark) {

            }

            @Override
            public void onFreshCover() {

            }

            @Override
            public List<Scene> getSceneList() {
                return mSceneList;
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {

            }

            @Override
            public void setAsp(float mCurrentAsp) {

            }

            @Override
            public boolean isMenuShow() {
                return false;
            }

            @Override
            public void pipInvalidate() {

            }

            @Override
            public void onSelectData(int index) {

            }

            @Override
            public void updateDate(TimeDataInfo sourceDate, int index) {

            }

            @Override
            public void onSeekTo(int time, boolean isFromSeek) {

            }

            @Override
            public int getCurrentTime() {
                return 0;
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
                return null;
            }

            @Override
            public void onUndoReduction(int statck, boolean reduction) {

            }

            @Override
            public void onChange(boolean change) {

            }
        });

        // When there is an ending but no default subtitle style yet, the default style is
        // requested.
        if (mEditDataHandler.getEnding() != null
                && SubUtils.getInstance().getStyleInfo(SubUtils.DEFAULT_ID) == null) {// 有片尾但没有默认字幕样式时，下载默认字幕
            SubUtils.getInstance().getDefault();
        }

        mTemplateInfo = new TemplateInfo();
        // 画中画特效按画中画ID重新绑定对应的画中画媒体对象
        ArrayList<EffectInfo> effectList = mEditDataHandler.getEffectList();
        ArrayList<CollageInfo> pipList = mEditDataHandler.getCollageList();

        // Rebinds picture-in-picture effects to the current collage media: each effect with apply
        // range 0 and a PIP object has an EffectsTag whose pip id names a collage, and that
        // collage's media object replaces the effect's.
        if (effectList != null && effectList.size() > 0 && pipList != null && pipList.size() > 0) {
            for (EffectInfo effect : effectList) {// 过滤工程中的画中画特效
                if (effect.getApplyRange() == 0 && effect.getPIPMediaobject() != null) {
                    // The tag is cast straight to EffectsTag, so any other tag type on such an
                    // effect would throw here.
                    EffectsTag effectsTag = (EffectsTag) effect.getTag();
                    if (effectsTag != null) {
                        for (int i = 0; i < pipList.size(); i++) {
                            CollageInfo pip = pipList.get(i);
                            if (pip.getId() == effectsTag.getPipId()) {
                                // 重赋值导出的画中画媒体对象，用于模板时绑定
                                effect.setPIPMediaobject(pip.getMediaObject());
                                // Setting i past the end stops the search after the first matching
                                // collage.
                                i = pipList.size();
                            }
                        }
                    }
                }
            }
        }

        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            // Only the first prepare restores draft data and rebuilds the preview; the prepare
            // caused by that rebuild finds the flag cleared, so the rebuild isn't repeated.
            private boolean isPreparedFlag = true;

            @Override
            public void onPlayerPrepared() {
                // Each prepare updates the total from the player and resets the bar, since the
                // rebuilt timeline may differ in length.
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mTvTotalTime.setText(getTime(mDuration));
                mSbTime.setProgress(0);

                if (isPreparedFlag) {
                    isPreparedFlag = false;
                    mShortVideoInfoImp.restoreData(TemplateMakeActivity.this, true);
                    loadVideo();
                }
            }

            // At the end playback pauses and moves back to the start, and the label and bar are
            // reset.
            @Override
            public void onPlayerCompletion() {
                videoPause();
                onSeekTo(0, false);
                onProgress(Utils.s2ms(0));
            }

            @Override
            public void onGetCurrentPosition(float time) {
                onProgress(Utils.s2ms(time));
            }
        });
        // First preview build; onPlayerPrepared then triggers the one rebuild after restoreData.
        loadVideo();
    }

    private void initTrack() {
        // Counts are rebuilt from scratch while rows are added; music comes straight from the
        // draft.
        mVideoNum = 0;
        mPictureNum = 0;
        mTextNum = 0;
        mMusicNum = mShortVideoInfoImp.getMusicNum();

        // Running total of scene timeline lengths, giving each scene row its start. Example:
        // timeline lengths 3000 and 2000 give starts 0 and 3000.
        long start = 0;
        //轨道
        {
            // trackTitle
            ReplaceMedia primary = new ReplaceMedia(ReplaceType.TypeTitle);
            primary.setName(getString(R.string.track_main));
            primary.setDuration(-1);
            mMediaInfoList.add(primary);
            mTrackList.add(getString(R.string.track_main));

            for (int i = 0; i < mSceneList.size(); i++) {
                Scene scene = mSceneList.get(i);
                // Only the first media of each scene becomes a row; the cast assumes it is a
                // MediaObject.
                MediaObject object = (MediaObject) scene.getAllMedia().get(0);

                ReplaceMedia item = new ReplaceMedia(scene.identifier, ReplaceType.TypeScene);
                item.setCover(object.getMediaPath());
                // The row keeps a copy, so its later changes don't touch the object used by the
                // preview.
                item.setMediaObject(object.copy());
                // Row duration is the media's own length, while the start advances by the scene's
                // timeline length.
                item.setDuration(Utils.s2ms(object.getDuration()));
                item.setBackgroundMedia(scene.getBackground());
                item.setBackgroundColor(scene.getBackgroundColor());
                item.setTransitionInfo(scene.getTransition());
                item.setTimeLineStart((int) start);
                start += Utils.s2ms(scene.getTimeLineDuation());
                // Images default to image locking and videos to video locking; other media types
                // keep the row's default and add to neither count.
                if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    item.setLockingType(LockingType.LockingImage);
                    mPictureNum++;
                } else if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    item.setLockingType(LockingType.LockingVideo);
                    mVideoNum++;
                }

                mMediaInfoList.add(item);
            }
        }


        //画中画
        {
            // The PIP track and its title appear only when there are collages; each collage's
            // start is used as given, without conversion.
            ArrayList<CollageInfo> list = mEditDataHandler.getCollageList();
            if (list.size() > 0) {
                //trackTitle
                ReplaceMedia primary = new ReplaceMedia(ReplaceType.TypeTitle);
                primary.setName(getString(R.string.edit_menu_pip));
                primary.setDuration(-1);
                mMediaInfoList.add(primary);
                mTrackList.add(getString(R.string.edit_menu_pip));

                for (int i = 0; i < list.size(); i++) {
                    CollageInfo collageInfo = list.get(i);

                    MediaObject object = collageInfo.getMediaObject();
                    ReplaceMedia item = new ReplaceMedia(collageInfo.identifier, ReplaceType.TypePip);
                    item.setCover(object.getMediaPath());
                    item.setMediaObject(object.copy());
                    item.setDuration(Utils.s2ms(object.getDuration()));
                    // Collage start is used unconverted, unlike the converted durations.
                    item.setTimeLineStart((int) collageInfo.getStart());
                    if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                        item.setLockingType(LockingType.LockingImage);
                        mPictureNum++;
                    } else if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                        item.setLockingType(LockingType.LockingVideo);
                        mVideoNum++;
                    }

                    mMediaInfoList.add(item);
                }
            }
        }

        // Text, watermark, cover and ending rows are only listed outside write-group mode; in that
        // mode only main and PIP tracks appear.
        if (!mUiConfig.templateWriteGroup) {
            ArrayList<WordInfoExt> newList = mEditDataHandler.getWordNewList();
            ArrayList<WordTemplateInfo> templateList = mEditDataHandler.getWordTemplateList();
            ArrayList<WordInfo> list = mEditDataHandler.getWordList();
            if (newList.size() > 0 || templateList.size() > 0 || list.size() > 0) {
                //trackTitle
                ReplaceMedia primary = new ReplaceMedia(ReplaceType.TypeTitle);
                primary.setName(getString(R.string.edit_menu_text));
                primary.setDuration(-1);
                mMediaInfoList.add(primary);
                mTrackList.add(getString(R.string.edit_menu_text));
            }

            // Counts all three text kinds, even though the title row is added only when at least
            // one list is non-empty.
            mTextNum = list.size() + newList.size() + templateList.size();
            // Each text row's cover is the first media of the scene around its start.
            // WordTemplateInfo and WordInfoExt values are used directly, while WordInfo's start is
            // cast to int and its duration converted with Utils.s2ms.
            if (templateList.size() > 0) {
                for (int i = 0; i < templateList.size(); i++) {
                    WordTemplateInfo wordInfo = templateList.get(i);
                    ReplaceMedia item = new ReplaceMedia(ReplaceType.TypeWord);
                    item.setWordInfoTemplate(wordInfo.copy());
                    item.setDuration(wordInfo.getDuration());
                    item.setLockingType(LockingType.LockingNone);
                    // getIndexScene falls back to the first scene when the start is past the end
                    // of all scenes.
                    Scene scene = getIndexScene(wordInfo.getStart());
                    MediaObject object = (MediaObject) scene.getAllMedia().get(0);
                    item.setCover(object.getMediaPath());
                    mMediaInfoList.add(item);
                }
            }

            if (newList.size() > 0) {
                for (int i = 0; i < newList.size(); i++) {
                    WordInfoExt wordInfo = newList.get(i);
                    ReplaceMedia item = new ReplaceMedia(wordInfo.getIdentifier(), ReplaceType.TypeWord);
                    item.setWordInfoExt(wordInfo.copy());
                    item.setDuration(wordInfo.getDuration());
                    item.setLockingType(LockingType.LockingNone);
                    Scene scene = getIndexScene(wordInfo.getStart());
                    MediaObject object = (MediaObject) scene.getAllMedia().get(0);
                    item.setCover(object.getMediaPath());
                    mMediaInfoList.add(item);
                }
            }

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    WordInfo wordInfo = list.get(i);
                    ReplaceMedia item = new ReplaceMedia(ReplaceType.TypeWord);
                    item.setWordInfo(wordInfo.copy());
                    item.setDuration(Utils.s2ms(wordInfo.getDuration()));
                    item.setLockingType(LockingType.LockingNone);
                    Scene scene = getIndexScene((int) wordInfo.getStart());
                    MediaObject object = (MediaObject) scene.getAllMedia().get(0);
                    item.setCover(object.getMediaPath());
                    mMediaInfoList.add(item);
                }
            }

            // 水印
            CollageInfo waterMark = mEditDataHandler.getWatermark();
            // The watermark spans the whole mDuration and is locked to images; it counts as a
            // picture.
            if (waterMark != null) {
                //trackTitle
                ReplaceMedia primary = new ReplaceMedia(ReplaceType.TypeTitle);
                primary.setName(getString(R.string.edit_menu_watermark));
                primary.setDuration(-1);
                mMediaInfoList.add(primary);

                mTrackList.add(getString(R.string.edit_menu_watermark));

                ReplaceMedia item = new ReplaceMedia(ReplaceType.TypeWater);
                item.setDuration(mDuration);
                item.setMediaObject(waterMark.getMediaObject().copy());
                item.setLockingType(LockingType.LockingImage);
                item.setCover(waterMark.getMediaObject().getMediaPath());
                mMediaInfoList.add(item);
                mPictureNum++;
            }

            // 封面
            CaptionLiteObject coverInfo = mEditDataHandler.getCoverInfo().getCover();
            if (coverInfo != null) {
                String filePath = coverInfo.getPath();
                try {
                    MediaObject object = new MediaObject(this, filePath);

                    //trackTitle
                    ReplaceMedia primary = new ReplaceMedia(ReplaceType.TypeTitle);
                    primary.setName(getString(R.string.edit_menu_cover));
                    primary.setDuration(-1);
                    mMediaInfoList.add(primary);

                    mTrackList.add(getString(R.string.edit_menu_cover));

                    ReplaceMedia item = new ReplaceMedia(ReplaceType.TypeCover);
                    // The cover row gets the fixed COVER_TIME length.
                    item.setDuration(Utils.s2ms((EditValueUtils.COVER_TIME)));
                    item.setMediaObject(object);
                    // Cover and ending are locked outright and can't be replaced; replaceableMedia
                    // and onNextClick's check both skip locked rows.
                    item.setLockingType(LockingType.Locking);
                    item.setCover(filePath);
                    mMediaInfoList.add(item);

                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            // 片尾
            if (mShortVideoInfoImp.isEnding()) {
                String filePath = PathUtils.getAssetFileNameForSdcard("ending", ".mp4");
                try {
                    MediaObject object = new MediaObject(this, filePath);

                    //trackTitle
                    ReplaceMedia primary = new ReplaceMedia(ReplaceType.TypeTitle);
                    primary.setName(getString(R.string.edit_menu_ending));
                    primary.setDuration(-1);
                    mMediaInfoList.add(primary);

                    mTrackList.add(getString(R.string.edit_menu_ending));

                    ReplaceMedia item = new ReplaceMedia(ReplaceType.TypeEnding);
                    item.setDuration(Utils.s2ms(object.getDuration()));
                    item.setMediaObject(object);
                    item.setLockingType(LockingType.Locking);
                    item.setCover(filePath);
                    mMediaInfoList.add(item);

                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        // The adapters get both lists only after every track is built.
        mTrackAdapter.addStyles(mTrackList);
        mTrackInfoAdapter.addStyles(mMediaInfoList);
    }

    /**
     * Copied from the UI config in onCreate and written into mTemplateInfo by showTemplateInfo.
     */
    private boolean mTemplateWriteGroup;
    /**
     * Runs each time the publish panel opens: it shows media counts, fills mTemplateInfo from the
     * draft and replace rows, and rebuilds groups from the lists mTemplateInfo returns. Group ids
     * run from 0 to the highest id on any scene or overlay.
     */
    private void showTemplateInfo() {
        int videoNum = mVideoNum;// 视频数量
        int picNum = mPictureNum;// 图片数量
        int txtNum = mTextNum;// 文字数量
        int sound = mMusicNum;// 音乐数量
        mTvMediaInfo.setText(getString(R.string.media_info_num, videoNum, picNum, txtNum, sound));

        mBtnExport.setText(getString(R.string.export_template));

        mTemplateInfo.setShortVideo(mShortVideoInfoImp);
        mTemplateInfo.setWriteGroup(mTemplateWriteGroup);
        mTemplateInfo.setReplaceList(mMediaInfoList);

        // Cleared first so reopening the panel doesn't stack another copy of the groups.
        mGroupInfoList.clear();
        ArrayList<TemplateScenes> sceneList = mTemplateInfo.getScenesList();
        ArrayList<TemplateOverlay> overlayList = mTemplateInfo.getOverlayList();
        ArrayList<TemplateSubtitle> subtitleList = mTemplateInfo.getSubtitleList();
        ArrayList<TemplateWordExt> extList = mTemplateInfo.getWordExtList();
        ArrayList<TemplateWordTemplate> wordTemplateList = mTemplateInfo.getWordTemplateList();
        // Highest group id among scenes and overlays; the loops below visit every id from 0 up to
        // it.
        int maxTrack = 0;// 最大组id
        for (TemplateScenes scenes : sceneList) {
            int groupId = scenes.groupId;
            if (maxTrack < groupId) {
                maxTrack = groupId;
            }
        }
        for (TemplateOverlay overlay : overlayList) {
            int groupId = overlay.groupId;
            if (maxTrack < groupId) {
                maxTrack = groupId;
            }
        }
        // Write-group mode: scenes and overlays left in group 0 each get a narrator group of their
        // own, numbered from maxTrack + 1 up, and their groupId is rewritten to it. Example:
        // maxTrack 2, two group-0 scenes and one group-0 overlay give groups 3, 4 and 5.
        if (mUiConfig.templateWriteGroup) {
            for (int group = 0; group <= maxTrack; group++) {
                if (group == 0) {
                    int number = maxTrack + 1;
                    // 组0中的每个场景单独作为一个解说分组
                    for (int j = 0; j < sceneList.size(); j++) {
                        TemplateScenes scenes = sceneList.get(j);
                        if (scenes.groupId == group) {
                            // Only the first media is used, so an empty media list would throw; a
                            // null entry is skipped.
                            TemplateMedia media = (TemplateMedia) scenes.getMediaList().get(0);// 当前场景中第一个媒体对象
                            if (media == null)
                                continue;
                            // The group-0 fragment spans 0 to the trimmed length, measured from
                            // the clip's own start and not from its timeline position.
                            float duration = media.trimTimeEnd - media.trimTimeStart;

                            GroupInfo groupInfo = new GroupInfo(number);
                            groupInfo.setIsNarrator(1);
                            scenes.setGroupId(groupInfo.groupId);
                            GroupFragment fragment = new GroupFragment(0f, 0f + duration, media.path, scenes.identifier, new ArrayList<>(), new ArrayList<>());
                            groupInfo.addFragment(fragment);
                            fragment.setDefaultFragment(true);
                            mGroupInfoList.add(groupInfo);
                            number++;
                        }
                    }

                    // 遍历所有画中画所有的轨道，找出组索引为0的所有画中画对象为分组，即一个轨道对应一个组
                    for (TemplateOverlay overlay : overlayList) {
                        // Overlays without media are left alone and keep group 0.
                        if (group == overlay.groupId && overlay.media != null) {
                            ArrayList<String> overlays = new ArrayList<>();// 画中画列表
                            overlays.add(overlay.identifier);

                            GroupInfo groupInfo = new GroupInfo(number);
                            overlay.setGroupId(groupInfo.groupId);
                            groupInfo.setIsNarrator(1);

                            GroupFragment fragment = new GroupFragment(overlay.timelineFrom, overlay.timelineTo, overlay.media.path, null, overlays, new ArrayList<>());
                            fragment.setDefaultFragment(true);
                            groupInfo.addFragment(fragment);
                            mGroupInfoList.add(groupInfo);
                            number++;
                        }
                    }
                } else {
                    // For a real group, the scenes are walked in order, adding trimmed lengths to
                    // get each scene's timeline window from lastEndTime up to itemEndTime. Every
                    // scene advances the window, even those in other groups.
                    GroupInfo groupInfo = new GroupInfo(group);
                    boolean isDefault = true;// 是不是默认分组
                    boolean isEmpty = false;// 默认不添加空轨道
                    float itemEndTime = 0;// 每段视频时间
                    float lastEndTime = itemEndTime;
                    for (int i = 0; i < sceneList.size(); i++) {
                        TemplateScenes scenes = sceneList.get(i);
                        TemplateMedia media = (TemplateMedia) scenes.getMediaList().get(0);// 当前场景中第一个媒体对象
                        if (media == null)
                            continue;
                        // Example: trimmed lengths 2 and 3 give windows 0 to 2 and 2 to 5; an item
                        // starting at exactly 2 belongs to the second window.
                        itemEndTime = itemEndTime + (media.trimTimeEnd - media.trimTimeStart);
                        if (group == scenes.groupId) {// 是当前组
                            isEmpty = true;// 轨道不为空不删除
                            ArrayList<String> overlays = new ArrayList<>();// 画中画列表
                            ArrayList<String> subtitles = new ArrayList<>();// 字幕
                            // In this mode overlays are gathered by start time whatever their
                            // group; subtitles, new subtitles and stickers are gathered the same
                            // way and their groupId is changed to this group.
                            for (TemplateOverlay overlay : overlayList) {
                                if (overlay.timelineFrom >= lastEndTime && overlay.timelineFrom < itemEndTime) {// 在时间段内
                                    overlays.add(overlay.identifier);
                                }
                            }

                            // 添加字幕
                            for (TemplateSubtitle subtitle : subtitleList) {
                                if (subtitle.timelineFrom >= lastEndTime && subtitle.timelineFrom < itemEndTime) {// 在时间段内
                                    subtitle.groupId = group;
                                    subtitles.add(subtitle.identifier);
                                }
                            }

                            // 添加新字幕
                            for (TemplateWordExt ext : extList) {
                                if (ext.timelineFrom >= lastEndTime && ext.timelineFrom < itemEndTime) {// 在时间段内
                                    ext.groupId = group;
                                    subtitles.add(ext.identifier);
                                }
                            }

                            // 添加贴纸
                            for (TemplateWordTemplate newSub : wordTemplateList) {
                                if (newSub.timelineFrom >= lastEndTime && newSub.timelineFrom < itemEndTime) {// 在时间段内
                                    newSub.groupId = group;
                                    subtitles.add(newSub.identifier);
                                }
                            }

                            GroupFragment fragment = new GroupFragment(lastEndTime, itemEndTime, media.path, scenes.identifier, overlays, subtitles);
                            // Only a group's first fragment is marked default; group is always
                            // above 0 in this branch.
                            fragment.setDefaultFragment((group > 0 && isDefault));
                            groupInfo.addFragment(fragment);
                            isDefault = false;
                        }
                        lastEndTime = itemEndTime;
                    }

                    // 当前轨道没有视频片段，则是画中画
                    if (!isEmpty) {
                        for (TemplateOverlay overlay : overlayList) {
                            if (group == overlay.groupId) {
                                ArrayList<String> overlays = new ArrayList<>();// 画中画列表
                                ArrayList<String> subtitles = new ArrayList<>();// 字幕
                                overlays.add(overlay.identifier);

                                // 添加字幕
                                for (TemplateSubtitle subtitle : subtitleList) {
                                    if (subtitle.timelineFrom >= overlay.timelineFrom && subtitle.timelineFrom < overlay.timelineTo) {// 在时间段内
                                        subtitle.groupId = group;
                                        subtitles.add(subtitle.identifier);
                                    }
                                }

                                // 添加新字幕
                                for (TemplateWordExt ext : extList) {
                                    if (ext.timelineFrom >= overlay.timelineFrom && ext.timelineFrom < overlay.timelineTo) {// 在时间段内
                                        ext.groupId = group;
                                        subtitles.add(ext.identifier);
                                    }
                                }

                                // 添加贴纸
                                for (TemplateWordTemplate newSub : wordTemplateList) {
                                    if (newSub.timelineFrom >= overlay.timelineFrom && newSub.timelineFrom < overlay.timelineTo) {// 在时间段内
                                        newSub.groupId = group;
                                        subtitles.add(newSub.identifier);
                                    }
                                }

                                GroupFragment fragment = new GroupFragment(overlay.timelineFrom, overlay.timelineTo, overlay.media.path, null, overlays, subtitles);
                                fragment.setDefaultFragment(isDefault);
                                groupInfo.addFragment(fragment);
                                isDefault = false;
                            }
                        }
                    }

                    // Groups that got no fragment are left out.
                    if (groupInfo.fragmentList.size() > 0) {
                        mGroupInfoList.add(groupInfo);
                    }
                }
            }
        } else {
            // Outside write-group mode, scenes whose first media is locked are skipped before
            // their length is added, so windows count only replaceable scenes. Overlays join a
            // scene fragment only when they share its group.
            GroupInfo groupInfo;
            for (int group = 0; group <= maxTrack; group++) {
                groupInfo = new GroupInfo(group);
                boolean isEmpty = false;// 默认不添加空轨道
                boolean isDefault = true;// 是不是默认分组
                float itemEndTime = 0;// 每段视频时间
                float lastEndTime = itemEndTime;
                for (int i = 0; i < sceneList.size(); i++) {
                    TemplateScenes scenes = sceneList.get(i);
                    // As above, the first media decides everything about the scene, and an empty
                    // media list would throw.
                    TemplateMedia media = (TemplateMedia) scenes.getMediaList().get(0);// 当前场景中第一个媒体对象
                    //不可替换分组
                    if (media == null || media.replaceType == LockingType.Locking)
                        continue;
                    itemEndTime = itemEndTime + (media.trimTimeEnd - media.trimTimeStart);
                    if (group == scenes.groupId) {// 是当前组
                        isEmpty = true;// 轨道不为空不删除
                        ArrayList<String> overlays = new ArrayList<>();// 画中画列表
                        ArrayList<String> subtitles = new ArrayList<>();// 字幕
                        for (TemplateOverlay overlay : overlayList) {
                            if (group == overlay.groupId) {
                                if (overlay.timelineFrom >= lastEndTime && overlay.timelineFrom < itemEndTime) {// 在时间段内
                                    overlays.add(overlay.identifier);
                                }
                            }
                        }

                        // 添加字幕
                        for (TemplateSubtitle subtitle : subtitleList) {
                            if (subtitle.timelineFrom >= lastEndTime && subtitle.timelineFrom < itemEndTime) {// 在时间段内
                                subtitle.groupId = group;
                                subtitles.add(subtitle.identifier);
                            }
                        }

                        // 添加新字幕
                        for (TemplateWordExt ext : extList) {
                            if (ext.timelineFrom >= lastEndTime && ext.timelineFrom < itemEndTime) {// 在时间段内
                                ext.groupId = group;
                                subtitles.add(ext.identifier);
                            }
                        }

                        // 添加贴纸
                        for (TemplateWordTemplate newSub : wordTemplateList) {
                            if (newSub.timelineFrom >= lastEndTime && newSub.timelineFrom < itemEndTime) {
                                newSub.groupId = group;
                                subtitles.add(newSub.identifier);
                            }
                        }

                        GroupFragment fragment = new GroupFragment(lastEndTime, itemEndTime, media.path, scenes.identifier, overlays, subtitles);
                        fragment.setDefaultFragment((group > 0 && isDefault));
                        groupInfo.addFragment(fragment);
                        isDefault = false;
                    }
                    lastEndTime = itemEndTime;
                }

                // 当前轨道没有视频片段，则是画中画
                if (!isEmpty) {
                    for (TemplateOverlay overlay : overlayList) {
                        if (group == overlay.groupId) {
                            //画中画不可替换分组
                            if (overlay.media.replaceType == LockingType.Locking)
                                continue;
                            ArrayList<String> overlays = new ArrayList<>();// 画中画列表
                            ArrayList<String> subtitles = new ArrayList<>();// 字幕
                            overlays.add(overlay.identifier);

                            // 添加字幕
                            for (TemplateSubtitle subtitle : subtitleList) {
                                if (subtitle.timelineFrom >= overlay.timelineFrom && subtitle.timelineFrom < overlay.timelineTo) {
                                    subtitle.groupId = group;
                                    subtitles.add(subtitle.identifier);
                                }
                            }

                            // 添加新字幕
                            for (TemplateWordExt ext : extList) {
                                if (ext.timelineFrom >= overlay.timelineFrom && ext.timelineFrom < overlay.timelineTo) {// 在时间段内
                                    ext.groupId = group;
                                    subtitles.add(ext.identifier);
                                }
                            }

                            // 添加贴纸
                            for (TemplateWordTemplate newSub : wordTemplateList) {
                                if (newSub.timelineFrom >= overlay.timelineFrom && newSub.timelineFrom < overlay.timelineTo) {
                                    newSub.groupId = group;
                                    subtitles.add(newSub.identifier);
                                }
                            }

                            GroupFragment fragment = new GroupFragment(overlay.timelineFrom, overlay.timelineTo, overlay.media.path, null, overlays, subtitles);
                            fragment.setDefaultFragment(isDefault);
                            groupInfo.addFragment(fragment);
                            isDefault = false;
                        }
                    }
                }

                if (groupInfo.fragmentList.size() > 0) {
                    mGroupInfoList.add(groupInfo);
                }
            }
        }
        // The adapter receives the groups that were just built; in write-group mode saveTemplate
        // later reads the edited list back from it.
        mGroupAdapter.addAll(mGroupInfoList);
    }

    /**
     * Toggles between playing and paused, switching the button icon through videoStart and
     * videoPause.
     */
    private void play() {
        if (isPlaying()) {
            videoPause();
        } else {
            videoStart();
        }
    }

    /**
     * Resets both player objects before adding sources, so each call rebuilds the whole timeline
     * instead of adding to it.
     */
    private void loadVideo() {
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mVirtualVideoView.setPreviewAspectRatio(mShortVideoInfoImp.getProportionAsp());

        addDataSource(mVirtualVideo);

        // A failed build is only logged; the preview then has nothing to play.
        try {
            // 该接口只做预览合成
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scenes are added first; the analyzer then processes them, and DataManager.loadPreview adds
     * the handler's other edit data on top.
     */
    private void addDataSource(VirtualVideo video) {
        for (Scene scene : mSceneList) {
            video.addScene(scene);
        }

        AnalyzerManager.getInstance().extraMedia(mSceneList, false);

        DataManager.loadPreview(video, mEditDataHandler, 0, false);
    }

    /**
     * First step of the export chain. On a background thread, each unlocked row with a media
     * object gets a thumbnail at its getMediaNail path, made only if that file is missing, and its
     * path is recorded in mTemplateInfo. When finished, music extraction or the video export
     * follows.
     */
    private void replaceableMedia() {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            @Override
            public void onBackground() {
                for (ReplaceMedia replaceMedia : mMediaInfoList) {
                    if (!replaceMedia.isLocking()) {// 当前媒体允许替换，生成缩略图
                        MediaObject object = replaceMedia.getMediaObject();
                        if (object == null)
                            continue;

                        String cover = PathUtils.getMediaNail(object.getMediaPath());
                        if (!FileUtils.isExist(cover)) {
                            int w = object.getWidth();
                            int h = object.getHeight();
                            // The longer side is capped at 560 and the aspect kept. Example:
                            // 1920x1080 gives scale 1.78, so 560x315; 1080x1920 gives scale
                            // 0.5625, so 315x560. Smaller media keep their size.
                            int base = 560;
                            if (Math.max(w, h) > base) {
                                float scale = w * 1.0f / h;
                                if (w > h) {
                                    w = base;
                                    h = (int) (base / scale);
                                } else {
                                    h = base;
                                    w = (int) (base * scale);
                                }
                            }
                            VirtualVideo video = new VirtualVideo();
                            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            video.addScene(VirtualVideo.createScene().addMedia(object));
                            // If no snapshot is taken, the row is skipped without updating
                            // mTemplateInfo, and the temporary video is released either way.
                            if (!video.getSnapshot(TemplateMakeActivity.this, 0.1f, bitmap)) {
                                video.release();
                                continue;
                            }

                            video.release();
                            BitmapUtils.saveBitmapToFile(bitmap, cover);
                        }

                        // Also runs when the thumbnail already existed, so existing files are
                        // reused.
                        mTemplateInfo.updateMedia(replaceMedia.getIdentifier(), cover);
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Cleared before collecting, so a repeated export starts with only this run's
                // music.
                mSoundList.clear();
                convertMusic();
                // Music is processed one item at a time from the head of the list; exportVideo
                // runs once the list is empty.
                if (mSoundList.size() > 0) {
                    showLoading(getString(R.string.export_music));
                    exportMusic(mSoundList.get(0));
                } else {
                    exportVideo();
                }
            }
        });
    }

    /**
     * Work queue for exportMusic: each step handles element 0 and removes it, whether it
     * succeeded, was skipped or failed.
     */
    private final ArrayList<SoundInfo> mSoundList = new ArrayList<>();

    /**
     * Adds to mSoundList every music whose MIME type is unknown or audio. It also adds those with
     * a non-audio type whose name is empty or contains "mp4" in any case. A non-audio source with
     * any other name is left as it is.
     */
    private void convertMusic() {
        ArrayList<SoundInfo> soundInfoList = mShortVideoInfoImp.getMusicInfos();
        if (soundInfoList != null && soundInfoList.size() > 0) {
            for (SoundInfo info : soundInfoList) {
                String path = info.getPath();
                // URI paths are resolved to file paths first, so the MIME check looks at a real
                // file.
                if (UriUtils.isUri(path)) {
                    path = UriUtils.getAbsolutePath(TemplateMakeActivity.this, path);
                }
                String type = CoreHelper.getMimeType(path);
                if (!TextUtils.isEmpty(type) && !type.contains("audio")) {
                    String name = info.getName();
                    if (TextUtils.isEmpty(name) || name.toLowerCase(Locale.ROOT).contains("mp4")) {
                        mSoundList.add(info);
                    }
                } else {
                    mSoundList.add(info);
                }
            }
        }
    }

    /**
     * Each call handles one item: a file already at the target or an unusable music source is
     * dropped straight away. Any other item is exported to the target with audio settings only.
     * Every path removes the item and calls itself for the next one, or exportVideo when none are
     * left.
     */
    private void exportMusic(final SoundInfo info) {
        final String target = PathUtils.getMusicPath(info.getPath());
        if (FileUtils.isExist(target)) {
            mSoundList.remove(info);
            if (mSoundList.size() > 0) {
                exportMusic(mSoundList.get(0));
            } else {
                exportVideo();
            }
            return;
        }

        // Stays in the export listener below, which releases it when the export ends.
        VirtualVideo virtual = new VirtualVideo();
        try {
            virtual.addMusic(info.getMusic());
        } catch (InvalidArgumentException e) {
            mSoundList.remove(info);
            if (mSoundList.size() > 0) {
                exportMusic(mSoundList.get(0));
            } else {
                exportVideo();
            }
            return;
        }

        final ExportListener listener = new ExportListener() {
            @Override
            public void onExportStart() {

            }

            @Override
            public boolean onExporting(final int progress, final int max) {
                // Always true, so a back press does not stop a music export.
                return true;
            }

            @Override
            public void onExportEnd(final int result, final int newResult, final String outputPath) {
                virtual.release();
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    // Only on success does the SoundInfo get the new path and go to mTemplateInfo;
                    // because the list holds the draft's own objects, the draft sees the new path
                    // too.
                    info.setPath(target);
                    mTemplateInfo.updateMusic(info);
                }

                // Removed whatever the result, so one failed item never stalls the chain.
                mSoundList.remove(info);
                if (mSoundList.size() > 0) {
                    exportMusic(mSoundList.get(0));
                } else {
                    exportVideo();
                }
            }
        };

        VideoConfig config = new VideoConfig();
        // Audio-only encode with the values 2, 44100 and 128 * 1000 passed to
        // setAudioEncodingParameters.
        config.setAudioEncodingParameters(2, 44100, 128 * 1000);
        virtual.export(this, target, config, listener);
    }

    /**
     * Exports the draft as the template's preview video unless that file already exists, in which
     * case only a missing cover snapshot is made. After either path, an empty upload URL ends with
     * backQuit; otherwise exportCover runs, which leads to writeFile and upload.
     */
    private void exportVideo() {
        final String target = mTemplateInfo.getBase().getVideoPath(mTemplateInfo.getPath());
        // With an existing video, a snapshot at time 0 the size of the template is saved as the
        // cover only when no cover file exists yet.
        if (FileUtils.isExist(target)) {// 已经生成视频，只补充封面
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

                @Override
                public void onBackground() {
                    String cover = mTemplateInfo.getBase().getCoverPath(mTemplateInfo.getPath());
                    boolean result = FileUtils.isExist(cover);
                    if (!result) {
                        try {
                            MediaObject object = new MediaObject(target);
                            VirtualVideo video = new VirtualVideo();
                            video.addScene(VirtualVideo.createScene().addMedia(object));
                            Bitmap bitmap = Bitmap.createBitmap(mTemplateInfo.getWidth(), mTemplateInfo.getHeight(), Bitmap.Config.ARGB_8888);
                            result = video.getSnapshot(TemplateMakeActivity.this, 0, bitmap);
                            if (result) {
                                BitmapUtils.saveBitmapToFile(bitmap, mTemplateInfo.getBase().getCoverPath(mTemplateInfo.getPath()));
                            }

                            bitmap.recycle();
                            video.release();
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    if (TextUtils.isEmpty(mUploadUrl))
                        backQuit();
                    else
                        exportCover();
                }
            });
            return;
        }

        ExportHandler exportHandler = new ExportHandler();
        try {
            // Playback is stopped and mExportIng raised before export, so a back press can clear
            // the flag that onExporting returns.
            videoStop();
            mExportIng = true;
            showLoading(getString(R.string.export_preview) + "0%");
            exportHandler.export(this, mShortVideoInfoImp, target, false, new ExportListener() {
                @Override
                public void onExportStart() {

                }

                @Override
                public boolean onExporting(final int progress, final int max) {
                    // Shows one decimal of percent. Example: progress 45 of 200 gives 22.5 %.
                    showLoading(getString(R.string.export_preview) + String.format(Locale.CHINA, "%.1f %%", progress * 100f / max));
                    return mExportIng;
                }

                @Override
                public void onExportEnd(final int result, final int newResult, final String outputPath) {
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        MediaCoverInfo coverInfo = mShortVideoInfoImp.getCoverInfo();
                        // Only a draft without a cover needs a cover cut from the exported video;
                        // otherwise the chain moves straight on.
                        if (coverInfo == null || coverInfo.getCover() == null) {// 没有封面，从导出的视频截取
                            generateCover(target);
                        } else {
                            if (TextUtils.isEmpty(mUploadUrl))
                                backQuit();
                            else
                                exportCover();
                        }
                    } else {
                        // On failure the chain stops here: the dialog closes and a toast shows.
                        hideLoading();
                        onToast(getString(R.string.loading_error));
                    }
                }
            });
        } catch (InvalidArgumentException e) {
            onToast(e.toString());
            hideLoading();
        }
    }

    /**
     * Cuts a cover at time 0 from the exported video, sized to the template, and saves it to the
     * template's cover path. Errors are only logged and the chain goes on to backQuit or
     * exportCover either way.
     */
    private void generateCover(String target) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            @Override
            public void onBackground() {
                try {
                    MediaObject object = new MediaObject(target);
                    VirtualVideo video = new VirtualVideo();
                    video.addScene(VirtualVideo.createScene().addMedia(object));
                    Bitmap bitmap = Bitmap.createBitmap(mTemplateInfo.getWidth(), mTemplateInfo.getHeight(), Bitmap.Config.ARGB_8888);
                    boolean result = video.getSnapshot(TemplateMakeActivity.this, 0, bitmap);
                    if (result) {
                        BitmapUtils.saveBitmapToFile(bitmap, mTemplateInfo.getBase().getCoverPath(mTemplateInfo.getPath()));
                    }

                    bitmap.recycle();
                    video.release();
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (TextUtils.isEmpty(mUploadUrl))
                    backQuit();
                else
                    exportCover();
            }
        });

    }

    /**
     * Makes cover.webp in the template folder from the preview video, unless it already exists.
     * The cover path is set only when it exists or the export succeeds, but writeFile runs in
     * every case.
     */
    private void exportCover() {
        String target = PathUtils.getFilePath(mTemplateInfo.getPath(), "cover.webp");
        boolean result = FileUtils.isExist(target);
        if (result) {
            mTemplateInfo.setCoverPath(target);
            writeFile();
            return;
        }

        showLoading(getString(R.string.export_cover));
        final String video = mTemplateInfo.getBase().getVideoPath(mTemplateInfo.getPath());
        ExportHandler exportHandler = new ExportHandler();
        // Like exportVideo, stops playback and raises mExportIng so the back key can end this
        // export through onExporting.
        videoStop();
        mExportIng = true;
        exportHandler.exportCover(this, target, video, mShortVideoInfoImp.getProportionAsp(), new ExportListener() {
            @Override
            public void onExportStart() {

            }

            @Override
            public boolean onExporting(final int progress, final int max) {
                return mExportIng;
            }

            @Override
            public void onExportEnd(final int result, final int newResult, final String outputPath) {
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    mTemplateInfo.setCoverPath(target);
                }

                writeFile();
            }
        });
    }

    /**
     * Writes the template data on a background thread; an empty status string counts as success
     * and leads to upload, and anything else is shown as an error and ends the chain.
     */
    private void writeFile() {
        showLoading(getString(R.string.pack));
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String writeStatue;

            @Override
            public void onBackground() {
                writeStatue = mTemplateInfo.writeInfo();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (TextUtils.isEmpty(writeStatue)) {
                    showLoading(getString(R.string.save_template_complete));
                    upload();
                } else {
                    hideLoading();
                    onToast("Error:" + writeStatue);
                }
            }
        });
    }

    /**
     * Raised before each export that can be stopped; onBackPressed lowers it and uses up that
     * press, and export callbacks return it from onExporting.
     */
    private boolean mExportIng = false;
    /**
     * Last step of the chain. A typed category is first created on the server, and its id arrives
     * in createTypeId, which then uploads. Otherwise the category checked in the list supplies the
     * id directly. Success closes with backQuit; failure shows the message.
     */
    private void upload() {
        showLoading(getString(R.string.uploading));
        if (mUploadModel == null) {
            mUploadModel = new UploadModel(this, new UploadModel.OnTemplateUploadListener() {
                @Override
                public void onFailed(String message) {
                    hideLoading();
                    onToast(message);
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                    backQuit();
                }

                @Override
                public void onProgress(String message) {
                    // Progress updates are posted to the UI thread, so the dialog is only changed
                    // there whatever thread the model uses.
                    runOnUiThread(() -> showLoading(getString(R.string.upload) + message));
                }

                @Override
                public void createTypeId(String fileId) {
                    // An empty id means the category wasn't created, so the upload is not tried.
                    if (TextUtils.isEmpty(fileId)) {
                        hideLoading();
                        onToast(getString(R.string.error_type));
                    } else {
                        mUploadModel.uploadTemplateFile(mTemplateInfo, mUploadUrl, ModeDataUtils.getAppkey(), fileId, mUploadType);
                    }
                }
            });
        }

        // The typed category wins whenever its field is visible, even if a list entry is also
        // checked.
        if (mEditType.getVisibility() == View.VISIBLE) {
            Editable typeText = mEditType.getText();
            // An empty category stops the upload and focuses the field; saveTemplate checks the
            // same, but the text may have been cleared since.
            if (TextUtils.isEmpty(typeText)) {
                hideLoading();
                onToast(getString(R.string.edit_type_prompt));
                showInput(mEditType);
                return;// 添加分型
            }

            if (TextUtils.isEmpty(mUploadTypeUrl)) {
                onToast(getString(R.string.url_none));
                return;
            }

            mUploadModel.createType(mUploadTypeUrl, ModeDataUtils.getAppkey(), typeText.toString().trim(), mUploadType);
        } else {
            // With no checked entry there is no category id to upload under, so the chain stops
            // with a toast.
            ISortApi selectId = mUploadAdapter.getCheckItem();
            if (selectId == null) {
                hideLoading();
                onToast(getString(R.string.error_type));
                return;
            }

            mUploadModel.uploadTemplateFile(mTemplateInfo, mUploadUrl, ModeDataUtils.getAppkey(), selectId.getId(), mUploadType);
        }
    }

    /**
     * One dialog is created lazily and reused; it can't be cancelled by the user, and each call
     * only updates its message while it stays open.
     */
    private void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(false).setCanceledOnTouchOutside(false).create();
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        mLoadingDialog.setProgress(msg);
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private LoadingDialog mLoadingDialog;

    /**
     * Returns 0 once release has cleared the view.
     */
    @Override
    public int getCurrentPosition() {
        return mVirtualVideoView == null ? 0 : (int) Utils.s2ms(mVirtualVideoView.getCurrentPosition());
    }

    @Override
    public int getDuration() {
        // The cast only repeats the int type of mDuration.
        return (int) mDuration;
    }

    /**
     * Returns the first scene whose running end reaches the given time, or the first scene when
     * the time is past every end. Example: scenes of 2000 and 3000 give the second scene for 2500
     * and the first scene for 6000. An empty scene list makes get(0) throw.
     */
    public Scene getIndexScene(int timeline) {
        int time = 0;

        for (Scene scene : mSceneList) {
            time += Utils.s2ms(scene.getDuration());
            if (timeline <= time) {
                return scene;
            }
        }
        return mSceneList.get(0);
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mEditDataHandler;
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    /**
     * The player seeks to the time clamped between 0 and the duration, while onProgress gets the
     * raw value and clamps the label itself.
     */
    @Override
    public void onSeekTo(int seek, boolean isComplete) {
        int time = Math.max(0, Math.min(seek, getDuration()));
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(time));
        }
        onProgress(seek);
    }

    @Override
    public void onVideoPause() {
        videoPause();
    }

    /**
     * The label is clamped to the duration; the bar shows the share of the duration. Example: 3000
     * of 12000 on a bar of max 1000 gives 250.
     */
    private void onProgress(int currentTime) {
        String ms = getTime(Math.max(0, Math.min(currentTime, mDuration)));
        mTvProgress.setText(ms);
        mSbTime.setProgress((int) (currentTime * 1.0f / mDuration * mSbTime.getMax()));
    }

    /**
     * The icon shows pause while playing; videoPause and videoStop set it back to play.
     */
    private void videoStart() {
        mVirtualVideoView.start();
        mBtnPlay.setImageResource(R.drawable.btn_edit_pause);
    }

    /**
     * Also runs after release, when the view is null, and then only changes the icon.
     */
    private void videoPause() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.pause();
        }
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    /**
     * Stop instead of pause before an export, so the player is not running while the export works.
     */
    private void videoStop() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
        }
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    private void onPlayClick(View v) {
        play();
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    /**
     * Back works in three stages: during an export it only lowers mExportIng; with the panel open
     * it closes the panel; otherwise it returns to editing with CODE_EDIT.
     */
    @Override
    public void onBackPressed() {
        if (mExportIng) {
            mExportIng = false;
            return;
        }

        if (mSvInfo.getVisibility() == View.VISIBLE) {
            mSvInfo.setVisibility(View.GONE);
            mBtnExport.setText(getString(R.string.next_step));
        } else {
            backEdit();
        }
    }

    /**
     * The first press validates and opens the publish panel; a press while the panel is open
     * exports. Export is refused when every media row with an object is locked. In write-group
     * mode it is also refused while any picture-in-picture row has no group. Outside write-group
     * mode, the loop stops early once both an unlocked item and a reversed video have been found.
     */
    private void onNextClick(View v) {
        videoPause();
        if (mSvInfo.getVisibility() != View.VISIBLE) {
            // 若当前模板不包含任何可替换媒体类型，则不支持导出模板
            boolean reverse = false;// 是否包含倒放视频
            boolean locking = true;// 目前全是不可替换素材
            for (ReplaceMedia media : mMediaInfoList) {
                MediaObject object = media.getMediaObject();
                if (object != null) {
                    if (!media.isLocking()) {
                        locking = false;
                        if (reverse && !mUiConfig.templateWriteGroup)
                            break;
                    }

                    if (!reverse) {
                        // Reversal is read from the media's tag; the tag must be a VideoOb or null
                        // for this cast.
                        VideoOb ob = (VideoOb) object.getTag();
                        if (ob != null) {
                            VideoObjectPack pack = ob.getVideoObjectPack();
                            if (pack != null && pack.isReverse) {// 倒放视频
                                reverse = true;
                                if (!locking && !mUiConfig.templateWriteGroup)
                                    break;
                            }
                        }
                    }
                }

                // 分组模式下，需要判断所有画中画是否已绑定分组
                if (mUiConfig.templateWriteGroup && media.getMediaType() == ReplaceType.TypePip && media.getGroup() <= 0) {// 用户还未绑定分组
                    onToast(getString(R.string.group_prompt_2));
                    return;
                }
            }

            if (locking) {
                onToast(getString(R.string.error_locking));
                return;
            }

            // The panel opens only from GONE; while opening it, the reverse option shows only if a
            // reversed video was found, and the groups are rebuilt.
            if (mSvInfo.getVisibility() == View.GONE) {
                mRlReverse.setVisibility(reverse ? View.VISIBLE : View.GONE);
                mSvInfo.setVisibility(View.VISIBLE);
                mBtnExport.setText(getString(R.string.export_template));

                showTemplateInfo();
            }
            return;
        }

        // With the custom export guide, the SDK handler is told first and saving waits for the
        // local broadcast; the receiver is registered only for this wait.
        if (mExportConfig.isUseCustomExportGuide()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("msg_export_template"));
            SdkEntryHandler.getInstance().onExportTemplateClick(this);
            return;
        }

        saveTemplate();
    }

    /**
     * Unregisters itself on the first matching broadcast so one guide pass leads to exactly one
     * saveTemplate.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "msg_export_template")) {
                LocalBroadcastManager.getInstance(TemplateMakeActivity.this).unregisterReceiver(mReceiver);
                saveTemplate();
            }
        }
    };

    /**
     * Checks name, description and a visible typed category in that order, focusing the first
     * empty field, and only then starts the export chain. Along the way it keeps the screen on,
     * stores the switches and groups, and sizes the template.
     */
    private void saveTemplate() {
        String name = mEtName.getText().toString().trim();
        String description = mEtDescription.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            onToast(getString(R.string.edit_name));
            showInput(mEtName);
            return;
        }

        if (TextUtils.isEmpty(description)) {
            onToast(getString(R.string.edit_description));
            showInput(mEtDescription);
            return;
        }

        if (mEditType.getVisibility() == View.VISIBLE) {
            Editable typeText = mEditType.getText();
            if (TextUtils.isEmpty(typeText)) {
                onToast(getString(R.string.edit_type_prompt));
                showInput(mEditType);
                return;// 添加分型
            }
        }

        InputUtls.hideKeyboard(mEtName);
        showLoading(getString(R.string.loading));
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mTemplateInfo.setDraft(mSwDraft.isChecked());
        mTemplateInfo.enabledReverse(mSwReverse.isChecked());
        // Groups edited in the adapter are stored only in write-group mode.
        if (mUiConfig.templateWriteGroup)
            mTemplateInfo.setGroupInfoList(mGroupAdapter.getGroupList());

        // resort width and height
        TemplateBase base = mTemplateInfo.getBase();
        base.mName = name;
        base.mDescription = description;
        // A known preview size is used as is; otherwise the shorter side is the export minimum and
        // the longer side follows the aspect. Example: minimum 720 and aspect 1.78 give 1280x720;
        // aspect 0.5625 gives 720x1280.
        if (mShortVideoInfoImp.getPreviewWidth() > 0 && mShortVideoInfoImp.getPreviewHeight() > 0) {
            base.mWidth = mShortVideoInfoImp.getPreviewWidth();
            base.mHeight = mShortVideoInfoImp.getPreviewHeight();
        } else {
            float scale = mShortVideoInfoImp.getProportionAsp();
            // An aspect of 0 means none was measured yet, so it is taken from the first media of
            // the first draft scene.
            if (scale == 0) {// 还没获取画面，则自己计算比例
                MediaObject object = (MediaObject) ((Scene) mShortVideoInfoImp.getSceneList().get(0)).getAllMedia().get(0);
                scale = object.getWidth() * 1.0f / object.getHeight();
            }
            if (scale > 1f) {
                base.mWidth = (int) (mExportInfo.getMinSide() * scale);
                base.mHeight = mExportInfo.getMinSide();
            } else {
                base.mWidth = mExportInfo.getMinSide();
                base.mHeight = (int) (mExportInfo.getMinSide() / scale);
            }
        }

        // Starts the chain: thumbnails, music, video, cover, writing, then upload.
        replaceableMedia();
    }

    private void showInput(EditText editText) {
        if (editText == null)
            return;

        // The field is made focusable before focus is requested, so the keyboard opens even if
        // focus was turned off earlier.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputUtls.showInput(editText);
    }

    private void hideKeyboard(View v) {
        InputUtls.hideKeyboard(mEtName);
    }

    /**
     * Releases the player before finishing and reports CODE_EDIT, which isEdit reads as true.
     */
    private void backEdit() {
        release();
        Intent intent = new Intent();
        intent.putExtra(RESULT_EXTRA, CODE_EDIT);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same as backEdit but reports CODE_QUIT, so isEdit returns false.
     */
    private void backQuit() {
        release();
        Intent intent = new Intent();
        intent.putExtra(RESULT_EXTRA, CODE_QUIT);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release may already have run from backEdit or backQuit; its null checks make a second
        // call do nothing.
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPause();
    }

    /**
     * Clears both fields after cleanup so later calls skip them, and methods that check for null
     * treat the player as gone.
     */
    private void release() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }

        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }

    /**
     * The "-1" entry shows the category text field and puts the cursor at the end of any earlier
     * text; every other entry hides it.
     */
    private void onSortItemSelected(int position, ISortApi itemData) {
        if (mTypeDialog != null)
            mTypeDialog.dismiss();

        mTvUpload.setText(itemData.getName());
        boolean visible = "-1".equals(itemData.getId());
        mEditType.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            showInput(mEditType);
            Editable text = mEditType.getText();
            if (!TextUtils.isEmpty(text))
                mEditType.setSelection(text.length());
        }
    }

    /**
     * The dialog is built once around mUploadAdapter; with no network the click does nothing,
     * because the list can't be loaded.
     */
    private void showTypeDialog(View v) {
        if (mTypeDialog == null) {
            mTypeDialog = new Select2Dialog.Builder(this)
                    .setCancelable(true)
                    .setTitle(getString(R.string.upload_species))
                    .setCanceledOnTouchOutside(true)
                    .setAdapter(mUploadAdapter).create();
        }
        if (CoreUtils.checkNetworkInfo(this) != 0) {// 有网
            mTypeDialog.show();
        }
    }

    /**
     * Each change fetches the category list again for the new upload type.
     */
    private void onBooksCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        if (isChecked)
            mUploadType = "templateapi_books";
        else
            mUploadType = "templateapi";

        mSortModel.getTemplateSort(mUploadType);
    }

    /**
     * The first click enters group mode. A click while grouping confirms: in write-group mode an
     * unreasonable grouping is refused with a toast, and the mode ends only when the adapter
     * accepts the groups.
     */
    private void onGroupClick(View v) {
        if (mTrackInfoAdapter.isGroup()) {
            if (mUiConfig.templateWriteGroup && !mTrackInfoAdapter.isGroupReasonable()) {
                onToast(getString(R.string.group_prompt_1));
                return;
            }

            if (mTrackInfoAdapter.groupSure()) {// 确认分组后退出分组状态
                mTrackInfoAdapter.setGroup(false);
                mTvGroup.setText(getString(R.string.group));
                $(R.id.btn_group_cancel).setVisibility(View.GONE);
            }
        } else {
            mTrackInfoAdapter.setGroup(true);
            mTvGroup.setText(getString(R.string.sure));
            $(R.id.btn_group_cancel).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves group mode and restores the button label without calling groupSure.
     */
    private void onGroupCancelClick(View v) {
        mTrackInfoAdapter.setGroup(false);
        mTvGroup.setText(getString(R.string.group));
        $(R.id.btn_group_cancel).setVisibility(View.GONE);
    }

}
