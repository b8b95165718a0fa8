/*
 * Holds every setting of one picture edit: colour adjustments, filter path, crop rectangle,
 * rotation, scale and centre, mirroring, background colour, original size, and lists of doodle,
 * sticker and subtitle entries. The model keeps its own list objects. Each list setter clears its
 * list and refills it with entries built from the given ones, and each list getter returns a fresh
 * list of entries built from the stored ones. copy() builds a separate model from this one, and
 * setData overwrites this one from another; both go through the same setters. recycler must be the
 * last call, because it leaves the doodle and subtitle lists null.
 */
package com.pelvovik.demo.picture;

import android.graphics.RectF;

import com.pelvovik.demo.picture.model.DoodleInfo;
import com.pelvovik.demo.picture.model.StickerInfo;
import com.pelvovik.demo.picture.model.SubtitleInfo;

import java.util.ArrayList;

public class EditDataModel {
    private float mAngle;//旋转角度
    private float mBright;//亮度
    private int mBgColor;
    private RectF mCrop;//裁剪区域
    private float mContrast;//对比度
    private float mDefaultValue;//滤镜默认值
    private ArrayList<DoodleInfo> mDoodleInfos;
    private ArrayList<StickerInfo> mStickerInfos;//贴图
    private ArrayList<SubtitleInfo> mSubtitleInfos;
    private float mGranules;//颗粒
    private float mHalo;//光晕
    private float mHighlightValue;
    private boolean mMirrorH;//镜像
    private boolean mMirrorV;
    private float mSaturation;
    private float mScale;//缩放
    private float mCenterX;//缩放中心点
    private float mCenterY;
    private float mSharp;
    private int mShadowColor;
    private float mShadowValue;
    private float mLightEnhancement;
    private String mFilterPath;
    private int mHighlightColor;
    private int mTilt;//倾斜 (0~2)

    /**
     * Width and height of the source picture, which are only ever set together through
     * setOriginalInfo.
     */
    private int mOriginalW;
    private int mOriginalH;

    /**
     * Shadow and highlight colours are left at 0 and the filter path at null. The crop stays null
     * until getCrop first runs, and the original size stays 0 by 0.
     */
    public EditDataModel() {
        mShadowValue = 0.0F;
        mHighlightValue = 0.0F;

        mTilt = 0;
        mDefaultValue = 1.0F;
        mLightEnhancement = 0.0F;

        mBright = 1.0F;
        mContrast = 1.0F;
        mSaturation = 1.0F;
        mHalo = 0.0F;
        mGranules = 0.0F;
        mSharp = 0.0F;

        mStickerInfos = new ArrayList();
        mDoodleInfos = new ArrayList();
        mSubtitleInfos = new ArrayList<SubtitleInfo>();

        mAngle = 0.0F;// 旋转角度
        mScale = 1.0F;// 缩放值
        // 0.5, 0.5 is the midpoint of the same 0 to 1 range that the default crop uses.
        mCenterX = 0.5F;
        mCenterY = 0.5F;

        // Opaque black as an ARGB colour int.
        mBgColor = 0xFF000000;
        mMirrorH = false;
        mMirrorV = false;
    }

    /**
     * Each list setter copies its entries again, so the new model's lists and entries are separate
     * objects from this one's, and the crop goes into a new RectF. Because the crop is read
     * through getCrop, a model whose crop was never set gives a full-frame crop here, and this
     * model also stores that crop as a side effect.
     */
    public EditDataModel copy() {
        EditDataModel model = new EditDataModel();
        model.setShadowColor(this.mShadowColor);
        model.setShadowValue(this.mShadowValue);
        model.setHighlightColor(this.mHighlightColor);

        model.setHighlightValue(this.mHighlightValue);

        model.setTilt(this.mTilt);
        model.setFilterPath(this.mFilterPath);
        model.setDefaultValue(this.mDefaultValue);
        model.setLightEnhancement(this.mLightEnhancement);
        model.setBright(this.mBright);
        model.setContrast(this.mContrast);
        model.setSaturation(this.mSaturation);
        model.setHalo(this.mHalo);
        model.setGranules(this.mGranules);
        model.setSharp(this.mSharp);
        model.setDoodleInfos(this.mDoodleInfos);
        model.setSubtitleInfos(this.mSubtitleInfos);
        model.setStickerInfos(this.mStickerInfos);
        model.setCrop(new RectF(getCrop()));
        model.setAngle(this.mAngle);
        model.setScale(this.mScale);

        model.setCenterX(this.mCenterX);
        model.setCenterY(this.mCenterY);

        model.setBgColor(this.mBgColor);
        model.setMirrorH(this.mMirrorH);
        model.setMirrorV(this.mMirrorV);

        model.setOriginalInfo(this.mOriginalW, this.mOriginalH);
        return model;
    }

