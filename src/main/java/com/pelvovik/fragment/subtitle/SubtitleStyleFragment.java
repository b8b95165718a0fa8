/*
 * Edits the style of one subtitle caption: text color and alpha, stroke, shadow, label background,
 * alignment, spacing, font and preset styles. onCreateView inflates a pad or phone layout,
 * initView binds the widgets and their listeners, and init selects the text tab, builds the preset
 * and font lists, then applies any caption held back by an earlier reset. The fields mirror the
 * caption's style values. A user change updates a field and forwards the new values to
 * StyleListener, while reset(WordInfoExt), preset, switchUI and resetUI push field values back
 * onto the widgets. The shared color bar and main seek bar act on whichever attribute mStatue
 * names, and switchUI sets mStatue. setListener must be called before a non-null caption is
 * applied and before the shadow or spacing bars are touched, because those paths call the listener
 * directly.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.PresetAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.edit.EditTTFHandler;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.ExtSeekBar3;
import com.alvaza.models.caption.CaptionItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class SubtitleStyleFragment extends BaseFragment {

    /**
     * Passed to setLeftValue of both spacing bars. Separately, their progress handlers treat
     * progress 10 as the zero point of the spacing value.
     */
    private static final float LEFT_VALUE = 0.1f;

    /**
     * @备注: 菜单切换状态
     */
    private MenuType mStatue = MenuType.TEXT;

    /**
     * @备注: 文本属性（加粗、斜体、下划线、文字颜色）
     */
    private boolean mIsBold = false;
    /**
     * Bold, italic and underline flags, toggled by their buttons and reloaded by reset or preset.
     * resetUI mirrors them onto the buttons' selected state.
     */
    private boolean mIsItalic = false;
    private boolean mIsUnderline = false;
    /**
     * Text color. Zero is the value clearColor stores, and the field stays 0 until reset or preset
     * loads a real color.
     */
    private int mTextColor;

    /**
     * @备注: 文字透明度
     */
    private float mAlphaValue = 1f;

    /**
     * @备注: 文字描边相关
     */
    private float mStrokeValue;
    /**
     * Stroke color. The matching width is a fraction taken from main seek bar progress divided by
     * 100.
     */
    private int mStrokeColor;

    /**
     * @备注: 文字阴影相关
     */
    private float mShadowRadius; //模糊度
    /**
     * The shadow fields hold seek bar progress divided by 100. preset fills the distance from the
     * preset and sets radius and angle to 0 and alpha to 1.
     */
    private float mShadowDistance;//阴影距离
    private float mShadowAngle;//阴影角度
    private float mShadowAlpha;//阴影透明度
    private int mShadowColor;//阴影颜色

    /**
     * @备注: 文字标签
     */
    private int mLabelColor;

    /**
     * @备注: 当前显示的字幕信息
     */
    private WordInfoExt mWordInfoExt;


    /**
     * @字体文件
     */
    private String mTtfUrl = null;

    /**
     * Tab buttons. The checked tab also carries mDrawable as its bottom compound drawable, and
     * switchUI clears it from all six before setting it on one.
     */
    private RadioButton mRbText, mRbStroke, mRbShadow, mRbLabel, mRbAlign, mRbSpacing;
    private ImageView mBtnBold, mBtnItalic, mBtnColorNone, mUnderline;
    /**
     * Shared seek bar. It edits text alpha on the text tab and stroke width on the stroke tab,
     * depending on mStatue.
     */
    private ExtSeekBar2 mSeekBar;
    private TextView mTvSeekBarValue, mTvAlpha, mTvAngle, mTvDistance, mTvRadius;
    private ExtSeekBar2 mBarAlpha, mBarAngle, mBarDistance, mBarRadius;
    /**
     * Spacing bars. Their progress maps piecewise onto a signed fraction, see the handlers in
     * initView and the inverse in resetUI.
     */
    private ExtSeekBar3 mBarLineSpacing, mBarWordKerning;
    private ColorDragView mColorView;
    /**
     * Created in init only when getContext() is non-null. reset(WordInfoExt) stays deferred while
     * it is null.
     */
    private EditTTFHandler mTTFHandler;
    private RecyclerView mRvTTF, mRvPreset;
    private TextView mTvLineSpacing, mTvWordKerning;
    private HorizontalScrollView mHsvColor;
    private LinearLayout mLlSeekBar, mLlBoldItalic, mLlShadow, mLlColor, mLlSpacing;
    /**
     * Label panel. switchUI shows it only on the label tab and only on the phone layout.
     */
    public LinearLayout mLabel;

    /**
     * Set from the SDK UI config in onCreateView. It chooses the layout and keeps mLabel hidden on
     * pads.
     */
    private boolean isPad = false;

    /**
     * Tab marker drawable. init gives it explicit bounds so setCompoundDrawables can draw it.
     */
    private Drawable mDrawable;

    private StyleListener mListener;
    /**
     * Id of the tab currently shown, or 0 for none. switchUI ignores a repeat of the same id, so
     * callers set 0 first to force a full refresh.
     */
    private int mCurrentId;

    /**
     * Stores the font URL in the fragment arguments. onAttach reads it back into mTtfUrl before
     * the views exist, and init hands it to EditTTFHandler.
     */
    public static SubtitleStyleFragment newInstance(String url) {

        Bundle args = new Bundle();
        args.putString(PARAM_TTF_URL, url);
        SubtitleStyleFragment fragment = new SubtitleStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String PARAM_TTF_URL = "param_ttf_url";

    private PresetAdapter presetAdapter;
    /**
     * Position in this list is the index that preset(position) uses, so its order must match what
     * the adapter displays.
     */
    private ArrayList<PresetStyle> mPresetStyles;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            mTtfUrl = args.getString(PARAM_TTF_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Pad devices get a different layout. The ids looked up in initView must exist in both
        // layouts.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_style, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_style, container, false);
        }
        // initView must run before init, because init uses mRbText, mRvPreset and mRvTTF.
        initView();
        init();
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    /**
     * @初始化布局
     */
    private void initView() {

        /**
         * 文本对齐
         */
        $(R.id.iv_align_left).setOnClickListener(v -> alignLeft(v));
        // Each horizontal button passes the same code (0, 1, 2) as both arguments. Each vertical
        // button passes -1 first and 0, 1 or 2 second.
        $(R.id.iv_align_center).setOnClickListener(v -> alignCenter(v));
        $(R.id.iv_align_right).setOnClickListener(v -> alignRight(v));
        $(R.id.iv_align_up).setOnClickListener(v -> alignTop(v));
        $(R.id.iv_align_middle).setOnClickListener(v -> alignMiddle(v));
        $(R.id.iv_align_down).setOnClickListener(v -> alignBottom(v));


        /**
         * @菜单RadioButtons
         */
        mRbText = (RadioButton) $(R.id.rb_text);
        mRbStroke = (RadioButton) $(R.id.rb_stroke);
        mRbShadow = (RadioButton) $(R.id.rb_shadow);
        mRbLabel = (RadioButton) $(R.id.rb_label);
        mRbAlign = (RadioButton) $(R.id.rb_align);
        mRbSpacing = (RadioButton) $(R.id.rb_spacing);
        // Each tab button only calls switchUI with its own id. Tapping the tab already shown does
        // nothing.
        mRbText.setOnClickListener(v -> showTextMenu(v));
        mRbStroke.setOnClickListener(v -> showStrokeMenu(v));
        mRbShadow.setOnClickListener(v -> showShadowMenu(v));
        mRbLabel.setOnClickListener(v -> showLabelMenu(v));
        mRbAlign.setOnClickListener(v -> showAlignMenu(v));
        mRbSpacing.setOnClickListener(v -> showSpacingMenu(v));


        /**
         * @颜色、粗体等属性
         */
        mBtnColorNone = (ImageView) $(R.id.btn_color_none);
        mLlColor = (LinearLayout) $(R.id.ll_color);
        // Clears the color of the attribute the current tab edits; see clearColor.
        mBtnColorNone.setOnClickListener(v -> clearColor(v));
        mLlBoldItalic = (LinearLayout) $(R.id.ll_bold_italic);
        mBtnBold = (ImageView) $(R.id.btn_bold);
        mBtnItalic = (ImageView) $(R.id.btn_italic);
        mUnderline = (ImageView) $(R.id.btn_underline);
        mBtnBold.setOnClickListener(v -> toggleBold(v));
        mBtnItalic.setOnClickListener(v -> toggleItalic(v));
        mUnderline.setOnClickListener(v -> toggleUnderline(v));

        /**
         * @透明度、描边值
         */

        mLlSeekBar = (LinearLayout) $(R.id.ll_seekbar);
        mTvSeekBarValue = (TextView) $(R.id.tv_bar_value);
        mSeekBar = (ExtSeekBar2) $(R.id.seekbar);
        // The prompt text is hidden; the value is shown in mTvSeekBarValue instead.
        mSeekBar.setHidePrompt(); //隐藏提示文本
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label refreshes on every change, including setProgress calls from switchUI,
                // so it always shows the current progress.
                mTvSeekBarValue.setText(String.format(Locale.CHINA, "%d%%", progress));
                // The fromUser check stops programmatic setProgress calls in switchUI from sending
                // values back to the listener.
                if (fromUser) {
                    // For example, progress 35 gives 0.35, which becomes the stroke width or the
                    // text alpha depending on mStatue.
                    float value = progress / 100.0f;
                    if (mStatue == MenuType.STROKE) {
                        mStrokeValue = value;
                        // Progress 0 is stored as 0.0001. switchUI later shows (int)(0.0001 * 100)
                        // = 0, so the bar still reads 0.
                        mStrokeValue = mStrokeValue == 0 ? 0.0001f : mStrokeValue;//描边值为0 字幕描边不改变
                        if (mListener != null)
                            mListener.onStroke(mStrokeColor, mStrokeValue);
                    } else if (mStatue == MenuType.TEXT) {
                        // On the align, spacing, shadow or label tab this bar is hidden, so only
                        // the stroke and text branches apply.
                        mAlphaValue = value;
                        if (mListener != null)
                            mListener.onAlpha(mAlphaValue);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /**
         *@颜色选择条
         */
        mHsvColor = (HorizontalScrollView) $(R.id.hsv_color);
        mColorView = (ColorDragView) $(R.id.color);
        mColorView.setShowSelect(true);
        // setSelectColor's return value is used as the horizontal scroll offset that brings the
        // selected swatch into view. Here mTextColor is still its initial value.
        mHsvColor.smoothScrollTo(mColorView.setSelectColor(mTextColor), 0);
        // Every color pick goes through onColorChanged, which routes it by mStatue.
        mColorView.setColorChangedListener((color, index) -> onColorChanged(color, index));


        /**
         * @字体列表
         */
        mRvPreset = (RecyclerView) $(R.id.rv_preset);
        // mRvTTF is handed to EditTTFHandler in init, which fills it.
        mRvTTF = (RecyclerView) $(R.id.rv_font);

        /**
         * @文字阴影-模糊度/距离/角度/透明度
         */
        mLlShadow = (LinearLayout) $(R.id.ll_shadow);
        mTvRadius = (TextView) $(R.id.tv_radius);
        // The four shadow bars share one pattern: store progress / 100 in their field, then send
        // all five shadow values to onShadow.
        mBarRadius = (ExtSeekBar2) $(R.id.bar_radius);
        mBarRadius.setHidePrompt();
        mBarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvRadius.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    mShadowRadius = progress / 100.0f;
                    // This calls the listener without a null check, so setListener must already
                    // have been called.
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mTvDistance = (TextView) $(R.id.tv_distance);
        mBarDistance = (ExtSeekBar2) $(R.id.bar_distance);
        mBarDistance.setHidePrompt();
        mBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvDistance.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    mShadowDistance = progress / 100.0f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mTvAngle = (TextView) $(R.id.tv_angle);
        mBarAngle = (ExtSeekBar2) $(R.id.bar_angle);
        mBarAngle.setHidePrompt();
        mBarAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The angle is stored as progress / 100 like the others, and the label shows the
                // raw progress with a percent sign.
                if (fromUser) {
                    mShadowAngle = progress / 100.0f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
                mTvAngle.setText(String.format(Locale.CHINA, "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mTvAlpha = (TextView) $(R.id.tv_alpha);
        mBarAlpha = (ExtSeekBar2) $(R.id.bar_alpha);
        mBarAlpha.setHidePrompt();
        mBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mShadowAlpha = progress / 100.0f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
                mTvAlpha.setText(String.format(Locale.CHINA, "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /**
         * @间距设置布局
         */
        mLlSpacing = (LinearLayout) $(R.id.ll_spacing);
        // Public reference to the label panel; switchUI toggles its visibility.
        mLabel = (LinearLayout) $(R.id.ll_label);
        mTvLineSpacing = (TextView) $(R.id.tv_line_spacing);
        mBarLineSpacing = (ExtSeekBar3) $(R.id.bar_line_spacing);
        // Both spacing bars use the same left value.
        mBarLineSpacing.setLeftValue(LEFT_VALUE);
        mBarLineSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 11..100 maps linearly to just above 0 up to 1.0, and 0..10 maps to
                // -1.0..0. For example, 55 gives 45 / 90 = 0.5 and the label "50%", while 5 gives
                // -5 / 10 = -0.5 and "-50%".
                if (progress > 10) {
                    mLineSpacing = (progress - 10) / 90f;
                    mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
                } else {
                    mLineSpacing = (progress - 10) / 10f;
                    mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
                }
                // Both spacing values are always sent together, so each bar reports the other
                // bar's last value as well.
                if (fromUser)
                    mListener.onSpacing(mWordKerning, mLineSpacing);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mTvWordKerning = (TextView) $(R.id.tv_wordKerning);
        mBarWordKerning = (ExtSeekBar3) $(R.id.bar_wordKerning);
        mBarWordKerning.setLeftValue(LEFT_VALUE);
        mBarWordKerning.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same piecewise mapping as line spacing. Progress 10 gives 0 kerning.
                if (progress > 10) {
                    mWordKerning = (progress - 10) / 90f;
                    mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
                } else {
                    mWordKerning = (progress - 10) / 10f;
                    mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
                }
                if (fromUser)
                    mListener.onSpacing(mWordKerning, mLineSpacing);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Prepares the tab marker and the text tab, builds the preset and font lists, then applies any
     * caption stored by an earlier reset call.
     */
    private void init() {
        mDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.prompt_point_white, null);
        if (mDrawable != null) {
            // setCompoundDrawables uses the drawable's own bounds. Without these bounds the marker
            // would have zero size and not appear.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        }
        mRbText.setChecked(true);
        mRbText.setCompoundDrawables(null, null, null, mDrawable);
        // Marks the text tab as shown, which matches the checked state set just above.
        mCurrentId = R.id.rb_text;
        initPreset();
        Context context = getContext();
        if (context != null) {
            // The final true argument and the handler's behaviour are defined in EditTTFHandler.
            // Each font click reaches onTtfItemClick.
            mTTFHandler = new EditTTFHandler(context, mTtfUrl, mRvTTF, true);
            mTTFHandler.setListener((ttf, selectIndex) -> onTtfItemClick(ttf, selectIndex));
            mTTFHandler.freshData();
        }
        // Applies a caption saved by reset before the views existed. If none was saved, reset just
        // stores null again.
        reset(mWordInfoExt);
    }

    private void initPreset() {
        // A one-row grid scrolling horizontally, so presets form a single strip.
        mRvPreset.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));
        presetAdapter = new PresetAdapter(Glide.with(this));
        mRvPreset.setAdapter(presetAdapter);
        presetAdapter.setOnItemClickListener((position, o) -> onPresetItemClick(position, o));
        mPresetStyles = new ArrayList<>();
        // Eighteen presets in display order, each with a preview drawable, two colors and an id.
        // Entries 9 to 13 use the constructor without the float argument.
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_1, Color.parseColor("#ffffff"), Color.parseColor("#000000"), 2f, 1));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_2, Color.parseColor("#000000"), Color.parseColor("#ffffff"), 2f, 2));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_3, Color.parseColor("#f8dd4a"), Color.parseColor("#000000"), 2f, 3));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_4, Color.parseColor("#ffffff"), Color.parseColor("#ed7667"), 5f, 4));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_5, Color.parseColor("#c1dcf8"), Color.parseColor("#000000"), 5f, 5));

        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_6, Color.parseColor("#ac5125"), Color.parseColor("#ffffff"), 5f, 6));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_7, Color.parseColor("#efe1ac"), Color.parseColor("#4a4238"), 5f, 7));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_8, Color.parseColor("#ecc5bc"), Color.parseColor("#510b06"), 5f, 8));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_9, Color.parseColor("#ffffff"), Color.parseColor("#000000"), 9));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_10, Color.parseColor("#000000"), Color.parseColor("#ffffff"), 10));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_11, Color.parseColor("#000000"), Color.parseColor("#ffde00"), 11));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_12, Color.parseColor("#ffffff"), Color.parseColor("#a74f59"), 12));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_13, Color.parseColor("#69f0ae"), Color.parseColor("#000000"), 13));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_14, Color.parseColor("#ffd9e8"), Color.parseColor("#ff619d"), 5f, 14));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_15, Color.parseColor("#c0f1f5"), Color.parseColor("#037cff"), 5f, 15));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_16, Color.parseColor("#c3cf47"), Color.parseColor("#3c5c37"), 5f, 16));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_17, Color.parseColor("#90c2cd"), Color.parseColor("#465773"), 5f, 17));
        mPresetStyles.add(new PresetStyle(R.drawable.subtitle_preset_18, Color.parseColor("#fffff0"), Color.parseColor("#ff1837"), 5f, 18));

        // setLastCheck restores a preset id given through setStyleLastCheck before the adapter
        // existed.
        presetAdapter.addAll(mPresetStyles, -1);
        presetAdapter.setLastCheck(mStyleId);


    }

    private void onPresetItemClick(int position, Object o) {
        preset(position);
    }

    /**
     * Ignores positions outside the list. It does nothing at all when no listener is set, so the
     * fields never drift from what the listener applied.
     */
    private void preset(int position) {
        if (position >= 0 && position < mPresetStyles.size()) {
            if (mListener != null) {
                PresetStyle presetStyle = mPresetStyles.get(position);
                // The listener gets the whole preset first. The fields then copy the same values
                // so that later tab switches show the preset's settings.
                mListener.onPreset(presetStyle);
                mTextColor = presetStyle.getTextColor();
                mStrokeColor = presetStyle.getStrokeColor();
                mStrokeValue = presetStyle.getStrokeValue();

                mShadowColor = presetStyle.getShadowColor();
                mShadowDistance = presetStyle.getShadowValue();
                mShadowRadius = 0;
                mShadowAngle = 0f;
                mShadowAlpha = 1f;

                // Label color, alpha and bold/italic also come from the preset. Underline is left
                // as it was.
                mLabelColor = presetStyle.getLabel();
                mAlphaValue = presetStyle.getAlpha();
                mIsBold = presetStyle.isBold();
                mIsItalic = presetStyle.isItalic();

                int currentId = mCurrentId;
                // Zero means no tab is shown yet, so the text tab is opened.
                if (currentId == 0) {
                    switchUI(R.id.rb_text);
                } else {
                    // 重置后再切换，强制刷新当前菜单
                    mCurrentId = 0;
                    switchUI(currentId);
                }
                // switchUI refreshes only the shown tab's controls. resetUI updates the style
                // buttons, shadow bars and spacing bars that are not visible.
                resetUI();


            }

        }
    }

    /**
     * @备注: TTF选中事件监听
     * @param ttf 所选TTF
     * @param selectIndex 所选Index
     */
    private void onTtfItemClick(TtfInfo ttf, int selectIndex) {
        // The default font entry is recognised by its local_path matching the default_ttf string.
        // The listener then gets null and the first list item is checked. local_path must be
        // non-null.
        if (mListener != null) {
            if (ttf.local_path.equals(mContext.getString(R.string.default_ttf))) {
                mListener.onTtf(null);
                mTTFHandler.setChecked(0);
            } else {
                mListener.onTtf(ttf);
            }
        }
    }

    /**
     * @备注: 文本框对齐
     */
    private void alignLeft(View v) {
        // Horizontal alignment: left sends (0, 0), center (1, 1) and right (2, 2).
        if (mListener != null)
            mListener.onAlign(0, 0);
    }

    private void alignCenter(View v) {
        if (mListener != null)
            mListener.onAlign(1, 1);
    }

    private void alignRight(View v) {
        if (mListener != null)
            mListener.onAlign(2, 2);
    }

    private void alignTop(View v) {
        // Vertical alignment keeps -1 as the first argument: top sends (-1, 0), middle (-1, 1) and
        // bottom (-1, 2).
        if (mListener != null)
            mListener.onAlign(-1, 0);
    }

    private void alignMiddle(View v) {
        if (mListener != null)
            mListener.onAlign(-1, 1);
    }

    private void alignBottom(View v) {
        if (mListener != null)
            mListener.onAlign(-1, 2);
    }

    private void showTextMenu(View v) {
        // The six show-menu methods differ only in the tab id they pass to switchUI.
        switchUI(R.id.rb_text);
    }

    private void showStrokeMenu(View v) {
        switchUI(R.id.rb_stroke);
    }

    private void showShadowMenu(View v) {
        switchUI(R.id.rb_shadow);
    }

    private void showLabelMenu(View v) {
        switchUI(R.id.rb_label);
    }

    private void showAlignMenu(View v) {
        switchUI(R.id.rb_align);
    }

    private void showSpacingMenu(View v) {
        switchUI(R.id.rb_spacing);
    }


    /**
     * @备注: 清除当前对应属性颜色
     */
    private void clearColor(View v) {
        // Zero is stored and sent as the color for the attribute of the current tab. The stroke
        // and shadow calls keep their other current values. On the align and spacing tabs no field
        // changes.
        if (mStatue == MenuType.TEXT) {
            mTextColor = 0;
            if (mListener != null)
                mListener.onColor(0);
        } else if (mStatue == MenuType.STROKE) {
            mStrokeColor = 0;
            if (mListener != null)
                mListener.onStroke(0, mStrokeValue);
        } else if (mStatue == MenuType.SHADOW) {
            mShadowColor = 0;
            if (mListener != null)
                mListener.onShadow(0, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
        } else if (mStatue == MenuType.LABEL) {
            mLabelColor = 0;
            if (mListener != null)
                mListener.onLabel(0);
        }
        // The color bar selection is set to 0 in every case.
        mColorView.setSelectColor(0);
    }

    /**
     * @备注: 设置文字加粗
     */
    private void toggleBold(View v) {
        // Each toggle flips its flag, mirrors it in the button's selected state, then notifies the
        // listener if one is set.
        mIsBold = !mIsBold;
        mBtnBold.setSelected(mIsBold);
        if (mListener != null)
            mListener.onBold(mIsBold);
    }

    /**
     * @备注: 设置文字斜体
     */
    private void toggleItalic(View v) {
        mIsItalic = !mIsItalic;
        mBtnItalic.setSelected(mIsItalic);
        if (mListener != null)
            mListener.onItalic(mIsItalic);
    }

    /**
     * @备注: 设置文字下划线
     */
    private void toggleUnderline(View v) {
        mIsUnderline = !mIsUnderline;
        mUnderline.setSelected(mIsUnderline);
        if (mListener != null) {
            mListener.onUnderline(mIsUnderline);
        }
    }

    /**
     * @备注: 根据属性切换布局
     * @param id
     */
    private void switchUI(int id) {
        // A repeat id is ignored. preset and reset set mCurrentId to 0 first when they need the
        // current tab redrawn.
        if (mCurrentId == id) return;
        mCurrentId = id;

        // Every marker is cleared and the optional panels reset to a baseline: color row and clear
        // button visible, all else hidden. Each branch then shows what its tab needs.
        mRbText.setCompoundDrawables(null, null, null, null);
        mRbStroke.setCompoundDrawables(null, null, null, null);
        mRbShadow.setCompoundDrawables(null, null, null, null);
        mRbLabel.setCompoundDrawables(null, null, null, null);
        mRbAlign.setCompoundDrawables(null, null, null, null);
        mRbSpacing.setCompoundDrawables(null, null, null, null);

        mLlSeekBar.setVisibility(View.GONE);
        mBtnColorNone.setVisibility(View.VISIBLE);
        mLlBoldItalic.setVisibility(View.GONE);
        mLabel.setVisibility(View.GONE);
        mLlColor.setVisibility(View.VISIBLE);
        mLlSpacing.setVisibility(View.GONE);
        mLlShadow.setVisibility(View.GONE);
        if (id == R.id.rb_text) { //文本
            mStatue = MenuType.TEXT;
            mRbText.setChecked(true);
            mRbText.setCompoundDrawables(null, null, null, mDrawable);
            // The text tab hides the clear-color button and reuses the main seek bar for alpha.
            mBtnColorNone.setVisibility(View.GONE);
            mHsvColor.smoothScrollTo(mColorView.setSelectColor(mTextColor), 0);
            mLlSeekBar.setVisibility(View.VISIBLE);
            // setProgress triggers onProgressChanged with fromUser false, so the percent label
            // updates without notifying the listener. For example, alpha 0.8 gives progress 80.
            mSeekBar.setProgress((int) (mAlphaValue * 100));

            // The bar is disabled while the listener's isFlower returns true. This needs the
            // listener to be set.
            mSeekBar.setEnabled(!mListener.isFlower());
            mSeekBar.invalidate();

        } else if (id == R.id.rb_stroke) { // 描边
            mStatue = MenuType.STROKE;
            mRbStroke.setChecked(true);
            mRbStroke.setCompoundDrawables(null, null, null, mDrawable);
            mLlSeekBar.setVisibility(View.VISIBLE);
            // For example, a stroke width of 0.05 shows as progress 5.
            mSeekBar.setProgress((int) (mStrokeValue * 100));

            mHsvColor.smoothScrollTo(mColorView.setSelectColor(mStrokeColor), 0);

            mSeekBar.setEnabled(!mListener.isFlower());
            mSeekBar.invalidate();

        } else if (id == R.id.rb_shadow) { // 阴影
            mStatue = MenuType.SHADOW;
            mRbShadow.setChecked(true);
            mRbShadow.setCompoundDrawables(null, null, null, mDrawable);
            mLlShadow.setVisibility(View.VISIBLE);
            mHsvColor.smoothScrollTo(mColorView.setSelectColor(mShadowColor), 0);

        } else if (id == R.id.rb_label) { // 文字底色
            // The label panel appears only on the phone layout.
            if (!isPad)
                mLabel.setVisibility(View.VISIBLE);

            mStatue = MenuType.LABEL;
            mRbLabel.setChecked(true);
            mRbLabel.setCompoundDrawables(null, null, null, mDrawable);
            mHsvColor.smoothScrollTo(mColorView.setSelectColor(mLabelColor), 0);

        } else if (id == R.id.rb_align) { // 对齐
            // The align tab shows the bold/italic row instead of the color row.
            mStatue = MenuType.ALIGN;
            mRbAlign.setChecked(true);
            mRbAlign.setCompoundDrawables(null, null, null, mDrawable);
            mLlBoldItalic.setVisibility(View.VISIBLE);
            mLlColor.setVisibility(View.GONE);
        } else if (id == R.id.rb_spacing) { //间距设置
            // The spacing tab hides both the color row and the style row and shows only the
            // spacing bars.
            mStatue = MenuType.SPACING;
            mRbSpacing.setChecked(true);
            mRbSpacing.setCompoundDrawables(null, null, null, mDrawable);
            mLlBoldItalic.setVisibility(View.GONE);
            mLlColor.setVisibility(View.GONE);
            mLlSpacing.setVisibility(View.VISIBLE);

        }
    }


    /**
     * @备注: 文字属性菜单枚举
     */
    public enum MenuType {
        /**
         * mStatue takes one of these values. Only TEXT, STROKE, SHADOW and LABEL have color
         * handling in clearColor and onColorChanged.
         */
        TEXT, STROKE, SHADOW, LABEL, ALIGN, SPACING
    }

    /**
     * @备注: 设置对应属性颜色
     * @param color
     * @param position
     */
    private void onColorChanged(int color, int position) {
        // The picked color is stored in the field for the current tab and sent through that
        // attribute's callback.
        if (mStatue == MenuType.TEXT) {
            mTextColor = color;
            if (mListener != null)
                mListener.onColor(color);
        } else if (mStatue == MenuType.STROKE) {
            mStrokeColor = color;
            if (mListener != null)
                mListener.onStroke(mStrokeColor, mStrokeValue);
        } else if (mStatue == MenuType.SHADOW) {
            mShadowColor = color;

            if (mListener != null) {// 设置了颜色之后 半径、距离设置默认值
                // If both distance and radius are below 0.001, distance becomes 0.1 and the
                // distance bar moves to progress 10. That setProgress is not from the user, so it
                // only refreshes the label.
                if (mShadowDistance < 0.001f && mShadowRadius < 0.001f) {
                    mShadowDistance = 0.1f;
                    mBarDistance.setProgress((int) (mShadowDistance * 100));
                }
                mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
            }
        } else if (mStatue == MenuType.LABEL) {
            mLabelColor = color;

            if (mListener != null)
                mListener.onLabel(mLabelColor);
        }
    }

    /**
     * Resets with a newly constructed WordInfoExt, using the same rules as reset(WordInfoExt).
     */
    public void reset() {
        reset(new WordInfoExt());
    }

    /**
     * Must be called before a non-null caption is applied and before the shadow or spacing bars
     * are used, because those paths call the listener without a null check.
     */
    public void setListener(StyleListener listener) {
        mListener = listener;
    }

    /**
     * @样式接口回调
     */
    public interface StyleListener {
        /**
         * Receives null when the default font entry is chosen, and otherwise the clicked TtfInfo.
         */
        void onTtf(TtfInfo ttf);

        /**
         * The value is the main seek bar progress divided by 100, with 0 replaced by 0.0001.
         */
        void onStroke(int color, float value);

        /**
         * Each float is its bar's progress divided by 100, except after preset or reset, which
         * send or load their own values.
         */
        void onShadow(int color, float radius, float distance, float angle, float alpha);

        void onColor(int color);

        void onLabel(int color);

        void onAlpha(float alpha);

        void onPreset(PresetStyle presetStyle);

        void onBold(boolean isBold);

        void onItalic(boolean isItalic);

        void onUnderline(boolean isUnderline);

        /**
         * x is 0, 1 or 2 from the horizontal buttons, or -1 from the vertical ones; y is 0, 1 or
         * 2.
         */
        void onAlign(int x, int y);

        /**
         * Both values come from the piecewise progress mapping set in initView.
         */
        void onSpacing(float wordKerning, float lineSpacing);

        /**
         * Queried by switchUI to enable or disable the main seek bar on the text and stroke tabs.
         */
        boolean isFlower();
    }


    /**
     * @重置菜单内容
     */
    private void resetUI() {
        // Returns while the views are not yet bound, since mBarLineSpacing is set only in
        // initView.
        if (mBarLineSpacing == null)
            return;

        mBtnBold.setSelected(mIsBold);
        mBtnItalic.setSelected(mIsItalic);
        mUnderline.setSelected(mIsUnderline);

        // These setProgress calls fire the bar handlers with fromUser false, so no listener
        // callback results. The labels are also set explicitly from the stored fraction.
        mBarRadius.setProgress((int) (mShadowRadius * 100));
        mTvRadius.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowRadius * 100)));
        mBarDistance.setProgress((int) (mShadowDistance * 100));
        mTvDistance.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowDistance * 100)));
        mBarAngle.setProgress((int) (mShadowAngle * 100));
        mTvAngle.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowAngle * 100)));
        mBarAlpha.setProgress((int) (mShadowAlpha * 100));
        mTvAlpha.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowAlpha * 100)));

        // Inverse of the handler mapping: progress = v * 90 + 10 for v >= 0 and v * 10 + 10 for
        // negative v. For example, 0.5 gives 55 and -0.5 gives 5, which map back to 0.5 and -0.5.
        if (mLineSpacing >= 0) {
            mBarLineSpacing.setProgress((int) (mLineSpacing * 90 + 10));
            mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
        } else {
            mBarLineSpacing.setProgress((int) (mLineSpacing * 10 + 10));
            mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
        }
        if (mWordKerning >= 0) {
            mBarWordKerning.setProgress((int) (mWordKerning * 90 + 10));
            mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
        } else {
            mBarWordKerning.setProgress((int) (mWordKerning * 10 + 10));
            mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
        }
    }

    /**
     * Signed spacing fractions, written by the spacing bars and by reset from the caption.
     */
    private float mLineSpacing;
    private float mWordKerning;

    /**
     * @根据文字属性重置菜单
     * @param wordInfo
     */
    public void reset(WordInfoExt wordInfo) {
        // Before the views and font handler exist, the caption is only stored, and init applies it
        // later. A null caption is also stored this way.
        if (wordInfo == null || mTTFHandler == null || mRbText == null) {
            mWordInfoExt = wordInfo;
            return;
        }
        // A null CaptionItem returns early and leaves every field and widget unchanged.
        CaptionItem captionItem = wordInfo.getCaption().getCaptionItem();
        if (captionItem == null)
            return;

        mIsBold = captionItem.isBold();
        mIsItalic = captionItem.isItalic();
        mIsUnderline = captionItem.isUnderline();

        mLabelColor = captionItem.getBackgroundColor();
        mAlphaValue = captionItem.getAlpha();

        mShadowColor = captionItem.getShadowColor();
        mShadowRadius = captionItem.getShadowRadius();
        mShadowDistance = captionItem.getShadowDistance();
        mShadowAngle = captionItem.getShadowAngle();
        mShadowAlpha = captionItem.getShadowAlpha();

        mStrokeColor = captionItem.getOutlineColor();
        mStrokeValue = captionItem.getOutlineWidth();
        mTextColor = captionItem.getTextColor();
        mLineSpacing = captionItem.getLineSpacing();
        mWordKerning = captionItem.getWordKerning();

        // A font is matched by exact path against the handler's entries. With no match the
        // previous check stays, and an empty font file checks entry 0.
        String ttf = captionItem.getFontFile();
        if (!TextUtils.isEmpty(ttf)) {
            int count = mTTFHandler.getNum();
            for (int i = 0; i < count; i++) {
                String path = mTTFHandler.getPath(i);
                if (!TextUtils.isEmpty(path) && path.equals(ttf)) {
                    mTTFHandler.setChecked(i);
                    break;
                }
            }
        } else {
            mTTFHandler.setChecked(0);
        }


        // Setting mCurrentId to 0 forces switchUI to redraw the text tab even if it is already
        // shown.
        mCurrentId = 0;
        mRbText.setChecked(true);
        switchUI(R.id.rb_text);
        resetUI();
    }


    /**
     * The last preset id, -1 by default. It is kept so initPreset can apply it if set before the
     * adapter exists.
     */
    private int mStyleId = -1;

    /**
     * Stores the id and, once the adapter exists, applies it at once.
     */
    public void setStyleLastCheck(int styleId) {
        mStyleId = styleId;
        if (presetAdapter != null) {
            presetAdapter.setLastCheck(styleId);
        }
    }
}
