/*
 * Runs an on-screen text box for editing a caption: it keeps the box just above the soft keyboard,
 * copies typed text into the WordInfoExt and passes keyboard and caption-refresh events to a
 * SubtitleHandlerListener. editWordExt starts a session by swapping the caption receiver,
 * installing a global-layout listener on the activity content view, opening the keyboard and
 * attaching a text watcher. On each layout pass the visible window frame is compared with the root
 * height to tell when the keyboard appears or goes away; the box is then shown or hidden and
 * placed relative to mTy. For captions that are not auto-sized, a broadcast receiver refreshes the
 * caption size and the outer frame when the caption status changes.
 */
package com.pelvovik.demo.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.Arrays;

import com.pelvovik.R;
import com.pelvovik.model.WordInfoExt;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;

public class SubtitleHandler {

    private final Context mContext;
    /**
     * Height of one text row, 20 dp in pixels, used both to size the box and to offset it from the
     * keyboard.
     */
    private final int mInputHeight;
    private View mTreeView;
    private final SubtitleHandlerListener mListener;
    private View mLlWordEdit;
    private EditText mEtInput;

    private WordInfoExt mWordInfoExt;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private CaptionBroadcastReceiver mReceiver;
    /**
     * Watchers skip their work while this is false; editWordExt clears it while it loads the
     * caption's own text, so the load is not written back to the model or used to resize the box.
     */
    private boolean mIsChangedByInputManager = true;

    /**
     * Keyboard state for edge detection, so onShowKeyboard and onHideKeyboard fire once per change
     * rather than on every layout pass.
     */
    private boolean mIsHide = true;
    private int mTy; //输入框起始坐标，当没有消失时，不需要每次改变大小就要重新获取
    private final Rect mTreeRect = new Rect();

    public SubtitleHandler(Activity context, View subtitleInput, SubtitleHandlerListener listener) {
        mContext = context;
        mListener = listener;
        // Views are looked up only when an input layout is given; without one,
        // controlKeyboardLayout installs no layout listener.
        if (subtitleInput != null) {
            mTreeView = context.findViewById(android.R.id.content); //最外层父控件
            mLlWordEdit = subtitleInput.findViewById(R.id.ll_input);
            mEtInput = subtitleInput.findViewById(R.id.et_subtitle);

            subtitleInput.findViewById(R.id.iv_clear).setOnClickListener(this::clearInput);
            subtitleInput.findViewById(R.id.input_save).setOnClickListener(this::hideInputKeyboard);
        }

        mInputHeight = CoreUtils.dip2px(context, 20);
    }

    //获取键盘状态并处理
    private void onGlobalLayout() {
        // With no caption being edited, each layout pass just keeps the box hidden.
        if (mWordInfoExt != null)
            possiblyResizeChildOfContent();
        else
            mLlWordEdit.setVisibility(View.GONE);
    }

    //清空输入
    private void clearInput(View view) {
        mEtInput.setText("");
    }

