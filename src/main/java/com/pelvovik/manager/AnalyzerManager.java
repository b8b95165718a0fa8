/*
 * A process-wide singleton that gathers media for analysis. init stores the application context
 * and clears the collected media. extraMedia then adds each scene's media to one list, with no
 * duplicates, and release clears that list and the context. asyncFace answers at once and always
 * through onFail, with "no_init" until init has run.
 */
package com.pelvovik.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.listener.OnEngineFaceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The editors' media analysis (faces and figures that effects follow), run by the engine's
 * analyzer on the media of the scenes. A screen starts it (init) and stops it (release); between
 * the two, extraMedia hands it the media to analyse. The engine stand-in analyses nothing, so the
 * media keep no analysis.
 */
public class AnalyzerManager {
    private static final AnalyzerManager INSTANCE = new AnalyzerManager();
    private Context mContext;
    private final List<MediaObject> mAnalysed = new ArrayList<>();

    public static AnalyzerManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept, so the singleton holds no activity.
        mContext = context.getApplicationContext();
        mAnalysed.clear();
    }

    /** The media of the scenes, each once, for the analyzer (for an export as well as the preview). */
    public void extraMedia(List<Scene> scenes, boolean isExport) {
        // Before init, or with null scenes, nothing is collected.
        if (mContext == null || scenes == null) {
            return;
        }
        for (Scene scene : scenes) {
            for (MediaObject media : scene.getAllMedia()) {
                // contains compares with equals, so media already collected is skipped even when
                // it appears in several scenes.
                if (!mAnalysed.contains(media)) {
                    mAnalysed.add(media);
                }
            }
        }
    }

    /** Finds a face in the frame, answering on the listener: "no_init" before init; the stand-in finds none. */
    public void asyncFace(Bitmap frame, OnEngineFaceListener listener) {
        listener.onFail(mContext == null ? "no_init" : "no_face");
    }

    public void release() {
        mAnalysed.clear();
        mContext = null;
    }
}
