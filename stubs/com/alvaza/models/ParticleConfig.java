// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The settings of a particle emitter, kept as given.
package com.alvaza.models;

import android.graphics.PointF;

public class ParticleConfig {
    private float angle;
    private float angleVar;
    private boolean atlas;
    private int blendFunc;
    private PointF center;
    private float distance;
    private float distanceVar;
    private float duration;
    private int emitterType;
    private int endColor;
    private int endColorVar;
    private float endParticleSize;
    private float endParticleSizeVar;
    private float endSpain;
    private float endSpainVar;
    private String framePath;
    private float life;
    private float lifeVar;
    private String maskPath;
    private int maxParticles;
    private float maxRadius;
    private float maxRadiusVar;
    private float minRadius;
    private float minRadiusVar;
    private float radialAccel;
    private float radialAccelVar;
    private float rotatePerSecond;
    private float rotatePerSecondVar;
    private boolean rotationIsDir;
    private PointF sourcePositionVar;
    private int sourceRendingMode;
    private int startColor;
    private int startColorVar;
    private float startParticleSize;
    private float startParticleSizeVar;
    private float startSpain;
    private float startSpainVar;
    private float tangentialAccel;
    private float tangentialAccelVar;
    private boolean yCoordFlipped;

    public void setAngle(float value) {
        angle = value;
    }

    public void setAngleVar(float value) {
        angleVar = value;
    }

    public void setAtlas(boolean value) {
        atlas = value;
    }

    public void setBlendFunc(int value) {
        blendFunc = value;
    }

    public void setCenter(PointF value) {
        center = value;
    }

    public void setDistance(float value) {
        distance = value;
    }

    public void setDistanceVar(float value) {
        distanceVar = value;
    }

    public void setDuration(float value) {
        duration = value;
    }

    public void setEmitterType(int value) {
        emitterType = value;
    }

    public void setEndColor(int value) {
        endColor = value;
    }

    public void setEndColorVar(int value) {
        endColorVar = value;
    }

    public void setEndParticleSize(float value) {
        endParticleSize = value;
    }

    public void setEndParticleSizeVar(float value) {
        endParticleSizeVar = value;
    }

    public void setEndSpain(float value) {
        endSpain = value;
    }

    public void setEndSpainVar(float value) {
        endSpainVar = value;
    }

    public void setFramePath(String value) {
        framePath = value;
    }

    public void setLife(float value) {
        life = value;
    }

    public void setLifeVar(float value) {
        lifeVar = value;
    }

    public float getLife() {
        return life;
    }

    public float getLifeVar() {
        return lifeVar;
    }

    public void setMaskPath(String value) {
        maskPath = value;
    }

    public void setMaxParticles(int value) {
        maxParticles = value;
    }

    public void setMaxRadius(float value) {
        maxRadius = value;
    }

    public void setMaxRadiusVar(float value) {
        maxRadiusVar = value;
    }

    public void setMinRadius(float value) {
        minRadius = value;
    }

    public void setMinRadiusVar(float value) {
        minRadiusVar = value;
    }

    public void setRadialAccel(float value) {
        radialAccel = value;
    }

    public void setRadialAccelVar(float value) {
        radialAccelVar = value;
    }

    public void setRotatePerSecond(float value) {
        rotatePerSecond = value;
    }

    public void setRotatePerSecondVar(float value) {
        rotatePerSecondVar = value;
    }

    public void setRotationIsDir(boolean value) {
        rotationIsDir = value;
    }

    public void setSourcePositionVar(PointF value) {
        sourcePositionVar = value;
    }

    public void setSourceRendingMode(int value) {
        sourceRendingMode = value;
    }

    public void setStartColor(int value) {
        startColor = value;
    }

    public void setStartColorVar(int value) {
        startColorVar = value;
    }

    public void setStartParticleSize(float value) {
        startParticleSize = value;
    }

    public void setStartParticleSizeVar(float value) {
        startParticleSizeVar = value;
    }

    public void setStartSpain(float value) {
        startSpain = value;
    }

    public void setStartSpainVar(float value) {
        startSpainVar = value;
    }

    public void setTangentialAccel(float value) {
        tangentialAccel = value;
    }

    public void setTangentialAccelVar(float value) {
        tangentialAccelVar = value;
    }

    public void setyCoordFlipped(boolean value) {
        yCoordFlipped = value;
    }
}
