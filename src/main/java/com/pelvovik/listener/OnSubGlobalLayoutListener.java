/*
 * Watches each global layout pass of the root view and estimates the soft keyboard height from the
 * window's visible frame. On phones, when the keyboard shows, it moves a target view above the
 * keyboard and the word-edit bar; when the keyboard hides, it returns the view to a default Y.
 * onGlobalLayout and resetUI share mInputOpenEd to track whether the view is currently moved. The
 * setters tune the heights, the default Y and whether views are moved or hidden.
 */
package com.pelvovik.listener;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;

// 软键盘显示隐藏监听，隐藏键盘时候隐藏工具栏
// 隐藏键盘时，若 isShowInput() == false 且 setNoSetY 未开启，mScrollToView 移回 setDefaultY 传入的默认值；可以通过 getCurrentY 获取键盘显示时的位置
// 键盘显示时回调 onShow，隐藏时回调 onHide
public class OnSubGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private int mCurrentY;
    /**
     * True from the layout pass that moves the target view up until a later pass or resetUI moves
     * it back, so the move and onChange happen once per keyboard show.
     */
    private boolean mInputOpenEd;
    private final View mRoot;
    private final View mScrollToView;
    private final View mLlWordEdit;
    private final View mSureBtn;
    private final Rect mRectVisible = new Rect();
    private Rect mRootRect = new Rect();//ScrollView定位信息
    private int mDefaultY;
    private int mEditParentHeight;//弹窗高度
    private int mMenuBarHeight;//工具条
    private boolean mHideWordEditer = true;//是否隐藏工具栏
    private boolean mIsNoSetY = false;//是否不设置MScrollToView的Y坐标
    private KeyboardListener mListener;

    public OnSubGlobalLayoutListener(@NonNull View root, @NonNull View scrollToView, @NonNull View llWordEdit, View sureBtn) {
        mCurrentY = 0;
        mRoot = root;
        mScrollToView = scrollToView;
        mRoot.getGlobalVisibleRect(mRootRect);

        mLlWordEdit = llWordEdit;
        mInputOpenEd = false;
        mEditParentHeight = mRoot.getResources().getDimensionPixelSize(R.dimen.input_edit_parent_height);
        mMenuBarHeight = mRoot.getResources().getDimensionPixelSize(R.dimen.input_edit_parent_height);
        // The target's resting Y is the root's visible bottom minus the target's height, which
        // bottom-aligns it in the root; setDefaultY can replace this value.
        mDefaultY = mRootRect.bottom - scrollToView.getHeight();
        mSureBtn = sureBtn;
    }

    public int getCurrentY() {
        return mCurrentY;
    }

    public int getDefaultY() {
        return mDefaultY;
    }

    public boolean isShowInput() {
        return mInputOpenEd;
    }


    @Override
    public void onGlobalLayout() {
        //显示区域，mRectVisible会变
        mRoot.getWindowVisibleDisplayFrame(mRectVisible);
        //根视图的高度
        int screenHeight = mRoot.getRootView().getHeight();
        //获得键盘高度
        int keyboardHeight = screenHeight - mRectVisible.height();
        // On tablets this whole block is skipped, so no view moves or changes visibility there.
        if (!SdkEntry.getSdkService().getUIConfig().isPad()) {
            // A gap of more than 200 pixels between the root height and the visible frame counts
            // as the keyboard shown; smaller gaps take the hidden branch.
            if (keyboardHeight > 200) {
                mLlWordEdit.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                mLlWordEdit.getLocationInWindow(location);
                // Example: screenHeight 2000, visible height 1200 and both heights 150 give
                // keyboardHeight 800 and mCurrentY 2000 - 800 - 150 - 150 = 900.
                mCurrentY = screenHeight - keyboardHeight - mEditParentHeight - mMenuBarHeight;
                if (mSureBtn != null) mSureBtn.setVisibility(View.GONE);
                if (mScrollToView != null) {
                    // The view moves only when the word-edit bar lies lower in the window than
                    // mCurrentY and has not moved yet, so repeated passes skip onChange, while
                    // onShow below still fires on every pass.
                    if (location[1] > mCurrentY
                            && !mInputOpenEd) {
                        mInputOpenEd = true;
                        if (!mIsNoSetY)
                            mScrollToView.setY(mCurrentY);
                        if (mListener != null)
                            mListener.onChange();
                    }
                }

                if (mListener != null) mListener.onShow();
            } else {
                if (mSureBtn != null) mSureBtn.setVisibility(View.VISIBLE);
                if (mListener != null) mListener.onHide();
                //隐藏了键盘
                if (mHideWordEditer) mLlWordEdit.setVisibility(View.GONE);
                // The default Y is restored only if this listener moved the view earlier.
                if (mScrollToView != null && mInputOpenEd && !mIsNoSetY) {
                    mScrollToView.setY(mDefaultY);
                    mInputOpenEd = false;
                }
            }
        }
    }


    public void resetUI() {
        //隐藏了键盘
        if (mDefaultY > 0) {
            if (mSureBtn != null) mSureBtn.setVisibility(View.VISIBLE);
            if (mHideWordEditer) mLlWordEdit.setVisibility(View.GONE);
            if (mScrollToView != null && !mIsNoSetY
                    && !SdkEntry.getSdkService().getUIConfig().isPad()) {
                mScrollToView.setY(mDefaultY);
                mInputOpenEd = false;
            }
        }
    }

    public void setDefaultY(int defaultY) {
        mDefaultY = defaultY;
    }


    public void setEditHeight(int editParentHeight) {
        this.mEditParentHeight = editParentHeight;
    }

    public void setMenuBarHeight(int menuBarHeight) {
        this.mMenuBarHeight = menuBarHeight;
    }

    public void setHideWordEditer(boolean hideWordEditer) {
        this.mHideWordEditer = hideWordEditer;
    }

    public void setNoSetY(boolean NoSetY) {
        mIsNoSetY = NoSetY;
    }

    public void setListener(KeyboardListener listener) {
        this.mListener = listener;
    }
}
