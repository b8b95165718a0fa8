/*
 * Draws a sound clip's waveform and a row of beat times as circles on one horizontal timeline,
 * where getStart maps seconds to x with time zero at mWidthHalf and mThumbnailW pixels per
 * mItemTime seconds. Callers feed it through setTimeDataInfo, setTimeList, setZoom, setWidth and
 * setPosition, and every one of these except setTimeDataInfo requests a redraw. Each onDraw paints
 * the waveform first and the beats over it in a second color. While drawing the beats, it finds
 * those near the current position, enlarges one of them and reports the outcome through
 * OnTimeSelectLinstener.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 节奏点
 */
public class KadianView extends View {
    /**
     * 两边,
     */
    public static final int DATA_SHRINK_LR = 0X000001;
    /**
     * 上下
     */
    public static final int DATA_SHRINK_TB = 0X000004;

    /**
     * Beat times in seconds, the same unit as mPosition and as getStart's argument; this list is
     * owned by the view and replaced by setTimeList.
     */
    private final ArrayList<Float> mTimeList = new ArrayList<>();
    /**
     * Rebuilt on every drawPoint call; it holds the x coordinates of the beats that fall within
     * the selection distance of the current position.
     */
    private final ArrayList<Float> mTimeSelectList = new ArrayList<>();

    private Paint mPaint;
    private float mItemTime = 1f;//每个item的长度，单位秒

    private Context mContext;
    /**
     * Current playback position in seconds, converted from the value given to setPosition.
     */
    private float mPosition = 0;
    private int mThumbnailW;
    /**
     * X coordinate of time zero; it starts as half the screen width, using integer division (1081
     * px gives 540), and setWidth replaces it.
     */
    private float mWidthHalf;
    /**
     * During drawPoint, this is the smallest x among the candidate beats, which is the one drawn
     * large, or -1 if there are none.
     */
    private float mMinDiff = 0;
    private TimeDataInfo mTimeDataInfo;


    /**
     * Pixel distance from the position within which a beat counts as a candidate, scaled by 1 /
     * mItemTime: at zoom 1 it is 20 px, and at zoom 0.5 it is 40 px.
     */
    private static final int DIFF_TIME = 20;//允许最小滑动时间

