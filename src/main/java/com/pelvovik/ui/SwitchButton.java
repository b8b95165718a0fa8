/*
 * A custom view that works as an on/off switch. The constructor makes it clickable and sends every
 * click to toggle(), which goes through setChecked(). setChecked() ignores a value equal to the
 * current one; otherwise it stores the value, asks for a redraw and tells the listener.
 * onMeasure() asks for 44×24 dp. onDraw() paints an orange or grey rounded track with a white knob
 * at the right or left end.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch: a tap toggles it and tells the listener; drawn as a track with a knob at its state's end. */
public class SwitchButton extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    private boolean mShadowEffect = true;
    private boolean mEnableEffect = true;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Every click, including one sent through performClick(), flips the state through the same
        // path the listener hears.
        setOnClickListener(v -> toggle());
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** Sets the state; the listener hears a change. */
    public void setChecked(boolean checked) {
        // Setting the current value again returns here, so calling setChecked(true) twice notifies
        // the listener once.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    /** @param animate whether the knob glides (it moves at once here) */
    public void toggle(boolean animate) {
        toggle();
    }

    public void setShadowEffect(boolean shadowEffect) {
        mShadowEffect = shadowEffect;
    }

    public void setEnableEffect(boolean enableEffect) {
        mEnableEffect = enableEffect;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this asks for 88×48 px; resolveSize lets an EXACTLY spec override the size
        // and lets an AT_MOST spec cap it.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mPaint.setColor(mChecked ? 0xFFFF8F00 : 0xFF9E9E9E);
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The knob's centre sits half a height in from the chosen end, and its radius is 3 px less
        // than that, so it stays inside the rounded end: w=88, h=48 gives cx 64 when checked, 24
        // when not, radius 21.
        float cx = mChecked ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 3, mPaint);
    }
}
