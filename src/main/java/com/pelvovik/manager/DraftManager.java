/*
 * Singleton that holds the current editor's listener and draft record and writes drafts on one
 * worker thread. The editor registers through setListener and setShortInfo.
 * onSaveDraftAllCompulsory makes a record if there is none and queues a SAVE_NOW task whose
 * callbacks are posted to the main thread. onSaveDraft queues SAVE_LATER saves, but only once a
 * record exists. save collects scenes, duration, music and cover from the listener, updates the
 * row through DraftData, then writes the content under the draft's path. onExit drops both fields,
 * so later save requests do nothing.
 */
package com.pelvovik.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.database.DraftData;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;

import java.io.IOException;

import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Saves and reads drafts (DraftData), and runs the editor's background work by priority. */
public class DraftManager {
    private static final DraftManager INSTANCE = new DraftManager();
    /**
     * A single thread with a PriorityBlockingQueue: tasks run one at a time, and waiting tasks are
     * taken in the order RunnablePriority compares them. Because the queue is unbounded, no second
     * thread is ever started.
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>());

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    /** The editor whose edit is saved as a draft: what it edits, and its end of a save. */
    public interface OnDraftListener {
        VirtualVideoView getEditor();

        List<Scene> getScene();

        /** The preview's size (pixels). */
        int getWidth();

        int getHeight();

        EditDataHandler getHandler();

        /** The draft is saved (on the main thread). */
        void onEnd();
    }

    /** Priorities of draft saves on the worker: the one the editor waits for first. */
    private static final int SAVE_NOW = 10;
    private static final int SAVE_LATER = 1;
    /**
     * Callbacks go through this handler because save runs on the worker thread.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Read on the caller's thread and copied into locals before a task is queued, so a queued save
     * keeps its listener and record even after onExit.
     */
    private OnDraftListener mListener;
    private ShortVideoInfoImp mShortInfo;

    public void setListener(OnDraftListener listener) {
        mListener = listener;
    }

    /** The draft the editor edits; null: its first save makes a new one. */
    public void setShortInfo(ShortVideoInfoImp info) {
        mShortInfo = info;
    }

    public ShortVideoInfoImp getShortVideoInfoImp() {
        return mShortInfo;
    }

    /** Saves the editor's edit now (on the draft worker), then tells the editor. */
    public void onSaveDraftAllCompulsory() {
        // Captured once, so the queued task uses this listener even if setListener or onExit
        // changes the field afterwards.
        final OnDraftListener listener = mListener;
        if (listener == null) {
            return;
        }
        // The first compulsory save of an edit makes and keeps a new record, which from then on
        // also lets onSaveDraft save.
        if (mShortInfo == null) {
            mShortInfo = new ShortVideoInfoImp();
            // a new draft of the open template takes the template's name, which the host lists
            TemplateInfo template = TemplateManager.getInstance().getTemplateInfo();
            if (template != null) {
                mShortInfo.setName(template.getShortInfoImp().getName());
            }
        }
        final ShortVideoInfoImp info = mShortInfo;
        execute(new RunnablePriority(SAVE_NOW, () -> {
            save(listener, info);
            // onEnd and the host's refresh are posted only after save returns, so they come after
            // the row and content were written, or after the write failed and was logged.
            mMain.post(listener::onEnd);
            // the host lists its drafts again
            mMain.post(SdkEntryHandler.getInstance()::onSaveDraftDataSuccess);
        }));
    }

    /** An edit of that kind changed the editor's data: its draft is saved again (in the background). */
    public void onSaveDraft(int mode) {
        final OnDraftListener listener = mListener;
        // Without a record nothing has been saved compulsorily yet, so background saves wait for
        // onSaveDraftAllCompulsory to make one.
        if (listener == null || mShortInfo == null) {
            return;
        }
        final ShortVideoInfoImp info = mShortInfo;
        // Each call queues a full save, so several quick edits queue several saves that each
        // rewrite the whole draft.
        execute(new RunnablePriority(SAVE_LATER, () -> save(listener, info)));
    }

    /** The editor closes: its draft is no longer saved. */
    public void onExit() {
        // Tasks already queued hold their own listener and record, so they still run after this.
        mListener = null;
        mShortInfo = null;
    }

    /** The draft's row (name, cover, length, counts) and its content (PathUtils.getDraftPath). */
    private synchronized void save(OnDraftListener listener, ShortVideoInfoImp info) {
        // save is synchronized because it runs both on the worker and, through update, on the
        // caller's thread.
        EditDataHandler handler = listener.getHandler();
        info.setSceneList(listener.getScene());
        info.setDuration(Utils.ms2s(handler.getEditingVideoDuration()));
        info.setMusicInfos(handler.getMusicInfoList());
        // The cover is the first media of the first scene; with no scenes, or an empty first
        // scene, the earlier cover stays.
        if (!info.getSceneList().isEmpty() && !info.getSceneList().get(0).getAllMedia().isEmpty()) {
            info.setCover(info.getSceneList().get(0).getAllMedia().get(0).getMediaPath());
        }
        // a draft with a backup now differs from it: the next backup uploads it again
        info.setUpload(info.isBackup());
        // The row is written first, and only a positive id leads to writing content, so an id of
        // zero or less leaves no content file.
        int id = DraftData.getInstance().update(info);
        if (id > 0) {
            try {
                TemplateInfo.save(PathUtils.getDraftPath(id), info, listener.getScene(), handler, listener.getWidth(), listener.getHeight());
            } catch (IOException e) {
                // An IOException is only logged: the row stays updated and no caller is told.
                Log.e("DraftManager", "draft " + id + " not written: " + e);
            }
        }
    }

    /** Runs the work on the draft worker, the highest priority waiting first. */
    public void execute(RunnablePriority runnable) {
        // Work queued from outside shares the single thread with draft saves.
        mExecutor.execute(runnable);
    }

    /** Keeps the draft (a new one is added); returns its id, -1 when it could not be saved. */
    public int update(ShortVideoInfoImp info) {
        OnDraftListener listener = mListener;
        // For the editor's current record, a full save runs on the calling thread (scenes and
        // content included) and its id is returned. Any other record has only its row updated
        // through DraftData.
        if (listener != null && info == mShortInfo) {
            save(listener, info);
            return info.getId();
        }
        return DraftData.getInstance().update(info);
    }

    /** The draft: its row, with the content the editor saved (pages, music, texts) when there is one. */
    public ShortVideoInfoImp queryOne(int id) {
        ShortVideoInfoImp info = DraftData.getInstance().queryOne(id);
        TemplateInfo content = new TemplateInfo();
        // Content is merged only when the row exists and the file under the draft's path reads.
        // Otherwise the row comes back alone, or null when there is no row.
        if (info != null && content.readInfo(PathUtils.getDraftPath(id))) {
            ShortVideoInfoImp saved = content.getShortInfoImp();
            info.setSceneList(saved.getSceneList());
            info.setMusicInfos(saved.getMusicInfos());
            info.setProportionAsp(saved.getProportionAsp());
            info.setEnding(saved.isEnding());
            info.setTemplate(saved.isTemplate());
            // Texts are appended to the row's existing list rather than replacing it.
            info.getWordNewList().addAll(content.readWordExtList());
        }
        return info;
    }

    public List<IShortVideoInfo> getAll() {
        return DraftData.getInstance().getAll();
    }
}
