/*
 * Draws every text box of the page and handles touches on them. The boxes are LocationInfo objects
 * whose show rects are in this view's pixels. mChecked is the selected box, and check() keeps each
 * box's isShow flag and the onChangeShow callback in step with it. mTouched is the box under the
 * current gesture. A down first tests the selected box's delete mark and then hit-tests from the
 * top box down; a move drags once past the touch slop; the up decides between select, edit and a
 * tap beside the boxes. Touches are turned back by each box's angle, so a rotated box is hit where
 * it is drawn.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvovik.model.LocationInfo;

import java.util.ArrayList;

/**
 * The text boxes of the current page over the preview: a tap selects a box (a second tap edits
 * it), a drag moves it, the corner mark of the selected box deletes it, and a tap beside every box
 * is handed on with its place.
 */
public class EditAllDragView extends View {
    /** What the user does with the boxes (ids are the boxes' ids). */
    public interface OnDragListener {
        void onEdit(int id);

        void onDelete(int id);

        void onTouchDown(int id);

        void onTouchUp();

        /** A tap beside every box (x, y in pixels), or on a text (id) of a box with several texts (x, y negative). */
        void onClickOther(int id, float x, float y);

        /** The box moved; returns whether the move is taken. */
        boolean onRectChange(LocationInfo locationInfo);

        float getWidth();

        float getHeight();

        void onAlign(int type);

        /** The box became selected (isShow) or unselected. */
        void onChangeShow(LocationInfo locationInfo);
    }

    /**
     * List order is draw order: later boxes are drawn on top and are hit first.
     */
    private final ArrayList<LocationInfo> mList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete mark. Its hit area is 1.5 times larger, so with a 12 dp mark a touch
     * within 18 dp of the corner deletes.
     */
    private final float mCorner;
    /**
     * How far (4 dp) the finger must move from the down before the box starts to follow.
     */
    private final float mTouchSlop;
    private OnDragListener mListener;
    private LocationInfo mChecked;
    private LocationInfo mTouched;
    private int mOtherIndex = -1;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mMoved;
    /**
     * Whether the touched box was already selected at the down; at the up this chooses edit over
     * select.
     */
    private boolean mWasChecked;