    public float getAngle() {
        return this.mAngle;
    }

    public int getBgColor() {
        return this.mBgColor;
    }

    public float getBright() {
        return this.mBright;
    }

    public float getCenterX() {
        return this.mCenterX;
    }

    public float getCenterY() {
        return this.mCenterY;
    }

    public float getContrast() {
        return this.mContrast;
    }

    /**
     * The crop is created lazily as the full 0 to 1 rectangle, so callers get a rectangle rather
     * than null before recycler runs. The stored RectF itself is returned, so changing it changes
     * the model.
     */
    public RectF getCrop() {
        if(this.mCrop == null)
            this.mCrop = new RectF(0.0F,0.0F,1.0F,1.0F);
        return this.mCrop;
    }

    public float getDefaultValue() {
        return this.mDefaultValue;
    }

    /**
     * Builds a new list of new DoodleInfo objects made from the stored ones; setDoodleInfos does
     * the same when entries come in.
     */
    public ArrayList<DoodleInfo> getDoodleInfos() {
        ArrayList<DoodleInfo> list = new ArrayList();
        for (int i = 0; i < this.mDoodleInfos.size(); i++)
            list.add(new DoodleInfo(this.mDoodleInfos.get(i)));
        return list;
    }

    public String getFilterPath() {
        return this.mFilterPath;
    }

    public float getGranules() {
        return this.mGranules;
    }

    public float getHalo() {
        return this.mHalo;
    }

    public int getHighlightColor() {
        return this.mHighlightColor;
    }

    public float getHighlightValue() {
        return this.mHighlightValue;
    }

    public float getLightEnhancement() {
        return this.mLightEnhancement;
    }

    public int getOriginalH() {
        return this.mOriginalH;
    }

    public int getOriginalW() {
        return this.mOriginalW;
    }

    public float getSaturation() {
        return this.mSaturation;
    }

    public float getScale() {
        return this.mScale;
    }

    public int getShadowColor() {
        return this.mShadowColor;
    }

    public float getShadowValue() {
        return this.mShadowValue;
    }

    public float getSharp() {
        return this.mSharp;
    }

    /**
     * Entries come from StickerInfo.copy() instead of a constructor, unlike the doodle and
     * subtitle getters.
     */
    public ArrayList<StickerInfo> getStickerInfos() {
        ArrayList<StickerInfo> list = new ArrayList();
        for (int i = 0; i < this.mStickerInfos.size(); i++)
            list.add(this.mStickerInfos.get(i).copy());
        return list;
    }

    public ArrayList<SubtitleInfo> getSubtitleInfos() {
        ArrayList<SubtitleInfo> list = new ArrayList<SubtitleInfo>();
        for (int i = 0; i < this.mSubtitleInfos.size(); i++)
            list.add(new SubtitleInfo(this.mSubtitleInfos.get(i)));
        return list;
    }

    public int getTilt() {
        return this.mTilt;
    }

    public boolean isMirrorH() {
        return this.mMirrorH;
    }

    public boolean isMirrorV() {
        return this.mMirrorV;
    }

    /**
     * Each doodle entry gets recycle() before the list is cleared. After this call the doodle and
     * subtitle lists are null, so any later getter or setter for them, as well as copy() or
     * setData, throws NullPointerException.
     */
    public void recycler() {
        for (int i = 0; i < this.mDoodleInfos.size(); i++)
            this.mDoodleInfos.get(i).recycle();
        this.mDoodleInfos.clear();
        this.mDoodleInfos = null;
        this.mSubtitleInfos.clear();
        this.mSubtitleInfos = null;
        this.mCrop = null;
    }

