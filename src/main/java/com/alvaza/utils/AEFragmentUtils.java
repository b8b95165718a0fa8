/*
 * Loads an animation composition from an asset, a file path or a stream and turns it into an
 * AEFragmentInfo that lists, for each image, the normalized time ranges where it is used. When
 * custom text infos are supplied, buildFragmentInfo first retimes the composition in place:
 * collectTextFocusTimeLines finds the replaceable text layers and their focus windows, and
 * shiftKeyframes pushes every later keyframe forward so each window ends at the requested time.
 * After that the duration is reset and addLayerRanges walks the layer tree to collect ranges. The
 * load overloads parse on ThreadPoolUtils and report through AEFragmentListener, while the
 * loadSync overloads block and throw InvalidArgumentException. The static processedLayers list is
 * shared by shiftKeyframes and buildFragmentInfo during retiming.
 */
package com.alvaza.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.anim.vector.model.layer.LayerModel;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AECustomTextInfo;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AETextFocusTimeLine;
import com.alvaza.models.internal.FragmentLayerInfo;
import com.alvaza.models.internal.InternalFragmentInfo;

import anim.vector.core.AnimationComposition;
import anim.vector.core.CompositionFactory;
import anim.vector.core.ImageAsset;
import anim.vector.core.Keyframe;
import anim.vector.core.ScaleXY;
import anim.vector.core.model.animatable.AnimatableValue;
import anim.vector.core.model.animatable.SplitPathAnimation;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 导入AE工程的工具类<br>
 * <b>使用方法:</b>
 * 
 * <pre>
 * {@code
     AEFragmentUtils.loadSync(file);
 }
 * </pre>
 */
public class AEFragmentUtils {
    /**
     * Layers already shifted in the current text-replacement step, matched by name.
     * buildFragmentInfo clears it before each step, and shiftKeyframes reads and fills it.
     */
    private static List<LayerModel> processedLayers;

    /**
     * Delegates straight to buildFragmentInfo, so the raw list is used as the custom text infos
     * and extraDuration acts as the minimum duration in seconds. It returns null instead of
     * throwing when no composition can be built.
     */
    public static AEFragmentInfo parse(InputStream stream, List list, float extraDuration) {
        return buildFragmentInfo(stream, list, extraDuration);
    }

    /**
     * AE导入解析监听
     */
    public interface AEFragmentListener {
        /**
         * 解析Json 完成
         * 
         * @param fragment
         *            解析的结果信息对象
         */
        void onLoadComplete(AEFragmentInfo fragment);

        /**
         * 解析失败
         * 
         * @param errorCode
         *            错误码
         * @param errorMsg
         *            错误信息
         */
        void onLoadFailed(int errorCode, String errorMsg);
    }

    /**
     * 异步加载
     * 
     * @param context
     *            context
     * @param source
     *            资源uri,目前有两种，1.asset 内置资源,比如("asset:///fillcolor/fillcolor_show.json"表示工程在asset下的一个fillcolor
     *            文件夹里，名为fillcolor_show.json)，2,file SD卡资源
     * @param listener
     *            加载监听
     * @throws InvalidArgumentException
     *             无效参数
     */
    public static void load(Context context, String source, AEFragmentListener listener)
            throws InvalidArgumentException {
        // Any source beginning with "asset" is read from the app assets; every other string goes
        // to the path overload unchanged.
        if (source.startsWith("asset")) {
            if (context == null) {
                throw new IllegalArgumentException("Asset resource need context.");
            }
            String file = source.replaceFirst("asset:///", "");
            file = file.replaceFirst("asset://", "");
            InputStream inputStream;
            try {
                // Only a failure to open the asset is thrown here; parse failures are reported
                // later through the listener.
                inputStream = context.getAssets().open(file);
                load(inputStream, listener);
            } catch (IOException e) {
                throw new InvalidArgumentException("AE fragment asset resource invalid.", e);
            }
        } else {
            load(source, listener);
        }
    }

