/*
 * Holds one replaceable slot of a template as a mutable bean. Its identifier and type are fixed
 * when it is built; position, media, timing, locking, group and text info are set afterwards by
 * the code that reads or builds the slot list. copy gives a separate holder, so one list can be
 * renumbered without changing another. isSame matches slots by type and position, not by object
 * identity.
 */
package com.pelvovik.model.template;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Transition;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;

/**
 * One slot of a template: its kind, its place in its kind's list (position), its media or text,
 * when it starts and how long it lasts (ms), what may replace it and the group it is replaced with.
 */
public class ReplaceMedia {
    private final String mIdentifier;
    private final ReplaceType mMediaType;
    /**
     * Index among slots of the same ReplaceType, not in the whole list; setReplaceList renumbers
     * scene and pip slots from 0 in list order.
     */
    private int mPosition;
    private MediaObject mMediaObject;
    private String mCover;
    private String mName;
    /**
     * Milliseconds; readReplaceList fills it as a page's seconds × 1000, rounded.
     */
    private int mDuration;
    /**
     * Milliseconds; for pages read without a replace list, it is the sum of the durations of the
     * pages before it.
     */
    private int mTimeLineStart;
    private int mGroup;
    /**
     * Defaults to LockingNone, so a slot that never gets a locking value accepts any media.
     */
    private LockingType mLockingType = LockingType.LockingNone;
    /**
     * For a text slot, setReplaceList checks the WordInfoExt first, then the WordTemplateInfo, and
     * only then falls back to this one.
     */
    private WordInfo mWordInfo;
    private WordInfoExt mWordInfoExt;
    private WordTemplateInfo mWordTemplateInfo;
    private MediaObject mBackgroundMedia;
    private int mBackgroundColor;
    private Transition mTransition;

    public ReplaceMedia(ReplaceType type) {
        // The identifier stays null; writeInfo then leaves the identifier entry out, and the cover
        // lookup uses a null key.
        this(null, type);
    }

    public ReplaceMedia(String identifier, ReplaceType type) {
        mIdentifier = identifier;
        mMediaType = type;
    }

    /**
     * Copies field by field into a new holder. Referenced objects such as the MediaObject, the
     * text infos and the Transition are shared, so a change made through them shows in both.
     * Position and the other primitives can then be changed on one copy alone.
     */
    public ReplaceMedia copy() {
        ReplaceMedia copy = new ReplaceMedia(mIdentifier, mMediaType);
        copy.mPosition = mPosition;
        copy.mMediaObject = mMediaObject;
        copy.mCover = mCover;
        copy.mName = mName;
        copy.mDuration = mDuration;
        copy.mTimeLineStart = mTimeLineStart;
        copy.mGroup = mGroup;
        copy.mLockingType = mLockingType;
        copy.mWordInfo = mWordInfo;
        copy.mWordInfoExt = mWordInfoExt;
        copy.mWordTemplateInfo = mWordTemplateInfo;
        copy.mBackgroundMedia = mBackgroundMedia;
        copy.mBackgroundColor = mBackgroundColor;
        copy.mTransition = mTransition;
        return copy;
    }

    /** The same slot of the template (its kind and place), whatever now fills it. */
    public boolean isSame(ReplaceMedia other) {
        return other != null && other.mMediaType == mMediaType && other.mPosition == mPosition;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public ReplaceType getMediaType() {
        return mMediaType;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public MediaObject getMediaObject() {
        return mMediaObject;
    }

    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getTimeLineStart() {
        return mTimeLineStart;
    }

    public void setTimeLineStart(int timeLineStart) {
        mTimeLineStart = timeLineStart;
    }

    /** Where a text starts (ms), the place the player goes to when it is picked. */
    public int getSeek() {
        return mTimeLineStart;
    }

    public int getGroup() {
        return mGroup;
    }

    public void setGroup(int group) {
        mGroup = group;
    }

    public LockingType getLockingType() {
        return mLockingType;
    }

    public void setLockingType(LockingType lockingType) {
        mLockingType = lockingType;
    }

    /**
     * Only the fully locked type counts; LockingImage and LockingVideo still let a media of that
     * kind replace the slot.
     */
    public boolean isLocking() {
        return mLockingType == LockingType.Locking;
    }

    public WordInfo getWordInfo() {
        return mWordInfo;
    }

    public void setWordInfo(WordInfo wordInfo) {
        mWordInfo = wordInfo;
    }

    public WordInfoExt getWordInfoExt() {
        return mWordInfoExt;
    }

    public void setWordInfoExt(WordInfoExt wordInfoExt) {
        mWordInfoExt = wordInfoExt;
    }

    public WordTemplateInfo getWordInfoTemplate() {
        return mWordTemplateInfo;
    }

    public void setWordInfoTemplate(WordTemplateInfo wordTemplateInfo) {
        mWordTemplateInfo = wordTemplateInfo;
    }

    /**
     * True whenever an extended text info is attached; setReplaceList uses it to choose the
     * subclass of TemplateSubtitle.
     */
    public boolean isWordExt() {
        return mWordInfoExt != null;
    }

    public boolean isWordTemplate() {
        return mWordTemplateInfo != null;
    }

    public void setBackgroundMedia(MediaObject backgroundMedia) {
        mBackgroundMedia = backgroundMedia;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public void setTransitionInfo(Transition transition) {
        mTransition = transition;
    }
}
