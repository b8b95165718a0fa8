/*
 * Links a drag overlay of caption boxes to the word and template captions held by the listener's
 * param handler, and shows a text-input panel above the soft keyboard while a template caption is
 * edited. On a touch down, the touched id is resolved into mWordInfoExt or mTemplateInfo. Each
 * rect change is scaled to container fractions, may snap to the center, and is written back as a
 * keyframe or a plain refresh. Touch up adds a keyframe and clears the selection. Editing a
 * template shows the keyboard and adds a global layout listener; that listener shows or hides the
 * panel by keyboard height, and a text watcher copies typed text into the template.
 */
package com.pelvovik.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.SubtitleListAdapter;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.LocationInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.edit.EditAllDragView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds selection state between overlay callbacks, so touch down, rect changes and touch up must
 * arrive in that order for one object. mIsChangedByInputManager is false while code itself sets
 * the input text. mIsChange makes only the first change while it is false save an adjust step.
 */
public class BookDragHandler implements PreviewPositionListener {
    private final int mInputHeight;
    private final VideoHandlerListener mListener;
    private final EditKeyframeHandler mKeyframeHandler;
    private final Context mContext;
    private View mLlWordEdit;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private boolean mIsChangedByInputManager = true;
    private EditText mEtInput;
    private EditAllDragView mDragView;
    private DragBorderLineView mDragBorderView;
    private OnEditFrameListener mFrameListener;
    private WordInfoExt mWordInfoExt;
    private WordTemplateInfo mTemplateInfo;
    private final ArrayList<String> mStringList = new ArrayList<>();
    private boolean mIsChange = false;
    private View mTreeView;
    private boolean mIsHide = true;
    private final Rect mTreeRect = new Rect();
    private int mBottomY;
    private RecyclerView mRvSubtitle;
    private SubtitleListAdapter mListAdapter;

    /**
     * The activity must implement VideoHandlerListener, or the cast throws ClassCastException. It
     * registers this handler for position updates until release is called. When llWordInput is
     * null, every input view field stays null, so input features must not be used.
     */
    public BookDragHandler(Activity activity, View llWordInput) {
        mContext = activity;
        mListener = (VideoHandlerListener) activity;
        mKeyframeHandler = new EditKeyframeHandler(mListener);
        mListener.registerPositionListener(this);
        if (llWordInput != null) {
            mTreeView = activity.findViewById(android.R.id.content);
            mLlWordEdit = llWordInput;
            mEtInput = llWordInput.findViewById(R.id.et_subtitle);
            llWordInput.findViewById(R.id.iv_clear).setOnClickListener(this::clearInput);
            llWordInput.findViewById(R.id.input_save).setOnClickListener(this::hideInputKeyboard);
            mRvSubtitle = llWordInput.findViewById(R.id.rv_subtitle);
            mListAdapter = new SubtitleListAdapter();
            mRvSubtitle.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            mRvSubtitle.setAdapter(mListAdapter);
            mListAdapter.setOnItemClickListener(this::onSubtitleItemClick);
            mEtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The flag is false while code loads caption text into the field, so
                    // programmatic loads neither write back to the template nor save an adjust
                    // step.
                    if (mIsChangedByInputManager) {
                        String text = s.toString();
                        // An emptied field puts the hint text on the caption instead of an empty
                        // string.
                        if (TextUtils.isEmpty(text)) {
                            text = mEtInput.getHint().toString();
                        }
                        if (mTemplateInfo != null) {
                            mTemplateInfo.setText(text);
                            // The subtitle list is visible only for templates with several caption
                            // items, so the checked list entry is renamed to match.
                            if (mRvSubtitle.getVisibility() == View.VISIBLE) {
                                mListAdapter.modifyName(text);
                            }
                            mTemplateInfo.refreshMeasuring();
                            // Only the first typed change, while mIsChange is false, records
                            // adjust step 3001.
                            if (!mIsChange) {
                                mIsChange = true;
                                mListener.getParamHandler().onSaveAdjustStep(3001);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Re-measures the panel after each user edit, because the line count may have
                    // changed.
                    if (mIsChangedByInputManager) {
                        setInputHeight();
                    }
                }
            });
        }
        // The height of one input line, 30 dp in pixels; adjustInputLayout uses it for both the
        // field and panel height.
        mInputHeight = CoreUtils.dip2px(activity, 30);
    }

