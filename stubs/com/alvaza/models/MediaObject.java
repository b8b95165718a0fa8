// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A media file on the timeline. It keeps what it is given (path, trim, timeline, speed, display
// settings); its size and duration are read from the file (image bounds, or the video's metadata).
package com.alvaza.models;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.exception.InvalidArgumentException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaObject implements Parcelable {
    private static int nextId = 1;
    /** Seconds an image shows for when nothing else is set. */
    private static final float IMAGE_DURATION = 3f;

    private final int id;
    private String mediaPath;
    private MediaType mediaType;
    private int width;
    private int height;
    private boolean hasAudio;
    private float intrinsicDuration;
    private float trimStart;
    private float trimEnd;
    private float timelineFrom;
    private float timelineTo;
    private float speed = 1f;
    private boolean speedHoldPitch;
    private List<PointF> speedCurvePoints;
    private AspectRatioFitMode aspectRatioFitMode;
    private RectF showRectF;
    private RectF clipRectF;
    private int showAngle;
    private float alpha = 1f;
    private int mixFactor = 100;
    private boolean audioMute;
    private float audioFadeIn;
    private float audioFadeOut;
    private int musicNsLevel;
    private MusicFilterType musicFilterType;
    private float pitch;
    private float[] sampleEQ;
    private float[] gainEQ;
    private FlipType flipType = FlipType.FLIP_TYPE_NONE;
    private BlendParameters blendParameters;
    private boolean blendEnabled;
    private VisualFilterConfig.ChromaKey chromaKey;
    private Object maskObject;
    private ArrayList<EffectInfo> effectInfos;
    private List<VisualFilterConfig> filterList = new ArrayList<>();
    private List<AnimationGroup> animGroupList = new ArrayList<>();
    private boolean clearImageDefaultAnimation;
    private PointF lt;
    private PointF rt;
    private PointF lb;
    private PointF rb;
    private Object tag;

    public MediaObject(String path) throws InvalidArgumentException {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            throw new InvalidArgumentException("media not found: " + path);
        }
        id = nextId++;
        mediaPath = path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth > 0) {
            mediaType = MediaType.MEDIA_IMAGE_TYPE;
            width = bounds.outWidth;
            height = bounds.outHeight;
            intrinsicDuration = IMAGE_DURATION;
        } else {
            mediaType = MediaType.MEDIA_VIDEO_TYPE;
            readVideo(path);
        }
        trimEnd = intrinsicDuration;
        timelineTo = intrinsicDuration;
    }

    /** Also reads a file of the app's assets (asset://name): the stand-in plays a copy of it in the app's cache. */
    public MediaObject(Context context, String path) throws InvalidArgumentException {
        this(fromAssets(context, path));
    }

    private static String fromAssets(Context context, String path) {
        if (path == null || !path.startsWith("asset://")) {
            return path;
        }
        String name = path.substring("asset://".length());
        File copy = new File(context.getCacheDir(), "asset/" + name);
        if (!copy.exists()) {
            copy.getParentFile().mkdirs();
            try (java.io.InputStream in = context.getAssets().open(name);
                 java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (java.io.IOException e) {
                return path;
            }
        }
        return copy.getAbsolutePath();
    }

    /** A copy that plays the same file with the same settings. */
    public MediaObject(MediaObject other) {
        id = nextId++;
        Parcel parcel = Parcel.obtain();
        other.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        readFrom(parcel);
        parcel.recycle();
        tag = other.tag;
        maskObject = other.maskObject;
        speedHoldPitch = other.speedHoldPitch;
        speedCurvePoints = other.speedCurvePoints;
        musicFilterType = other.musicFilterType;
        sampleEQ = other.sampleEQ;
        gainEQ = other.gainEQ;
        flipType = other.flipType;
        aspectRatioFitMode = other.aspectRatioFitMode;
        blendParameters = other.blendParameters;
        blendEnabled = other.blendEnabled;
        chromaKey = other.chromaKey;
        effectInfos = other.effectInfos == null ? null : new ArrayList<>(other.effectInfos);
        filterList = new ArrayList<>(other.filterList);
        animGroupList = new ArrayList<>(other.animGroupList);
        setShowPointFs(other.lt, other.rt, other.lb, other.rb);
    }

    private void readVideo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            intrinsicDuration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
            hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (RuntimeException e) {
            // an unreadable file keeps size and duration 0
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public MediaObject copy() {
        return new MediaObject(this);
    }

    public int getId() {
        return id;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    public void setIntrinsicDuration(float seconds) {
        intrinsicDuration = seconds;
        setTimeRange(0, seconds);
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public void setTimeRange(float start, float end) {
        trimStart = start;
        trimEnd = end;
        timelineTo = timelineFrom + getDuration();
    }

    public float getDurationNoneSpeed() {
        return trimEnd - trimStart;
    }

    /** Seconds on the timeline: the trimmed part at its speed. */
    public float getDuration() {
        return getDurationNoneSpeed() / speed;
    }

    public float getTimelineFrom() {
        return timelineFrom;
    }

    public float getTimelineTo() {
        return timelineTo;
    }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean getSpeedHoldPitch() {
        return speedHoldPitch;
    }

    public void setSpeed(float speed, boolean holdPitch) {
        this.speed = speed <= 0 ? 1f : speed;
        speedHoldPitch = holdPitch;
    }

    public List<PointF> getSpeedCurvePoints() {
        return speedCurvePoints;
    }

    public void setSpeed(List<PointF> curve) {
        speedCurvePoints = curve;
    }

    public void setAspectRatioFitMode(AspectRatioFitMode mode) {
        aspectRatioFitMode = mode;
    }

    public boolean isShowByRectF() {
        return showRectF != null;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF rect) {
        showRectF = rect;
    }

    public RectF getClipRectF() {
        return clipRectF;
    }

    public void setClipRectF(RectF rect) {
        clipRectF = rect;
    }

    public int getShowAngle() {
        return showAngle;
    }

    public void setShowAngle(int angle) {
        showAngle = angle;
    }

    public PointF getLt() {
        return lt;
    }

    public PointF getRt() {
        return rt;
    }

    public PointF getLb() {
        return lb;
    }

    public PointF getRb() {
        return rb;
    }

    public void setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        this.lt = lt;
        this.rt = rt;
        this.lb = lb;
        this.rb = rb;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int factor) {
        mixFactor = factor;
    }

    public void setAudioMute(boolean mute) {
        audioMute = mute;
    }

    public float getAudioFadeIn() {
        return audioFadeIn;
    }

    public void setAudioFadeIn(float seconds) {
        audioFadeIn = seconds;
    }

    public float getAudioFadeOut() {
        return audioFadeOut;
    }

    public void setAudioFadeOut(float seconds) {
        audioFadeOut = seconds;
    }

    public int getMusicNsLevel() {
        return musicNsLevel;
    }

    public void setMusicNsLevel(int level) {
        musicNsLevel = level;
    }

    public MusicFilterType getMusicFilterType() {
        return musicFilterType;
    }

    public float getPitch() {
        return pitch;
    }

    public void setMusicFilterType(MusicFilterType type, float pitch) {
        musicFilterType = type;
        this.pitch = pitch;
    }

    public float[] getSampleEQ() {
        return sampleEQ;
    }

    public float[] getGainEQ() {
        return gainEQ;
    }

    public void setMusicFilter(float[] sample, float[] gain) {
        sampleEQ = sample;
        gainEQ = gain;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType type) {
        flipType = type;
    }

    public BlendParameters getBlendParameters() {
        return blendParameters;
    }

    public BlendParameters getBlendMode() {
        return blendEnabled ? blendParameters : null;
    }

    public void setBlendParameters(BlendParameters parameters) {
        blendParameters = parameters;
        blendEnabled = parameters != null;
    }

    public boolean isBlendEnabled() {
        return blendEnabled;
    }

    public void setBlendEnabled(boolean enabled) {
        blendEnabled = enabled;
    }

    public VisualFilterConfig.ChromaKey getChromaKey() {
        return chromaKey;
    }

    public void setChromaKey(VisualFilterConfig.ChromaKey key) {
        chromaKey = key;
    }

    public Object getMaskObject() {
        return maskObject;
    }

    public void setMaskObject(Object mask) {
        maskObject = mask;
    }

    public ArrayList<EffectInfo> getEffectInfos() {
        return effectInfos;
    }

    public void setEffectInfos(ArrayList<EffectInfo> effects) {
        effectInfos = effects;
    }

    public List<VisualFilterConfig> getFilterList() {
        return filterList;
    }

    public void changeFilterList(List<VisualFilterConfig> filters) {
        filterList = filters == null ? new ArrayList<>() : new ArrayList<>(filters);
    }

    public List<AnimationGroup> getAnimGroupList() {
        return animGroupList;
    }

    public void setAnimationList_2(List<AnimationObject> animations) {
        animGroupList.clear();
        if (animations != null) {
            animGroupList.add(new AnimationGroup(animations));
        }
    }

    public void setAnimation_2(int kind, int start, float duration) {
    }

    public void setClearImageDefaultAnimation(boolean clear) {
        clearImageDefaultAnimation = clear;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void refresh() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaPath);
        dest.writeInt(mediaType == null ? -1 : mediaType.ordinal());
        dest.writeIntArray(new int[]{width, height, hasAudio ? 1 : 0, showAngle, mixFactor, audioMute ? 1 : 0, musicNsLevel});
        dest.writeFloatArray(new float[]{intrinsicDuration, trimStart, trimEnd, timelineFrom, timelineTo, speed, alpha, audioFadeIn, audioFadeOut, pitch});
        dest.writeParcelable(showRectF, flags);
        dest.writeParcelable(clipRectF, flags);
        dest.writeInt(flipType == null ? -1 : flipType.ordinal());
    }

    private void readFrom(Parcel in) {
        mediaPath = in.readString();
        int type = in.readInt();
        mediaType = type < 0 ? null : MediaType.values()[type];
        int[] i = in.createIntArray();
        width = i[0];
        height = i[1];
        hasAudio = i[2] == 1;
        showAngle = i[3];
        mixFactor = i[4];
        audioMute = i[5] == 1;
        musicNsLevel = i[6];
        float[] f = in.createFloatArray();
        intrinsicDuration = f[0];
        trimStart = f[1];
        trimEnd = f[2];
        timelineFrom = f[3];
        timelineTo = f[4];
        speed = f[5];
        alpha = f[6];
        audioFadeIn = f[7];
        audioFadeOut = f[8];
        pitch = f[9];
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        clipRectF = in.readParcelable(RectF.class.getClassLoader());
        int flip = in.readInt();
        flipType = flip < 0 ? null : FlipType.values()[flip];
    }

    private MediaObject(Parcel in) {
        id = nextId++;
        readFrom(in);
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
