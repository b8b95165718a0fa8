/*
 * Draws a playback-time overlay onto a CanvasObject on each call: elapsed time and, below it,
 * remaining time, both centered near the bottom edge. Callers set the total with setDuration and
 * choose which lines show with setIsTime. onDraw then derives both times from a progress fraction.
 * The shared TextPaint and Rect are reused on every call rather than reallocated.
 */
package com.pelvovik.demo.musicvideo.handler;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import com.pelvovik.R;
import com.pelvovik.utils.DateTimeUtils;
import com.alvaza.models.CanvasObject;

public class CustomHandler {
    private Context mContext;
    public Paint mTextPaint;
    public Rect mRect = new Rect(0, 0, 0, 0);
    /**
     * Both lines are shown by default until setIsTime changes them.
     */
    private boolean mIsJust = true;
    private boolean mIsCountdown = true;
    /**
     * Stays 0 until setDuration is called, and in that case both lines read as zero time.
     */
    private int mDuration;

    public CustomHandler(Context context) {
        mContext = context;

        init(context);
    }

    private void init(Context context) {
        mTextPaint = new TextPaint();
        mTextPaint.setColor(context.getResources().getColor(R.color.white));
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(30);
    }

    public int getDuration() {
        return mDuration;
    }

    public String getTime(int duration) {
        // Formatting is delegated to DateTimeUtils with both of its flags set to true.
        return DateTimeUtils.stringForMillisecondTime(duration, true, true);
    }

    public void onDraw(CanvasObject canvasObject, float currentProgress) {
        // Progress is a fraction of mDuration; e.g. mDuration 60000 at 0.25 gives 15000 elapsed,
        // and the countdown below then gives 45000.
        String just = getTime((int) (currentProgress * mDuration));

        Log.e("===>", "currentProgress++++>" + currentProgress + "just===>: " + just);

        mTextPaint.getTextBounds(just, 0, just.length(), mRect);
        // The measured width centers the text: on a 1080-wide canvas, a 200-wide string spans x
        // 440 to 640.
        float textWidth = mTextPaint.measureText(just);
        //计算文本左下坐标
        float textStartX = (canvasObject.getWidth() - textWidth) / 2;
        // The baseline sits 100 px plus the measured text height above the bottom edge.
        float textStartY = canvasObject.getHeight() - mRect.height() - 100;
        //计算矩形区的右下坐标
        float textEndX = (canvasObject.getWidth() + textWidth) / 2;
        float textEndY = canvasObject.getHeight() + mRect.height();

        canvasObject.lockDrawText();
        // Ascent is negative, so the clip's top rises above the elapsed baseline to include glyph
        // tops. Its bottom extends past the canvas, so the countdown line drawn 80 px lower stays
        // inside the clip.
        canvasObject.clipRect(textStartX, textStartY + mTextPaint.getFontMetricsInt().ascent, textEndX, textEndY);

        if (mIsJust) {
            canvasObject.drawText(just, textStartX, textStartY, mTextPaint);
        }

        if (mIsCountdown) {
            // Uses the same truncated elapsed value, so elapsed plus countdown always equals
            // mDuration.
            int countdown = mDuration - (int) (currentProgress * mDuration);

            canvasObject.drawText(getTime(countdown), textStartX, textStartY + 80, mTextPaint);
        }
        canvasObject.unLockDrawText();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setIsTime(boolean isJust, boolean isCountdown) {
        mIsJust = isJust;
        mIsCountdown = isCountdown;
    }
}
