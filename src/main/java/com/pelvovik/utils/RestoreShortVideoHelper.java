/*
 * Loads the open template's two kinds of text boxes. Each box gets a time and a size large enough
 * to touch, is bound to the video and view, and then both lists go to the EditDataHandler. Scene
 * times come from summing scene durations in order, and box sizes are fractions of the preview's
 * width and height.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionItem;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

/** Puts a template's texts into an editor. */
public class RestoreShortVideoHelper {
    /** A box is at least this many pixels wide and high, so that it can be touched. */
    private static final int MIN_SIZE = 48;

    /**
     * The open template's text boxes go into the handler and onto the video. A box without a time
     * shows for the whole of its page (the scene it names); boxes smaller than MIN_SIZE pixels of
     * the preview (width x height) grow about their centre.
     */
    public void restoreTemplate(Context context, VirtualVideo video, VirtualVideoView view, EditDataHandler handler,
            List<Scene> scenes, int width, int height) {
        TemplateInfo template = TemplateManager.getInstance().getTemplateInfo();
        if (template == null) {
            // With no open template nothing changes, and the handler's lists are left as they
            // were.
            return;
        }
        ArrayList<WordInfoExt> words = template.readWordExtList();
        for (WordInfoExt word : words) {
            int[] page = pageTime(scenes, word.getIdentifierScene());
            // Only a box whose end is not after its start gets its page's time; a box naming no
            // scene, or a scene not in the list, keeps its own.
            if (word.getEnd() <= word.getStart() && page != null) {
                word.setTimeline(page[0], page[1]);
            }
            word.refreshShow(fit(word.getShowRectF(), width, height));
            word.setVirtualVideo(video, view);
            // The box is refreshed last, after its time, size and video are all set.
            word.refresh(false);
        }
        ArrayList<WordTemplateInfo> templates = template.readWordTemplateList();
        for (WordTemplateInfo word : templates) {
            int[] page = pageTime(scenes, word.getIdentifierScene());
            if (word.getEnd() <= word.getStart() && page != null) {
                word.setTimeline(page[0], page[1]);
            }
            word.refreshShow(fit(word.getShowRectF(), width, height));
            word.setVirtualVideo(video, view);
            word.refresh();
        }
        // The handler gets the lists only after every box in them is prepared.
        handler.setWordNewList(words);
        handler.setWordTemplateList(templates);
    }

    /** {start, end} in milliseconds of the scene with that identifier; null when there is none. */
    private static int[] pageTime(List<Scene> scenes, String identifier) {
        int start = 0;
        for (Scene scene : scenes) {
            // Each start runs on from the previous end: scenes of 2 s and 3.5 s span 0 to 2000 and
            // 2000 to 5500 ms.
            int end = start + Utils.s2ms(scene.getDuration());
            // An empty identifier never matches, and when identifiers repeat the first scene wins.
            if (!TextUtils.isEmpty(identifier) && identifier.equals(scene.identifier)) {
                return new int[]{start, end};
            }
            start = end;
        }
        return null;
    }

    private static RectF fit(RectF rect, int width, int height) {
        // Works on a copy, so the box's own rectangle is left as it is.
        RectF fitted = new RectF(rect);
        // At 1080 px wide, a width of 0.02 is 21.6 px, under 48, so half becomes 24/1080 and the
        // box grows to 48 px about the same centre.
        if (width > 0 && rect.width() * width < MIN_SIZE) {
            float half = MIN_SIZE / 2f / width;
            fitted.left = rect.centerX() - half;
            fitted.right = rect.centerX() + half;
        }
        // The height is fitted the same way on its own; a zero or negative preview size skips that
        // direction, and the result is not kept inside 0 to 1.
        if (height > 0 && rect.height() * height < MIN_SIZE) {
            float half = MIN_SIZE / 2f / height;
            fitted.top = rect.centerY() - half;
            fitted.bottom = rect.centerY() + half;
        }
        return fitted;
    }

    /** Texts of the engine's caption kind read back from a draft get their caption's text item again. */
    public void restoreWord(ArrayList<WordInfo> words) {
        for (WordInfo word : words) {
            // A text whose caption already holds items is left alone; only an empty caption gets
            // one item holding the typed text.
            if (word.getCaptionObject().getList().isEmpty()) {
                CaptionItem item = new CaptionItem();
                item.setTextContent(word.getInputText());
                word.getCaptionObject().getList().add(item);
            }
        }
    }
}
