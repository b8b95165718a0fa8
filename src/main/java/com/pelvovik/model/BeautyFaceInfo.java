/*
 * Holds fourteen float face-shape adjustments and turns them into one engine filter. The panel
 * writes each part through its setter. isAdjust tells whether any part differs from zero, reset
 * puts every part back to zero, and copy gives an independent snapshot. getFiveSensesConfig reads
 * all fourteen values at the moment it is called and pairs them with the face's landmark points.
 * Later setter calls therefore leave a config that was already built unchanged, so it must be
 * rebuilt after any change.
 */
package com.pelvovik.model;

import android.graphics.PointF;

import com.alvaza.models.VisualFilterConfig;

/**
 * The face shape of a beauty setting beyond the eyes and the face's width (chin, nose, mouth …),
 * which the editor's beauty panel sets; the camera's beauty panel leaves it out (null). Each part
 * runs -1..1, 0 leaving it as it is.
 */
public class BeautyFaceInfo {
    /**
     * All fourteen start at Java's default of 0, so a new instance changes nothing, and isAdjust
     * returns false until a setter stores a non-zero value.
     */
    private float mFaceLift, mChinWidth, mChinHeight, mNoseWidth, mNoseHeight, mEyeTilt, mEyeDistance, mEyeWidth,
            mEyeHeight, mMouthUpper, mMouthLower, mMouthWidth, mSmile, mForehead;

    /**
     * The fields are primitives, so the copy shares no state: changing the copy's parts never
     * alters this object, and the reverse also holds.
     */
    public BeautyFaceInfo copy() {
        BeautyFaceInfo copy = new BeautyFaceInfo();
        copy.mFaceLift = mFaceLift;
        copy.mChinWidth = mChinWidth;
        copy.mChinHeight = mChinHeight;
        copy.mNoseWidth = mNoseWidth;
        copy.mNoseHeight = mNoseHeight;
        copy.mEyeTilt = mEyeTilt;
        copy.mEyeDistance = mEyeDistance;
        copy.mEyeWidth = mEyeWidth;
        copy.mEyeHeight = mEyeHeight;
        copy.mMouthUpper = mMouthUpper;
        copy.mMouthLower = mMouthLower;
        copy.mMouthWidth = mMouthWidth;
        copy.mSmile = mSmile;
        copy.mForehead = mForehead;
        return copy;
    }

    /** Every part back as it is. */
    public void reset() {
        // The chained assignment stores 0 into every part in one statement, so afterwards isAdjust
        // returns false.
        mFaceLift = mChinWidth = mChinHeight = mNoseWidth = mNoseHeight = mEyeTilt = mEyeDistance = mEyeWidth = mEyeHeight
                = mMouthUpper = mMouthLower = mMouthWidth = mSmile = mForehead = 0;
    }

    /** Whether any part is changed. */
    public boolean isAdjust() {
        // The comparison is exact: a leftover value such as 0.0001 after a slider moves counts as
        // changed, while -0f compares equal to 0 and does not.
        return mFaceLift != 0 || mChinWidth != 0 || mChinHeight != 0 || mNoseWidth != 0 || mNoseHeight != 0 || mEyeTilt != 0
                || mEyeDistance != 0 || mEyeWidth != 0 || mEyeHeight != 0 || mMouthUpper != 0 || mMouthLower != 0
                || mMouthWidth != 0 || mSmile != 0 || mForehead != 0;
    }

    /** The engine's filter for these parts on a face at those points (the picture's aspect ratio asp). */
    public VisualFilterConfig getFiveSensesConfig(float asp, PointF[] points) {
        // The arguments must follow the parameter order of FaceAdjustmentExtra.set exactly,
        // because all are floats and a swap would compile silently. The values are passed as
        // primitives, so the built config keeps them as they are at this call.
        return new VisualFilterConfig.FaceAdjustmentExtra().set(mFaceLift, mChinWidth, mChinHeight, mNoseWidth, mNoseHeight,
                mEyeTilt, mEyeDistance, mEyeWidth, mEyeHeight, mMouthUpper, mMouthLower, mMouthWidth, mSmile, mForehead)
                .setFacePoints(points);
    }

    public float getFaceLift() {
        return mFaceLift;
    }

    /**
     * The setters do no clamping: values outside -1..1 are stored as given and reach the engine as
     * they are.
     */
    public void setFaceLift(float value) {
        mFaceLift = value;
    }

    public float getChinWidth() {
        return mChinWidth;
    }

    public void setChinWidth(float value) {
        mChinWidth = value;
    }

    public float getChinHeight() {
        return mChinHeight;
    }

    public void setChinHeight(float value) {
        mChinHeight = value;
    }

    public float getNoseWidth() {
        return mNoseWidth;
    }

    public void setNoseWidth(float value) {
        mNoseWidth = value;
    }

    public float getNoseHeight() {
        return mNoseHeight;
    }

    public void setNoseHeight(float value) {
        mNoseHeight = value;
    }

    public float getEyeTilt() {
        return mEyeTilt;
    }

    public void setEyeTilt(float value) {
        mEyeTilt = value;
    }

    public float getEyeDistance() {
        return mEyeDistance;
    }

    public void setEyeDistance(float value) {
        mEyeDistance = value;
    }

    public float getEyeWidth() {
        return mEyeWidth;
    }

    public void setEyeWidth(float value) {
        mEyeWidth = value;
    }

    public float getEyeHeight() {
        return mEyeHeight;
    }

    public void setEyeHeight(float value) {
        mEyeHeight = value;
    }

    public float getMouthUpper() {
        return mMouthUpper;
    }

    public void setMouthUpper(float value) {
        mMouthUpper = value;
    }

    public float getMouthLower() {
        return mMouthLower;
    }

    public void setMouthLower(float value) {
        mMouthLower = value;
    }

    public float getMouthWidth() {
        return mMouthWidth;
    }

    public void setMouthWidth(float value) {
        mMouthWidth = value;
    }

    public float getSmile() {
        return mSmile;
    }

    public void setSmile(float value) {
        mSmile = value;
    }

    public float getForehead() {
        return mForehead;
    }

    public void setForehead(float value) {
        mForehead = value;
    }
}