    /**
     * Runs on every global layout pass while the listener is installed. With no template selected,
     * the panel is hidden and nothing is measured.
     */
    private void updateKeyboardLayout() {
        if (mTemplateInfo != null) {
            possiblyResizeChildOfContent();
        } else {
            mLlWordEdit.setVisibility(View.GONE);
        }
    }

    /**
     * A word caption takes priority over a template. After the keyframe is stored, the object is
     * refreshed, which also pauses the video, and then the overlay visibility is re-applied for
     * the current position.
     */
    private void addKeyframe() {
        if (mWordInfoExt != null) {
            mKeyframeHandler.addKeyframeWordExt(mWordInfoExt, true);
            freshWordExt(mWordInfoExt);
            onGetPosition(mListener.getCurrentPosition());
        } else if (mTemplateInfo != null) {
            mKeyframeHandler.addKeyframeWordTemplate(mTemplateInfo, true);
            freshWordTemplate(mTemplateInfo);
            onGetPosition(mListener.getCurrentPosition());
        }
    }

    private void clearInput(View view) {
        mEtInput.setText("");
    }

    /**
     * Removes any earlier listener first so at most one is registered, and that also resets
     * mIsHide so the next keyboard-open pass runs the show branch.
     */
    private void controlKeyboardLayout() {
        removeInputListener();
        if (mTreeView != null && mLlWordEdit != null) {
            mGlobalLayoutListener = this::updateKeyboardLayout;
            mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    private void hideInputKeyboard(View view) {
        InputUtls.hideKeyboard(mEtInput);
    }

    /**
     * Ignores ids the param handler cannot resolve, and otherwise selects the box by the object's
     * own id.
     */
    private void editTemplate(int id) {
        WordTemplateInfo templateInfo = mListener.getParamHandler().getWordTemplateInfo(id);
        if (templateInfo == null) {
            return;
        }
        mDragView.setCheckedIndex(templateInfo.getId());
    }

    private void editWordNew(int id) {
        WordInfoExt wordInfoExt = mListener.getParamHandler().getWordNewInfo(id);
        if (null == wordInfoExt) {
            return;
        }
        mDragView.setCheckedIndex(wordInfoExt.getId());
    }

    /**
     * Uses INVISIBLE rather than GONE during playback, so the overlay keeps its layout and
     * reappears when the editor is paused.
     */
    @Override
    public void onGetPosition(int position) {
        if (mDragView == null) {
            return;
        }
        if (mListener.getEditor().isPlaying()) {
            mDragView.setVisibility(View.INVISIBLE);
        } else {
            mDragView.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        mListener.unregisterPositionListener(this);
        if (mDragView != null) {
            mDragView.recycler();
        }
    }

    /**
     * Type 3001 selects a template and 3002 a word caption. Any other type only removes the
     * keyboard listener.
     */
    public void setCheckedIndex(int index, int type) {
        removeInputListener();
        if (type == 3001) {
            editTemplate(index);
        } else if (type == 3002) {
            editWordNew(index);
        }
    }

    /**
     * Pauses playback before the first change is recorded as step 3001, so the refresh shows on a
     * still frame.
     */
    private void freshWordExt(WordInfoExt info) {
        if (info == null) {
            return;
        }
        mListener.onVideoPause();
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveAdjustStep(3001);
        }
        info.refresh(false);
    }

    /**
     * Same flow as freshWordExt, but the first change records step 3002.
     */
    private void freshWordTemplate(WordTemplateInfo templateInfo) {
        if (templateInfo == null) {
            return;
        }
        mListener.onVideoPause();
        if (!mIsChange) {
            mIsChange = true;
            mListener.getParamHandler().onSaveAdjustStep(3002);
        }
        templateInfo.refresh();
    }

    /**
     * Makes the clicked list position the template's current caption item, then loads that item's
     * text with the watcher muted and puts the cursor at the end. The hint falls back to the
     * default string when the template has none.
     */
    private void onSubtitleItemClick(int pos, Object data) {
        if (mTemplateInfo != null) {
            mTemplateInfo.getCaption().setIndex(pos);
            mDragView.setOtherIndex(mTemplateInfo.getCaption().getIndex());
            mIsChangedByInputManager = false;
            String content = mTemplateInfo.getCaption().getText();
            mEtInput.setText(content);
            if (!TextUtils.isEmpty(content)) {
                mEtInput.setSelection(content.length());
            }
            mIsChangedByInputManager = true;
            String hintContent = mTemplateInfo.getHintText();
            if (hintContent == null) {
                mEtInput.setHint(mContext.getString(R.string.please_sub_hint));
            } else {
                mEtInput.setHint(hintContent);
            }
        }
    }

    public void setFrameListener(OnEditFrameListener frameListener) {
        mFrameListener = frameListener;
    }

    /**
     * Clears any selection and sends the overlay one box for each caption whose start lies in the
     * half-open range [currentPosition, startRangeLeft). Example: with 1000 and 3000, a start of
     * 1000 is included and a start of 3000 is not. Word captions come before templates.
     * setDragView must have been called first.
     */
    public void setData(int currentPosition, int startRangeLeft) {
        mWordInfoExt = null;
        mTemplateInfo = null;
        int width = mListener.getContainer().getWidth();
        int height = mListener.getContainer().getHeight();
        ArrayList<LocationInfo> infoList = new ArrayList<>();
        for (WordInfoExt info : mListener.getParamHandler().getWordNewList()) {
            if (info.getStart() >= currentPosition && info.getStart() < startRangeLeft) {
                infoList.add(new LocationInfo(info, width, height));
            }
        }
        for (WordTemplateInfo info : mListener.getParamHandler().getWordTemplateList()) {
            if (info.getStart() >= currentPosition && info.getStart() < startRangeLeft) {
                infoList.add(new LocationInfo(info, width, height));
            }
        }
        mDragView.setData(infoList);
    }

    /**
     * The overlay listener keeps its own snap state: timestamps and the last drawn guide lines for
     * each axis.
     */
    public void setDragView(EditAllDragView dragView, DragBorderLineView dragBorderLineView) {
        mDragView = dragView;
        mDragBorderView = dragBorderLineView;
        dragView.setListener(new EditAllDragView.OnDragListener() {
            // Snap window in milliseconds, used by dragBorder.
            private final int TOLERANCE_TIME = 1300;
            // The dragged box as fractions of the container size, reused on each rect change.
            private final RectF mShowRectF = new RectF();
            // The center is treated as reached when within 5 dp, converted to pixels.
            private final int TOLERANCE_PIXEL = CoreUtils.dpToPixel(5);
            private long mHorTime = 0;
            private long mVerTime = 0;
            private boolean mDrawHor = false;
            private boolean mDrawVer = false;

            // Templates are searched first. A template match opens text input, while a word match
            // passes the word's list index, not its id, to the frame listener. An id that matches
            // neither does nothing.
            @Override
            public void onEdit(int id) {
                mWordInfoExt = null;
                mTemplateInfo = null;
                for (WordTemplateInfo info : mListener.getParamHandler().getWordTemplateList()) {
                    if (info.getId() == id) {
                        mTemplateInfo = info;
                        break;
                    }
                }
                if (mTemplateInfo == null) {
                    ArrayList<WordInfoExt> infoList = mListener.getParamHandler().getWordNewList();
                    for (int i = 0; i < infoList.size(); i++) {
                        WordInfoExt info = infoList.get(i);
                        if (info.getId() == id) {
                            mFrameListener.onEdit(i);
                            break;
                        }
                    }
                } else {
                    onTemplateInput();
                }
            }

            @Override
            public void onDelete(int id) {
                mFrameListener.onDelete(id);
            }

            // Words are searched before templates here, the reverse of onEdit. The match stays
            // selected until onTouchUp.
            @Override
            public void onTouchDown(int id) {
                mWordInfoExt = null;
                mTemplateInfo = null;
                ArrayList<WordInfoExt> infoList = mListener.getParamHandler().getWordNewList();
                for (int i = 0; i < infoList.size(); i++) {
                    WordInfoExt info = infoList.get(i);
                    if (info.getId() == id) {
                        mWordInfoExt = info;
                        break;
                    }
                }
                if (mWordInfoExt == null) {
                    for (WordTemplateInfo info : mListener.getParamHandler().getWordTemplateList()) {
                        if (info.getId() == id) {
                            mTemplateInfo = info;
                            break;
                        }
                    }
                }
                mListener.onVideoPause();
            }

            // Stores the drag result as a keyframe before the selection is cleared, because
            // addKeyframe reads the selection fields.
            @Override
            public void onTouchUp() {
                addKeyframe();
                if (mDragBorderView != null) {
                    mDragBorderView.drawHorLine(false);
                    mDragBorderView.drawVerLine(false);
                }
                mWordInfoExt = null;
                mTemplateInfo = null;
            }

            // Non-negative coordinates are a click on empty space and go to the frame listener.
            // Negative coordinates mean id is a caption item index inside the selected template.
            @Override
            public void onClickOther(int id, float x, float y) {
                if (x >= 0 && y >= 0) {
                    mFrameListener.onClickPosition(x, y);
                } else {
                    if (mTemplateInfo != null) {
                        mTemplateInfo.getCaption().setIndex(id);
                        String hintContent = mTemplateInfo.getHintText();
                        if (hintContent == null) {
                            mEtInput.setHint(mContext.getString(R.string.please_sub_hint));
                        } else {
                            mEtInput.setHint(hintContent);
                        }
                        // When the subtitle list is shown, the list, field and overlay all move to
                        // the item. Without the list, the overlay's other index is reset to -1.
                        if (mListAdapter != null && mRvSubtitle.getVisibility() == View.VISIBLE) {
                            mListAdapter.setChecked(id);
                            mIsChangedByInputManager = false;
                            String content = mTemplateInfo.getCaption().getText();
                            mEtInput.setText(content);
                            if (!TextUtils.isEmpty(content)) {
                                mEtInput.setSelection(content.length());
                            }
                            mIsChangedByInputManager = true;
                            mDragView.setOtherIndex(id);
                        } else {
                            mDragView.setOtherIndex(-1);
                        }
                    }
                }
            }

            // Converts the box to container fractions, for example left 270 in a 1080 px wide
            // container becomes 0.25. dragBorder may then center it. A caption that already has
            // keyframe animations gets a keyframe, and the rest only refresh. The method always
            // returns true.
            @Override
            public boolean onRectChange(LocationInfo locationInfo) {
                RectF rectF = locationInfo.getShowRectF();
                mShowRectF.set(rectF.left / getWidth(), rectF.top / getHeight(), rectF.right / getWidth(), rectF.bottom / getHeight());
                dragBorder();
                if (mTemplateInfo != null) {
                    mTemplateInfo.setAngle(locationInfo.getShowAngle());
                    mTemplateInfo.refreshShow(mShowRectF);
                    List<AnimationObject> animList = mTemplateInfo.getCaption().getKeyFrameAnimateList();
                    if (animList != null && animList.size() > 0) {
                        addKeyframe();
                    } else {
                        mTemplateInfo.refresh();
                    }
                } else if (mWordInfoExt != null) {
                    mWordInfoExt.setAngle(locationInfo.getShowAngle());
                    mWordInfoExt.refreshShow(mShowRectF);
                    List<AnimationObject> animList = mWordInfoExt.getCaption().getKeyFrameAnimateList();
                    if (animList != null && animList.size() > 0) {
                        addKeyframe();
                    } else {
                        mWordInfoExt.refresh(false);
                    }
                }
                return true;
            }

            @Override
            public float getWidth() {
                return mListener.getContainer().getWidth();
            }

            @Override
            public float getHeight() {
                return mListener.getContainer().getHeight();
            }

            // Only word captions take alignment, and the same value is passed for both arguments.
            @Override
            public void onAlign(int type) {
                if (mWordInfoExt != null) {
                    mWordInfoExt.getCaption().getCaptionItem().setAlignment(type, type);
                }
            }

            // Word captions are searched first, and isChecked skips the template search once a
            // word matched.
            @Override
            public void onChangeShow(LocationInfo locationInfo) {
                ArrayList<WordInfoExt> infoList = mListener.getParamHandler().getWordNewList();
                boolean isChecked = false;
                for (int i = 0; i < infoList.size(); i++) {
                    WordInfoExt info = infoList.get(i);
                    if (info.getId() == locationInfo.getId()) {
                        info.setChecked(locationInfo.isShow());
                        isChecked = true;
                        break;
                    }
                }
                if (!isChecked) {
                    ArrayList<WordTemplateInfo> templateInfoList = mListener.getParamHandler().getWordTemplateList();
                    for (int i = 0; i < templateInfoList.size(); i++) {
                        WordTemplateInfo info = templateInfoList.get(i);
                        if (info.getId() == locationInfo.getId()) {
                            info.setChecked(locationInfo.isShow());
                            break;
                        }
                    }
                }
            }

            // Horizontal centering is found by comparing the box center x with half the overlay
            // width, within TOLERANCE_PIXEL. mHorTime is reset on every call that does not snap,
            // so the box snaps while it stays centered and less than 1300 ms have passed since
            // that reset. The vertical axis works the same way with heights and mVerTime.
            private void dragBorder() {
                if (mDragBorderView == null) {
                    return;
                }
                int w = mListener.getContainer().getWidth();
                int h = mListener.getContainer().getHeight();
                PointF center = mDragView.getCenter();
                int cw = mDragView.getWidth() / 2;
                boolean isHor = Math.abs(center.x - cw) < TOLERANCE_PIXEL;
                if (isHor && System.currentTimeMillis() - mHorTime < TOLERANCE_TIME) {
                    // Centers the box and keeps its width: a width of 0.4 gives left 0.3 and right
                    // 0.7, which are then scaled back to pixels for the overlay.
                    mShowRectF.set((1 - mShowRectF.width()) / 2f, mShowRectF.top, (mShowRectF.width() + 1) / 2f, mShowRectF.bottom);
                    mDragView.setMoveShowRect(mShowRectF.left * w, mShowRectF.top * h, mShowRectF.right * w, mShowRectF.bottom * h);
                } else {
                    mHorTime = System.currentTimeMillis();
                }
                mDragBorderView.drawHorLine(isHor);
                int ch = mDragView.getHeight() / 2;
                boolean isVer = Math.abs(center.y - ch) < TOLERANCE_PIXEL;
                if (isVer && System.currentTimeMillis() - mVerTime < TOLERANCE_TIME) {
                    mShowRectF.set(mShowRectF.left, (1 - mShowRectF.height()) / 2f, mShowRectF.right, (mShowRectF.height() + 1) / 2f);
                    mDragView.setMoveShowRect(mShowRectF.left * w, mShowRectF.top * h, mShowRectF.right * w, mShowRectF.bottom * h);
                } else {
                    mVerTime = System.currentTimeMillis();
                }
                mDragBorderView.drawVerLine(isVer);
                // Vibrates only on the pass where an axis first becomes centered, not on each pass
                // while it stays centered.
                boolean newDrawH = isHor && !mDrawHor;
                boolean newDrawY = isVer && !mDrawVer;
                if (newDrawH || newDrawY) {
                    // 在这里进行振动
                    vibration();
                }
                mDrawHor = isHor;
                mDrawVer = isVer;
            }
        });
    }

    /**
     * Clamps the field to 1 to 4 lines. Example: 3 lines at 30 dp give 90 dp. The panel top is
     * mBottomY minus the field height plus one more line, and 50 dp more when the subtitle list is
     * showing. mBottomY is set when the keyboard opening is detected.
     */
    private void adjustInputLayout() {
        int lineCount = mEtInput.getLineCount();
        int expectHeight;
        if (lineCount > 4) {
            expectHeight = mInputHeight * 4;
        } else if (lineCount > 1) {
            expectHeight = mInputHeight * lineCount;
        } else {
            expectHeight = mInputHeight;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEtInput.getLayoutParams();
        params.height = expectHeight;
        mEtInput.setLayoutParams(params);
        int showHeight = expectHeight + mInputHeight;
        int expectY = mBottomY - showHeight;
        if (mRvSubtitle.getVisibility() == View.VISIBLE) {
            expectY -= CoreUtils.dip2px(mContext, 50);
        }
        mLlWordEdit.setY(expectY);
    }

    /**
     * Shows the keyboard and installs the layout listener before loading the caption text with the
     * watcher muted, so opening the editor records no adjust step.
     */
    private void onTemplateInput() {
        if (mTemplateInfo == null) {
            return;
        }
        InputUtls.showInput(mEtInput);
        controlKeyboardLayout();
        mIsChangedByInputManager = false;
        String content = mTemplateInfo.getCaption().getText();
        mEtInput.setText(content);
        if (!TextUtils.isEmpty(content)) {
            mEtInput.setSelection(content.length());
        }
        mIsChangedByInputManager = true;
    }

    /**
     * Treats a gap of over 200 px between the root view height and the visible frame as an open
     * keyboard. Example: a 2000 px root and a 1200 px visible frame give 800.
     */
    private void possiblyResizeChildOfContent() {
        Rect rect = new Rect();
        mTreeView.getWindowVisibleDisplayFrame(rect);
        int usableHeight = rect.height();
        int heightDiff = mTreeView.getRootView().getHeight() - usableHeight;
        if (heightDiff > 200) {
            // Runs only on the first pass after the keyboard opens, because mIsHide blocks repeats
            // until the keyboard closes or removeInputListener resets it.
            if (mIsHide) {
                mIsHide = false;
                mTreeView.getGlobalVisibleRect(mTreeRect);
                // Places the panel bottom at the top edge of the keyboard, inside the content
                // view.
                mBottomY = mTreeRect.bottom - heightDiff;
                mLlWordEdit.setVisibility(View.VISIBLE);
                setInputHeight();
                if (mTemplateInfo != null) {
                    // The subtitle list appears only for templates with more than one caption
                    // item. Each entry uses the item's text, or its hint when the text is empty.
                    if (mTemplateInfo.getCaption().getCaptionAll().size() > 1) {
                        mRvSubtitle.setVisibility(View.VISIBLE);
                        mDragView.setOtherIndex(mTemplateInfo.getCaption().getIndex());
                        mStringList.clear();
                        for (CaptionItem captionItem : mTemplateInfo.getCaption().getCaptionAll()) {
                            String content = captionItem.getTextContent();
                            if (TextUtils.isEmpty(content)) {
                                content = captionItem.getHintContent();
                            }
                            mStringList.add(content);
                        }
                        mListAdapter.addAll(mStringList);
                        mListAdapter.setChecked(mTemplateInfo.getCaption().getIndex());
                    }
                }
            }
        } else {
            // When the keyboard closes, the panel and list are hidden and the template is
            // deselected, which ends the text editing.
            if (mIsHide == false) {
                mLlWordEdit.setVisibility(View.GONE);
                mIsHide = true;
                mRvSubtitle.setVisibility(View.GONE);
                mDragView.setOtherIndex(-1);
                mTemplateInfo = null;
            }
        }
        mTreeView.requestLayout();
    }

    /**
     * Resetting mIsHide makes the next keyboard-open pass run the show branch again, even without
     * a keyboard-closed pass between them.
     */
    private void removeInputListener() {
        mIsHide = true;
        if (mTreeView != null && mGlobalLayoutListener != null) {
            mTreeView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
    }

    /**
     * Posted so the line count is read after the field has laid out the new text.
     */
    private void setInputHeight() {
        mEtInput.post(this::adjustInputLayout);
    }

    /**
     * A missing vibrator service is skipped. API 26 and up use VibrationEffect, and older levels
     * use the long-duration overload, both for 40 ms.
     */
    private void vibration() {
        if (mContext == null) {
            return;
        }
        // 获取系统振动服务
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建一个VibrationEffect对象，并设置振动时长为40毫秒
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE);
            // 开始振动
            vibrator.vibrate(vibrationEffect);
        } else {
            // 低于 API 级别 26，使用旧的振动方法
            vibrator.vibrate(40);
        }
    }

    /**
     * Callbacks for overlay events this handler does not handle itself. onEdit receives the word's
     * list index, while onDelete receives the overlay id.
     */
    public interface OnEditFrameListener {
        void onClickPosition(float x, float y);

        void onEdit(int id);

        void onDelete(int id);
    }
}
