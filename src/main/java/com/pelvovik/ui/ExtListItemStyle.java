/*
 * Draws a stroked rectangle around its own bounds, but only while the view is selected.
 * setSelected and setBackColor both invalidate, so the frame appears, disappears or changes colour
 * on the next draw.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The border of a list item: drawn while the item is selected. */
public class ExtListItemStyle extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, converted to pixels by the screen density.
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#FFFF6A3D"));
    }

    public void setBackColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected()) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole line
            // inside the view; e.g. density 2 gives a 6 px stroke and a 3 px inset.
            float inset = mPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mPaint);
        }
    }
}
