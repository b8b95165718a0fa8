/*
 * Entry point for the host app. initialize sets up paths and databases, passes the keys to
 * RecorderCore, and creates SdkService only when the licence is accepted. The draft-opening and
 * export methods return false or throw while that service is null, so initialize must succeed
 * first. Drafts are looked up by id through DraftData and read from disk into a TemplateInfo. The
 * open screens are driven through local broadcasts.
 */
package com.pelvovik.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.recorder.api.RecorderCore;
import com.pelvovik.activity.BookVideoActivity;
import com.pelvovik.callback.IExportCallBack;
import com.pelvovik.database.DraftData;
import com.pelvovik.database.EffectData;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.utils.ModeDataUtils;
import com.pelvovik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The module's entry for the host app: start-up with the engine's licence, configuration, drafts. */
public final class SdkEntry {
    private static final String TAG = "SdkEntry";
    private static SdkService sSdkService;
    private static boolean sDebug;

    private SdkEntry() {
    }

    public static void enableDebugLog(boolean debug) {
        sDebug = debug;
        // The flag is also passed to the recorder engine, so its logging follows the same switch.
        RecorderCore.setDebugable(debug);
    }

    /**
     * Sets up the module under the storage root and hands the keys to the engine's licence check.
     * Only when the engine accepts does the module's service (its configuration) exist.
     *
     * @param handler the host's handler of the module's events (kept, not used by the module yet)
     * @return whether the engine accepted the licence
     */
    public static boolean initialize(Context context, String rootPath, String appKey, String appSecret,
            String licenseKey, Object handler, IExportCallBack callBack) {
        // The storage root is set before the databases open and before the licence check, since
        // the later steps may depend on those paths.
        PathUtils.initialize(new File(rootPath));
        ModeDataUtils.setAppkey(appKey);
        DraftData.initilize(context);
        EffectData.initilize(context);
        ModeDataUtils.setAppkey(appKey);
        if (callBack != null) {
            SdkEntryHandler.getInstance().setExportCallBack(callBack);
        }
        boolean licensed = RecorderCore.initialize(context, appKey, licenseKey, appSecret);
        if (sDebug) {
            Log.d(TAG, "engine licence " + (licensed ? "accepted" : "refused"));
        }
        // A refused licence clears the service even when an earlier call created one, so
        // getSdkService then returns null.
        sSdkService = licensed ? new SdkService() : null;
        return licensed;
    }

    /** The configuration service; null until initialize passed the licence check. */
    public static SdkService getSdkService() {
        return sSdkService;
    }

    /** The drafts, newest change first. */
    public static List<IShortVideoInfo> getDraftList(Context context) {
        // Initialising the draft database here lets these calls be made without relying on
        // initialize having run first.
        DraftData.initilize(context);
        return DraftData.getInstance().getAll();
    }

    public static IShortVideoInfo queryOne(Context context, int id) {
        DraftData.initilize(context);
        return DraftData.getInstance().queryOne(id);
    }

    public static boolean updateNameDraft(String name, IShortVideoInfo info) {
        if (info == null || !DraftData.getInstance().rename(info.getId(), name)) {
            return false;
        }
        // Only this implementation can be renamed in memory, so the caller's object keeps the
        // stored name; other implementations keep their old name.
        if (info instanceof ShortVideoInfoImp) {
            ((ShortVideoInfoImp) info).setName(name);
        }
        return true;
    }

    public static boolean deleteDraft(Context context, IShortVideoInfo info) {
        DraftData.initilize(context);
        return info != null && DraftData.getInstance().delete(info.getId());
    }

    public static boolean deleteDraft(Context context, ArrayList<IShortVideoInfo> list) {
        boolean all = true;
        for (IShortVideoInfo info : list) {
            // The non-short-circuit &= keeps deleting after a failure: if the second of three
            // deletions fails, the third still runs and the result is false.
            all &= deleteDraft(context, info);
        }
        return all;
    }

    /** Bytes of the editor's thumbnails and temporary files. */
    public static long getSize() {
        return size(PathUtils.getThumbDir()) + size(PathUtils.getTempDir());
    }

