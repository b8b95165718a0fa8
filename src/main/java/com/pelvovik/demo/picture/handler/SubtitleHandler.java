/*
 * Runs the overlay layer of an image editor for text captions, freehand doodles and stickers. It
 * wires the panels under a root view to a SubtitleView, which handles text and doodles, and a
 * StickerView, and writes their results into the shared EditDataModel. start sizes both overlays
 * and restores saved items, and the onAdd methods switch panels and the SubtitleView mode. end
 * either writes everything back and calls onRight, or discards it, after a confirm dialog when
 * something changed, and calls onLeft. Text entry depends on a global layout listener that lifts
 * the input frame above the soft keyboard and commits the edit when the keyboard closes.
 */
package com.pelvovik.demo.picture.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.StickerDataAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.picture.EditDataModel;
import com.pelvovik.demo.picture.model.StickerInfo;
import com.pelvovik.demo.picture.model.SubtitleInfo;
import com.pelvovik.demo.picture.view.StickerView;
import com.pelvovik.demo.picture.view.SubtitleView;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ColorDragScrollView;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The context must be an Activity, because the constructor casts it to find the window's content
 * view.
 */
public class SubtitleHandler {
    /**
     * -1 means the text panel adds a new caption; a value of 0 or more is the position in
     * SubtitleView of the caption being edited, paired with mCurrentInfo.
     */
    private int mIndex = -1;//记录当前操作字幕的index
    private final View mRoot;
    private final Context mContext;
    private final EditDataModel mDataModel;
    /**
     * The caption under edit, or null when adding; removeInputListener clears it together with
     * mIndex.
     */
    private SubtitleInfo mCurrentInfo;
    private SubtitleView mSubtitleView;
    private OnSubtitleListener mListener;
    private EditText mEtSubtitle;
    private LinearLayout mRlText;
    private StickerView mStickerView;
    private StickerDataAdapter mStickerAdapter;
    private SeekBar mSbAlpha, mSbWidth;
    private TextView mTvAlpha;
    private ColorDragScrollView mDoodleColor;
    private ImageView mBtnEraser;
    /**
     * Set true only when onAddDoodle opens the doodle panel; while true, touching the layer hides
     * that panel and lifting the finger shows it again.
     */
    private boolean mIsHideDoodle = false;
    /**
     * Preview of the typed text; its current color and typeface are what onSureAddEdit copies into
     * the caption.
     */
    private TextView mTvShow;
    /**
     * Stays null when the UI configuration lacks the URLs, and then the loading view's reload
     * reports that no retry started.
     */
    private SortModelEx mModelEx;
    private CustomLoadingView mLoadingView;
    /**
     * Holds the last sticker styles delivered by the network callback.
     */
    private final ArrayList<StyleInfo> mStickerList = new ArrayList<>();

    public SubtitleHandler(Context context, View root, EditDataModel dataModel) {
        this.mRoot = root;
        this.mContext = context;
        this.mDataModel = dataModel;
        // The content view is later watched for layout changes to detect the soft keyboard; its
        // visible rect is captured once here and refreshed when the keyboard appears.
        mTreeView = ((Activity) context).findViewById(android.R.id.content);
        mTreeView.getGlobalVisibleRect(mTreeRect);
        initView();
        // Any queued emoji message is dropped first so only one measurement is pending; the
        // measurement runs two seconds after construction.
        mHandler.removeMessages(MSG_EMOJI);
        mHandler.sendEmptyMessageDelayed(MSG_EMOJI, 2000);
    }

    /**
     * The return type is inferred from the assignment target, so a view of another class fails
     * there with a ClassCastException.
     */
    private <T extends View> T byId(int id) {
        return mRoot.findViewById(id);
    }

