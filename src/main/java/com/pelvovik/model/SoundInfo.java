package com.pelvovik.model;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * A sound of the edit (background music 32, sound effect 33, voice-over 34, text to speech 300:
 * its mode): the file, where it plays on the timeline and which part of the file (milliseconds;
 * 0, 0 for all), its volume and the wave drawn on its track.
 */
public class SoundInfo {
    private int mId;
    private String mName;
    private String mPath;
    private int mMode;
    private int mSerialNumber;
    private int mStart;
    private int mEnd;
    private int mTrimStart;
    private int mTrimEnd;
    private int mMixFactor = 100;
    private ArrayList<Float> mWavePoints;
    private Music mMusic;

    public SoundInfo(String path, String name) {
        mId = Utils.getId();
        mPath = path;
        mName = name;
    }

    /** A voice-over: it plays from where it was recorded for the length of the file. */
    public SoundInfo(AudioInfo audio) {
        this(audio.getPath(), null);
        int length = Utils.s2ms(VirtualVideo.getMediaInfo(audio.getPath(), null));
        setLineTime(audio.getStart(), audio.getStart() + length);
    }

    /** A copy (same id) with its own music object. */
    public SoundInfo(SoundInfo other) {
        mId = other.mId;
        mName = other.mName;
        mPath = other.mPath;
        mMode = other.mMode;
        mSerialNumber = other.mSerialNumber;
        mStart = other.mStart;
        mEnd = other.mEnd;
        mTrimStart = other.mTrimStart;
        mTrimEnd = other.mTrimEnd;
        mMixFactor = other.mMixFactor;
        mWavePoints = other.mWavePoints == null ? null : new ArrayList<>(other.mWavePoints);
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        mSerialNumber = serialNumber;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setLineTime(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    public void setTrimTime(int start, int end) {
        mTrimStart = start;
        mTrimEnd = end;
    }

    /** Moves it along the timeline (milliseconds). */
    public void offset(float ms) {
        mStart += (int) ms;
        mEnd += (int) ms;
    }

    public ArrayList<Float> getWavePoints() {
        return mWavePoints;
    }

    public void setWavePoints(ArrayList<Float> wavePoints) {
        mWavePoints = wavePoints;
    }

    /** The engine's music for it, kept in step with its times and volume. */
    public Music getMusic() {
        if (mMusic == null) {
            mMusic = new Music(mPath);
        }
        mMusic.setTimeRange(Utils.ms2s(mTrimStart), Utils.ms2s(mTrimEnd));
        mMusic.setTimelineRange(Utils.ms2s(mStart), Utils.ms2s(mEnd));
        mMusic.setMixFactor(mMixFactor);
        return mMusic;
    }
}