    public KadianView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KadianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.YELLOW);
        mThumbnailW = EditValueUtils.THUMB_WIDTH;
        mWidthHalf = CoreUtils.getMetrics().widthPixels / 2;
    }

    public ArrayList<Float> getTimeList() {
        return mTimeList;
    }

    public float getZoom() {
        return mItemTime;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.wave_point));
        drawAudio(canvas);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.lu_yin));

        drawPoint(canvas);
    }

    //画节奏点
    private void drawPoint(Canvas canvas) {
        // With no beats, nothing is drawn and the listener is not called.
        if (mTimeList.size() <= 0) return;
        mMinDiff = -1;
        mIndex = -1;
        mTimeSelectList.clear();
        for (int i = 0; i < mTimeList.size(); i++) {
            Float aFloat = mTimeList.get(i);
            float start = getStart(aFloat);
            // Converts the time gap between the beat and the position into pixels: getStart adds
            // mWidthHalf and the next line removes it again. For example, a gap of 0.1 s at zoom 1
            // with a 100 px item gives 10 px, which is within the 20 px limit.
            float startTime = Math.abs(mPosition - aFloat);
            float position = getStart(startTime) - mWidthHalf;

            if (position > DIFF_TIME / mItemTime) {
                canvas.drawCircle(start, getHeight() / 2 + 50, 6, mPaint);
            } else {
                // Keeps the leftmost candidate rather than the one closest in time, and records
                // its list index for the listener.
                if (mMinDiff < 0 || mMinDiff > start) {
                    mMinDiff = start;
                    mIndex = i;
                }
                mTimeSelectList.add(start);
            }
        }

        // The candidates are drawn here and again in the loop below, in the same places and sizes.
        for (Float aFloat : mTimeSelectList) {
            canvas.drawCircle(aFloat, getHeight() / 2 + 50, aFloat == mMinDiff ? 15 : 6, mPaint);
        }


        if (mTimeSelectList.size() > 0) {

            for (Float aFloat : mTimeSelectList) {

                if (aFloat != mMinDiff) {
                    // The listener is called once per candidate: false for the others here, and
                    // true for the highlighted one after the loop, so it ends on the selection. It
                    // must be set before the first draw with beats present.
                    mOnTimeSelectLinstener.onSelect(false, -1);
                }
                canvas.drawCircle(aFloat, getHeight() / 2 + 50, aFloat == mMinDiff ? 15 : 6, mPaint);
            }
            mOnTimeSelectLinstener.onSelect(true, mIndex);

        } else {
            mOnTimeSelectLinstener.onSelect(false, -1);
        }

    }

    /**
     * Index into mTimeList of the highlighted beat, or -1 when nothing is selected.
     */
    private int mIndex = -1;
    private OnTimeSelectLinstener mOnTimeSelectLinstener;


    //画音频图谱
    private void drawAudio(Canvas canvas) {
        // The data must be a SoundInfo that has a non-empty wavePoints list; otherwise no waveform
        // or baseline is drawn.
        if (mTimeDataInfo == null || ((SoundInfo) mTimeDataInfo.getData()).getWavePoints() == null
                || ((SoundInfo) mTimeDataInfo.getData()).getWavePoints().size() <= 0) {
            return;
        }
        int speedInterval = 50;//依据速度切分裁切后的波点，此处固定展示正常波点
        // Each wave point covers speedInterval milliseconds, so v is its width in pixels. With
        // s2ms(mItemTime) = 1000 and mThumbnailW = 100, v = 50 / 1000 * 100 = 5 px.
        float v = (float) speedInterval / Utils.s2ms(mItemTime) * mThumbnailW;

        float centerY = getHeight() / 2;
        float x = getStart(mTimeDataInfo.getTimelineStart() / 1000f);
        float endX = getStart(mTimeDataInfo.getTimelineEnd() / 1000f);
        // Baseline across the clip's whole timeline span; the timeline values are in milliseconds,
        // hence the division by 1000.
        canvas.drawLine(x, centerY, endX, centerY, mPaint);
        float left = mTimeDataInfo.getShowRectF().left;
        ArrayList<Float> wavePoints = ((SoundInfo) mTimeDataInfo.getData()).getWavePoints();
        //绘制图像
        Path max = new Path();
        Path min = new Path();
        int charMaxNum = 500;//绘制时， 每500个点为一组绘制，减少总的路径数量
        int index = 0;
        max.moveTo(left + 1, centerY);
        min.moveTo(left + 1, centerY);

        // The trim offset in milliseconds becomes an index into wavePoints, since each point
        // covers 50 ms: a trim of 1000 ms starts at point 20.
        int start = ((SoundInfo) mTimeDataInfo.getData()).getTrimStart() / speedInterval;
        int i = start;
        int j = 0;
        int s = 0;
        while (i < wavePoints.size()) {
            left += v;
            // Points at or just after the left edge of showRectF are skipped, but the loop still
            // moves x and the point index forward.
            if (left - 1 <= mTimeDataInfo.getShowRectF().left) {
                //起始点不需要处理
            } else if (left + 1 >= getStart(mTimeDataInfo.getTimelineEnd() / 1000f)) {
                break;
            } else {
                // Each amplitude is split evenly above and below the center line, so the max and
                // min paths trace a mirrored outline.
                float topY = centerY - wavePoints.get(i) / 2;
                float bottomY = wavePoints.get(i) / 2 + centerY;

                max.lineTo(left, topY);
                min.lineTo(left, bottomY);
                // j counts every step, skipped ones included, so at j = 500 and 1000 the current
                // outline is closed back to the center, drawn, and replaced by new paths that
                // start at the same x.
                if (j / charMaxNum > index) {
                    index++;
                    max.lineTo(left, centerY);
                    min.lineTo(left, centerY);
                    max.addPath(min);

                    canvas.drawPath(max, mPaint);

                    max = new Path();
                    min = new Path();

                    max.moveTo(left, centerY);
                    min.moveTo(left, centerY);

                    max.lineTo(left, topY);
                    min.lineTo(left, bottomY);

                }
            }
            ++s;
            // The point index moves forward by speed for each pixel step: at speed 2 it reads
            // start, start+2, start+4; at speed 0.5 each point is used twice.
            i = start + (int) (s * ((SoundInfo) mTimeDataInfo.getData()).getSpeed());
            j++;
        }

        // Closes and draws whatever is left after the last flush of 500 points, or after the end
        // of the timeline stops the loop.
        max.lineTo(left, centerY);
        min.lineTo(left, centerY);
        max.addPath(min);
        canvas.drawPath(max, mPaint);
    }


    private float getStart(float time) {
        return time / mItemTime * mThumbnailW + mWidthHalf;
    }


    /**
     * 设置当前位置
     *
     * @param position 当前帧位置
     */
    public void setPosition(int position) {
        // The argument is converted with ms2s, so it is expected in milliseconds.
        mPosition = Utils.ms2s(position);
        invalidate();
    }


    /**
     * 设置时间点
     *
     * @param timeList 时间点
     */
    public void setTimeList(ArrayList<Float> timeList) {
        mTimeList.clear();
        if (timeList != null && timeList.size() > 0)
            mTimeList.addAll(timeList);
        invalidate();
    }

    /**
     * 设置缩放
     *
     * @param zoom
     */
    public void setZoom(float zoom) {
        // A negative zoom is clamped to zero before it is stored.
        if (zoom <= 0) {
            zoom = 0;
        }
        mItemTime = zoom;
        invalidate();
    }

    public interface OnTimeSelectLinstener {
        void onSelect(boolean isSelect, int index);
    }

    /**
     * 设置中心线
     *
     * @param center
     */
    public void setWidth(float center) {
        mWidthHalf = center;
        invalidate();
    }

    public void setOnTimeSelectLinstener(OnTimeSelectLinstener onTimeSelectLinstener) {
        mOnTimeSelectLinstener = onTimeSelectLinstener;
    }

    public void setTimeDataInfo(TimeDataInfo timeDataInfo) {
        // This does not call invalidate, so the new waveform appears on the next redraw.
        mTimeDataInfo = timeDataInfo;
    }
}