    private void initView() {
        mSubtitleView = byId(R.id.sv_subtitle);
        if (mDisplayRect != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSubtitleView.getLayoutParams();
            lp.width = (int) mDisplayRect.width();
            lp.height = (int) mDisplayRect.height();
            mSubtitleView.setLayoutParams(lp);
        }
        // Double tap starts a new caption, and onEdit stores the tapped caption and its position
        // before opening the editor with them.
        mSubtitleView.setListener(new SubtitleView.OnSubtitleListener() {
            @Override
            public void onDown() {
                if(mIsHideDoodle) byId(R.id.menu_doodle).setVisibility(View.GONE);
            }

            @Override
            public void onUp() {
                if (mIsHideDoodle) byId(R.id.menu_doodle).setVisibility(View.VISIBLE);
            }

            @Override
            public void onDouble() {
                onAddText();
            }

            @Override
            public void onMove() {
            }

            @Override
            public void onEdit(SubtitleInfo info, int pos) {
                mCurrentInfo = info;
                mIndex = pos;
                edit();
            }
        });
        mStickerView = byId(R.id.sv_sticker);
        initSticker();
        initSubView();
        initDoodleView();
    }

    /**
     * The loading view shows no cancel button; its reload asks SortModelEx for the categories
     * again and returns whether it could.
     */
    private void initSticker() {
        mLoadingView = byId(R.id.loading);
        mLoadingView.setHideCancel(true);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {

            @Override
            public boolean reloadLoading() {
                if (mModelEx != null) {
                    mModelEx.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
            }
        });
        RecyclerView rvSticker = byId(R.id.rv_sticker);
        // Four columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        rvSticker.setLayoutManager(gridLayoutManager);
        mStickerAdapter = new StickerDataAdapter(mContext, true, Glide.with(mContext));
        mStickerAdapter.setEnableRepeatClick(true);
        // The cast picks the generic listener type so the method reference gets StyleInfo items.
        mStickerAdapter.setOnItemClickListener((OnItemClickListener<StyleInfo>) this::onStickerItemClick);
        rvSticker.setAdapter(mStickerAdapter);
        getStickerStyle();
    }

