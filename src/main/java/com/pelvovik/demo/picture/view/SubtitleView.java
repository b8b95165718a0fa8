/*
 * Keeps the texts and strokes a picture carries, drawing strokes in the picture's original pixels
 * and texts at fractional centres. setInfos loads them from the model and clears the change flag;
 * later additions, drags, undo and clear set it. Touches are handled only for type 1 or 2 and
 * never while setEditing(true). Type 1 builds a Path in original pixels that becomes a DoodleInfo
 * on lift. Type 2 hit-tests texts back to front and then drags one, asks the listener to edit it,
 * or reports a double tap.
 */
package com.pelvovik.demo.picture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvovik.demo.picture.EditDataModel;
import com.pelvovik.demo.picture.model.DoodleInfo;
import com.pelvovik.demo.picture.model.SubtitleInfo;

import java.util.ArrayList;

/**
 * The texts and doodles over the shown picture, kept in the picture's own pixels. Type 1 draws
 * with the finger (or erases), type 2 places texts: a tap on a text edits it, a drag moves it, a
 * double tap elsewhere adds one; type 0 leaves the touches to the stickers below.
 */
public class SubtitleView extends View {
    public interface OnSubtitleListener {
        void onDown();

        void onUp();

        void onDouble();

        void onMove();

        void onEdit(SubtitleInfo info, int pos);
    }

