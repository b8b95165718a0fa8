/*
 * Singleton that holds the template the editor works on. setLocalPath reads a template folder on a
 * ThreadPoolUtils worker and stores the result in onEnd, then calls the listener; setTemplateInfo
 * sets one directly. The other methods use whatever was stored last, so until a load finishes they
 * see the old template or null.
 */
package com.pelvovik.manager;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.TemplateInfo;

import java.util.ArrayList;

/** The template the editor works on: read from the folder it was unzipped to. */
public class TemplateManager {
    /** Told on the main thread once setLocalPath has read the template. */
    public interface OnLoadListener {
        void onLoad();
    }

    private static final TemplateManager INSTANCE = new TemplateManager();
    private TemplateInfo mTemplateInfo;

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /** Reads the template in the folder (in the background); getTemplateInfo is null when it holds none. */
    public void setLocalPath(final String folder, final OnLoadListener listener) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Carries the read result from onBackground to onEnd.
            private TemplateInfo info;

            @Override
            public void onBackground() {
                TemplateInfo read = new TemplateInfo();
                // A null folder or a failed read stores null, which replaces any template held
                // before.
                info = folder != null && read.readInfo(folder) ? read : null;
            }

            @Override
            public void onEnd() {
                // The field changes only in onEnd, so readers on that thread never see a half-read
                // template.
                mTemplateInfo = info;
                if (listener != null) {
                    listener.onLoad();
                }
            }
        });
    }

    /** The template (or a template's draft) the editor opens next. */
    public void setTemplateInfo(TemplateInfo info) {
        mTemplateInfo = info;
    }

    public TemplateInfo getTemplateInfo() {
        return mTemplateInfo;
    }

    /** The open template's replaceable slots, each with the media the template has there. */
    public ArrayList<ReplaceMedia> getAllMediaList() {
        // A template must be held when this is called, because mTemplateInfo is dereferenced
        // without a check.
        return mTemplateInfo.readReplaceList(mTemplateInfo.getShortInfoImp());
    }
}