    public static void clearThumbNail() {
        FileUtils.deleteAll(PathUtils.getThumbDir().getAbsolutePath());
        FileUtils.deleteAll(PathUtils.getTempDir().getAbsolutePath());
    }

    private static long size(File file) {
        // listFiles returns null for a plain file or a folder that cannot be listed; a plain file
        // then counts its length and an unlistable folder counts 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /**
     * Opens the editor for loose pictures and videos (a new project). That is the main editor's
     * work, and no screen of the build edits loose media, so none opens.
     *
     * @return whether an editor opened
     */
    public static boolean editMedia(Context context, List<String> media, boolean books, int requestCode) {
        return false;
    }

    /**
     * Opens the draft in the editor of its kind: a template's (book's) draft in the book editor.
     *
     * @return false when there is no such draft, or no present editor edits its kind
     */
    public static boolean onEditDraft(Activity activity, int id, int requestCode) {
        DraftData.initilize(activity);
        // Both the licence and a stored draft record are required before any files are read.
        if (sSdkService == null || DraftData.getInstance().queryOne(id) == null) {
            return false;
        }
        TemplateInfo draft = new TemplateInfo();
        // Only drafts whose info says they are templates go to the book editor; any other draft
        // returns false.
        if (!draft.readInfo(PathUtils.getDraftPath(id)) || !draft.getShortInfoImp().isTemplate()) {
            return false;
        }
        // The read draft is handed to TemplateManager's instance before the book editor is
        // started.
        TemplateManager.getInstance().setTemplateInfo(draft);
        BookVideoActivity.newInstance(activity, requestCode);
        return true;
    }

    /** The draft box's form: the draft opens in the editor of its kind (the deluxe edition has no other). */
    public static boolean onEditDraft(Context context, IShortVideoInfo info, boolean deluxe, int requestCode) {
        // context must be an Activity because of the cast; deluxe does not affect the result.
        return info != null && onEditDraft((Activity) context, info.getId(), requestCode);
    }

    /** Plays the draft: in the editor of its kind, the present screen that plays a draft. */
    public static void draftPreview(Activity activity, int id) {
        // Uses requestCode 0 and ignores whether anything opened.
        onEditDraft(activity, id, 0);
    }

    /**
     * Exports the draft (its pages, music and texts) into the host's save folder, reporting to the
     * listener.
     *
     * @return the video's path
     * @throws InvalidArgumentException when the draft or its content is gone
     */
    public static String onExportDraft(Context context, IShortVideoInfo info, ExportListener listener, boolean withWatermark)
            throws InvalidArgumentException {
        TemplateInfo draft = new TemplateInfo();
        if (sSdkService == null || info == null || !draft.readInfo(PathUtils.getDraftPath(info.getId()))) {
            throw new InvalidArgumentException("no draft to export");
        }
        String folder = sSdkService.getExportConfig().savePath;
        // An unset or empty save path falls back to the temporary folder, and mkdirs creates the
        // chosen folder when it is missing.
        File dir = folder == null || folder.isEmpty() ? PathUtils.getTempDir() : new File(folder);
        dir.mkdirs();
        // The name carries the current time in milliseconds, as in VE_<millis>.mp4, so exports
        // made at different moments do not clash.
        String target = new File(dir, "VE_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // the engine exports in the background: the caller has the path before the listener hears
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                new ExportHandler().export(context, draft.getShortInfoImp(), target, withWatermark, listener));
        return target;
    }

    /** After the host's export guide: the open editor exports (with or without the watermark). */
    public static void onContinueExport(Context context, boolean withWatermark) {
        // Any receiver registered for "msg_export" gets the watermark choice in the
        // "msg_export_watermark" extra.
        Intent intent = new Intent("msg_export");
        intent.putExtra("msg_export_watermark", withWatermark);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** After the host's guide: the open template maker saves its template. */
    public static void onContinueExportTemplate(Context context) {
        // Any receiver registered for "msg_export_template" is told to save; no extras are sent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("msg_export_template"));
    }
}