    public EditAllDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCorner = 12 * density;
        mTouchSlop = 4 * density;
        mPaint.setStrokeWidth(1.5f * density);
    }

    public void setListener(OnDragListener listener) {
        mListener = listener;
    }

    /** The boxes to show (places in pixels of this view); the one shown selected stays selected. */
    public void setData(ArrayList<LocationInfo> list) {
        // Only references are copied, so setShow() and the rect offsets made here change the
        // caller's LocationInfo objects.
        mList.clear();
        mList.addAll(list);
        mChecked = null;
        // If several boxes are marked shown, the last one becomes selected; this sends no
        // onChangeShow.
        for (LocationInfo info : mList) {
            if (info.isShow()) {
                mChecked = info;
            }
        }
        invalidate();
    }

    /** Selects the box with that id and edits it. */
    public void setCheckedIndex(int id) {
        for (LocationInfo info : mList) {
            if (info.getId() == id) {
                // The box is selected before onEdit, so the listener already sees it as shown. An
                // unknown id does nothing.
                check(info);
                if (mListener != null) {
                    mListener.onEdit(id);
                }
                return;
            }
        }
    }

    /** The text (of a box with several) shown marked; -1 for none. */
    public void setOtherIndex(int index) {
        mOtherIndex = index;
        invalidate();
    }

    /** Moves the selected box to this place (pixels). */
    public void setMoveShowRect(float left, float top, float right, float bottom) {
        // The box under the finger wins over the selected one, so a move sent during a drag lands
        // on the dragged box.
        LocationInfo info = mTouched != null ? mTouched : mChecked;
        if (info != null) {
            info.getShowRectF().set(left, top, right, bottom);
            invalidate();
        }
    }

    /** The centre of the box being moved or selected, in pixels. */
    public PointF getCenter() {
        LocationInfo info = mTouched != null ? mTouched : mChecked;
        // With no box, the view's own centre is returned.
        return info == null ? new PointF(getWidth() / 2f, getHeight() / 2f)
                : new PointF(info.getShowRectF().centerX(), info.getShowRectF().centerY());
    }

    /**
     * Drops every box and both references without any listener calls and without clearing the
     * boxes' isShow flags.
     */
    public void recycler() {
        mList.clear();
        mChecked = null;
        mTouched = null;
        invalidate();
    }

    private void check(LocationInfo info) {
        // Choosing the same box sends nothing. Otherwise the old box is unset and reported before
        // the new one is set and reported, so the listener hears the deselect first. null only
        // deselects.
        if (mChecked == info) {
            return;
        }
        if (mChecked != null) {
            mChecked.setShow(false);
            if (mListener != null) {
                mListener.onChangeShow(mChecked);
            }
        }
        mChecked = info;
        if (info != null) {
            info.setShow(true);
            if (mListener != null) {
                mListener.onChangeShow(info);
            }
        }
        invalidate();
    }

    private LocationInfo hit(float x, float y) {
        // Walks from the end so that where boxes overlap, the one drawn on top is hit.
        for (int i = mList.size() - 1; i >= 0; i--) {
            PointF p = unrotate(mList.get(i), x, y);
            if (mList.get(i).getShowRectF().contains(p.x, p.y)) {
                return mList.get(i);
            }
        }
        return null;
    }

    /**
     * Rotates the point by minus the box's angle around its centre, into the box's unrotated
     * frame. For a box at 90° centred at (100,100), the screen point (100,150) becomes (150,100),
     * on the box's right side.
     */
    private PointF unrotate(LocationInfo info, float x, float y) {
        RectF rect = info.getShowRectF();
        double a = Math.toRadians(-info.getShowAngle());
        float dx = x - rect.centerX();
        float dy = y - rect.centerY();
        return new PointF((float) (rect.centerX() + dx * Math.cos(a) - dy * Math.sin(a)),
                (float) (rect.centerY() + dx * Math.sin(a) + dy * Math.cos(a)));
    }

    private boolean onDeleteMark(float x, float y) {
        if (mChecked == null) {
            return false;
        }
        PointF p = unrotate(mChecked, x, y);
        // The mark is drawn at the unrotated top-left corner, so the distance is measured from the
        // unrotated touch point.
        return Math.hypot(p.x - mChecked.getShowRectF().left, p.y - mChecked.getShowRectF().top) <= mCorner * 1.5;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, touches are not taken and reach the views below.
        if (mListener == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mMoved = false;
                // The delete mark is tested before any box, so it works where it overlaps another
                // box. The box is removed from the list before onDelete, and no onChangeShow is
                // sent for it.
                if (onDeleteMark(x, y)) {
                    LocationInfo deleted = mChecked;
                    mChecked = null;
                    mList.remove(deleted);
                    invalidate();
                    mListener.onDelete(deleted.getId());
                    mTouched = null;
                    return true;
                }
                // A down that misses every box still takes the gesture, so its up can report the
                // tap beside the boxes.
                mTouched = hit(x, y);
                if (mTouched != null) {
                    mWasChecked = mTouched == mChecked;
                    mListener.onTouchDown(mTouched.getId());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, mMoved stays set for the rest of the gesture. Moves below
                // the slop still update the last position, so the box trails the finger by the
                // distance covered before the slop was crossed.
                if (mTouched != null && (mMoved || Math.hypot(x - mDownX, y - mDownY) > mTouchSlop)) {
                    mMoved = true;
                    mTouched.getShowRectF().offset(x - mLastX, y - mLastY);
                    // The listener sees the moved rect and may refuse it; the opposite offset puts
                    // the rect back exactly where it was.
                    if (!mListener.onRectChange(mTouched)) {
                        mTouched.getShowRectF().offset(mLastX - x, mLastY - y);
                    }
                    invalidate();
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                LocationInfo touched = mTouched;
                mTouched = null;
                // mMoved is set only while a box is dragged, so a gesture that began beside every
                // box always ends here as a tap. That tap deselects and reports the place with id
                // -1.
                if (touched == null) {
                    if (!mMoved) {
                        check(null);
                        mListener.onClickOther(-1, x, y);
                    }
                    return true;
                }
                mListener.onTouchUp();
                // A tap on the box that was already selected asks to edit it; a tap on any other
                // box only selects it.
                if (!mMoved) {
                    if (mWasChecked) {
                        mListener.onEdit(touched.getId());
                    } else {
                        check(touched);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without onTouchUp, and the box stays where it was
                // dragged.
                mTouched = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (LocationInfo info : mList) {
            RectF rect = info.getShowRectF();
            canvas.save();
            // The canvas turns by the same angle that unrotate() undoes, so what is drawn matches
            // what is hit.
            canvas.rotate(info.getShowAngle(), rect.centerX(), rect.centerY());
            mPaint.setStyle(Paint.Style.STROKE);
            // The selected box is white, yellow while one of its texts is picked (setOtherIndex).
            mPaint.setColor(info != mChecked ? Color.argb(128, 255, 255, 255) : mOtherIndex >= 0 ? Color.YELLOW : Color.WHITE);
            canvas.drawRect(rect, mPaint);
            if (info == mChecked) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.RED);
                // The mark is drawn in the rotated canvas at the unrotated corner, so it turns
                // with the box; the two white lines make an X inside it.
                canvas.drawCircle(rect.left, rect.top, mCorner, mPaint);
                mPaint.setColor(Color.WHITE);
                float d = mCorner / 2;
                canvas.drawLine(rect.left - d, rect.top - d, rect.left + d, rect.top + d, mPaint);
                canvas.drawLine(rect.left - d, rect.top + d, rect.left + d, rect.top - d, mPaint);
            }
            canvas.restore();
        }
    }
}
