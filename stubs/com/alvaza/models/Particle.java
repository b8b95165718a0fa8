// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A particle effect: its configuration, time line and emit positions (recorded, not drawn).
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Particle implements Parcelable {
    private ParticleConfig config;
    private float start;
    private float end;
    private boolean emit = true;
    private boolean history;
    private boolean pointsHistory;
    private final List<PointF> points = new ArrayList<>();
    private byte[] historyData;
    private float[] historyPointsData;

    public Particle() {
    }

    public ParticleConfig getConfig() {
        return config;
    }

    public void setConfig(ParticleConfig config) {
        this.config = config;
    }

    public void setTimeline(float start, float end) {
        this.start = start;
        this.end = end;
    }

    /** Milliseconds on the timeline. */
    public int getDuration() {
        return (int) ((end - start) * 1000);
    }

    public void enableEmit(boolean emit) {
        this.emit = emit;
    }

    public void enableHistory(boolean enable) {
        history = enable;
    }

    public void enablePointsHistory(boolean enable) {
        pointsHistory = enable;
    }

    public void setEmitPosition(PointF point) {
        if (emit && point != null) {
            points.add(new PointF(point.x, point.y));
        }
    }

    /** Keeps the emit positions so far as the history. */
    public void recordHistory() {
        historyData = new byte[points.size()];
        historyPointsData = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            historyPointsData[2 * i] = points.get(i).x;
            historyPointsData[2 * i + 1] = points.get(i).y;
        }
    }

    public byte[] getHistoryData() {
        return historyData;
    }

    public float[] getHistoryPointsData() {
        return historyPointsData;
    }

    public void refresh() {
    }

    public Particle copy() {
        Particle copy = new Particle();
        copy.config = config;
        copy.start = start;
        copy.end = end;
        copy.emit = emit;
        copy.history = history;
        copy.pointsHistory = pointsHistory;
        copy.points.addAll(points);
        copy.historyData = historyData;
        copy.historyPointsData = historyPointsData;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(start);
        dest.writeFloat(end);
        dest.writeFloatArray(historyPointsData);
    }

    public static final Creator<Particle> CREATOR = new Creator<Particle>() {
        @Override
        public Particle createFromParcel(Parcel in) {
            Particle particle = new Particle();
            particle.setTimeline(in.readFloat(), in.readFloat());
            particle.historyPointsData = in.createFloatArray();
            return particle;
        }

        @Override
        public Particle[] newArray(int size) {
            return new Particle[size];
        }
    };
}
