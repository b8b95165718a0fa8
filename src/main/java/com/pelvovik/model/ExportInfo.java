/*
 * Holds export settings with working defaults: a 720-pixel short side, 4,000,000 bits a second, 30
 * fps, and H.264 with the baseline profile. The setters store values without range checks. The
 * settings cross components as a Parcelable, written and read in field order.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The export settings of an edit: the short side in pixels, bit rate (bits a second), frame rate, encoder
 * (1 H.264, 2 H.265) and its profile (1 baseline, 2 main, 3 high).
 */
public class ExportInfo implements Parcelable {
    private int mMinSide = 720;
    /**
     * At 4,000,000 bits a second, one minute of video is about 4,000,000 × 60 / 8 = 30,000,000
     * bytes, roughly 30 MB, before audio.
     */
    private float mBitRate = 4_000_000f;
    private int mFps = 30;
    private int mEncoderType = 1;
    private int mEncoderProfile = 1;

    public ExportInfo() {
    }

    /**
     * These reads must stay in the order writeToParcel writes: int, float, int, int, int. Any
     * mismatch scrambles the values without raising an error.
     */
    protected ExportInfo(Parcel in) {
        mMinSide = in.readInt();
        mBitRate = in.readFloat();
        mFps = in.readInt();
        mEncoderType = in.readInt();
        mEncoderProfile = in.readInt();
    }

    public int getMinSide() {
        return mMinSide;
    }

    public void setMinSide(int minSide) {
        mMinSide = minSide;
    }

    public float getBitRate() {
        return mBitRate;
    }

    public void setBitRate(float bitRate) {
        mBitRate = bitRate;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public int getEncoderType() {
        return mEncoderType;
    }

    public void setEncoderType(int encoderType) {
        mEncoderType = encoderType;
    }

    public int getEncoderProfile() {
        return mEncoderProfile;
    }

    public void setEncoderProfile(int encoderProfile) {
        mEncoderProfile = encoderProfile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMinSide);
        dest.writeFloat(mBitRate);
        dest.writeInt(mFps);
        dest.writeInt(mEncoderType);
        dest.writeInt(mEncoderProfile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExportInfo> CREATOR = new Creator<ExportInfo>() {
        @Override
        public ExportInfo createFromParcel(Parcel in) {
            return new ExportInfo(in);
        }

        @Override
        public ExportInfo[] newArray(int size) {
            return new ExportInfo[size];
        }
    };
}
