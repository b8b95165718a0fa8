/*
 * Collects skin-beauty, face-shape, filter and green-screen settings and turns them into an
 * ordered list of VisualFilterConfig objects for rendering. The setters only store values. getList
 * rebuilds the list on every call, in a fixed order: face adjustment, five-senses config, skin
 * beauty, filter lookup and toning, then auto-keying. Each stage is added only when its condition
 * holds. The face, skin and keying configs are created once and changed in place, so every list
 * getList returns holds those same three instances.
 */
package com.pelvovik.demo.live.bean;

import android.graphics.PointF;

import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.FilterInfo;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;

public class BeautyData {
    private FilterInfo filter;
    private float ruddy;
    private float whitening;
    private float beauty;
    private float detail;

    private boolean mIsGreenScreen = false;
    private BeautyFaceInfo beautyFaceInfo;
    /**
     * Set together with asp by setFacePoints, and used only when beautyFaceInfo is also set.
     */
    private PointF[] fivePointF;
    private float asp;

    /**
     * True when any of the four skin values is above zero; if all are zero or negative, the skin
     * stage is left out of getList.
     */
    private boolean getBeauty() {
        return beauty > 0 || whitening > 0 || ruddy > 0 || detail > 0;
    }

    private float eye;
    private float face;

    public BeautyData() {
    }

    /**
     * Face points from setFacePoints are written into this instance straight away, but eye and
     * face strengths are copied in only when getList runs.
     */
    private final VisualFilterConfig.FaceAdjustment faceAdjustment = new VisualFilterConfig.FaceAdjustment();
    private final VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(0f);
    private final VisualFilterConfig.AutoKeying autoKeying = new VisualFilterConfig.AutoKeying();

    public FilterInfo getFilter() {
        return filter;
    }

    public ArrayList<VisualFilterConfig> getList() {
        ArrayList<VisualFilterConfig> configs = new ArrayList<>();

        // isFace can be true through beautyFaceInfo.isAdjust() alone, so this stage may be added
        // with eye and face both at 0.
        if (isFace()) {
            faceAdjustment.setBigEyes(eye);
            faceAdjustment.setFaceLift(face);
            configs.add(faceAdjustment);
        }
        // setFacePoints may store null points, and setFace may store a null info; either one skips
        // the five-senses stage.
        if (beautyFaceInfo != null && fivePointF != null) {
            VisualFilterConfig vfc = beautyFaceInfo.getFiveSensesConfig(asp, fivePointF);
            configs.add(vfc);
        }
        if (getBeauty()) {
            skinBeauty.setBeauty(beauty);
            skinBeauty.setWhitening(whitening);
            skinBeauty.setRuddy(ruddy);
            skinBeauty.setBeautyDetail(detail);
            configs.add(skinBeauty);
        }
        // Both parts of the filter are optional. A null lookup config is skipped, and toning
        // overlays are appended after it in their own order.
        if (filter != null) {
            VisualFilterConfig filterConfig = filter.getLookupConfig();
            if (null != filterConfig) {
                configs.add(filterConfig);
            }
            ArrayList<VisualFilterConfig> overLays = filter.getToning();
            if (overLays != null) {
                configs.addAll(overLays);
            }
        }
        if (mIsGreenScreen) {
            configs.add(autoKeying);
        }
        return configs;
    }

    public boolean isFace() {
        return eye > 0 || face > 0 || ((beautyFaceInfo != null) && beautyFaceInfo.isAdjust());
    }

    public boolean isGreenScreen() {
        return mIsGreenScreen;
    }

    /**
     * A null argument resets all four values to 0, which turns off the skin stage in getList.
     */
    public void setBeauty(VisualFilterConfig.SkinBeauty beauty) {
        if (beauty != null) {
            this.beauty = beauty.getBeauty();
            this.whitening = beauty.getWhitening();
            this.ruddy = beauty.getRuddy();
            this.detail = beauty.getBeautyDetail();
        } else {
            this.beauty = 0;
            this.whitening = 0;
            this.ruddy = 0;
            this.detail = 0;
        }
    }

    public void setFace(float eye, float face, BeautyFaceInfo beautyFaceInfo) {
        this.eye = eye;
        this.face = face;
        this.beautyFaceInfo = beautyFaceInfo;
    }

    /**
     * The points are stored whatever the result. The return value tells the caller whether face
     * shaping is active, and so whether rebuilding the list has any effect.
     */
    public boolean setFacePoints(PointF[] pointFS, PointF[] fivePointFS, float asp) {
        faceAdjustment.setFacePoints(pointFS);

        this.fivePointF = fivePointFS;
        this.asp = asp;
        return isFace();
    }

    public void setFilter(FilterInfo filter) {
        this.filter = filter;
    }

    public void setGreenScreen(boolean mIsGreenScreen) {
        this.mIsGreenScreen = mIsGreenScreen;
    }
}