    /**
     * 同步方法load AE工程,不要放到UI线程中执行
     * 
     * @param jsonPath
     *            AE路径
     * @return 加载成功的AEFragment工程
     * @throws InvalidArgumentException
     *             jsonPath不存在，或者加载失败
     */
    public static AEFragmentInfo loadSync(final String jsonPath) throws InvalidArgumentException {
        // No text replacement and a zero minimum duration, so the composition keeps its own
        // length.
        return loadSync(jsonPath, null, 0.0f);
    }

    /**
     * 异步加载
     * 
     * @param jsonPath
     *            AE路径
     * @param listener
     *            加载监听
     * @throws InvalidArgumentException
     *             无效参数
     */
    public static void load(final String jsonPath, AEFragmentListener listener) throws InvalidArgumentException {
        try {

            // FileInputStream throws FileNotFoundException, an IOException, when the path is
            // missing, so that error reaches the caller at once instead of going to the listener.
            load(new FileInputStream(jsonPath), listener);
        } catch (IOException e) {
            throw new InvalidArgumentException("AE fragment resource invalid.", e);
        }
    }

    /**
     * 异步加载
     * 
     * @param stream
     *            AE流
     * @param listener
     *            加载监听
     * @throws InvalidArgumentException
     *             无效参数
     */
    public static void load(final InputStream stream, final AEFragmentListener listener)
            throws InvalidArgumentException {
        // Checked before scheduling so a null stream fails synchronously instead of inside the
        // background task.
        if (stream == null)
            throw new InvalidArgumentException("null stream");
        try {
            // The task's fields carry the outcome from onBackground to onEnd. errorCode stays 0
            // and errorMessage stays null unless a failure path sets them.
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                private int errorCode;
                private String errorMessage;
                public AEFragmentInfo fragmentInfo;

                @Override
                public void onBackground() {
                    try {
                        // A null result and a thrown exception are both mapped to code -9 with the
                        // same message, so the listener cannot tell them apart.
                        fragmentInfo = parse(stream, null, 0.0f);
                        if (fragmentInfo == null) {
                            errorCode = -9;
                            errorMessage = "Invalid AE fragment.";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = -9;
                        errorMessage = "Invalid AE fragment.";
                    }
                }

                @Override
                public void onEnd() {
                    // With a null listener the parsed result is simply discarded.
                    if (listener != null) {
                        if (fragmentInfo != null)
                            listener.onLoadComplete(fragmentInfo);
                        else
                            listener.onLoadFailed(errorCode, errorMessage);
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while submitting the task end up here; failures during
            // parsing are handled inside onBackground.
            throw new InvalidArgumentException("Invalid AE frament", e);
        }
    }

    /**
     * minDuration is in seconds. The method returns null when the stream yields no composition,
     * and it mutates the parsed composition's keyframes and duration in place.
     */
    private static AEFragmentInfo buildFragmentInfo(InputStream stream, List<AECustomTextInfo> customTextInfos,
            float minDuration) {
        InternalFragmentInfo fragmentInfo = null;
        AnimationComposition composition = (AnimationComposition) CompositionFactory.fromInputStreamSync(stream, null)
                .getValue();
        if (composition != null) {
            fragmentInfo = new InternalFragmentInfo(composition);
            List<FragmentLayerInfo> fragmentLayerInfos = new ArrayList<>();
            float extraDuration = 0;
            // Retiming only runs for a non-empty text list; otherwise extraDuration stays 0.
            if (customTextInfos != null && customTextInfos.size() > 0) {
                List<AETextFocusTimeLine> textFocusTimeLines = collectTextFocusTimeLines(composition);
                // The i-th text info is paired with the i-th focus window, and the extras of the
                // longer list are ignored. For example, 3 infos and 2 windows give 2 steps.
                int size = customTextInfos.size() < textFocusTimeLines.size() ? customTextInfos.size()
                        : textFocusTimeLines.size();
                for (int i = 0; i < size; i++) {
                    // Cleared on every step so that layers shifted for an earlier text entry are
                    // shifted again by this entry's amount.
                    if (processedLayers == null) {
                        processedLayers = new ArrayList<>();
                    }
                    processedLayers.clear();
                    AECustomTextInfo customTextInfo = customTextInfos.get(i);
                    AETextFocusTimeLine origTextFocusTimeLine = textFocusTimeLines.get(i);
                    // Frames to insert: at 25 fps an end time of 4 s is frame 100, and with the
                    // window ending at frame 60 this gives 100 - 60 + 1 = 41. A new end earlier
                    // than the old one gives a negative value and pulls keyframes back.
                    float replaceDuration = composition.getFrameRate() * customTextInfo.getEndTime()
                            - origTextFocusTimeLine.getEndFrame() + 1;
                    // Only keyframes strictly after this frame move, so the window's own start
                    // stays put.
                    float startFrame = origTextFocusTimeLine.getStartFrame();
                    for (LayerModel layerModel : composition.getLayers()) {
                        shiftKeyframes(layerModel, startFrame, replaceDuration);
                    }
                    // Every window is updated, including the current one. Its start is not after
                    // startFrame, so only its end moves, while later windows move both ends, and
                    // the next step then reads shifted positions.
                    for (AETextFocusTimeLine textFocusTimeLine : textFocusTimeLines) {
                        if (textFocusTimeLine.getStartFrame() > startFrame) {
                            textFocusTimeLine.setStartFrame(textFocusTimeLine.getStartFrame() + replaceDuration);
                        }
                        if (textFocusTimeLine.getEndFrame() > startFrame) {
                            textFocusTimeLine.setEndFrame(textFocusTimeLine.getEndFrame() + replaceDuration);
                        }
                    }
                    // Tracks the largest requested end time in seconds, which becomes the new
                    // duration below.
                    extraDuration = Math.max(extraDuration, customTextInfo.getEndTime());
                }
            }
            float startOffset;
            // The start frame as a fraction of the original duration, e.g. 50 / 200 = 0.25. It
            // must be computed before setDurationFrames overwrites the duration.
            startOffset = composition.getStartFrame() > 0
                    ? composition.getStartFrame() / composition.getDurationFrames() : 0;
            // Seconds converted to frames, e.g. 4 s at 25 fps = 100. With no text and no minimum
            // this is 0 and the duration is left unchanged.
            float duration = Math.max(extraDuration, minDuration) * composition.getFrameRate();
            if (duration > 0) {
                composition.setDurationFrames(duration);
            }

            for (LayerModel layerModel : composition.getLayers()) {
                // The negative offset maps the composition start to 0. An outPoint of 0 means "no
                // parent limit" in addLayerRanges.
                addLayerRanges(layerModel, -startOffset, 0, composition.getImageAssets(), fragmentLayerInfos);
            }
            fragmentInfo.setLayers(fragmentLayerInfos, composition.getBounds());
        }
        return fragmentInfo;
    }

    /**
     * Image layers add a range clamped to the 0..1 scale. Pre-comp layers recurse into their
     * children with the accumulated offset and a tightened out point. Other layer types contribute
     * nothing.
     */
    private static void addLayerRanges(LayerModel layerModel, float timeOffset, float outPoint,
            Map<String, ImageAsset> imageAssets, List<FragmentLayerInfo> fragmentLayerInfos) {

        if (layerModel.getLayerType() == LayerModel.LayerType.IMAGE) {
            // The composition's getDuration value scaled by 1/1000 and stored with each range.
            float duration = layerModel.getComposition().getDuration() / 1000f;
            float inPoint = layerModel.getInPoint();
            float realOutPoint = layerModel.getOutPoint();
            // A parent pre-comp's out point caps this layer; 0 means there is no cap.
            if (outPoint > 0) {
                realOutPoint = Math.min(outPoint, realOutPoint);
            }
            // The in point is clamped into 0..1, but the out point is only capped at 1. With in
            // 0.1, out 0.2 and offset -0.25, the range becomes 0 to -0.05.
            inPoint = Math.max(0, Math.min(1, inPoint + timeOffset));
            realOutPoint = Math.min(1, realOutPoint + timeOffset);
            // Layers sharing a refId merge into one entry. An identical range, compared with float
            // equality, is skipped, so a repeated appearance adds nothing.
            for (FragmentLayerInfo fragmentLayerInfo : fragmentLayerInfos) {
                if (fragmentLayerInfo.getRefId().equals(layerModel.getRefId())) {
                    for (AEFragmentInfo.TimeLine frameRange : fragmentLayerInfo.getTimeLine()) {
                        if (((FragmentLayerInfo.FrameRange) frameRange).getStart() == inPoint
                                && ((FragmentLayerInfo.FrameRange) frameRange).getEnd() == realOutPoint) {
                            return;
                        }
                    }
                    fragmentLayerInfo
                            .addFrameRange(new FragmentLayerInfo.FrameRange(inPoint, realOutPoint, duration));
                    return;
                }
            }
            // The first appearance of a refId creates the entry. Bounds come from the image
            // asset's size and are left unset when no asset matches.
            FragmentLayerInfo fragmentLayerInfo = new FragmentLayerInfo(layerModel.getLayerName(),
                    layerModel.getRefId(), duration);
            fragmentLayerInfo.addFrameRange(new FragmentLayerInfo.FrameRange(inPoint, realOutPoint, duration));
            ImageAsset imageAsset = imageAssets.get(layerModel.getRefId());
            if (imageAsset != null) {
                fragmentLayerInfo.setBounds(new RectF(0, 0, imageAsset.getWidth(), imageAsset.getHeight()));
            }
            fragmentLayerInfos.add(fragmentLayerInfo);

        } else if (layerModel.getLayerType() == LayerModel.LayerType.PRE_COMP) {
            // The pre-comp's own time offset accumulates with the parent's, so nested children
            // carry the sum.
            float realTimeOffset = timeOffset + layerModel.getTimeOffset();
            float realOutPoint = layerModel.getOutPoint();
            // Nested out points narrow: the child limit is the smaller of this layer's and the
            // parent's.
            if (outPoint > 0) {
                realOutPoint = Math.min(layerModel.getOutPoint(), outPoint);
            }
            List<LayerModel> precompLayers = layerModel.getComposition().getPrecompLayers(layerModel.getRefId());
            if (precompLayers != null) {
                for (LayerModel imageModel : precompLayers) {
                    addLayerRanges(imageModel, realTimeOffset, realOutPoint, imageAssets, fragmentLayerInfos);
                }
            }
        }
    }

    /**
     * 同步方法load AE工程,不要放到UI线程中执行
     * 
     * @param jsonPath
     *            AE路径
     * @param minDuration
     *            时长（秒），大于0时工程时长改为它与文字替换结束时间中的较大值
     * @param textInfo
     *            文字替换信息
     * @return 加载成功的AEFragment工程
     * @throws InvalidArgumentException
     *             jsonPath不存在，或者加载失败
     */
    public static AEFragmentInfo loadSync(final String jsonPath, List<AECustomTextInfo> textInfo, float minDuration)
            throws InvalidArgumentException {
        // The stream is closed in the finally block whether parsing succeeds or fails; a close
        // failure is only printed.
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(jsonPath);
            return loadSync(stream, textInfo, minDuration);
        } catch (IOException e) {
            // Only the IOException's message is carried into the new exception.
            throw new InvalidArgumentException(e.getMessage());

        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 同步方法load AE工程,不要放到UI线程中执行
     * 
     * @param stream
     *            流
     * @return 加载成功的AEFragment工程
     * @throws InvalidArgumentException
     *             流异常
     */
    public static AEFragmentInfo loadSync(InputStream stream) throws InvalidArgumentException {
        // Same as the path variant: no text replacement and no minimum duration.
        return loadSync(stream, null, 0.0f);
    }

    /**
     * 同步方法load AE工程,不要放到UI线程中执行
     * 
     * @param stream
     *            流
     * @param minDuration
     *            时长（秒），大于0时工程时长改为它与文字替换结束时间中的较大值
     * @param textInfo
     *            文字替换信息
     * @return 加载成功的AEFragment工程
     * @throws InvalidArgumentException
     *             流异常
     */
    public static AEFragmentInfo loadSync(InputStream stream, List<AECustomTextInfo> textInfo, float minDuration)
            throws InvalidArgumentException {
        // Checked outside the try so the "null stream" message is kept rather than replaced by the
        // generic one.
        if (stream == null)
            throw new InvalidArgumentException("null stream");
        try {
            // Any runtime failure during parsing or retiming, such as an empty keyframe set in
            // findNextKeyframeTime, lands in the catch block. The null-result exception is also
            // caught there and rethrown with the same message.
            AEFragmentInfo parse = buildFragmentInfo(stream, textInfo, minDuration);
            if (parse == null) {
                throw new InvalidArgumentException("Invalid AE fragment.");
            }
            return parse;
        } catch (Exception e) {
            e.printStackTrace();
            throw new InvalidArgumentException("Invalid AE fragment.");
        }
    }

    /**
     * Returns one focus window per uniquely named replaceable text layer, ordered by focus frame.
     * A layer's focus frame is the start frame of its last time-remap keyframe whose start value
     * is exactly 1.0, or 0 if there is none.
     */
    private static List<AETextFocusTimeLine> collectTextFocusTimeLines(AnimationComposition composition) {
        List<AETextFocusTimeLine> result = new ArrayList<>();
        List<LayerModel> replaceableTextLayers = new ArrayList<>();

        for (LayerModel layerModel : composition.getLayers()) {
            replaceableTextLayers.addAll(findReplaceableTextLayers(layerModel));
        }

        // Keeps the first layer of each name. Scanning j from the end means a removal never shifts
        // an index still to be visited: names A, B, A, C become A, B, C.
        for (int i = 0; i < replaceableTextLayers.size() - 1; i++) {
            for (int j = replaceableTextLayers.size() - 1; j > i; j--) {
                if (replaceableTextLayers.get(j).getLayerName().equals(replaceableTextLayers.get(i).getLayerName())) {
                    replaceableTextLayers.remove(j);
                }
            }
        }
        // Collections.sort is stable, so layers whose focus frames compare equal keep their tree
        // order.
        Collections.sort(replaceableTextLayers, new Comparator() {
            public int compareFocusFrames(LayerModel layerModel, LayerModel layerModel2) {
                float focusFrame1 = 0.0f;
                for (Keyframe keyframe : layerModel.getTimeRemapKeyframes()) {
                    if (((Float) keyframe.startValue).floatValue() == 1.0f) {
                        focusFrame1 = keyframe.startFrame;
                    }
                }

                float focusFrame2 = 0.0f;
                for (Keyframe keyframe : layerModel2.getTimeRemapKeyframes()) {
                    if (((Float) keyframe.startValue).floatValue() == 1.0f) {
                        focusFrame2 = keyframe.startFrame;
                    }
                }
                // The difference is truncated to int, so focus frames 10.4 and 10.0 compare as
                // equal.
                return (int) (focusFrame1 - focusFrame2);
            }

            @Override
            public int compare(Object object, Object object2) {
                return compareFocusFrames((LayerModel) object, (LayerModel) object2);
            }

        });
        // Each window ends at the next layer's focus frame; the last one ends at the end frame of
        // its own focus keyframe. The first window starts at its own focus frame, and later ones
        // start at the earliest transform keyframe ending after their focus. With focus frames 10,
        // 40 and 70, window 0 is 10 to 40 and window 1 might be 48 to 70.
        for (int i = 0; i < replaceableTextLayers.size(); i++) {
            LayerModel layer = replaceableTextLayers.get(i);
            float startFrame = findNextKeyframeTime(layer);
            float endFrame = 0;

            if (i == replaceableTextLayers.size() - 1) {
                for (Keyframe keyframe : layer.getTimeRemapKeyframes()) {
                    if (((Float) keyframe.startValue).floatValue() == 1) {
                        endFrame = keyframe.endFrame;
                    }
                }
            } else {
                LayerModel layerModel2 = replaceableTextLayers.get(i + 1);
                for (Keyframe keyframe : layerModel2.getTimeRemapKeyframes()) {
                    if (((Float) keyframe.startValue).floatValue() == 1) {
                        endFrame = keyframe.startFrame;
                    }
                }
            }
            if (i == 0) {
                for (Keyframe keyframe : layer.getTimeRemapKeyframes()) {
                    if (((Float) keyframe.startValue).floatValue() == 1) {
                        startFrame = keyframe.startFrame;
                    }
                }
            }
            result.add(new AETextFocusTimeLine(startFrame, endFrame));
        }
        return result;
    }

    /**
     * Collects the end frames of anchor, opacity, scale, rotation and split-position keyframes
     * that end after the focus frame, and returns the smallest. If none qualifies, Collections.min
     * throws NoSuchElementException.
     */
    private static float findNextKeyframeTime(LayerModel layer) {
        List<Float> allKeyTime = new ArrayList<>();
        float focusFrame = 0.0f;
        for (Keyframe keyframe : layer.getTimeRemapKeyframes()) {
            if (((Float) keyframe.startValue).floatValue() == 1.0f) {
                focusFrame = keyframe.startFrame;
            }
        }
        List<Keyframe<PointF>> keyframes = layer.getTransform().getAnchor().getKeyframes();
        if (keyframes != null && keyframes.size() > 0) {
            for (Keyframe keyframe : keyframes) {
                if (keyframe.endFrame > focusFrame) {
                    allKeyTime.add(keyframe.endFrame);
                }
            }
        }
        List<Keyframe<Integer>> keyframesXY = layer.getTransform().getOpacity().getKeyframes();
        if (keyframesXY != null && keyframesXY.size() > 0) {
            for (Keyframe keyframe : keyframesXY) {
                if (keyframe.endFrame > focusFrame) {
                    allKeyTime.add(keyframe.endFrame);
                }
            }
        }
        List<Keyframe<ScaleXY>> keyframesScale = layer.getTransform().getScale().getKeyframes();
        if (keyframesScale != null && keyframesScale.size() > 0) {
            for (Keyframe keyframe : keyframesScale) {
                if (keyframe.endFrame > focusFrame) {
                    allKeyTime.add(keyframe.endFrame);
                }
            }
        }
        // Rotation is the only property here whose transform and rotation are checked for null
        // before reading.
        if (layer.getTransform() != null && layer.getTransform().getRotation() != null) {
            List<Keyframe<Float>> keyframesRotation = layer.getTransform().getRotation().getKeyframes();
            if (keyframesRotation != null && keyframesRotation.size() > 0) {
                for (Keyframe keyframe : keyframesRotation) {
                    if (keyframe.endFrame > focusFrame) {
                        allKeyTime.add(keyframe.endFrame);
                    }
                }
            }
        }
        AnimatableValue<PointF, PointF> animatableValue = layer.getTransform().getPosition();

        // Position only contributes when it is split into separate components; any other position
        // type adds nothing.
        if (animatableValue instanceof SplitPathAnimation) {
            for (Keyframe keyframe : ((SplitPathAnimation) animatableValue).getKeyframes()) {
                if (keyframe.endFrame > focusFrame) {
                    allKeyTime.add(keyframe.endFrame);
                }
            }
        }
        return Collections.min(allKeyTime);
    }

    /**
     * Matches image layers whose name contains "replaceabletext" ignoring case, and descends into
     * pre-comps depth first, so results keep tree order.
     */
    private static List<LayerModel> findReplaceableTextLayers(LayerModel layer) {
        List<LayerModel> result = new ArrayList<>();
        if (layer.getLayerType() == LayerModel.LayerType.IMAGE
                && layer.getLayerName().toLowerCase().contains("ReplaceableText".toLowerCase())) {
            result.add(layer);
        }
        if (layer.getLayerType() == LayerModel.LayerType.PRE_COMP) {
            List<LayerModel> precompLayers = layer.getComposition().getPrecompLayers(layer.getRefId());
            if (precompLayers != null) {
                for (LayerModel imageModel : precompLayers) {
                    result.addAll(findReplaceableTextLayers(imageModel));
                }
            }
        }
        return result;
    }

    /**
     * Moves every keyframe of the layer and its pre-comp children that starts or ends strictly
     * after startTime by extraDuration. With startTime 60 and 41: 30-60 stays, 60-90 becomes
     * 60-131, and 90-120 becomes 131-161. A layer whose name was already shifted in this step
     * copies that layer's times instead.
     */
    private static void shiftKeyframes(LayerModel layer, float startTime, float extraDuration) {
        for (LayerModel processedLayer : processedLayers) {
            if (processedLayer.getLayerName().equals(layer.getLayerName())) {
                copyKeyframes(layer, processedLayer);
                return;
            }
        }
        // Registered before shifting, so a same-named layer met later, even inside this layer's
        // own pre-comp, copies from it.
        processedLayers.add(layer);
        for (Keyframe keyframe : layer.getTimeRemapKeyframes()) {
            if (keyframe.startFrame > startTime) {
                keyframe.startFrame += extraDuration;
            }
            if (keyframe.endFrame > startTime) {
                keyframe.endFrame += extraDuration;
            }
        }
        for (Keyframe<PointF> point : layer.getTransform().getAnchor().getKeyframes()) {
            if (point.startFrame > startTime) {
                point.startFrame += extraDuration;
            }
            if (point.endFrame > startTime) {
                point.endFrame += extraDuration;
            }
        }
        for (Keyframe keyframe : layer.getTransform().getOpacity().getKeyframes()) {
            if (keyframe.startFrame > startTime) {
                keyframe.startFrame += extraDuration;
            }
            if (keyframe.endFrame > startTime) {
                keyframe.endFrame += extraDuration;
            }
        }
        if (layer.getTransform().getScale() != null && layer.getTransform().getScale().getKeyframes() != null) {
            for (Keyframe keyframe : layer.getTransform().getScale().getKeyframes()) {
                if (keyframe.startFrame > startTime) {
                    keyframe.startFrame += extraDuration;
                }
                if (keyframe.endFrame > startTime) {
                    keyframe.endFrame += extraDuration;
                }
            }
        }
        if (layer.getTransform().getRotation() != null && layer.getTransform().getRotation().getKeyframes() != null) {
            for (Keyframe keyframe : layer.getTransform().getRotation().getKeyframes()) {
                if (keyframe.startFrame > startTime) {
                    keyframe.startFrame += extraDuration;
                }
                if (keyframe.endFrame > startTime) {
                    keyframe.endFrame += extraDuration;
                }
            }
        }
        AnimatableValue<PointF, PointF> animatableValue = layer.getTransform().getPosition();
        if (animatableValue instanceof SplitPathAnimation) {
            for (Keyframe keyframe : ((SplitPathAnimation) animatableValue).getKeyframes()) {
                if (keyframe.startFrame > startTime) {
                    keyframe.startFrame += extraDuration;
                }
                if (keyframe.endFrame > startTime) {
                    keyframe.endFrame += extraDuration;
                }
            }
        }
        // Children are shifted with the same startTime and amount as their parent.
        if (layer.getLayerType() == LayerModel.LayerType.PRE_COMP) {
            List<LayerModel> precompLayers = layer.getComposition().getPrecompLayers(layer.getRefId());
            if (precompLayers != null) {
                for (LayerModel imageModel : precompLayers) {
                    shiftKeyframes(imageModel, startTime, extraDuration);
                }
            }
        }
    }

    /**
     * Copies keyframe times from the layer shifted first onto a layer with the same name, index by
     * index and only up to the shorter list. Every property copies both start and end. Scale is
     * read here without the null check that shiftKeyframes uses.
     */
    private static void copyKeyframes(LayerModel layerModel, LayerModel processedLayer) {
        // Keyframes are paired by index, and the count is the shorter list, so extra keyframes on
        // either layer keep their own times.
        int keyframesCount = Math.min(layerModel.getTimeRemapKeyframes().size(),
                processedLayer.getTimeRemapKeyframes().size());
        for (int i = 0; i < keyframesCount; i++) {
            layerModel.getTimeRemapKeyframes().get(i).startFrame = processedLayer.getTimeRemapKeyframes()
                    .get(i).startFrame;
            layerModel.getTimeRemapKeyframes().get(i).endFrame = processedLayer.getTimeRemapKeyframes()
                    .get(i).endFrame;
        }

        List<Keyframe<PointF>> anchorKeyframes = layerModel.getTransform().getAnchor().getKeyframes();
        List<Keyframe<PointF>> processedAnchorKeyframes = processedLayer.getTransform().getAnchor().getKeyframes();
        int anchorCount = Math.min(anchorKeyframes.size(), processedAnchorKeyframes.size());
        for (int j = 0; j < anchorCount; j++) {
            anchorKeyframes.get(j).startFrame = processedAnchorKeyframes.get(j).startFrame;
            anchorKeyframes.get(j).endFrame = processedAnchorKeyframes.get(j).endFrame;
        }

        List<Keyframe<Integer>> opacityKeyframes = layerModel.getTransform().getOpacity().getKeyframes();
        List<Keyframe<Integer>> processedOpacityKeyframes = processedLayer.getTransform().getOpacity().getKeyframes();
        int opacityCount = Math.min(opacityKeyframes.size(), processedOpacityKeyframes.size());
        for (int j = 0; j < opacityCount; j++) {
            opacityKeyframes.get(j).startFrame = processedOpacityKeyframes.get(j).startFrame;
            opacityKeyframes.get(j).endFrame = processedOpacityKeyframes.get(j).endFrame;
        }
        List<Keyframe<ScaleXY>> scaleKeyframes = layerModel.getTransform().getScale().getKeyframes();
        List<Keyframe<ScaleXY>> processedScaleKeyframes = processedLayer.getTransform().getScale().getKeyframes();
        int scaleCount = Math.min(scaleKeyframes.size(), processedScaleKeyframes.size());
        for (int j = 0; j < scaleCount; j++) {
            scaleKeyframes.get(j).startFrame = processedScaleKeyframes.get(j).startFrame;
            scaleKeyframes.get(j).endFrame = processedScaleKeyframes.get(j).endFrame;
        }
        // Rotation is copied only when both layers have one.
        if (layerModel.getTransform().getRotation() != null && processedLayer.getTransform().getRotation() != null) {
            List<Keyframe<Float>> rotationKeyframes = layerModel.getTransform().getRotation().getKeyframes();
            List<Keyframe<Float>> processedRotationKeyframes = processedLayer.getTransform().getRotation().getKeyframes();
            int rotationCount = Math.min(rotationKeyframes.size(), processedRotationKeyframes.size());
            for (int j = 0; j < rotationCount; j++) {
                rotationKeyframes.get(j).startFrame = processedRotationKeyframes.get(j).startFrame;
                rotationKeyframes.get(j).endFrame = processedRotationKeyframes.get(j).endFrame;
            }
        }
        AnimatableValue<PointF, PointF> animatableValue = layerModel.getTransform().getPosition();
        AnimatableValue<PointF, PointF> processedAnimatableValue = processedLayer.getTransform().getPosition();
        // Position is copied only when both layers use split components.
        if (animatableValue instanceof SplitPathAnimation && processedAnimatableValue instanceof SplitPathAnimation) {
            SplitPathAnimation splitPathAnimation = (SplitPathAnimation) animatableValue;
            SplitPathAnimation processedSplitPathAnimation = (SplitPathAnimation) processedAnimatableValue;
            int positionCount = Math.min(splitPathAnimation.getKeyframes().size(),
                    processedSplitPathAnimation.getKeyframes().size());
            for (int j = 0; j < positionCount; j++) {
                splitPathAnimation.getKeyframes().get(j).startFrame = processedSplitPathAnimation.getKeyframes()
                        .get(j).startFrame;
                splitPathAnimation.getKeyframes().get(j).endFrame = processedSplitPathAnimation.getKeyframes()
                        .get(j).endFrame;
            }
        }
        // Child layers are paired by index up to the shorter list, and each pair is copied
        // recursively.
        if (layerModel.getLayerType() == LayerModel.LayerType.PRE_COMP) {
            List<LayerModel> layerModels = layerModel.getComposition().getPrecompLayers(layerModel.getRefId());
            List<LayerModel> processedLayerModels = processedLayer.getComposition()
                    .getPrecompLayers(processedLayer.getRefId());
            if (layerModels != null && processedLayerModels != null) {
                int count = Math.min(layerModels.size(), processedLayerModels.size());
                for (int j = 0; j < count; j++) {
                    copyKeyframes(layerModels.get(j), processedLayerModels.get(j));
                }
            }
        }
    }

}
