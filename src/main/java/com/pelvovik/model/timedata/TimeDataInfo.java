/*
 * Base for one item on a scrolling editing timeline. It holds the item's buffered start, end,
 * length and level, maps between milliseconds and horizontal pixels around the screen's center
 * line, and draws the item as a rounded colored block with a name or bitmap and keyframe markers.
 * Callers set the show rectangle and listener. onDraw then derives mDrawRectF and hands content
 * drawing to the subclass hooks. Subclasses bind a data object of type T and decide how buffered
 * edits are applied, restored, copied and split; the base only notifies the listener on delete.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.TimeDataListener;
import com.pelvovik.model.KeyframeInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public abstract class TimeDataInfo<T> {
    public static final int DATA_SHRINK_LR = 1;
    public static final int DATA_SHRINK_TB = 4;
    public int mId;
    public int mIndex;
    public int mColor;
    public String mName;
    public String mToningName;
    public Bitmap mBitmap;
    public int mWidth;
    public int mHeight;
    public int mTime;
    public int mType;
    public Context mContext;
    public Paint mDataPaint;
    /**
     * Stays -1 until a subclass loads the real level from its data.
     */
    public int mLevel = -1;
    public TimeDataListener<T> mListener;
    public int mScreenWidth;
    public boolean mSelected = false;
    public RectF mDrawRectF = new RectF();
    public final Rect mTextRect = new Rect();
    public int mTouchStatue = TimeDataInfo.TOUCH_STATUE_UP;
    public int mMoveStatue = 0;
    public boolean mIsExtractWord = false;
    /**
     * Buffered span in milliseconds; setTimeLine and the single-end setters keep mTime equal to
     * end minus start.
     */
    private int mTimelineStart = 0;
    private int mTimelineEnd = 0;
    /**
     * Vertical scroll offset, subtracted from the draw rectangle only in pad or deluxe layouts.
     */
    private int mStartY = 0;
    private final RectF mShowRectF = new RectF();
    private final Rect mBitmapRect = new Rect();
    /**
     * Keyframe hit areas reused across draws by index; this class only appends to the list, and
     * drawFrame resets entries before each pass.
     */
    private final ArrayList<KeyframeInfo> mKeyframeInfos = new ArrayList<>();
    private final RectF mKeyRectF = new RectF();
    public RectF mCurrentKeyRectF = new RectF();
    /**
     * Half-window in milliseconds for treating the playhead as on a keyframe; each constructor
     * call sets it back to 50.
     */
    public static int KEYFRAME_RANGE;// 关键帧范围50
    private final Bitmap mKeySelectBmp, mKeyBmp;
    public final Bitmap mVolumeBmp; // 音量
    /**
     * Half the selected-keyframe icon size, used to build a marker rectangle centered on the
     * keyframe's x position and the block's center line.
     */
    private final int mKeyWidth, mKeyHeight;

    private final Paint mPaint;
    public static int TOUCH_STATUE_DOWN = 1;
    public static int TOUCH_STATUE_MOVE = 2;
    public static int TOUCH_STATUE_UP = 0;

    public TimeDataInfo(Context context) {
        mContext = context;
        // On pad layouts the edit menu width is taken off, so the center line falls at half of the
        // remaining width.
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {//pad,减去当前编辑菜单的宽度
            mScreenWidth = CoreUtils.getMetrics().widthPixels - EditValueUtils.EDIT_MENU_WIDTH;
        } else {
            mScreenWidth = CoreUtils.getMetrics().widthPixels;
        }
        mDataPaint = new Paint();
        mDataPaint.setStrokeWidth(1);
        mDataPaint.setAntiAlias(true);
        mDataPaint.setStyle(Paint.Style.FILL);
        mDataPaint.setTextAlign(Paint.Align.CENTER);
        mDataPaint.setTextSize(CoreUtils.dip2px(context, 10f));
        mPaint = new Paint();
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(CoreUtils.dip2px(context, 10f));
        mKeySelectBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keyframe_p);
        mKeyBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keyframe_n);
        mVolumeBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sound_low);
        mKeyWidth = mKeySelectBmp.getWidth() / 2;
        mKeyHeight = mKeySelectBmp.getHeight() / 2;
        KEYFRAME_RANGE = 50;
    }

    /**
     * 计算时间点距离中心时间线的距离
     */
    private int calculationWidth(int time) {
        // Scales a duration to THUMB_WIDTH pixels per ITEM_TIME seconds, truncated to int; callers
        // add half the screen width to get a screen x.
        return (int) (1.0f * time / Utils.s2ms(EditValueUtils.ITEM_TIME) * EditValueUtils.THUMB_WIDTH);
    }

    /**
     * 把当前view的位置丈量为时间
     */
    public int calculationTime(float x) {
        // Inverse of calculationWidth: x = center + THUMB_WIDTH gives ITEM_TIME seconds in
        // milliseconds, and anything left of the center line clamps to 0.
        return (int) Math.max(((x - mScreenWidth / 2.0f) / EditValueUtils.THUMB_WIDTH * Utils.s2ms(EditValueUtils.ITEM_TIME)), 0);
    }

    /**
     * 设置view上的现实区域
     */
    public void setShowRectF(RectF showRectF) {
        // An empty rectangle is ignored, so the previous show area stays in place.
        if (showRectF.isEmpty()) return;
        mShowRectF.set(showRectF);
    }

    public int delete() {
        if (mListener != null) {
            // Only passes mIndex to the listener; subclasses call this and then return their own
            // code instead of -1.
            mListener.onDelete(mIndex);
        }
        return -1;
    }

    public void drawBitmap(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            float l = mDrawRectF.left;
            // The bitmap box is inset 10px top and bottom and starts 20px from the left edge. Its
            // right edge sits at left plus the block height, so the image fills a roughly square
            // area at the block's start.
            int t = (int) (mDrawRectF.top + 10);
            int ri = (int) (l + mDrawRectF.height());
            int b = (int) (mDrawRectF.bottom - 10);
            mBitmapRect.set((int) (l + 20), t, ri, b);
            canvas.drawBitmap(mBitmap, null, mBitmapRect, mDataPaint);
        }
    }

    public void drawFrame(Canvas canvas) {
        // Only the vertical extent is fixed here; drawKeyframeItem fills left and right per
        // keyframe. Clearing mCurrentKeyRectF makes isSelectKey false until a marker near the
        // playhead is drawn again.
        mKeyRectF.set(0, mDrawRectF.centerY() - mKeyHeight, 0, mDrawRectF.centerY() + mKeyHeight);
        for (KeyframeInfo keyframeInfo : mKeyframeInfos) {
            keyframeInfo.reset();
        }
        mCurrentKeyRectF.set(0, 0, 0, 0);
    }

    /**
     * 绘制关键帧
     */
    public void drawKeyframeItem(Canvas canvas, int time, int index) {
        // A keyframe at time t lands calculationWidth(t) pixels right of the center line. A marker
        // wholly outside the drawn block is skipped and leaves its list entry untouched.
        float timeStamp = calculationWidth(time) + mScreenWidth / 2f;// 转换坐标
        mKeyRectF.left = timeStamp - mKeyWidth;
        mKeyRectF.right = timeStamp + mKeyWidth;

        if (mKeyRectF.right < mDrawRectF.left || mKeyRectF.left > mDrawRectF.right)
            return;

        // An index at or past the list size appends a new entry; otherwise the entry at that index
        // is updated in place.
        if (index >= mKeyframeInfos.size()) {
            mKeyframeInfos.add(new KeyframeInfo(time, mKeyRectF));
        } else {
            mKeyframeInfos.get(index).upData(time, mKeyRectF);
        }

        // Example: with the playhead at 1030 and a key at 1000 the gap is 30, under 50, so the key
        // is drawn selected and its rectangle kept for isSelectKey.
        if (Math.abs(mListener.getCurrentPosition() - time) < KEYFRAME_RANGE) {// 选中关键帧，滑动范围(-50, 50)
            mCurrentKeyRectF.set(mKeyRectF);
            canvas.drawBitmap(mKeySelectBmp, null, mKeyRectF, null);
        } else {
            canvas.drawBitmap(mKeyBmp, null, mKeyRectF, null);
        }
    }

    /**
     * 判断当前是否关键帧
     */
    public boolean judgeKey(int time, int cTime) {
        // Same window test as drawKeyframeItem, without drawing.
        return Math.abs(cTime - time) < KEYFRAME_RANGE;
    }

    /**
     * 是否选中关键帧
     */
    public boolean isSelectKey() {
        return mCurrentKeyRectF.width() > 0;
    }

    public int onClickKeyframe(int x, int y) {
        // Keyframes are checked in list order, so overlapping markers resolve to the lower index.
        if (mKeyframeInfos.size() > 0) {
            for (KeyframeInfo keyframeInfo : mKeyframeInfos) {
                // Stored rects already have mStartY taken off when drawn, so y is used as given.
                // Returns the keyframe time, or -1 if nothing is hit.
                if (keyframeInfo.getRectF().contains(x, y)) {
                    return keyframeInfo.getTime();
                }
            }
        }
        return -1;
    }

    public void drawName(Canvas canvas) {
        // There are three cases: the name only, the toning name only, or both joined as
        // name|toningName; nothing is drawn when both are empty. Text starts 20px in, and its
        // baseline is 30px below the top. It is ellipsized at the end when wider than the block
        // minus 30px (the 20px inset plus a 10px margin).
        if (!TextUtils.isEmpty(mName) && TextUtils.isEmpty(mToningName)) {
            Paint.FontMetrics fontMetrics = mPaint
                    .getFontMetrics();
            mPaint.getTextBounds(mName, 0, mName.length(),
                    mTextRect);
            // Half the font height minus the descent; adding it to top+30 centers the text
            // vertically on that line.
            float distance = (fontMetrics.bottom - fontMetrics.top) / 2
                    - fontMetrics.bottom;
            float left = mDrawRectF.left + 20;
            float baseline = mDrawRectF.top + 30 + distance;
            mPaint.setColor(Color.WHITE);
            String name = mName;
            if (mTextRect.width() > (mDrawRectF.right - left - 10))
                name = TextUtils.ellipsize(mName, new TextPaint(mPaint), mDrawRectF.right - left - 10,
                        TextUtils.TruncateAt.END)
                        .toString();
            canvas.drawText(name, left, baseline, mPaint);
        } else if (TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mToningName)) {
            Paint.FontMetrics fontMetrics = mPaint
                    .getFontMetrics();
            mPaint.getTextBounds(mToningName, 0,
                    mToningName.length(), mTextRect);
            float distance = (fontMetrics.bottom - fontMetrics.top) / 2
                    - fontMetrics.bottom;
            float left = mDrawRectF.left + 20;
            float baseline = mDrawRectF.top + 30 + distance;
            mPaint.setColor(Color.WHITE);
            String name = mToningName;
            if (mTextRect.width() > (mDrawRectF.right - left - 10))
                name = TextUtils.ellipsize(mToningName, new TextPaint(mPaint),
                        mDrawRectF.right - left - 10,
                        TextUtils.TruncateAt.END).toString();
            canvas.drawText(name, left, baseline, mPaint);
        } else if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mToningName)) {
            Paint.FontMetrics fontMetrics = mPaint
                    .getFontMetrics();
            mPaint.getTextBounds(mName + "|" + mToningName, 0,
                    (mName + "|" + mToningName).length(), mTextRect);
            float distance = (fontMetrics.bottom - fontMetrics.top) / 2
                    - fontMetrics.bottom;
            float left = mDrawRectF.left + 20;
            float baseline = mDrawRectF.top + 30 + distance;
            mPaint.setColor(Color.WHITE);
            String name = mName + "|" + mToningName;
            if (mTextRect.width() > (mDrawRectF.right - left - 10))
                name = TextUtils.ellipsize(mName + "|" + mToningName,
                        new TextPaint(mPaint), mDrawRectF.right - left - 10,
                        TextUtils.TruncateAt.END).toString();
            canvas.drawText(name, left, baseline, mPaint);
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getColor() {
        return mColor;
    }

    public int getId() {
        return mId;
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean getIsExtractWord() {
        return mIsExtractWord;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getName() {
        return mName;
    }

    public RectF getShowRectF() {
        return mShowRectF;
    }

    public int getTime() {
        return mTime;
    }

    public int getTimelineEnd() {
        return mTimelineEnd;
    }

    public int getTimelineStart() {
        return mTimelineStart;
    }

    public int getType() {
        return mType;
    }

    public void onDraw(Canvas canvas, int w, int h) {
        mWidth = w;
        mHeight = h;
        // The item draws into its own layer, so clipping to mDrawRectF affects only its name or
        // bitmap, and restoreToCount undoes both layer and clip. drawData must run before clipRect
        // because it computes mDrawRectF.
        int saveCount = canvas.saveLayer(0, 0, w, h, mDataPaint, Canvas.ALL_SAVE_FLAG);
        drawData(canvas);
        canvas.clipRect(mDrawRectF);
        onDrawData(canvas);
        onDrawOther(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * 绘制了实际绘制的数据
     */
    private void drawData(Canvas canvas) {
        // Pad and deluxe layouts inset 4px vertically and scroll by mStartY; other layouts inset
        // 2px and ignore mStartY. Both inset 1px horizontally.
        if (SdkEntry.getSdkService().getUIConfig().isPad() || SdkEntry.getSdkService().getUIConfig().isDeluxe()) {
            //D版，根据当前位置显示
            mDrawRectF.set(mShowRectF.left + 1, mShowRectF.top + 4 - mStartY, mShowRectF.right - 1, mShowRectF.bottom - 4 - mStartY);
        } else {
            mDrawRectF.set(mShowRectF.left + 1, mShowRectF.top + 2, mShowRectF.right - 1, mShowRectF.bottom - 2);
        }
        // A block fully above or below the view is not painted, but mDrawRectF is still updated,
        // and onDraw still clips and calls the subclass hooks.
        if (mDrawRectF.bottom <= 0)
            return;
        if (mDrawRectF.top >= mHeight)
            return;
        mDataPaint.setColor(mColor);
        canvas.drawRoundRect(mDrawRectF, 10f, 10f, mDataPaint);
    }

    public abstract void onDrawData(Canvas canvas);

    public abstract void onDrawOther(Canvas canvas);

    public abstract void setRealLevel(int level);

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public abstract TimeDataInfo<T> copy();


    public void setId(int id) {
        mId = id;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setIsExtractWord(boolean isExtractWord) {
        mIsExtractWord = isExtractWord;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setListener(TimeDataListener<T> listener) {
        mListener = listener;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setShowRectF(float l, float t, float r, float b) {
        mShowRectF.set(l, t, r, b);
    }

    public void setTime(int time) {
        mTime = time;
    }

    public void setTimeLine(int start, int end) {
        mTimelineStart = start;
        mTimelineEnd = end;
        // A reversed span gives a negative length.
        mTime = mTimelineEnd - mTimelineStart;
    }

    public void setTimelineEnd(int timelineEnd) {
        mTimelineEnd = timelineEnd;
        mTime = mTimelineEnd - mTimelineStart;
    }

    public void setTimelineStart(int timelineStart) {
        mTimelineStart = timelineStart;
        mTime = mTimelineEnd - mTimelineStart;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * isReft chooses whether the buffered level is also written to the data along with the span.
     */
    public abstract void apply(boolean isReft);

    /**
     * A position above 0 caps the copy's end; subclasses return false when the capped copy would
     * have no length.
     */
    public abstract boolean onCopy(int position);

    public abstract void restore();

    public abstract int getOldStart();

    public abstract int getOldEnd();

    public abstract int getOldLevel();

    /**
     * Default behaviour for subclasses that do not override it: handles are drawn, moving is
     * allowed, min and max time are 0, width is fixed, and no keyframe refresh is reported.
     */
    public boolean isDrawHand() {
        return true;
    }

    public int getTimeMin() {
        return 0;
    }

    public int getTimeMax() {
        return 0;
    }

    public boolean isChangeWidth() {
        return false;
    }

    public boolean isFreshKeyframe(int time) {
        return false;
    }

    public void setTouchStatue(int touchStatue) {
        this.mTouchStatue = touchStatue;
    }

    public void setStartY(int startY) {
        this.mStartY = startY;
    }

    /**
     * By default, an item cannot be split; nothing changes and false is returned.
     */
    public boolean split() {
        return false;
    }

    public void setMoveStatue(int moveStatue) {
        this.mMoveStatue = moveStatue;
    }

    public abstract T getData();

    public boolean isCanMove() {
        return true;
    }
}