    //控制键盘布局
    private void controlKeyboardLayout() {
        // Removing first keeps repeated editWordExt calls from stacking listeners, and resets
        // mIsHide so the next keyboard appearance counts as a new show.
        removeInputListener();//防止重复监听
        if (mTreeView != null && mLlWordEdit != null) {
            mGlobalLayoutListener = this::onGlobalLayout;
            //对键盘状态进行监听
            mTreeView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    //隐藏键盘
    private void hideInputKeyboard(View v) {
        InputUtls.hideKeyboard(mEtInput);
    }

    /**
     * 根据行数，动态修改输入框与键盘位置
     */
    private void adjustInputHeight() {
        int lineConut = mEtInput.getLineCount();
        int dp_10 = CoreUtils.dip2px(mContext, 10);
        int height = mInputHeight;
        // Height grows one row per line and stops at four: 1 line gives 20 dp, 3 give 60 dp, 6
        // give 80 dp.
        if (lineConut > 4) {
            height = mInputHeight * 4;
        } else if (lineConut > 1) {
            height = lineConut * mInputHeight;
        }
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mEtInput.getLayoutParams();
        ll.height = height + dp_10;

        mEtInput.setLayoutParams(ll);

        // The box top sits above mTy by the text height plus one extra row and 10 dp; at 3x
        // density with 3 lines, y = mTy - 180 - 60 - 30 = mTy - 270 px.
        int y = mTy - height - mInputHeight - dp_10;
        mLlWordEdit.setY(y);
    }


    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mTreeView.getWindowVisibleDisplayFrame(r);
        int currentHeight = r.height();
        // Root height minus the visible frame height is the part covered by the keyboard, e.g.
        // 2340 - 1400 = 940 px; anything over 200 px counts as shown.
        int usableHeight = mTreeView.getRootView().getHeight() - currentHeight;
        if (usableHeight > 200) { //键盘显示且未滑动
            if (mIsHide) { //未显示
                mIsHide = false;
                mTreeView.getGlobalVisibleRect(mTreeRect);
                // The keyboard's top edge is taken as the content bottom raised by the covered
                // height, computed only when the keyboard first appears.
                mTy = mTreeRect.bottom - usableHeight;
                mLlWordEdit.setVisibility(View.VISIBLE);
                setInputHeight();

                mListener.onShowKeyboard();
            }
        } else { //键盘滑动至隐藏
            if (!mIsHide) {
                mIsHide = true;
                mLlWordEdit.setVisibility(View.GONE);

                mListener.onHideKeyboard();
            }
        }

        mTreeView.requestLayout();
    }


    /**
     * 注册监听画面
     */
    private void registeredCaption() {
        // Only captions that are not auto-sized get a receiver; registered returns the action that
        // is stored on the receiver.
        if (mWordInfoExt != null && !mWordInfoExt.getCaption().isAutoSize()) {
            mReceiver = new CaptionBroadcastReceiver();
            String action = mWordInfoExt.getCaption().registered(mReceiver);
            mReceiver.setAction(action);
        }
    }

    /**
     * 移除页面的输入框监听，
     */
    private void removeInputListener() {
        mIsHide = true;

        if (mTreeView != null && mGlobalLayoutListener != null) {
            mTreeView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
    }

    /**
     * 设置输入框的高度
     */
    private void setInputHeight() {
        // Posting defers the resize until the EditText has laid out its new text, so getLineCount
        // sees the current line count.
        mEtInput.post(this::adjustInputHeight);
    }

    /**
     * 反注册
     */
    private void unRegisteredCaption() {
        // The old receiver is unregistered from the current caption, which is why editWordExt
        // calls this before replacing mWordInfoExt.
        if (mReceiver != null && mWordInfoExt != null)
            mWordInfoExt.getCaption().unRegistered(mReceiver);
        mReceiver = null;
    }

    /**
     * 新增与编辑字幕
     */
    public void editWordExt(WordInfoExt wordInfoExt) {
        if (wordInfoExt == null) return;
        unRegisteredCaption();
        mWordInfoExt = wordInfoExt;
        controlKeyboardLayout();
        InputUtls.showInput(mEtInput);
        mIsChangedByInputManager = false;
        String txt = mWordInfoExt.getCaption().getText();
        mEtInput.setText(txt);
        // Puts the cursor after the loaded text.
        if (!TextUtils.isEmpty(txt))
            mEtInput.setSelection(txt.length());
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mWordInfoExt != null && mIsChangedByInputManager) {
                    // An empty box writes the hint text into the caption so it is not left blank.
                    if (s.length() <= 0) {
                        CharSequence hint = mEtInput.getHint();
                        mWordInfoExt.setText(hint.toString());
                    } else {
                        String text = s.toString();
                        int maxLines = mEtInput.getMaxLines();
                        // The -1 limit keeps trailing empty lines, so "a\n" counts as two; with
                        // maxLines 2, "a\nb\nc" is stored as "a\nb" while the box keeps all three
                        // lines.
                        String[] lines = text.split("\n", -1);
                        if (maxLines > 0 && lines.length > maxLines) {
                            mWordInfoExt.setText(TextUtils.join("\n", Arrays.copyOf(lines, maxLines)));
                        } else
                            mWordInfoExt.setText(text);
                    }
                    mWordInfoExt.refreshMeasuring();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mIsChangedByInputManager) {
                    setInputHeight();
                }
            }
        });

        mIsChangedByInputManager = true;
        registeredCaption();
    }

    /**
     * 字幕编辑变化时刷新
     */
    public class CaptionBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only LabelStatusUpdatedIntent broadcasts are handled, and only while a caption is
            // being edited.
            if (intent instanceof LabelStatusUpdatedIntent
                    && mWordInfoExt != null) {
                mWordInfoExt.refreshSize();
                mListener.freshOuterFrame();
            }
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String action;
    }

    /**
     * @return 字幕刷新画面
     */
    public BroadcastReceiver getReceiver() {
        // With a caption set, any current receiver is unregistered and a fresh, unregistered one
        // is returned for the caller to register; without one, the current receiver, possibly
        // null, is returned.
        if (mWordInfoExt != null) {
            if (mReceiver != null)
                unRegisteredCaption();
            mReceiver = new CaptionBroadcastReceiver();
        }
        return mReceiver;
    }


    public boolean isKeyboard() {
        return !mIsHide;
    }

    /**
     * 键盘状态回调
     */
    public interface SubtitleHandlerListener {

        /**
         * 显示键盘时的处理
         */
        void onShowKeyboard();

        /**
         * 隐藏时的处理
         */
        void onHideKeyboard();

        /**
         * 刷新外层边框
         */
        void freshOuterFrame();
    }
}