    /**
     * Loading takes two steps: getApiSort asks for categories, onSort fetches the stickers of the
     * first category, and onData fills the adapter and hides the loader. Without the needed URLs,
     * the loader shows the url_null message.
     */
    private void getStickerStyle() {
        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        if (null != uiConfiguration && !TextUtils.isEmpty(uiConfiguration.soundUrl) &&
                !TextUtils.isEmpty(uiConfiguration.stickerUrl)) {
            mModelEx = new SortModelEx(mContext, uiConfiguration.soundTypeUrl,
                    uiConfiguration.stickerUrl, "stickers", new SortModel.SortAndDataCallBack<StyleInfo>() {
                @Override
                public void onData(List<StyleInfo> list, String s) {
                    // A null or empty result leaves the loader on screen.
                    if (list != null && list.size() > 0) {
                        // Clearing first makes a second delivery replace the list instead of
                        // appending to it.
                        mStickerList.clear();
                        mStickerList.addAll(list);
                        mStickerAdapter.addStyles(mStickerList, -1);
                        mLoadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String message) {
                    mLoadingView.loadError(message);
                }

                @Override
                public void onSort(ArrayList<ISortApi> arrayList) {
                    // Only the first category is ever loaded.
                    if (arrayList != null && arrayList.size() > 0) {
                        mModelEx.getStickerData(arrayList.get(0).getId());
                    }
                }
            });
            mModelEx.getApiSort(146);
        } else mLoadingView.loadError(mContext.getString(R.string.url_null), false);
    }

    /**
     * The add goes ahead while the view holds 50 stickers or fewer; a null style or a fuller view
     * both show the sticker_max toast.
     */
    private void onStickerItemClick(int pos, StyleInfo info) {
        if (info != null && mStickerView.getStickerList().size() <= 50) {
            // A style not yet downloaded only starts its download in the adapter; a later tap adds
            // it.
            if (info.isdownloaded) {
                File[] files = new File(info.mlocalpath).listFiles();
                if (files != null && files.length > 0) {
                    Bitmap bitmap = null;
                    // Takes the first file in the folder that decodes to a bitmap; File.listFiles
                    // gives no fixed order, so which file is picked follows the file system.
                    for (File file : files) {
                        bitmap = BitmapFactory.decodeFile(PathUtils.getFilePath(file));
                        if (bitmap != null) {
                            break;
                        }
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The sticker is built in the original image's coordinates.
                        StickerInfo stickerInfo = new StickerInfo(bitmap, mDataModel.getOriginalW(), mDataModel.getOriginalH());
                        RectF display = mDataModel.getCrop();
                        // Each axis is checked on its own: a center on or outside the crop edges
                        // moves to the crop center. With crop left 100, right 500 and centerX 50,
                        // centerX becomes 300.
                        if (stickerInfo.getCenterX() <= display.left || stickerInfo.getCenterX() >= display.right) {
                            stickerInfo.setCenterX(display.centerX());
                        }
                        if (stickerInfo.getCenterY() <= display.top || stickerInfo.getCenterY() >= display.bottom) {
                            stickerInfo.setCenterY(display.centerY());
                        }
                        mStickerView.addSticker(stickerInfo);
                    }
                }
            } else mStickerAdapter.startDown(pos);
        } else {
            Toast.makeText(mContext,
                    mContext.getString(R.string.sticker_max, 50),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private static final int MSG_EMOJI = 10;
    /**
     * Bound to the looper of the thread that builds this object; the only message it handles
     * starts the emoji size measurement.
     */
    private final Handler mHandler = new Handler(msg -> {
        if (msg.what == MSG_EMOJI) {
            maxEmoji();
        }
        return false;
    });

    /**
     * The measurement is handed to DraftManager as a task with priority 10.
     */
    private void maxEmoji() {
        DraftManager.getInstance().execute(new RunnablePriority(10, this::applyMaxEmojiSize));
    }

    /**
     * Clears the one-pixel bitmap, draws an emoji centered on x 0.5 and returns whether the pixel
     * got any non-zero value. The baseline puts the glyph's vertical middle at y 0.5: with ascent
     * -40 and descent 10, fontHeight is 50 and the baseline is 0.5 + 25 - 10 = 15.5, so the glyph
     * spans -24.5 to 25.5.
     */
    private boolean canRenderEmoji(Bitmap bitmap, Canvas canvas, Paint paint, float textSize) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setTextSize(textSize);
        float fontHeight = Math.abs(paint.ascent()) + Math.abs(paint.descent());
        float local = 0.5f + fontHeight / 2 - Math.abs(paint.descent());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("\ud83c\udf0d", (1f / 2), local, paint); //绘制中间，baseline基准线
        return bitmap.getPixel(0, 0) != 0;
    }

    /**
     * 使用二分法，清晰度为 textSize每次循环变化的步幅
     */
    private float getMaxEmojiFontSize(Paint paint, float minTextSize,
                                      float maxTextSize, float precision) {
        // First doubles the size from the minimum until a draw fails, which brackets the limit
        // between the last good size and the first failing one, then bisects until the gap is at
        // most precision and returns the last size that drew. With min 50 and max 2000, sizes 50
        // to 400 draw and 800 fails, so [400, 800] is bisected. If every doubling draws, the loop
        // stops before 3200 and bisects [1600, 2000]. If the minimum fails, the minimum is
        // returned.
        float left = minTextSize;
        float right = maxTextSize;
        float mid;
        // One ARGB_8888 pixel is reused by every probe.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 倍增尺寸，直到不能绘制为止
        for (float size = minTextSize; size < right; size *= 2) {
            if (!canRenderEmoji(bitmap, canvas, paint, size)) {
                right = size;
                break;
            }
            left = size;
        }
        while (right - left > precision) {
            mid = (left + right) / 2;
            if (canRenderEmoji(bitmap, canvas, paint, mid)) {
                left = mid;
            } else {
                right = mid;
            }
        }
        return left;
    }

    /**
     * Measures with the fixed bounds below and passes the result to the caption view as its emoji
     * size limit.
     */
    private void applyMaxEmojiSize() {
        final float textSize;
        textSize = getMaxEmojiFontSize();
        mSubtitleView.setMaxEmoji(textSize);
    }

    /**
     * A copy of the rect given to start; initView reads it for the caption view's size.
     */
    private RectF mDisplayRect;

    public void setListener(OnSubtitleListener listener) {
        mListener = listener;
    }

    /**
     * Searches from 50 to 2000 in steps down to 1 with a default Paint.
     */
    private float getMaxEmojiFontSize() {
        float last = 2000;
        float textSize = 1f;
        return getMaxEmojiFontSize(new Paint(), 50, last, textSize);
    }

    /**
     * The text watcher mirrors every edit into the preview; the sure and save buttons both commit
     * through onSureAddEdit.
     */
    private void initSubView() {
        mTvShow = byId(R.id.edit_subtitle);
        mEtSubtitle = byId(R.id.subtitle_et);
        mRlText = byId(R.id.rl_edit_frame);
        mEtSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvShow.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        byId(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        byId(R.id.btn_sure).setOnClickListener(this::onSureClick);
        byId(R.id.subtitle_save).setOnClickListener(this::onSaveClick);
        byId(R.id.ivClear).setOnClickListener(this::onClearClick);
        byId(R.id.btn_bold).setOnClickListener(this::onBoldClick);
        byId(R.id.btn_italic).setOnClickListener(this::onItalicClick);
        ColorDragView color = byId(R.id.color);
        color.setColorChangedListener(this::onTextColorChanged);
    }

    private void onCancelClick(View view) {
        onCancelAddEdit();
    }

    private void onSureClick(View view) {
        onSureAddEdit();
    }

    private void onSaveClick(View view) {
        onSureAddEdit();
    }

    /**
     * Clearing fires the watcher, so the preview empties too.
     */
    private void onClearClick(View view) {
        mEtSubtitle.setText("");
    }

    /**
     * Flips bold and keeps italic, always on the default family: normal becomes bold, italic
     * becomes bold italic, bold becomes normal, bold italic becomes italic. No typeface counts as
     * normal.
     */
    private void onBoldClick(View view) {
        Typeface typeface = mTvShow.getTypeface();
        if (typeface == null) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);//加粗
        } else {
            if (typeface.isBold()) {// 如果已经加粗，则取消加粗
                if (typeface.isItalic()) {
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);//倾斜
                } else
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);//常规
            } else {// 如果不是加粗则加粗
                if (typeface.isItalic())
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);//加粗倾斜
                else
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);//加粗
            }
        }
        mTvShow.setTypeface(typeface);
    }

    /**
     * Flips italic and keeps bold in the same way: normal and italic swap, bold and bold italic
     * swap.
     */
    private void onItalicClick(View view) {
        Typeface typeface = mTvShow.getTypeface();
        if (typeface == null) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);//倾斜
        } else {
            if (typeface.isBold()) {
                if (typeface.isItalic()) {
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);//加粗
                } else {
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                }
            } else {
                if (typeface.isItalic()) {
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);//常规
                } else {
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);//倾斜
                }
            }
        }
        mTvShow.setTypeface(typeface);
    }

    /**
     * The palette position is not used.
     */
    private void onTextColorChanged(int color, int position) {
        mTvShow.setTextColor(color);
    }

    /**
     * True while the keyboard is taken as hidden; possiblyResizeChildOfContent flips it so the
     * frame moves once per show and the commit runs once per hide.
     */
    private boolean mIsHide = true;

    /**
     * mIndex is checked before removeInputListener resets it, and the listener is removed before
     * the keyboard is hidden, so closing the keyboard does not also commit through the layout
     * listener.
     */
    private void onCancelAddEdit() {
        byId(R.id.menu_text).setVisibility(View.GONE);
        byId(R.id.menu_doodle).setVisibility(View.GONE);
        byId(R.id.titlebar_layout).setVisibility(View.VISIBLE);
        if (mIndex != -1) mSubtitleView.setSubInfos(mCurrentInfo, mIndex);
        removeInputListener();
        InputUtls.hideKeyboard(mEtSubtitle);
    }

    /**
     * Ends text editing and drops the edit target; a second call skips the unregister because the
     * field is already null.
     */
    private void removeInputListener() {
        mSubtitleView.setEditing(false);
        mIsHide = true;
        mIndex = -1;
        mCurrentInfo = null;
        if (mTreeView != null && mGlobalLayoutListener != null) {
            mTreeView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
    }

    /**
     * Trimmed empty text changes nothing: no caption is added, and an edited caption keeps its old
     * content.
     */
    private void onSureAddEdit() {
        byId(R.id.menu_text).setVisibility(View.GONE);
        byId(R.id.titlebar_layout).setVisibility(View.VISIBLE);
        String text = mEtSubtitle.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            if (mIndex == -1) {//add new
                // A new caption takes the preview's color and style and starts at the crop center;
                // with no typeface, bold and italic keep SubtitleInfo's defaults.
                SubtitleInfo info = new SubtitleInfo(text);
                info.setColor(mTvShow.getCurrentTextColor());
                Typeface typeface = mTvShow.getTypeface();
                if (typeface != null) {
                    info.setBold(typeface.isBold());
                    info.setItalic(typeface.isItalic());
                }
                RectF display = mDataModel.getCrop();
                info.setCenterX(display.centerX());
                info.setCenterY(display.centerY());
                mSubtitleView.addSub(info);
            } else {// edit
                mCurrentInfo.setContent(text);
                mCurrentInfo.setColor(mTvShow.getCurrentTextColor());
                Typeface typeface = mTvShow.getTypeface();
                if (typeface != null) {
                    mCurrentInfo.setBold(typeface.isBold());
                    mCurrentInfo.setItalic(typeface.isItalic());
                }
                mSubtitleView.setSubInfos(mCurrentInfo, mIndex);
            }
        }
        // As in cancel, the listener goes before the keyboard hides, which keeps this commit from
        // running twice.
        removeInputListener();
        InputUtls.hideKeyboard(mEtSubtitle);
    }

    private void initDoodleView() {
        mSbAlpha = byId(R.id.sb_alpha);
        mTvAlpha = byId(R.id.tv_alpha);
        mSbWidth = byId(R.id.sb_width);
        mDoodleColor = byId(R.id.color_doodle);
        mBtnEraser = byId(R.id.btn_eraser);
        mBtnEraser.setOnClickListener(v -> toggleEraser(v));
        mSbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 35 of max 100 gives rate 0.35 and the label 35%. The label follows
                // changes made in code too, but only user drags reach the view.
                float rate = progress / (mSbAlpha.getMax() + 0.0f);
                String str = ((int) (rate * 100)) + "%";
                mTvAlpha.setText(str);
                if (fromUser) mSubtitleView.setDoodleAlpha(rate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags are applied.
                    float rate = progress / (mSbAlpha.getMax() + 0.0f);
                    mSubtitleView.setDoodleWidth(rate);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mDoodleColor.setColorChangedListener(this::onDoodleColorChanged);
        byId(R.id.btn_revoke).setOnClickListener(this::onRevokeClick);
        byId(R.id.btn_reduction).setOnClickListener(this::onReductionClick);
    }

    private void onReductionClick(View view) {
        mSubtitleView.reduction();
    }

    private void onRevokeClick(View view) {
        mSubtitleView.revoke();
    }

    /**
     * The button's selected state is the eraser flag given to the view.
     */
    private void toggleEraser(View v) {
        mBtnEraser.setSelected(!mBtnEraser.isSelected());
        mSubtitleView.setEraser(mBtnEraser.isSelected());
    }

    /**
     * Picking a color also unselects the eraser button.
     */
    private void onDoodleColorChanged(int color, int position) {
        mSubtitleView.setDoodleColor(color);
        mBtnEraser.setSelected(false);
    }

    /**
     * Fills the preview and input from the caption and maps its bold and italic flags to one of
     * four styles. controlKeyboardLayout calls removeInputListener, which clears mCurrentInfo and
     * mIndex, so both are kept in locals and put back afterwards.
     */
    private void edit() {
        if (mCurrentInfo != null && mIndex >= 0) {
            byId(R.id.titlebar_layout).setVisibility(View.INVISIBLE);
            byId(R.id.menu_doodle).setVisibility(View.GONE);
            byId(R.id.menu_text).setVisibility(View.VISIBLE);
            byId(R.id.menu_sticker).setVisibility(View.GONE);
            mTvShow.setText(mCurrentInfo.getContent());
            mTvShow.setTextColor(mCurrentInfo.getColor());
            Typeface typeface;
            if (mCurrentInfo.isBold() && mCurrentInfo.isItalic()) {
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            } else if (mCurrentInfo.isBold() && !mCurrentInfo.isItalic()) {
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            } else if (!mCurrentInfo.isBold() && mCurrentInfo.isItalic()) {
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
            } else
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            mTvShow.setTypeface(typeface);
            mEtSubtitle.setText(mCurrentInfo.getContent());
            // Puts the cursor after the last character.
            mEtSubtitle.setSelection(mCurrentInfo.getContent().length());
            SubtitleInfo editInfo = mCurrentInfo;
            int editIndex = mIndex;
            controlKeyboardLayout();
            mCurrentInfo = editInfo;
            mIndex = editIndex;
            InputUtls.showInput(mEtSubtitle);
        }
    }

    /**
     * Copies the display rect, sizes both overlays to it, then loads captions, doodles and
     * stickers from the data model.
     */
    public void start(RectF display) {
        mSubtitleView.setVisibility(View.VISIBLE);
        mStickerView.setVisibility(View.VISIBLE);
        mDisplayRect = new RectF(display);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSubtitleView.getLayoutParams();
        lp.width = (int) mDisplayRect.width();
        lp.height = (int) mDisplayRect.height();
        mSubtitleView.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) mStickerView.getLayoutParams();
        lp.width = (int) mDisplayRect.width();
        lp.height = (int) mDisplayRect.height();
        mStickerView.setLayoutParams(lp);

        mSubtitleView.setInfos(mDataModel);
        mStickerView.restoreStickers(mDataModel, mDataModel.getStickerInfos());
    }

    /**
     * 添加文字
     */
    public void onAddText() {
        // Adding a text puts the layer in text mode (type 2), which nothing else set, so the input
        // opens; in any other type it would close the text panel and turn editing off.
        mSubtitleView.setType(2);
        if (mSubtitleView.getType() != 2) {
            byId(R.id.menu_text).setVisibility(View.GONE);
            mSubtitleView.setEditing(false);
        } else {
            // controlKeyboardLayout also resets mIndex to -1, so the next commit adds a caption.
            // It is registered before the keyboard opens so the frame is moved when the keyboard
            // appears.
            byId(R.id.titlebar_layout).setVisibility(View.INVISIBLE);
            byId(R.id.menu_text).setVisibility(View.VISIBLE);
            mTvShow.setText("字幕");
            controlKeyboardLayout();
            mEtSubtitle.setText(null);
            mEtSubtitle.setHint("字幕");
            InputUtls.showInput(mEtSubtitle);
            mSubtitleView.setEditing(true);
        }
        // Both branches close the doodle and sticker panels and clear sticker focus.
        byId(R.id.menu_doodle).setVisibility(View.GONE);
        byId(R.id.menu_sticker).setVisibility(View.GONE);
        mStickerView.clearAllFocus();
    }


    /**
     * 添加涂鸦
     */
    public void onAddDoodle() {
        // Toggles the doodle panel, switches the view to type 1 and pushes the current color,
        // alpha and width from the controls, so drawing matches what the panel shows.
        byId(R.id.menu_text).setVisibility(View.GONE);
        // doodle
        if (byId(R.id.menu_doodle).getVisibility() == View.GONE) {
            byId(R.id.menu_doodle).setVisibility(View.VISIBLE);
            mIsHideDoodle = true;
        } else {
            byId(R.id.menu_doodle).setVisibility(View.GONE);
            mIsHideDoodle = false;
        }
        byId(R.id.menu_sticker).setVisibility(View.GONE);
        mStickerView.clearAllFocus();
        mSubtitleView.setType(1);
        mSubtitleView.setDoodleColor(mDoodleColor.getColor());
        // Rates run 0 to 1, progress over max.
        mSubtitleView.setDoodleAlpha(mSbAlpha.getProgress() / (mSbAlpha.getMax() + 0.0f));
        mSubtitleView.setDoodleWidth(mSbWidth.getProgress() / (mSbWidth.getMax() + 0.0f));
        mBtnEraser.setSelected(false);
    }

    /**
     * 添加贴纸
     */
    public void onAddSticker() {
        // Closes the text and doodle panels, toggles the sticker panel and switches the caption
        // view to type 0.
        byId(R.id.menu_text).setVisibility(View.GONE);
        byId(R.id.menu_doodle).setVisibility(View.GONE);
        // sticker
        if (byId(R.id.menu_sticker).getVisibility() == View.GONE) {
            byId(R.id.menu_sticker).setVisibility(View.VISIBLE);
        } else {
            byId(R.id.menu_sticker).setVisibility(View.GONE);
        }
        mSubtitleView.setType(0);
        mStickerView.clearAllFocus();
    }

    /**
     * Set only between controlKeyboardLayout and removeInputListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * Removes any earlier listener first, so at most one is registered. This also resets the edit
     * state, which callers must restore if they need it.
     */
    private void controlKeyboardLayout() {
        removeInputListener();
        if (mTreeView == null || mRlText == null) return;
        mGlobalLayoutListener = this::possiblyResizeChildOfContent;
        mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    private final View mTreeView;
    private final Rect mTreeRect = new Rect();

    /**
     * The gap between the root view's height and the visible frame's height is taken as the
     * keyboard; above 200 px it counts as shown. At the first show, the frame's top goes to the
     * content bottom minus that gap minus 100 dp: bottom 2000, gap 800 and 100 dp at 300 px give y
     * 900. At the first hide after that, the edit is committed, which also removes this listener.
     */
    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mTreeView.getWindowVisibleDisplayFrame(r);
        int screenHeight = mTreeView.getRootView().getHeight();
        int heightDiff = screenHeight - (r.height());
        if (heightDiff > 200) {//说明键盘显示
            if (mIsHide) {
                mIsHide = false;
                mTreeView.getGlobalVisibleRect(mTreeRect);
                int padding = 100;
                int final_y = mTreeRect.bottom - heightDiff - CoreUtils.dip2px(mContext, padding);
                mRlText.setY(final_y);
            }
        } else {//键盘隐藏
            if (!mIsHide) {
                mIsHide = true;
                onSureAddEdit();
            }
        }
        mTreeView.requestLayout(); //请求重新布局
    }

    /**
     * With isChange true, the items are written to the data model, both views are cleared and
     * onRight runs. Otherwise unsaved changes raise the confirm dialog, and a view with no changes
     * is cleared and onLeft runs; this path never writes to the data model.
     */
    public void end(boolean isChange) {
        if (isChange) {
            byId(R.id.menu_doodle).setVisibility(View.GONE);
            byId(R.id.menu_text).setVisibility(View.GONE);
            // Read while the views still hold the items, before the reset and removeAllSticker
            // calls below.
            mDataModel.setSubtitleInfos(mSubtitleView.getSubtitleInfos());
            mDataModel.setDoodleInfos(mSubtitleView.getDoodleInfos());
            mDataModel.setStickerInfos(mStickerView.getStickerList());
            mSubtitleView.setVisibility(View.GONE);
            mSubtitleView.reset();
            mStickerView.setVisibility(View.GONE);
            mStickerView.removeAllSticker();
            removeInputListener();
            if (mListener != null) mListener.onRight();
        } else {
            if (mSubtitleView.isChange() || mStickerView.isChange())
                onShowAlert();
            else {
                byId(R.id.menu_doodle).setVisibility(View.GONE);
                byId(R.id.menu_text).setVisibility(View.GONE);
                mSubtitleView.setVisibility(View.GONE);
                mSubtitleView.reset();
                mStickerView.setVisibility(View.GONE);
                mStickerView.removeAllSticker();
                removeInputListener();
                if (mListener != null) mListener.onLeft();
            }
        }
    }

    /**
     * The cancel button's handler does nothing. Confirm drops all changes the same way as the
     * no-change path, calls onLeft and then dismisses the dialog.
     */
    public void onShowAlert() {
        SysAlertDialog.createAlertDialog(mContext, mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel), R.color.sub_menu_bgcolor, (dialog, button) -> {

                }, mContext.getString(R.string.sure), R.color.sub_menu_bgcolor, (dialog, button) -> {
                    byId(R.id.menu_doodle).setVisibility(View.GONE);
                    byId(R.id.menu_text).setVisibility(View.GONE);
                    mSubtitleView.setVisibility(View.GONE);
                    mSubtitleView.reset();
                    mStickerView.setVisibility(View.GONE);
                    mStickerView.removeAllSticker();
                    removeInputListener();
                    if (mListener != null) mListener.onLeft();
                    dialog.dismiss();
                }, false, null).show();
    }

    /**
     * Releases both views and removes queued messages, so a pending emoji measurement does not
     * start after teardown.
     */
    public void recycler() {
        mSubtitleView.recycler();
        mStickerView.removeAllSticker();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * onRight follows a commit into the data model; onLeft follows a discard.
     */
    public interface OnSubtitleListener {
        void onLeft();

        void onRight();
    }
}