    /**
     * Longest gap, in the events' own milliseconds, between two taps on empty ground that still
     * counts as a double tap.
     */
    private static final int DOUBLE_TAP_MS = 300;
    private final ArrayList<SubtitleInfo> mSubs = new ArrayList<>();
    private final ArrayList<DoodleInfo> mDoodles = new ArrayList<>();
    private OnSubtitleListener mListener;
    /**
     * 0 ignores touches, 1 draws strokes, 2 handles texts.
     */
    private int mType = 0;
    private boolean mEditing;
    private boolean mChange;
    private int mOriginalW = 1;
    /**
     * Cap on the drawn text size; there is no cap until setMaxEmoji is called.
     */
    private float mMaxEmoji = Float.MAX_VALUE;
    private int mDoodleColor = Color.RED;
    private float mDoodleAlpha = 1;
    /**
     * Fraction from 0 to 1 that newPathPaint maps to a stroke width.
     */
    private float mDoodleWidth = 0.2f;
    private boolean mEraser;
    /**
     * Stroke being drawn; non-null only between down and up in type 1.
     */
    private Path mPath;
    private Paint mPathPaint;
    /**
     * Index into mSubs of the text hit on down, or -1.
     */
    private int mDragIndex = -1;
    private float mLastX, mLastY;
    /**
     * Set once the finger has gone more than 8 px, and kept for the rest of the gesture.
     */
    private boolean mMoved;
    /**
     * Event time of the last tap on empty ground.
     */
    private long mLastTap;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnSubtitleListener listener) {
        mListener = listener;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /** While a text is typed the touches are left alone. */
    public void setEditing(boolean editing) {
        mEditing = editing;
    }

    /** The largest text size the device draws (an emoji's). */
    public void setMaxEmoji(float size) {
        mMaxEmoji = size;
        // postInvalidate lets this be called off the main thread.
        postInvalidate();
    }

    public void setDoodleColor(int color) {
        mDoodleColor = color;
        // Choosing a colour turns the eraser off.
        mEraser = false;
    }

    /** 0..1 */
    public void setDoodleAlpha(float alpha) {
        mDoodleAlpha = alpha;
    }

    /** 0..1 of the widest stroke */
    public void setDoodleWidth(float width) {
        mDoodleWidth = width;
    }

    public void setEraser(boolean eraser) {
        mEraser = eraser;
    }

    /** Shows the picture's texts and doodles, none changed yet. */
    public void setInfos(EditDataModel model) {
        mOriginalW = Math.max(1, model.getOriginalW());
        mSubs.clear();
        mSubs.addAll(model.getSubtitleInfos());
        mDoodles.clear();
        mDoodles.addAll(model.getDoodleInfos());
        mChange = false;
        invalidate();
    }

    public void addSub(SubtitleInfo info) {
        mSubs.add(info);
        mChange = true;
        invalidate();
    }

    public void setSubInfos(SubtitleInfo info, int index) {
        // An index outside the list changes nothing and leaves the flag as it was.
        if (index >= 0 && index < mSubs.size()) {
            mSubs.set(index, info);
            mChange = true;
            invalidate();
        }
    }

    public ArrayList<SubtitleInfo> getSubtitleInfos() {
        return mSubs;
    }

    public ArrayList<DoodleInfo> getDoodleInfos() {
        return mDoodles;
    }

    public boolean isChange() {
        return mChange;
    }

    /** Takes back the last stroke. */
    public void revoke() {
        // With no stroke nothing happens, and the change flag keeps its value.
        if (!mDoodles.isEmpty()) {
            mDoodles.remove(mDoodles.size() - 1);
            mChange = true;
            invalidate();
        }
    }

    /** Takes back every stroke. */
    public void reduction() {
        if (!mDoodles.isEmpty()) {
            mDoodles.clear();
            mChange = true;
            invalidate();
        }
    }

    public void reset() {
        mSubs.clear();
        mDoodles.clear();
        // Everything is cleared together with the change flag, so isChange is false afterwards.
        mChange = false;
        mEditing = false;
        invalidate();
    }

    public void recycler() {
        reset();
    }

    /** View pixels to the picture's. */
    private float toOriginal() {
        // Original pixels per view pixel; a 2000 px picture in a 500 px view gives 4. The view
        // width is taken as at least 1.
        return mOriginalW / (float) Math.max(1, getWidth());
    }

    private Paint textPaint(SubtitleInfo info) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(info.getColor());
        // Sizes are stored in original pixels; size 160 at factor 4 draws at 40, unless mMaxEmoji
        // is smaller.
        paint.setTextSize(Math.min(info.getSize() / toOriginal(), mMaxEmoji));
        int style = (info.isBold() ? Typeface.BOLD : 0) | (info.isItalic() ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, style));
        return paint;
    }

    private RectF textBounds(SubtitleInfo info) {
        Paint paint = textPaint(info);
        Rect rect = new Rect();
        paint.getTextBounds(info.getContent(), 0, info.getContent().length(), rect);
        // A text with no visible bounds, such as spaces, still gets a touch square as wide as its
        // size.
        float width = Math.max(rect.width(), paint.getTextSize());
        float height = Math.max(rect.height(), paint.getTextSize());
        float x = info.getCenterX() * getWidth();
        float y = info.getCenterY() * getHeight();
        return new RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An offscreen layer makes the eraser's CLEAR mode wipe only earlier strokes, leaving the
        // picture under the view showing. The texts are drawn after the layer and are never
        // erased.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        float scale = 1 / toOriginal();
        canvas.save();
        // Strokes are kept in original pixels; scaling by 1/toOriginal() brings them to view size.
        canvas.scale(scale, scale);
        for (DoodleInfo doodle : mDoodles) {
            canvas.drawPath(doodle.getPath(), doodle.getPaint());
        }
        if (mPath != null) {
            canvas.drawPath(mPath, mPathPaint);
        }
        canvas.restore();
        canvas.restoreToCount(layer);
        for (SubtitleInfo info : mSubs) {
            Paint paint = textPaint(info);
            canvas.drawText(info.getContent(), info.getCenterX() * getWidth(),
                    info.getCenterY() * getHeight() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    private Paint newPathPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Ranges from 1% of the picture width at 0 to 10% at 1; a 1000 px picture at 0.2 gives 10
        // × 2.8 = 28 px.
        paint.setStrokeWidth(mOriginalW / 100f * (1 + 9 * mDoodleWidth));
        if (mEraser) {
            // The eraser has no colour; CLEAR makes the pixels it covers transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(mDoodleColor);
            paint.setAlpha((int) (255 * mDoodleAlpha));
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes the whole gesture to the views below, such as the stickers in
        // type 0.
        if (mEditing || (mType != 1 && mType != 2)) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) mListener.onDown();
                mLastX = x;
                mLastY = y;
                mMoved = false;
                if (mType == 1) {
                    mPathPaint = newPathPaint();
                    mPath = new Path();
                    // Points are stored in original pixels, so the stroke stays put at any view
                    // size.
                    mPath.moveTo(x * toOriginal(), y * toOriginal());
                } else {
                    mDragIndex = -1;
                    for (int i = mSubs.size() - 1; i >= 0; i--) {
                        if (textBounds(mSubs.get(i)).contains(x, y)) {
                            mDragIndex = i;
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Until the flag is set, mLastX/Y still hold the down point, so this is the
                // Manhattan distance from where the finger went down.
                mMoved = mMoved || Math.abs(x - mLastX) + Math.abs(y - mLastY) > 8;
                if (mType == 1 && mPath != null) {
                    mPath.lineTo(x * toOriginal(), y * toOriginal());
                } else if (mDragIndex >= 0 && mMoved && getWidth() > 0) {
                    SubtitleInfo info = mSubs.get(mDragIndex);
                    info.setCenterX(info.getCenterX() + (x - mLastX) / getWidth());
                    info.setCenterY(info.getCenterY() + (y - mLastY) / getHeight());
                    mLastX = x;
                    mLastY = y;
                    mChange = true;
                }
                if (mListener != null) mListener.onMove();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mType == 1 && mPath != null) {
                    // The 0.1 px step gives a tap without movement a path of some length, so it
                    // leaves a dot.
                    mPath.lineTo(x * toOriginal() + 0.1f, y * toOriginal());
                    // The paint made on down stays with this path, so later colour, width or
                    // eraser changes don't alter finished strokes.
                    mDoodles.add(new DoodleInfo(mPath, mPathPaint));
                    mPath = null;
                    mChange = true;
                } else if (!mMoved && mDragIndex >= 0) {
                    // The listener gets a new SubtitleInfo built from the tapped text, plus its
                    // index, so setSubInfos can put the edited one back.
                    if (mListener != null) mListener.onEdit(new SubtitleInfo(mSubs.get(mDragIndex)), mDragIndex);
                } else if (!mMoved) {
                    // mLastTap starts at 0, so the first tap never counts as a second one; a third
                    // quick tap pairs with the second and fires again.
                    if (event.getEventTime() - mLastTap < DOUBLE_TAP_MS && mListener != null) {
                        mListener.onDouble();
                    }
                    mLastTap = event.getEventTime();
                }
                if (mListener != null) mListener.onUp();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
