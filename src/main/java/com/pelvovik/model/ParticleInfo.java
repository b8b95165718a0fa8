/*
 * Wraps a Particle engine object with an id, sort and category handles, a timeline window, a life
 * value, a level and a local path. Emitting runs from startEmit through emitPosition updates to
 * endEmit, which stops emission, records history and refreshes. setTimeline keeps the wrapper's
 * window and the Particle's window in step. The parcel order in writeToParcel and readFromParcel
 * must match.
 */
package com.pelvovik.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.models.Particle;
import com.alvaza.models.ParticleConfig;

public class ParticleInfo implements Parcelable {
    /**
     * Assigned from Utils.getId in the two-handle constructor and read from the parcel otherwise.
     */
    private int mId;//id
    private ISortApi mISortApi;
    private ICategoryApi mICategoryApi;
    private float mTimelineStart;//overlapStart
    private float mTimelineEnd;//overlapEnd
    private float mLife;
    /**
     * Stays -1 until setLevel or a copy sets it.
     */
    private int mLevel = -1;
    private Particle mParticle = new Particle();
    private String mLocalPath;


    public ParticleInfo(ISortApi sortApi, ICategoryApi categoryApi) {
        mId = Utils.getId();
        mISortApi = sortApi;
        mICategoryApi = categoryApi;
    }

    /**
     * Records history first when either history list is missing, so the copied Particle has it.
     * The copy gets a fresh id from the constructor, not this object's id.
     */
    public ParticleInfo copy() {
        if (mParticle.getHistoryData() == null || mParticle.getHistoryPointsData() == null)
            mParticle.recordHistory();
        ParticleInfo copy = new ParticleInfo(mISortApi, mICategoryApi);

        copy.mParticle = mParticle.copy();
        copy.setTimeline(mTimelineStart, mTimelineEnd);
        copy.mLevel = mLevel;
        copy.mLocalPath = mLocalPath;
        return copy;
    }

    public void emitPosition(PointF point) {
        mParticle.setEmitPosition(point);
    }

    /**
     * Stops emission before recording history and then refreshes the Particle.
     */
    public void endEmit() {
        mParticle.enableEmit(false);
        mParticle.recordHistory();
        mParticle.refresh();
    }

    /**
     * A positive Particle duration sets the end to that duration, converted through Utils.ms2s,
     * after the current start. A zero or negative duration makes max the end.
     */
    public void freshTime(float max) {
        int duration = mParticle.getDuration();
        if (duration > 0)
            setTimelineEnd(Utils.ms2s(duration) + mTimelineStart);
        else
            setTimelineEnd(max);
    }

    public ICategoryApi getCategoryApi() {
        return mICategoryApi;
    }

    public ParticleConfig getConfig() {
        return mParticle.getConfig();
    }

    /**
     * Length of the timeline window, end minus start.
     */
    public float getDuration() {
        return mTimelineEnd - mTimelineStart;
    }

    public int getId() {
        return mId;
    }

    public int getLevel() {
        return mLevel;
    }

    /**
     * Converts the stored life through Utils.s2ms.
     */
    public int getLife() {
        return Utils.s2ms(mLife);
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public Particle getParticle() {
        return mParticle;
    }

    public ISortApi getSortApi() {
        return mISortApi;
    }

    public float getTimelineEnd() {
        return mTimelineEnd;
    }

    public float getTimelineStart() {
        return mTimelineStart;
    }

    /**
     * Reads in the same order writeToParcel writes; the handles and the Particle come back through
     * their own class loaders.
     */
    public void readFromParcel(Parcel source) {
        this.mId = source.readInt();
        this.mISortApi = source.readParcelable(ISortApi.class.getClassLoader());
        this.mICategoryApi = source.readParcelable(ICategoryApi.class.getClassLoader());
        this.mTimelineStart = source.readFloat();
        this.mTimelineEnd = source.readFloat();
        this.mLife = source.readFloat();
        this.mLevel = source.readInt();
        this.mParticle = source.readParcelable(Particle.class.getClassLoader());
        this.mLocalPath = source.readString();
    }

    public void refresh() {
        mParticle.refresh();
    }

    /**
     * Sets mLife to the config's base life, so getLife follows the latest config.
     */
    public void setConfig(ParticleConfig config) {
        mParticle.setConfig(config);
        // mLife takes the base life from the config, not its life variance.
        mLife = config.getLife();
    }

    public void setId(int id) {
        mId = id;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public void setLife(float life) {
        this.mLife = life;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    /**
     * Replaces only the sort and category handles; the Particle is untouched.
     */
    public void setParticle(ISortApi sortApi, ICategoryApi categoryApi) {
        mISortApi = sortApi;
        mICategoryApi = categoryApi;
    }

    /**
     * The null check covers a Particle that came back null from the parcel. The Particle gets the
     * same start and end as the wrapper.
     */
    public void setTimeline(float start, float end) {
        mTimelineStart = start;
        mTimelineEnd = end;
        if (mParticle != null) {
            mParticle.setTimeline(start, end);
        }
    }

    public void setTimelineEnd(float end) {
        setTimeline(mTimelineStart, end);
    }

    public void setTimelineStart(float start) {
        setTimeline(start, mTimelineEnd);
    }

    /**
     * Does nothing when vv is null. Otherwise it turns on both history kinds and sets the window
     * to start at second with end 0, then passes the Particle to vv. Only after that does it
     * enable emission and set the emit position again.
     */
    public void startEmit(VirtualVideo vv, PointF point, float second) {
        if (vv == null)
            return;
        mParticle.setEmitPosition(point);
        mParticle.enableHistory(true);
        mParticle.enablePointsHistory(true);
        setTimeline(second, 0);
        vv.updateParticle(mParticle);
        mParticle.enableEmit(true);
        mParticle.setEmitPosition(point);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in readFromParcel.
        dest.writeInt(this.mId);
        dest.writeParcelable(this.mISortApi, flags);
        dest.writeParcelable(this.mICategoryApi, flags);
        dest.writeFloat(this.mTimelineStart);
        dest.writeFloat(this.mTimelineEnd);
        dest.writeFloat(this.mLife);
        dest.writeInt(this.mLevel);
        dest.writeParcelable(this.mParticle, flags);
        dest.writeString(this.mLocalPath);
    }


    public ParticleInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<ParticleInfo> CREATOR = new Parcelable.Creator<ParticleInfo>() {
        @Override
        public ParticleInfo createFromParcel(Parcel source) {
            return new ParticleInfo(source);

        }

        @Override
        public ParticleInfo[] newArray(int size) {
            return new ParticleInfo[size];
        }
    };
}
