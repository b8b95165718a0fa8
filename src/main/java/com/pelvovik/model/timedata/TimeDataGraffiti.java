/*
 * Wraps one GraffitiInfo as a timeline item drawn with its bitmap, buffering the level and the
 * from/to times in the base class until apply writes them back. Unlike a filter item, apply,
 * onCopy and split also save the changed graffiti with DataManager.upInsertGraffiti for the
 * listener's video, and apply asks the listener's video view to refresh. New pieces made by onCopy
 * and split get a random id and level -1.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pelvovik.manager.DataManager;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;

public class TimeDataGraffiti extends TimeDataInfo<GraffitiInfo> {

    private final GraffitiInfo mGraffitiInfo;

    /**
     * Used by copy(); the copy points at the same GraffitiInfo, so changes applied through either
     * reach one shared object. mToningName is left unset, as in the public constructor, so
     * drawName only shows mName.
     */
    private TimeDataGraffiti(TimeDataGraffiti timeDataEffect) {
        super(timeDataEffect.mContext);
        mId = timeDataEffect.mId;
        mColor = timeDataEffect.mColor;
        mName = timeDataEffect.mName;
        mBitmap = timeDataEffect.mBitmap;
        mTime = timeDataEffect.mTime;
        mIndex = timeDataEffect.mIndex;
        mType = timeDataEffect.mType;
        mLevel = timeDataEffect.mLevel;

        setTimeLine(timeDataEffect.getTimelineStart(), timeDataEffect.getTimelineEnd());
        mGraffitiInfo = timeDataEffect.mGraffitiInfo;
    }

    public TimeDataGraffiti(Context context, GraffitiInfo graffitiInfo, Bitmap bitmap, int index) {
        super(context);
        mGraffitiInfo = graffitiInfo;
        mId = mGraffitiInfo.getId();
        mBitmap = bitmap;
        mColor = EditValueUtils.COLOR_DOODLE;
        mTime = graffitiInfo.getTimelineTo() - graffitiInfo.getTimelineFrom();
        mIndex = index;
        // Every graffiti item gets the fixed type 12, since this constructor takes no type
        // argument.
        mType = 12;
        mLevel = mGraffitiInfo.getLevel();

        restore();
    }

    @Override
    public void apply(boolean isReft) {
        // The level goes back only when isReft is true; the from/to times are always written, then
        // saved and the view redrawn.
        if (isReft) {
            mGraffitiInfo.setLevel(mLevel);
        }
        mGraffitiInfo.setTimelineFrom(getTimelineStart());
        mGraffitiInfo.setTimelineTo(getTimelineEnd());
        //更新数据库
        DataManager.upInsertGraffiti(mListener.getVideo(), mGraffitiInfo);
        mListener.getVideoView().refresh();
    }


    @Override
    public TimeDataInfo<GraffitiInfo> copy() {
        return new TimeDataGraffiti(this);
    }

    @Override
    public int delete() {
        super.delete();
        return 10;
    }

    @Override
    public int getOldEnd() {
        return mGraffitiInfo.getTimelineTo();
    }

    @Override
    public int getOldLevel() {
        return mGraffitiInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mGraffitiInfo.getTimelineFrom();
    }

    @Override
    public boolean onCopy(int position) {
        GraffitiInfo copy = mGraffitiInfo.copy();
        copy.setId(Utils.getRandomId());
        // Example: a piece shown 0..3000 copied at playback 10000 with position 11500 gives
        // 10000..11500. The times are set before the length check, but when end is not after start
        // the copy is neither added nor saved. On success, both the new copy and the original are
        // saved.
        copy.setLevel(-1);
        int showTime = mGraffitiInfo.getTimelineTo() - mGraffitiInfo.getTimelineFrom();//得到当前涂鸦的显示时长
        int start = mListener.getCurrentPosition();//开始时间是播放时间
        int end = showTime + start;//结束时间需要判断是否
        if (position > 0 && end > position)//指定时间点
            end = position;

        copy.setTimelineFrom(start);
        copy.setTimelineTo(end);
        if (end <= start) {//不够
            return false;
        }
        mListener.onAdd(copy, true);
        DataManager.upInsertGraffiti(mListener.getVideo(), copy);
        DataManager.upInsertGraffiti(mListener.getVideo(), mGraffitiInfo);
        return true;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        drawBitmap(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }

    @Override
    public void restore() {
        // Reloads the level and span from the GraffitiInfo, dropping edits not yet applied.
        setLevel(mGraffitiInfo.getLevel());
        setTimeLine(mGraffitiInfo.getTimelineFrom(), mGraffitiInfo.getTimelineTo());
    }


    @Override
    public void setRealLevel(int level) {
        mGraffitiInfo.setLevel(level);
    }

    @Override
    public boolean split() {
        GraffitiInfo temp = mGraffitiInfo.copy();
        temp.setId(Utils.getRandomId());
        temp.setLevel(-1);
        int pos = mListener.getCurrentPosition();
        int end = mGraffitiInfo.getTimelineTo();
        // If the playback position is at or past the end, this returns false with no change.
        // Otherwise the original ends at the position and the copy covers the position to the old
        // end. For example, 2000..8000 split at 5000 gives 2000..5000 and 5000..8000, and both are
        // saved. The copy goes to onAdd with false, where onCopy passes true.
        if (end <= pos)//开始时间小于结束
            return false;

        temp.setTimelineFrom(pos);
        temp.setTimelineTo(end);
        mGraffitiInfo.setTimelineTo(pos);

        mListener.onAdd(temp, false);
        DataManager.upInsertGraffiti(mListener.getVideo(), mGraffitiInfo);
        DataManager.upInsertGraffiti(mListener.getVideo(), temp);

        return true;
    }

    @Override
    public GraffitiInfo getData() {
        return mGraffitiInfo;
    }
}
