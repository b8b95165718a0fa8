package com.pelvovik.manager;

import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.database.DraftData;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.ShortVideoInfoImp;

import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Saves and reads drafts (DraftData), and runs the editor's background work by priority. */
public class DraftManager {
    private static final DraftManager INSTANCE = new DraftManager();
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>());

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    /** Runs the work on the draft worker, the highest priority waiting first. */
    public void execute(RunnablePriority runnable) {
        mExecutor.execute(runnable);
    }

    /** Keeps the draft (a new one is added); returns its id, -1 when it could not be saved. */
    public int update(ShortVideoInfoImp info) {
        return DraftData.getInstance().update(info);
    }

    public ShortVideoInfoImp queryOne(int id) {
        return DraftData.getInstance().queryOne(id);
    }

    public List<IShortVideoInfo> getAll() {
        return DraftData.getInstance().getAll();
    }
}
