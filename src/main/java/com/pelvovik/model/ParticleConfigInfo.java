/*
 * Holds one particle-effect description as plain fields with defaults and turns it into a
 * ParticleConfig through getConfig. getConfig resolves file names against rootPath, limits the
 * blend function, packs each group of four color floats into one ARGB int, and divides sizes,
 * positions, speeds, accelerations and radii by 720. The fields also travel through a Parcel,
 * where writeToParcel and readFromParcel must keep the same field order. copy reuses that round
 * trip to build a second instance.
 */
package com.pelvovik.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.ParticleConfig;

import java.io.File;

public class ParticleConfigInfo implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which hands the whole read to
     * readFromParcel.
     */
    public static final Creator<ParticleConfigInfo> CREATOR = new Creator<ParticleConfigInfo>() {
        @Override
        public ParticleConfigInfo createFromParcel(Parcel source) {
            return new ParticleConfigInfo(source);
        }

        @Override
        public ParticleConfigInfo[] newArray(int size) {
            return new ParticleConfigInfo[size];
        }
    };
    /**
     * Divisor for the size, position, speed, acceleration and radius values in getConfig; for
     * example, a startParticleSize of 72 becomes 72 / 720 = 0.1.
     */
    private static final float NORMALIZED_VALUE = 720.0f;
    private String textureFileName;

    /**
     * When true, getConfig takes its maskPath argument as the frame path instead of
     * textureFileName under rootPath.
     */
    public boolean mask;
    /**
     * Relative to rootPath and separate from getConfig's parameter of the same name; when non-null
     * it becomes the config's mask path whatever the mask flag is.
     */
    private String maskPath;
    private boolean atlas;

    /**
     * Only 0 through 7 reach the config unchanged; getConfig replaces any other value, such as 9
     * or -1, with 3.
     */
    private int blendFuncSource = 0;
    private int sourceRendingMode = 0;
    private int emitterType = 0;

    private float particleLifespan = 1;
    private float particleLifespanVariance = 0;

    /**
     * The default of -1 is passed to the config unchanged.
     */
    public float duration = -1;
    private int maxParticles = 100;
    public float angle = 0;
    private float angleVariance = 0;

    private float rotationStart = 0;
    private float rotationStartVariance = 0;
    private float rotationEnd = 0;
    private float rotationEndVariance = 0;

    // color key
    private float startColorAlpha = 1;
    private float startColorRed = 1;
    private float startColorGreen = 1;
    private float startColorBlue = 1;
    private float startColorVarianceAlpha = 0;
    private float startColorVarianceRed = 0;
    private float startColorVarianceGreen = 0;
    private float startColorVarianceBlue = 0;
    private float finishColorAlpha = 0;
    private float finishColorRed = 0;
    private float finishColorGreen = 0;
    private float finishColorBlue = 0;
    private float finishColorVarianceAlpha = 0;
    private float finishColorVarianceRed = 0;
    private float finishColorVarianceGreen = 0;
    private float finishColorVarianceBlue = 0;
    private float startParticleSize = 0;
    private float startParticleSizeVariance = 0;
    private float finishParticleSize = 0;
    private float finishParticleSizeVariance = 0;

    //start emit point
    private float gravityx = 0;
    private float gravityy = 0;
    private float sourcePositionVariancex = 0;
    private float sourcePositionVariancey = 0;

    /**
     * Average particle speed, passed on as the emit distance
     */
    private float speed = 0;
    private float speedVariance = 0;
    //gravity model
    private float radialAcceleration = 0; //The particle from the center of dots to the center of the radial acceleration and deceleration. If the value is negative then the deceleration.
    private float radialAccelVariance = 0;
    private float tangentialAcceleration = 0; // The particle centers toward perpendicular direction and gravity center acceleration and deceleration, the positive value for the clockwise direction.
    private float tangentialAccelVariance = 0;


    //radius model
    private float minRadius = 0;
    private float minRadiusVariance = 0;
    private float maxRadius = 0;
    private float maxRadiusVariance = 0;

    //Particle rotation speed unit degree.
    private float rotatePerSecond = 0;
    private float rotatePerSecondVariance = 0;

    /**
     * Kept as ints; getConfig treats only 1 as true, so both the default -1 and 0 mean false.
     */
    private int rotationIsDir = -1;
    private int yCoordFlipped = -1;

    /**
     * Directory that textureFileName and maskPath are resolved against in getConfig; it is the
     * last value in the parcel layout.
     */
    public String rootPath;

    /**
     * Writes this object into a pooled Parcel and rewinds to position 0, so the read starts at the
     * first field rather than past the written data. It then fills a fresh instance and recycles
     * the Parcel.
     */
    public ParticleConfigInfo copy() {
        ParticleConfigInfo copy = new ParticleConfigInfo();
        Parcel all = Parcel.obtain();
        this.writeToParcel(all, 0);
        all.setDataPosition(0);
        copy.readFromParcel(all);
        all.recycle();
        return copy;
    }

    /**
     * Builds a new ParticleConfig on each call. The frame path comes from the argument only when
     * mask is true; otherwise it is textureFileName resolved against rootPath.
     */
    public ParticleConfig getConfig(String maskPath) {
        ParticleConfig config = new ParticleConfig();
        if (!mask)
            config.setFramePath(new File(rootPath,textureFileName).getAbsolutePath());
        else
            config.setFramePath(maskPath);
        if (this.maskPath != null)
            config.setMaskPath(new File(rootPath,this.maskPath).getAbsolutePath());
        config.setAtlas(atlas);
        // Range check on the blend function, so values outside 0 to 7 fall back to 3.
        if (blendFuncSource >= 0 && blendFuncSource <= 7)
            config.setBlendFunc(blendFuncSource);
        else
            config.setBlendFunc(3);

        config.setSourceRendingMode(this.sourceRendingMode);
        config.setEmitterType(emitterType);

        config.setLife(particleLifespan);
        config.setLifeVar(particleLifespanVariance);

        config.setDuration(duration);
        config.setMaxParticles(maxParticles);

        config.setAngle(angle);
        config.setAngleVar(angleVariance);
        config.setStartSpain(rotationStart);
        config.setStartSpainVar(rotationStartVariance);
        config.setEndSpain(rotationEnd);
        config.setEndSpainVar(rotationEndVariance);

        // Each group of four 0-to-1 floats becomes one int; for alpha 1, red 1, green 0.5 and blue
        // 0, argb gives 255, 255, 128 and 0 in the four bytes, or 0xFFFF8000.
        config.setStartColor(argb(startColorAlpha, startColorRed, startColorGreen, startColorBlue));
        config.setStartColorVar(argb(startColorVarianceAlpha, startColorVarianceRed, startColorVarianceGreen, startColorVarianceBlue));

        config.setEndColor(argb(finishColorAlpha, finishColorRed, finishColorGreen, finishColorBlue));
        config.setEndColorVar(argb(finishColorVarianceAlpha, finishColorVarianceRed, finishColorVarianceGreen, finishColorVarianceBlue));

        // Sizes are scaled down by 720, while angles, spins, life and rotation speed above and
        // below are passed as they are.
        config.setStartParticleSize(startParticleSize / NORMALIZED_VALUE);
        config.setStartParticleSizeVar(startParticleSizeVariance / NORMALIZED_VALUE);
        config.setEndParticleSize(finishParticleSize / NORMALIZED_VALUE);
        config.setEndParticleSizeVar(finishParticleSizeVariance / NORMALIZED_VALUE);

        // The gravity x and y pair becomes the emitter center, scaled by 720 on each axis.
        config.setCenter(new PointF(gravityx / NORMALIZED_VALUE, gravityy / NORMALIZED_VALUE));
        // The speed values are passed as the config's distance and distance variance.
        config.setDistance(speed / NORMALIZED_VALUE);
        config.setDistanceVar(speedVariance / NORMALIZED_VALUE);

        config.setRadialAccel(radialAcceleration / NORMALIZED_VALUE);
        config.setRadialAccelVar(radialAccelVariance / NORMALIZED_VALUE);

        config.setTangentialAccel(tangentialAcceleration / NORMALIZED_VALUE);
        config.setTangentialAccelVar(tangentialAccelVariance / NORMALIZED_VALUE);

        config.setMinRadius(minRadius / NORMALIZED_VALUE);
        config.setMinRadiusVar(0);
        config.setMaxRadius(maxRadius / NORMALIZED_VALUE);
        config.setMaxRadiusVar(maxRadiusVariance / NORMALIZED_VALUE);

        config.setSourcePositionVar(new PointF(sourcePositionVariancex / NORMALIZED_VALUE, sourcePositionVariancey / NORMALIZED_VALUE));

        // Rotation speed is passed in its own units, with no 720 scaling.
        config.setRotatePerSecond(rotatePerSecond);
        config.setRotatePerSecondVar(rotatePerSecondVariance);
        // Each int flag becomes a boolean here, true only for 1.
        config.setRotationIsDir(rotationIsDir == 1);

        config.setyCoordFlipped(yCoordFlipped == 1);
        return config;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with booleans as bytes
     * where nonzero means true. Adding or moving a field on one side without the other shifts
     * every later value.
     */
    public void readFromParcel(Parcel source) {
        textureFileName = source.readString();
        mask = source.readByte() != 0;
        maskPath = source.readString();
        atlas = source.readByte() != 0;
        blendFuncSource = source.readInt();
        sourceRendingMode = source.readInt();
        emitterType = source.readInt();
        particleLifespan = source.readFloat();
        particleLifespanVariance = source.readFloat();
        duration = source.readFloat();
        maxParticles = source.readInt();
        angle = source.readFloat();
        angleVariance = source.readFloat();
        rotationStart = source.readFloat();
        rotationStartVariance = source.readFloat();
        rotationEnd = source.readFloat();
        rotationEndVariance = source.readFloat();

        startColorAlpha = source.readFloat();
        startColorRed = source.readFloat();
        startColorGreen = source.readFloat();
        startColorBlue = source.readFloat();
        startColorVarianceAlpha = source.readFloat();
        startColorVarianceRed = source.readFloat();
        startColorVarianceGreen = source.readFloat();
        startColorVarianceBlue = source.readFloat();
        finishColorAlpha = source.readFloat();
        finishColorRed = source.readFloat();
        finishColorGreen = source.readFloat();
        finishColorBlue = source.readFloat();
        finishColorVarianceAlpha = source.readFloat();
        finishColorVarianceRed = source.readFloat();
        finishColorVarianceGreen = source.readFloat();
        finishColorVarianceBlue = source.readFloat();

        startParticleSize = source.readFloat();
        startParticleSizeVariance = source.readFloat();
        finishParticleSize = source.readFloat();
        finishParticleSizeVariance = source.readFloat();

        gravityx = source.readFloat();
        gravityy = source.readFloat();

        sourcePositionVariancex = source.readFloat();
        sourcePositionVariancey = source.readFloat();

        speed = source.readFloat();
        speedVariance = source.readFloat();

        radialAcceleration = source.readFloat();
        radialAccelVariance = source.readFloat();

        tangentialAcceleration = source.readFloat();
        tangentialAccelVariance = source.readFloat();

        minRadius = source.readFloat();
        minRadiusVariance = source.readFloat();

        maxRadius = source.readFloat();
        maxRadiusVariance = source.readFloat();

        rotatePerSecond = source.readFloat();
        rotatePerSecondVariance = source.readFloat();

        rotationIsDir = source.readInt();
        yCoordFlipped = source.readInt();

        rootPath = source.readString();
    }

    /**
     * Sets the same rootPath that getConfig resolves files against.
     */
    public void setLocalPath(String localPath) {
        rootPath = localPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as one byte, 1 or 0, and rootPath comes last; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textureFileName);
        dest.writeByte((byte) (this.mask ? 1 : 0));
        dest.writeString(this.maskPath);
        dest.writeByte((byte) (this.atlas ? 1 : 0));
        dest.writeInt(this.blendFuncSource);
        dest.writeInt(this.sourceRendingMode);
        dest.writeInt(this.emitterType);
        dest.writeFloat(this.particleLifespan);
        dest.writeFloat(this.particleLifespanVariance);
        dest.writeFloat(this.duration);
        dest.writeInt(this.maxParticles);
        dest.writeFloat(this.angle);
        dest.writeFloat(this.angleVariance);
        dest.writeFloat(this.rotationStart);
        dest.writeFloat(this.rotationStartVariance);
        dest.writeFloat(this.rotationEnd);
        dest.writeFloat(this.rotationEndVariance);
        dest.writeFloat(this.startColorAlpha);
        dest.writeFloat(this.startColorRed);
        dest.writeFloat(this.startColorGreen);
        dest.writeFloat(this.startColorBlue);
        dest.writeFloat(this.startColorVarianceAlpha);
        dest.writeFloat(this.startColorVarianceRed);
        dest.writeFloat(this.startColorVarianceGreen);
        dest.writeFloat(this.startColorVarianceBlue);
        dest.writeFloat(this.finishColorAlpha);
        dest.writeFloat(this.finishColorRed);
        dest.writeFloat(this.finishColorGreen);
        dest.writeFloat(this.finishColorBlue);
        dest.writeFloat(this.finishColorVarianceAlpha);
        dest.writeFloat(this.finishColorVarianceRed);
        dest.writeFloat(this.finishColorVarianceGreen);
        dest.writeFloat(this.finishColorVarianceBlue);
        dest.writeFloat(this.startParticleSize);
        dest.writeFloat(this.startParticleSizeVariance);
        dest.writeFloat(this.finishParticleSize);
        dest.writeFloat(this.finishParticleSizeVariance);
        dest.writeFloat(this.gravityx);
        dest.writeFloat(this.gravityy);
        dest.writeFloat(this.sourcePositionVariancex);
        dest.writeFloat(this.sourcePositionVariancey);
        dest.writeFloat(this.speed);
        dest.writeFloat(this.speedVariance);
        dest.writeFloat(this.radialAcceleration);
        dest.writeFloat(this.radialAccelVariance);
        dest.writeFloat(this.tangentialAcceleration);
        dest.writeFloat(this.tangentialAccelVariance);
        dest.writeFloat(this.minRadius);
        dest.writeFloat(this.minRadiusVariance);
        dest.writeFloat(this.maxRadius);
        dest.writeFloat(this.maxRadiusVariance);
        dest.writeFloat(this.rotatePerSecond);
        dest.writeFloat(this.rotatePerSecondVariance);
        dest.writeInt(this.rotationIsDir);
        dest.writeInt(this.yCoordFlipped);
        dest.writeString(this.rootPath);
    }

    /**
     * Leaves every field at its declared default; copy starts from this before reading the parcel.
     */
    public ParticleConfigInfo() {
    }

    public ParticleConfigInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Expects each channel in 0 to 1. Each channel is scaled to 0 to 255 and rounded by adding 0.5
     * before the int cast, so 0.5 gives 128, then shifted into its byte: alpha highest, then red,
     * green and blue.
     */
    private int argb(float alpha, float red, float green, float blue) {
        return (int) (alpha * 255.0f + 0.5f) << 24 |
                (int) (red * 255.0f + 0.5f) << 16 |
                (int) (green * 255.0f + 0.5f) << 8 |
                (int) (blue * 255.0f + 0.5f);
    }
}