    public void setAngle(float angle)
    {
        // Java's % keeps the sign of the dividend: 450 becomes 90, -450 becomes -90 and 360
        // becomes 0. Stored angles therefore lie strictly between -360 and 360.
        this.mAngle = (angle % 360.0F);
    }

    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
    }

    public void setBright(float bright) {
        this.mBright = bright;
    }

    public void setCenterX(float centerX)
    {
        this.mCenterX = centerX;
    }

    public void setCenterY(float centerY)
    {
        this.mCenterY = centerY;
    }

    public void setContrast(float contrast)
    {
        this.mContrast = contrast;
    }

    public void setCrop(RectF crop) {
        this.mCrop = crop;
    }

    /**
     * The other model's getters already return copies, and these setters copy once more, so
     * nothing is shared with model afterwards. Each getter builds its list before the matching
     * setter clears this model's list, so passing this model itself keeps its entries.
     */
    public void setData(EditDataModel model) {
        setShadowColor(model.getShadowColor());
        setShadowValue(model.getShadowValue());
        setHighlightColor(model.getHighlightColor());

        setHighlightValue(model.getHighlightValue());

        setTilt(model.getTilt());
        setFilterPath(model.getFilterPath());
        setDefaultValue(model.getDefaultValue());
        setLightEnhancement(model.getLightEnhancement());
        setBright(model.getBright());
        setContrast(model.getContrast());
        setSaturation(model.getSaturation());
        setHalo(model.getHalo());
        setGranules(model.getGranules());
        setSharp(model.getSharp());
        setDoodleInfos(model.getDoodleInfos());
        setSubtitleInfos(model.getSubtitleInfos());
        setStickerInfos(model.getStickerInfos());
        setCrop(new RectF(model.getCrop()));
        setAngle(model.getAngle());
        setScale(model.getScale());

        setCenterX(model.getCenterX());
        setCenterY(model.getCenterY());

        setBgColor(model.getBgColor());
        setMirrorH(model.isMirrorH());
        setMirrorV(model.isMirrorV());

        setOriginalInfo(model.getOriginalW(),model.getOriginalH());
    }

    public void setDefaultValue(float defaultValue) {
        this.mDefaultValue = defaultValue;
    }

    /**
     * Clearing comes first, so null or an empty list leaves no doodles.
     */
    public void setDoodleInfos(ArrayList<DoodleInfo> list) {
        this.mDoodleInfos.clear();
        if (list != null)
            for (int i = 0; i < list.size(); i++)
                this.mDoodleInfos.add(new DoodleInfo(list.get(i)));
    }

    public void setFilterPath(String filterPath) {
        this.mFilterPath = filterPath;
    }

    public void setGranules(float granules) {
        this.mGranules = granules;
    }

    public void setHalo(float halo) {
        this.mHalo = halo;
    }

    public void setHighlightColor(int highlightColor) {
        this.mHighlightColor = highlightColor;
    }

    public void setHighlightValue(float highlightValue)
    {
        this.mHighlightValue = highlightValue;
    }

    public void setLightEnhancement(float lightEnhancement)
    {
        this.mLightEnhancement = lightEnhancement;
    }

    public void setMirrorH(boolean mirrorH) {
        this.mMirrorH = mirrorH;
    }

    public void setMirrorV(boolean mirrorV) {
        this.mMirrorV = mirrorV;
    }

    public void setOriginalInfo(int originalW, int originalH) {
        this.mOriginalW = originalW;
        this.mOriginalH = originalH;
    }

    public void setSaturation(float saturation) {
        this.mSaturation = saturation;
    }

    public void setScale(float scale) {
        this.mScale = scale;
    }

    public void setShadowColor(int shadowColor)
    {
        this.mShadowColor = shadowColor;
    }

    public void setShadowValue(float shadowValue)
    {
        this.mShadowValue = shadowValue;
    }

    public void setSharp(float sharp) {
        this.mSharp = sharp;
    }

    public void setStickerInfos(ArrayList<StickerInfo> list) {
        this.mStickerInfos.clear();
        if (list != null)
            for (int i = 0; i < list.size(); i++)
                this.mStickerInfos.add(list.get(i).copy());
    }

    public void setSubtitleInfos(ArrayList<SubtitleInfo> list) {
        this.mSubtitleInfos.clear();
        // Null or empty input leaves the subtitle list empty.
        if ((list != null) && (list.size() > 0))
            for (int i = 0; i < list.size(); i++)
                this.mSubtitleInfos.add(new SubtitleInfo(list.get(i)));
    }

    public void setTilt(int tilt) {
        // Any value outside 0 to 2 becomes 0, so setTilt(3) and setTilt(-1) both store 0.
        if ((tilt > 2) || (tilt < 0))
            tilt = 0;
        this.mTilt = tilt;
    }


}
