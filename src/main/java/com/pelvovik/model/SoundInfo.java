/*
 * Holds one sound of the edit as plain millisecond fields and gives the engine a Music object that
 * is built lazily from the path. getMusic is the only link between them: each call converts the
 * trim range, timeline range and mix factor to seconds and pushes them onto the cached Music.
 * Setters therefore change only fields, and they take effect on the next getMusic call. setPath
 * and recycle drop the cache so the next call builds a Music for the current file. The copy
 * constructor and the parcel carry fields only, never the Music, so each copy builds its own on
 * demand.
 */
package com.pelvovik.model;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.pelvovik.model.equalizer.Equalizer;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * A sound of the edit (background music 32, sound effect 33, voice-over 34, text to speech 300:
 * its mode): the file, where it plays on the timeline and which part of the file (milliseconds;
 * 0, 0 for all), its volume and the wave drawn on its track.
 */
public class SoundInfo implements android.os.Parcelable {
    /**
     * Drawn from Utils.getId in the constructors; the copy constructor and the parcel keep it, so
     * a copy or a restored sound matches its original.
     */
    private int mId;
    private String mName;
    private String mPath;
    private int mMode;
    private int mSerialNumber;
    private int mStart;
    private int mEnd;
    private int mTrimStart;
    private int mTrimEnd;
    /**
     * Starts at 100 and reaches the engine unchanged through Music.setMixFactor in getMusic.
     */
    private int mMixFactor = 100;
    /**
     * The copy constructor gives a copy its own list, so adding or removing points on one sound
     * does not change the other.
     */
    private ArrayList<Float> mWavePoints;
    /**
     * Null until getMusic first runs; setPath and recycle set it back to null so the next call
     * rebuilds it from mPath.
     */
    private Music mMusic;
    /** Its speed (1 as recorded), its equalizer, its noise reduction level (0 off), and for text to speech the voice's rate and pitch. */
    private float mSpeed = 1f;
    private Equalizer mEqualizer;
    private int mMusicNsLevel;
    private float mTextToSpeechRate = 1f;
    private float mTextToSpeechPitch = 1f;

    /** A sound whose file and times come after. */
    public SoundInfo() {
        mId = Utils.getId();
    }

    public SoundInfo(String path, String name) {
        mId = Utils.getId();
        mPath = path;
        mName = name;
    }

    /** A voice-over: it plays from where it was recorded for the length of the file. */
    public SoundInfo(AudioInfo audio) {
        this(audio.getPath(), null);
        // getMediaInfo gives the file's length in seconds (getDuration returns it as seconds), and
        // s2ms turns it into milliseconds. For example, a 2.5 s recording made at 4000 ms is
        // placed at 4000..6500.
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
        // The list is copied but the Float values inside are shared, which is harmless because
        // Float cannot change.
        mWavePoints = other.mWavePoints == null ? null : new ArrayList<>(other.mWavePoints);
        mSpeed = other.mSpeed;
        // The same Equalizer instance is shared, so a change made through one copy shows in both.
        mEqualizer = other.mEqualizer;
        mMusicNsLevel = other.mMusicNsLevel;
        mTextToSpeechRate = other.mTextToSpeechRate;
        mTextToSpeechPitch = other.mTextToSpeechPitch;
    }

    public SoundInfo copy() {
        return new SoundInfo(this);
    }

    /** Drops the engine's music of its file, made again from its (new) path when next asked for. */
    public void recycle() {
        mMusic = null;
    }

    public void setMixFactor(int mixFactor) {
        mMixFactor = mixFactor;
    }

    public void setTrimStart(int trimStart) {
        mTrimStart = trimStart;
    }

    public int getTrimEnd() {
        return mTrimEnd;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setPath(String path) {
        mPath = path;
        // Without clearing the cache, getMusic would keep handing out a Music built on the old
        // file.
        mMusic = null;
    }

    public void setStart(int start) {
        mStart = start;
    }

    public void setEnd(int end) {
        mEnd = end;
    }

    public int getTrimStart() {
        return mTrimStart;
    }

    public void setTrimEnd(int trimEnd) {
        mTrimEnd = trimEnd;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public Equalizer getEqualizer() {
        return mEqualizer;
    }

    public void setEqualizer(Equalizer equalizer) {
        mEqualizer = equalizer;
    }

    public int getMusicNsLevel() {
        return mMusicNsLevel;
    }

    public void setMusicNsLevel(int level) {
        mMusicNsLevel = level;
    }

    public float getTextToSpeechRate() {
        return mTextToSpeechRate;
    }

    public void setTextToSpeechRate(float rate) {
        mTextToSpeechRate = rate;
    }

    public float getTextToSpeechPitch() {
        return mTextToSpeechPitch;
    }

    public void setTextToSpeechPitch(float pitch) {
        mTextToSpeechPitch = pitch;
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
        // Each end is truncated on its own, so a move of 10.7 ms shifts start and end by exactly
        // 10 and keeps the length.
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
            // Built on first use only; later calls reuse the same object and just update it.
            mMusic = new Music(mPath);
        }
        // The trim and timeline ranges are pushed again on every call, so the engine always sees
        // the latest setters. A trim of 0, 0 means the whole file, per the class comment.
        mMusic.setTimeRange(Utils.ms2s(mTrimStart), Utils.ms2s(mTrimEnd));
        mMusic.setTimelineRange(Utils.ms2s(mStart), Utils.ms2s(mEnd));
        mMusic.setMixFactor(mMixFactor);
        return mMusic;
    }

    /** Seconds it plays: its time on the timeline, else the file's length. */
    public float getDuration() {
        // For example, start 1000 and end 3500 give 2.5 s. When the end is not after the start, as
        // in a fresh sound at 0, 0, it falls back to asking the engine for the file's length.
        return mEnd > mStart ? Utils.ms2s(mEnd - mStart) : VirtualVideo.getMediaInfo(mPath, null);
    }

    /** Crosses screens with its file, name, kind, times and volume. */
    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        // The write order is a contract: createFromParcel reads the same nine values in the same
        // order, so both sides must change together.
        out.writeInt(mId);
        out.writeString(mName);
        out.writeString(mPath);
        out.writeInt(mMode);
        out.writeInt(mStart);
        out.writeInt(mEnd);
        out.writeInt(mTrimStart);
        out.writeInt(mTrimEnd);
        out.writeInt(mMixFactor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoundInfo> CREATOR = new Creator<SoundInfo>() {
        @Override
        public SoundInfo createFromParcel(android.os.Parcel in) {
            // This constructor draws a fresh id that the next line overwrites. Fields that are not
            // in the parcel keep their defaults: speed 1, mix factor 100 until read, rates 1, and
            // a null equalizer and wave.
            SoundInfo info = new SoundInfo(null, null);
            info.mId = in.readInt();
            info.mName = in.readString();
            info.mPath = in.readString();
            info.mMode = in.readInt();
            info.mStart = in.readInt();
            info.mEnd = in.readInt();
            info.mTrimStart = in.readInt();
            info.mTrimEnd = in.readInt();
            info.mMixFactor = in.readInt();
            return info;
        }

        @Override
        public SoundInfo[] newArray(int size) {
            return new SoundInfo[size];
        }
    };
}
