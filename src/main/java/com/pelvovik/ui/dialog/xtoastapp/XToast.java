/*
 * Shows an inflated layout as a floating window through the WindowManager, set up by chained
 * setters before show(). show() fills the title and content views when the first item is a
 * TeleprompterState, makes the close view call dismiss(), and adds the window. If scrolling was
 * asked for, it finds the first ScrollView and scrolls it one pixel per step on the main thread
 * until the script's end or dismissal. mShowing is shared by dragging, the scroll loop and
 * dismiss(). setView must come before setDraggable and show, which use mView.
 */
package com.pelvovik.ui.dialog.xtoastapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.model.bean.TeleprompterState;

import java.util.ArrayList;

/**
 * A floating window over other apps (the teleprompter): a layout, where it sits, whether it can be
 * dragged, and a script that scrolls by itself; its close view (or dismiss) takes it away. T is the
 * kind of item it shows.
 */
public class XToast<T> {
    /**
     * Delay between one-pixel scroll steps, so the script moves about 20 pixels a second.
     */
    private static final long SCROLL_STEP_MS = 50;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mView;
    private T mTempData;
    private ArrayList<T> mTempDataList;
    private boolean mScroll;
    private boolean mShowing;

    public XToast(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so keys and touches outside the window reach the app below. No layout
        // limits lets the window sit partly off screen.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Android 8.0 and later need the overlay type for a window over other apps. Older versions
        // take the phone type.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** The item shown first. */
    public XToast<T> setTempData(T data) {
        mTempData = data;
        return this;
    }

    /** All the items it can go through. */
    public XToast<T> setTempDataList(ArrayList<T> list) {
        mTempDataList = list;
        return this;
    }

    /** The shown script scrolls by itself. */
    public XToast<T> setStartScroll() {
        mScroll = true;
        return this;
    }

    public XToast<T> setView(int layoutId) {
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return this;
    }

    public XToast<T> setGravity(int gravity) {
        mParams.gravity = gravity;
        return this;
    }

    /** It follows the finger. */
    @SuppressLint("ClickableViewAccessibility")
    public XToast<T> setDraggable() {
        // Holds the finger's raw position and the window's x, y from ACTION_DOWN. For example, a
        // down at (100, 200) with the window at (0, 0), then a move to (130, 260), puts the window
        // at (30, 60).
        final float[] start = new float[4];
        // Returning true on ACTION_DOWN keeps the following move events coming to this listener.
        mView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    start[0] = event.getRawX();
                    start[1] = event.getRawY();
                    start[2] = mParams.x;
                    start[3] = mParams.y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    mParams.x = (int) (start[2] + event.getRawX() - start[0]);
                    mParams.y = (int) (start[3] + event.getRawY() - start[1]);
                    // Before show() the new offset is only stored in mParams and takes effect when
                    // the window is added.
                    if (mShowing) {
                        mWindowManager.updateViewLayout(mView, mParams);
                    }
                    return true;
                default:
                    return false;
            }
        });
        return this;
    }

    public void show() {
        // A second call while showing does nothing, so the view is never added twice. Without
        // setView there is nothing to show.
        if (mShowing || mView == null) {
            return;
        }
        if (mTempData instanceof TeleprompterState) {
            TextView title = mView.findViewById(R.id.item_xtoast_content_title);
            TextView content = mView.findViewById(R.id.item_xtoast_content_content);
            if (title != null) title.setText(((TeleprompterState) mTempData).getTitle());
            if (content != null) content.setText(((TeleprompterState) mTempData).getContent());
        }
        View close = mView.findViewById(R.id.item_xtoast_close);
        if (close != null) close.setOnClickListener(v -> dismiss());
        mWindowManager.addView(mView, mParams);
        mShowing = true;
        if (mScroll) {
            final ScrollView scroll = findScroll(mView);
            if (scroll != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The loop ends at the bottom of the script or once dismiss() clears
                        // mShowing.
                        if (mShowing && scroll.canScrollVertically(1)) {
                            scroll.scrollBy(0, 1);
                            mHandler.postDelayed(this, SCROLL_STEP_MS);
                        }
                    }
                }, SCROLL_STEP_MS);
            }
        }
    }

    /** Takes the window away; its script stops scrolling. */
    public void dismiss() {
        if (mShowing) {
            mShowing = false;
            // A null token removes every pending callback, including a queued scroll step.
            mHandler.removeCallbacksAndMessages(null);
            mWindowManager.removeView(mView);
        }
    }

    /**
     * Searches depth first in child order and returns the first ScrollView found. Returns null
     * when the layout has none, and then show() does not scroll.
     */
    private static ScrollView findScroll(View view) {
        if (view instanceof ScrollView) {
            return (ScrollView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ScrollView found = findScroll(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
