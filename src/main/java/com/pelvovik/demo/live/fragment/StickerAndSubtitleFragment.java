/*
 * Lets the user add a sticker or a styled subtitle to a live video, and then edit that subtitle.
 * While no subtitle is being edited, a two-page ViewPager2 of resource pickers is shown. A sticker
 * pick goes through addSticker, and a subtitle pick goes through addSubtitle. Each builds or
 * updates mStickerInfo or mSubtitleInfo and publishes it to the shared LiveRoomViewModel. Once
 * mSubtitleInfo exists, showMenu swaps in a five-button menu whose child fragments edit it through
 * refresh(). The host must implement OnRecorderFragmentListener and should call
 * setResourceListener and setCurrent before the fragment is shown.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.demo.live.SubtitleHandler;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.fragment.subtitle.SubtitleAnimFragment;
import com.pelvovik.fragment.subtitle.SubtitleBubbleFragment;
import com.pelvovik.fragment.subtitle.SubtitleFlowerFragment;
import com.pelvovik.fragment.subtitle.SubtitlePositionFragment;
import com.pelvovik.fragment.subtitle.SubtitleStyleFragment;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;

public class StickerAndSubtitleFragment extends BaseFragment {
    /**
     * @brief 底部功能列表
     */
    private ViewPager2 mViewPager;
    /**
     * @brief 底部功能菜单
     */
    private RadioGroup mRgMenu;


    /**
     * @brief 当前的贴纸配置
     */
    private StickerInfo mStickerInfo;

    /***
     * @brief 气泡字
     */
    private WordInfoExt mSubtitleInfo;

    /**
     * @brief 气泡
     */
    private SubtitleBubbleFragment mBubbleFragment;

    /**
     * @brief 花字
     */
    private SubtitleFlowerFragment mFlowerFragment;
    /**
     * @brief 位置
     */
    private SubtitlePositionFragment mPositionFragment;
    /**
     * @brief 动画
     */
    private SubtitleAnimFragment mAnimFragment;
    /**
     * @brief 文字样式，文字颜色/高度等配置
     */
    private SubtitleStyleFragment mStyleFragment;

    /**
     * @brief 父窗口接口
     */
    private OnRecorderFragmentListener mListener;

    /***
     * @brief 当前的状态
     */
    private MenuType mMenuType = MenuType.STYLE;

    //当前的操作fragment
    private com.pelvovik.fragment.edit.BaseFragment mCurrentFragment;

    /**
     * Underline drawn below whichever subtitle menu button is checked; onClickMenu moves it
     * between buttons.
     */
    private Drawable mLineDrawable;

    /**
     * Empty-underline drawable given to the four unchecked subtitle menu buttons so their layout
     * stays the same height.
     */
    private Drawable mLineNoneDrawable;

    /**
     * Host bridge for the video, preview view, size and subtitle handler; addSubtitle uses it
     * without a null check, so it must be set before any subtitle pick.
     */
    private OnResourceListener mResourceListener;

    /**
     * Read in initView before initPager, because the MyAdapter constructor and each lazily built
     * editor fragment read their resource URLs from it.
     */
    private UIConfiguration mUiConfiguration;

    private RadioButton mRbBubble;

    private RadioButton mRbAnim;

    private RadioButton mRbStyle;

    private RadioButton mRbPosition;

    private RadioButton mRbFlowerText;

    /**
     * Scoped to the activity when one exists, so the stickers and words added here are visible to
     * other fragments using the same activity.
     */
    private LiveRoomViewModel mViewModel;

    /**
     * Page 0 is the sticker picker, as MyAdapter adds it first; the scroll is skipped when that
     * page is already shown.
     */
    private void showStickerPage(View view) {
        if (mViewPager.getCurrentItem() != 0) mViewPager.setCurrentItem(0, true);
    }

    public enum MenuType {
        //当前为输入
        KEYBOARD,
        //字体样式
        STYLE,
        //气泡字
        BUBBLE,
        //花字
        FLOWER,

        //位置
        POSITION,

        //动画
        ANIM;

        /**
         * Maps an ordinal back to a constant, so 3 gives FLOWER, while 6 or -1 fall back to STYLE
         * instead of throwing; this overloads, not replaces, the String valueOf.
         */
        public static MenuType valueOf(int value) {
            if (value >= 0 && value < values().length) return values()[value];
            return STYLE;
        }
    }

    /**
     * @brief 添加贴纸
     */
    private void addSticker(StyleInfo styleInfo) {
        // A style is only accepted when its local folder holds config.json; otherwise a format
        // error toast is shown and nothing changes.
        if (FileUtils.isExist(new File(styleInfo.mlocalpath, "config.json"))) {
            // need marks that this call created the sticker, so the display size below is set only
            // once and a later re-pick keeps the user's size.
            boolean need = false;
            if (mStickerInfo == null) {
                need = true;
                mStickerInfo = new StickerInfo();
                // A new sticker spans the whole timeline, from 0 to the view model's duration, and
                // gets a random id.
                mStickerInfo.setTimelineRange(0, mViewModel.getDuration());
                mStickerInfo.setId(Utils.getRandomId());
            }

            mStickerInfo.setStyleId(styleInfo.pid);
            mStickerInfo.setCategory(styleInfo.category, styleInfo.icon);
            mStickerInfo.setResourceId(styleInfo.resourceId);
            // Reshapes the existing rect to the new source aspect while keeping its centre and its
            // longer side.
            if (styleInfo.srcWidth > 0 && styleInfo.srcHeight > 0) {
                RectF rectF = mStickerInfo.getRectOriginal();
                if (rectF != null && !rectF.isEmpty()) {
                    // Example: a 100x60 rect gives size 100; srcRatio 2.0 yields 100x50 and
                    // srcRatio 0.5 yields 50x100, both centred where the old rect was.
                    double srcRatio = styleInfo.srcWidth / styleInfo.srcHeight;
                    float size = Math.max(rectF.width(), rectF.height());
                    PointF center = new PointF(rectF.centerX(), rectF.centerY());
                    float offsetWidth, offsetHeight;
                    //以长边为主
                    if (srcRatio > 1) {
                        offsetWidth = size;
                        offsetHeight = (float) (size / srcRatio);
                    } else {
                        offsetHeight = size;
                        offsetWidth = (float) (size * srcRatio);
                    }
                    rectF.set(center.x - offsetWidth / 2, center.y - offsetHeight / 2, center.x + offsetWidth / 2, center.y + offsetHeight / 2);
                }
            }
            // The style's own size is used when it defines one, otherwise the fixed default from
            // getCustomSize.
            if (need) {
                if (styleInfo.isSetSizeW()) {
                    mStickerInfo.setDisf(styleInfo.disf);
                } else {
                    mStickerInfo.setDisf(getCustomSize());
                }
            }
            // Export objects are rebuilt before the sticker is published, so view model observers
            // see a sticker already on the video timeline.
            bindLiteList(mStickerInfo);
            mViewModel.addSticker(mStickerInfo);
            mViewModel.setCurrentSticker(mStickerInfo);
        } else {
            onToast(getString(R.string.error_format));
        }
    }

    /**
     * @brief 文字特效配置
     */
    private void addSubtitle(StyleInfo styleInfo) {
        // The handler is needed both to register a newly created word and, for fixed-size
        // captions, as the receiver for cutoverCaption.
        SubtitleHandler handler = mResourceListener.getSubtitleHandler();
        //添加一个气泡字
        if (null == mSubtitleInfo) {
            mSubtitleInfo = new WordInfoExt();
            mSubtitleInfo.setVirtualVideo(mResourceListener.getVirtualVideo(), mResourceListener.getVirtualVideoView());

            //设置默认配置
            mSubtitleInfo.initDefault(getString(R.string.sub_hint));
            mSubtitleInfo.setTimeline(0, mViewModel.getDuration());
            handler.editWordExt(mSubtitleInfo);
            mSubtitleInfo.refreshMeasuring();
            //自动切换到样式菜单，触发一次fragment的刷新
            onClickMenu(R.id.menu_style);
        }
        mSubtitleInfo.setBubble(styleInfo, true);
        // Auto-sized captions are laid out again through refresh(true); fixed-size ones are handed
        // to the handler's receiver instead.
        if (mSubtitleInfo.getCaption().isAutoSize()) {
            mSubtitleInfo.refresh(true);
        } else {
            mSubtitleInfo.getCaption().cutoverCaption(handler.getReceiver());
        }
        mViewModel.addSubtitle(mSubtitleInfo);
        mViewModel.setCurrentWord(mSubtitleInfo);
        // mSubtitleInfo is now non-null, so this swaps the picker pager for the subtitle edit
        // menu.
        showMenu();
    }

    /***
     * @brief 绑定每个视频片段
     */
    private void bindLiteList(StickerInfo info) {
        // Does nothing when the sticker or the resource listener is missing, so a sticker picked
        // before setResourceListener is published without timeline objects.
        if (null != info && null != mResourceListener) {
            int width = mResourceListener.getWidth();
            int height = mResourceListener.getHeight();

            //设置编辑器宽高
            info.setPreviewAsp(width / (0f + height));
            info.setParent(width, height);

            //添加到时间线
            VirtualVideo virtualVideo = mResourceListener.getVirtualVideo();
            //先把全部的移除再添加
            info.removeListLiteObject(virtualVideo);

            //转换为导出视频
            StickerExportHandler exportHandler = new StickerExportHandler(getContext(), info, width, height);
            exportHandler.export(virtualVideo);
        }
    }

    /**
     * Page 1 is the subtitle picker, the second fragment MyAdapter adds.
     */
    private void showSubtitlePage(View view) {
        if (mViewPager.getCurrentItem() != 1) mViewPager.setCurrentItem(1, true);
    }


    /**
     * Shows one editor fragment in the R.id.fragment container and hides the previous one; a null
     * fragment is ignored.
     */
    private void changeFragment(com.pelvovik.fragment.edit.BaseFragment fragment) {
        if (null == fragment) return;

        FragmentManager manager = getChildFragmentManager();
        if (mCurrentFragment != null) {
            // Each commit is a separate transaction, but they run in order, so picking the current
            // fragment again hides it and then shows it.
            manager.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }

        // Removal before adding clears any stale entry for the fragment; commitAllowingStateLoss
        // avoids an exception after state is saved, though such changes can be lost.
        if (!fragment.isAdded()) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            manager.beginTransaction().add(R.id.fragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        mRoot.findViewById(R.id.fragment).setVisibility(View.VISIBLE);
        mCurrentFragment = fragment;
    }

    /**
     * @brief 点击气泡菜单
     */
    private void onBubbleMenuClick(View v) {
        onClickMenu(R.id.menu_bubble);
    }

    /**
     * @brief 点击动画字
     */
    private void onAnimMenuClick(View v) {
        onClickMenu(R.id.menu_anim);
    }

    /**
     * @brief 点击文字菜单
     */
    private void onStyleMenuClick(View v) {
        onClickMenu(R.id.menu_style);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_sticker_subtitle;
    }

    /**
     * The UI config is loaded before initPager because MyAdapter reads it; with no activity, the
     * view model is scoped to this fragment and no pager is built.
     */
    @Override
    public void initView(View view) {
        $(R.id.iv_sure).setOnClickListener(this::onSureClick);
        mUiConfiguration = SdkEntry.getSdkService().getUIConfig();
        FragmentActivity fragmentActivity = getActivity();
        ViewModelProvider.NewInstanceFactory factory = new ViewModelProvider.NewInstanceFactory();
        mViewModel = new ViewModelProvider(fragmentActivity == null ? this : fragmentActivity, factory).get(LiveRoomViewModel.class);
        initPager(fragmentActivity);
        initMenu();
        initSubtitleMenu();
    }

    /**
     * Throws ClassCastException if the host context does not implement OnRecorderFragmentListener;
     * onBackPressed relies on this listener.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (OnRecorderFragmentListener) context;
    }

    /**
     * The two buttons only move the pager; the page callback in initPager updates which button
     * looks selected.
     */
    private void initMenu() {
        mRgMenu = (RadioGroup) $(R.id.rgMenu);
        RadioButton sticker = mRgMenu.findViewById(R.id.btnSticker);
        sticker.setOnClickListener(this::showStickerPage);

        RadioButton subTitle = mRgMenu.findViewById(R.id.btnSubtitle);
        subTitle.setOnClickListener(this::showSubtitlePage);
    }

    private void initPager(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) return;
        MyAdapter adapter = new MyAdapter(fragmentActivity);
        mViewPager = (ViewPager2) $(R.id.viewPager);
        mViewPager.setAdapter(adapter);
        // Keeping both pages alive means the sticker and subtitle pickers keep their state when
        // the user swipes between them.
        mViewPager.setOffscreenPageLimit(adapter.getItemCount());
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Uses setSelected, not setChecked, so the radio buttons follow the page even when
                // it changes by swiping.
                if (position == 0) {
                    RadioButton sticker = mRgMenu.findViewById(R.id.btnSticker);
                    sticker.setSelected(true);
                    RadioButton subTitle = mRgMenu.findViewById(R.id.btnSubtitle);
                    subTitle.setSelected(false);
                } else {
                    RadioButton sticker = mRgMenu.findViewById(R.id.btnSticker);
                    sticker.setSelected(false);
                    RadioButton subTitle = mRgMenu.findViewById(R.id.btnSubtitle);
                    subTitle.setSelected(true);
                }
            }
        });
    }

    /**
     * Loads the underline drawables and wires the five subtitle edit buttons to onClickMenu.
     */
    private void initSubtitleMenu() {
        Context context = getContext();
        if (context != null) {
            mLineDrawable = ContextCompat.getDrawable(context, R.drawable.prompt_line);
            mLineNoneDrawable = ContextCompat.getDrawable(context, R.drawable.prompt_line_none);
            if (mLineDrawable != null) {
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set once here to the drawable's minimum size.
                mLineDrawable.setBounds(0, 0, mLineDrawable.getMinimumWidth(), mLineDrawable.getMinimumHeight());
            }
            if (mLineNoneDrawable != null) {
                mLineNoneDrawable.setBounds(0, 0, mLineNoneDrawable.getMinimumWidth(), mLineNoneDrawable.getMinimumHeight());
            }
        }

        mRbBubble = (RadioButton) $(R.id.menu_bubble);
        mRbAnim = (RadioButton) $(R.id.menu_anim);
        mRbStyle = (RadioButton) $(R.id.menu_style);
        mRbPosition = (RadioButton) $(R.id.menu_position);
        mRbFlowerText = (RadioButton) $(R.id.menu_flower_text);

        // Matches the default mMenuType of STYLE.
        mRbStyle.setChecked(true);

        mRbBubble.setOnClickListener(this::onBubbleMenuClick);
        mRbAnim.setOnClickListener(this::onAnimMenuClick);
        mRbStyle.setOnClickListener(this::onStyleMenuClick);
        mRbPosition.setOnClickListener(this::onPositionMenuClick);
        mRbFlowerText.setOnClickListener(this::onFlowerMenuClick);
    }

    /**
     * @brief 点击位置菜单
     */
    private void onPositionMenuClick(View v) {
        onClickMenu(R.id.menu_position);
    }

    /**
     * @brief 点击花字菜单
     */
    private void onFlowerMenuClick(View v) {
        onClickMenu(R.id.menu_flower_text);
    }

    /**
     * @brief 选择动画菜单
     */
    private void menuAnim() {
        // The fragment and its listener are built once and reused; only setInfo runs on each
        // visit, so it always edits the current word.
        mMenuType = MenuType.ANIM;
        if (mAnimFragment == null) {
            mAnimFragment = SubtitleAnimFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.subUrl);
            mAnimFragment.setAnimListener(new SubtitleAnimFragment.AnimListener() {

                @Override
                public void changKokColor(int kokColor) {
                    mSubtitleInfo.setKokColor(kokColor);
                    refresh();
                }

                @Override
                public void previewAnim(int reset, AnimInfo inflater, AnimInfo closing, AnimInfo stay) {
                    // Applies the chosen enter, exit and stay animations, then starts playback so
                    // the preview shows them.
                    if (null == mSubtitleInfo) return;
                    mSubtitleInfo.setAnim(inflater, closing, stay);
                    refresh();
                    mResourceListener.onVideoStart();
                }

                @Override
                public void onVideoPause() {
                    mResourceListener.onVideoPause();
                }

                @Override
                public VirtualVideoView getEditor() {
                    return mResourceListener.getVirtualVideoView();
                }
            });
        }
        mAnimFragment.setInfo(mSubtitleInfo);
        changeFragment(mAnimFragment);
    }

    /**
     * @brief 选择气泡字
     */
    private void menuBubble() {
        mMenuType = MenuType.BUBBLE;
        // onClickMenu only gets here while mSubtitleInfo is set, so reading its category and
        // resource id is safe.
        if (mBubbleFragment == null) {

            mBubbleFragment = SubtitleBubbleFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.subUrl, mUiConfiguration.mMinVerSub);
            mBubbleFragment.setListener(new SubtitleBubbleFragment.BubbleListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onSelect(StyleInfo styleInfo) {
                    addSubtitle(styleInfo);
                }
            });
        }
        // Highlights the bubble already on the current word before showing the list; a new pick
        // goes back through addSubtitle.
        mBubbleFragment.resetSelect(mSubtitleInfo.getCategory(), mSubtitleInfo.getResourceId());
        changeFragment(mBubbleFragment);
    }

    /**
     * @brief 选择花字
     */
    private void menuFlower() {
        mMenuType = MenuType.FLOWER;
        if (mFlowerFragment == null) {
            mFlowerFragment = SubtitleFlowerFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.subUrl);
            mFlowerFragment.setListener((this::onFlowerSelected));
        }
        // Marks the flower already applied, or none when getFlower returns null.
        mFlowerFragment.setCheck(mSubtitleInfo.getFlower());
        changeFragment(mFlowerFragment);
    }

    /**
     * @brief 选择位置
     */
    private void menuPosition() {
        mMenuType = MenuType.POSITION;
        if (mPositionFragment == null) {
            mPositionFragment = SubtitlePositionFragment.newInstance();
            mPositionFragment.setListener(new SubtitlePositionFragment.PositionListener() {
                @Override
                public void onChangePosition(int position) {
                    // The position fragment turns a preset position index into a rect placed from
                    // the current one, which is then applied and republished.
                    RectF rect = mSubtitleInfo.getShowRectF();
                    rect = mPositionFragment.getFixCenter(rect, position);
                    mSubtitleInfo.refreshShow(rect);
                    refresh();
                }

                @Override
                public void onMove(float dx, float dy) {
                    // Drag deltas shift the shown rect without resizing it.
                    RectF rect = mSubtitleInfo.getShowRectF();
                    rect.offset(dx, dy);
                    mSubtitleInfo.refreshShow(rect);
                    refresh();
                }
            });
        }

        changeFragment(mPositionFragment);
    }

    /**
     * @brief 选择文字样式
     */
    private void menuStyle() {
        // Each style callback below changes the caption item of the current word and then calls
        // refresh to redraw and republish it.
        mMenuType = MenuType.STYLE;
        if (mStyleFragment == null) {
            mStyleFragment = SubtitleStyleFragment.newInstance(mUiConfiguration.fontUrl);
            mStyleFragment.setListener(new SubtitleStyleFragment.StyleListener() {
                @Override
                public void onColor(int textColor) {
                    mSubtitleInfo.getCaptionItem().setTextColor(textColor);
                    refresh();
                }

                @Override
                public void onLabel(int label) {
                    mSubtitleInfo.getCaptionItem().setBackgroundColor(label);
                    refresh();
                }

                @Override
                public void onBold(boolean bold) {
                    mSubtitleInfo.getCaptionItem().setBold(bold);
                    refresh();
                }

                @Override
                public void onItalic(boolean italic) {
                    mSubtitleInfo.getCaptionItem().setItalic(italic);
                    refresh();
                }

                @Override
                public void onAlpha(float alpha) {
                    mSubtitleInfo.getCaptionItem().setAlpha(alpha);
                    refresh();
                }

                @Override
                public void onUnderline(boolean underline) {
                    mSubtitleInfo.getCaptionItem().setUnderline(underline);
                    refresh();
                }

                @Override
                public void onAlign(int alignH, int alignV) {
                    mSubtitleInfo.getCaptionItem().setAlignment(alignH, alignV);
                    refresh();
                }

                @Override
                public void onSpacing(float wordKerning, float lineSpaceSize) {
                    // Spacing changes the text size, so the word is measured again; unlike the
                    // other callbacks, this one does not republish through refresh.
                    CaptionItem item = mSubtitleInfo.getCaptionItem();
                    item.setLineSpacing(lineSpaceSize);
                    item.setWordKerning(wordKerning);
                    mSubtitleInfo.refreshMeasuring();
                }

                @Override
                public void onStroke(int color, float strokeWidth) {
                    // A zero colour turns the outline off; the width only applies when a colour is
                    // given.
                    if (color == 0) {
                        mSubtitleInfo.getCaptionItem().setOutline(false);
                    } else {
                        mSubtitleInfo.getCaptionItem().setOutline(true);
                        mSubtitleInfo.getCaptionItem().setOutlineColor(color);
                        mSubtitleInfo.getCaptionItem().setOutlineWidth(strokeWidth);
                    }
                    refresh();
                }

                @Override
                public void onShadow(int color, float strokeWidth, float strokeAngle, float smooth, float strokeAlpha) {
                    // A zero colour turns the shadow off; otherwise the shadow alpha is set apart
                    // from colour, width, angle and smoothness.
                    if (color == 0) {
                        mSubtitleInfo.getCaptionItem().setShadow(false);
                    } else {
                        mSubtitleInfo.getCaptionItem().setShadow(color, strokeWidth, strokeAngle, smooth);
                        mSubtitleInfo.getCaptionItem().setShadowAlpha(strokeAlpha);
                    }
                    refresh();
                }

                @Override
                public void onTtf(TtfInfo info) {
                    mSubtitleInfo.getCaptionItem().setFontFile(info.local_path);
                    refresh();
                }

                @Override
                public void onPreset(PresetStyle info) {
                    CaptionItem item = mSubtitleInfo.getCaptionItem();
                    item.setBold(info.isBold());
                    item.setItalic(info.isItalic());
                    item.setTextColor(info.getTextColor());
                    item.setAlpha(info.getAlpha());
                    item.setBackgroundColor(info.getLabel());
                    if (info.getStrokeColor() == 0) {
                        item.setOutline(false);
                    } else {
                        item.setOutline(true);
                        item.setOutlineColor(info.getStrokeColor());
                        // Preset stroke values are scaled down by 5, so a value of 10 becomes an
                        // outline width of 2.0.
                        item.setOutlineWidth(info.getStrokeValue() / 5f);
                    }

                    if (info.getShadowColor() == 0) {
                        item.setShadow(false);
                    } else {
                        // A preset shadow reuses its single shadow value for the second and third
                        // arguments and sets smoothness to 0.
                        item.setShadow(info.getShadowColor(), info.getShadowValue(), info.getShadowValue(), 0f);
                    }
                    // The caption effect is rebuilt after all preset fields are set, and only then
                    // redrawn.
                    item.refreshEffect();
                    refresh();
                }

                @Override
                public boolean isFlower() {
                    return mSubtitleInfo.getFlower() != null;
                }
            });
        }
        mStyleFragment.reset(mSubtitleInfo);
        changeFragment(mStyleFragment);
    }

    /**
     * 新建贴纸时默认的显示比例
     */
    private float getCustomSize() {
        return 0.7473684F;
    }

    public static StickerAndSubtitleFragment newInstance() {
        return new StickerAndSubtitleFragment();
    }

    /**
     * Tells the host the edit is confirmed before clearing both targets, so the next opening edits
     * nothing unless setCurrent is called; always returns 0.
     */
    @Override
    public int onBackPressed() {
        mListener.onSure();
        mStickerInfo = null;
        mSubtitleInfo = null;
        return 0;
    }

    /**
     * Shows an auto-hiding dialog with an empty title for the short toast duration.
     */
    public void onToast(String hintString) {
        SysAlertDialog.showAutoHideDialog(getContext(), "", hintString,
                Toast.LENGTH_SHORT);
    }

    /**
     * Re-showing the fragment picks the pager or the edit menu from whatever setCurrent left in
     * mSubtitleInfo.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showMenu();
        }
    }

    /**
     * The confirm button runs the same path as back.
     */
    private void onSureClick(View view) {
        onBackPressed();
    }

    /**
     * Keeps exactly one target: a non-null word wins and clears the sticker, otherwise the given
     * sticker, possibly null, is used with no word.
     */
    public void setCurrent(WordInfoExt current, StickerInfo sticker) {
        if (current == null) {
            //因不存在，肯定为贴纸
            mSubtitleInfo = null;
            mStickerInfo = sticker;
        } else {
            mSubtitleInfo = current;
            mStickerInfo = null;
        }
    }

    /**
     * @brief 点击菜单
     */
    private void onClickMenu(int viewId) {
        // Without a word only the style editor can open, because the other editors read fields of
        // mSubtitleInfo.
        if (null == mSubtitleInfo) {
            viewId = R.id.menu_style;
        }

        // Each branch checks its button, gives it the underline, gives the other four the empty
        // line and opens its editor; an unknown id does nothing.
        if (viewId == R.id.menu_bubble) {
            mRbBubble.setChecked(true);
            mRbBubble.setCompoundDrawables(null, null, null, mLineDrawable);
            mRbAnim.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbStyle.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbPosition.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbFlowerText.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            menuBubble();
        } else if (viewId == R.id.menu_anim) {
            mRbAnim.setChecked(true);
            mRbAnim.setCompoundDrawables(null, null, null, mLineDrawable);
            mRbBubble.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbStyle.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbPosition.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbFlowerText.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            menuAnim();
        } else if (viewId == R.id.menu_style) {
            mRbStyle.setChecked(true);
            mRbStyle.setCompoundDrawables(null, null, null, mLineDrawable);
            mRbBubble.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbAnim.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbPosition.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbFlowerText.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            menuStyle();
        } else if (viewId == R.id.menu_position) {
            mRbPosition.setChecked(true);
            mRbPosition.setCompoundDrawables(null, null, null, mLineDrawable);
            mRbBubble.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbAnim.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbStyle.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbFlowerText.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            menuPosition();
        } else if (viewId == R.id.menu_flower_text) {
            mRbFlowerText.setChecked(true);
            mRbFlowerText.setCompoundDrawables(null, null, null, mLineDrawable);
            mRbBubble.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbAnim.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbStyle.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            mRbPosition.setCompoundDrawables(null, null, null, mLineNoneDrawable);
            menuFlower();
        }
    }

    /**
     * @brief 选择花字
     */
    private void onFlowerSelected(Flower info) {
        mSubtitleInfo.setFlower(info);
        refresh();
    }

    /**
     * @brief 刷新当前的样子
     */
    private void refresh() {
        if (null != mSubtitleInfo) {
            mSubtitleInfo.refresh(false);
            mViewModel.setCurrentWord(mSubtitleInfo);
        }
    }

    /**
     * @brief 切换菜单显示
     */
    private void showMenu() {
        if (null == mSubtitleInfo) {
            mRgMenu.setVisibility(View.VISIBLE);
            $(R.id.hsMenu).setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            $(R.id.fragment).setVisibility(View.GONE);
        } else {
            mRgMenu.setVisibility(View.GONE);
            $(R.id.hsMenu).setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            $(R.id.fragment).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host to give this fragment the video, preview view, output size and
     * subtitle handler, and to start or pause playback for animation previews.
     */
    public interface OnResourceListener {
        void onVideoStart();

        void onVideoPause();

        SubtitleHandler getSubtitleHandler();

        VirtualVideo getVirtualVideo();

        /**
         * @brief 获取宽度
         */
        int getWidth();

        int getHeight();

        VirtualVideoView getVirtualVideoView();

    }

    /**
     * Must be called before any subtitle pick, and before stickers are to be bound to the video.
     */
    public void setResourceListener(OnResourceListener listener) {
        mResourceListener = listener;
    }

    /**
     * Builds both picker pages in its constructor, sticker at 0 and subtitle at 1, and routes
     * their picks into addSticker and addSubtitle.
     */
    public class MyAdapter extends FragmentStateAdapter {

        private final ArrayList<com.pelvovik.fragment.edit.BaseFragment> mFragmentList = new ArrayList<>();

        public MyAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            StickerFragment stickerFragment = StickerFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.stickerUrl, mUiConfiguration.mMinVerSticker);
            stickerFragment.setListener(info -> addSticker(info));
            SubtitleFragment subtitleFragment = SubtitleFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.subUrl, mUiConfiguration.mMinVerSub);
            subtitleFragment.setListener(new SubtitleFragment.BubbleListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onSelect(StyleInfo styleInfo) {
                    addSubtitle(styleInfo);
                }
            });
            mFragmentList.add(stickerFragment);
            mFragmentList.add(subtitleFragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the instance built in the constructor, so position must be 0 or 1.
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }
    }
}
